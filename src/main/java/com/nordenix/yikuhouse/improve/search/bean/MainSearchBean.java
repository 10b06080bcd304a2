/*
 * Models the main search response: a code and message, total and page counts, a timestamp, and a
 * list of result entries. Each result wraps a detail whose child list holds the sub-entries that
 * SubcontentSearchItemAdapter displays. Results and details define value equality and matching
 * hash codes. Sub-entries define neither, so they compare by identity.
 */
package com.nordenix.yikuhouse.improve.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 搜索主页 主内容
 */

public class MainSearchBean implements Serializable {

    public int code;
    public String message;
    public int total;
    public int pages;
    public long timestamp;

    public List<SearchDataBean> data;

    public static class SearchDataBean implements Serializable {

        public DetailBean data;
        public double score;
        public String type;
        public String typeName;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SearchDataBean dataBean = (SearchDataBean) o;

            // Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0. This
            // matches the hashCode below, which hashes the bit pattern from doubleToLongBits.
            if (Double.compare(dataBean.score, score) != 0) return false;
            if (data != null ? !data.equals(dataBean.data) : dataBean.data != null) return false;
            if (type != null ? !type.equals(dataBean.type) : dataBean.type != null) return false;
            return typeName != null ? typeName.equals(dataBean.typeName) : dataBean.typeName == null;

        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            result = data != null ? data.hashCode() : 0;
            temp = Double.doubleToLongBits(score);
            // The 64 score bits are folded to 32 by XOR-ing the high half into the low half before
            // mixing with multiplier 31.
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (typeName != null ? typeName.hashCode() : 0);
            return result;
        }

        public static class DetailBean implements Serializable {

            public List<SubDetailBean> child;
            public String districtName;
            public long id;
            public String title;
            public String cityName;
            public String proName;
            public String linesName;
            public int price;
            public long userId;
            public String nickname;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                DetailBean that = (DetailBean) o;
                // Equality leaves out child and linesName. Two details that differ only in
                // sub-entries or lines text are therefore equal, and hashCode uses the same field
                // set, so the two stay consistent.
                return id == that.id &&
                        price == that.price &&
                        userId == that.userId &&
                        (districtName != null ? districtName.equals(that.districtName) : that.districtName == null) &&
                        (title != null ? title.equals(that.title) : that.title == null) &&
                        (cityName != null ? cityName.equals(that.cityName) : that.cityName == null) &&
                        (proName != null ? proName.equals(that.proName) : that.proName == null) &&
                        (nickname != null ? nickname.equals(that.nickname) : that.nickname == null);
            }

            @Override
            public int hashCode() {
                int result = districtName != null ? districtName.hashCode() : 0;
                result = 31 * result + (title != null ? title.hashCode() : 0);
                result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
                // The long id is folded to an int by XOR-ing its upper 32 bits into the lower 32,
                // the same way userId is folded below.
                result = 31 * result + (int) (id ^ (id >>> 32));
                result = 31 * result + price;
                result = 31 * result + (proName != null ? proName.hashCode() : 0);
                result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
                result = 31 * result + (int) (userId ^ (userId >>> 32));
                return result;
            }
        }
    }

    /**
     * There is no equals or hashCode here, so two sub-entries with identical fields are still
     * unequal unless they are the same object.
     */
    public static class SubDetailBean implements Serializable {

        public SubBean data;
        public double score;
        public String type;
        public String typeName;

        public static class SubBean implements Serializable {
            public String districtName;
            public String title;
            public String cityName;
            public long id;
            public String proName;

        }

    }
}
