/*
 * Holds the room search filters: city, page, sort order, an identify string, a location id and an
 * optional nested bean of further filters. geSettedConditionCount reports how many filter groups
 * in the nested bean hold a value, for example to show a count beside a "more filters" entry. The
 * nested bean is Serializable, so it can be passed as a whole between screens. The outer bean is
 * not Serializable.
 */
package com.nordenix.yikuhouse.improve.search.bean;

import java.io.Serializable;

/** 房源筛选参数 */
public class FiltrateRoomParamsBean {

    private String city;
    private int page;
    private int sort;
    private String identify;
    private long locationId;
    /**
     * May stay null when no further filters have been chosen; callers read it through
     * getMoreParams and must check for null.
     */
    private MoreFiltrateParamsBean moreParams;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public MoreFiltrateParamsBean getMoreParams() {
        return moreParams;
    }

    public void setMoreParams(MoreFiltrateParamsBean moreParams) {
        this.moreParams = moreParams;
    }

    /** 更多筛选条件 */
    public static class MoreFiltrateParamsBean implements Serializable {

        /**
         * A fixed serialVersionUID keeps the serialized form readable across builds as long as the
         * fields stay compatible, instead of Java deriving a value that shifts whenever the class
         * changes.
         */
        private static final long serialVersionUID = 1L;

        private String inDate;
        private String outDate;
        /** 入住时间戳(秒) */
        private long startTime;
        /** 离开时间戳(秒) */
        private long endTime;
        private int startPrice;
        /** -1为不限 */
        private int endPrice;
        private int[] roomType;
        private int[] roomConf;
        private int[] platforms;
        private int[] houseType;
        /** 0为不限 */
        private int rooms;
        /** 人数，0为不限 */
        private byte counts;
        private int userId;

        /** 已设置的筛选条件数(价格、房型、设施、人数、主题、房间数、类型) */
        public int geSettedConditionCount() {
            // Counts filter groups, not individual values: inDate, outDate, startTime, endTime and
            // userId are never counted. For example, endPrice 300 with roomType {1,2} and counts 2
            // gives 3.
            int count = 0;
            // The price range counts once even when both bounds are set; endPrice -1 (unlimited)
            // together with startPrice 0 counts as unset.
            if (startPrice > 0 || endPrice > 0) count++;
            // An array counts only when it is non-null and holds at least one entry, so an empty
            // array means the same as null.
            if (roomType != null && roomType.length > 0) count++;
            if (roomConf != null && roomConf.length > 0) count++;
            // counts is a byte, so only values from 1 to 127 register as set.
            if (counts > 0) count++;
            if (platforms != null && platforms.length > 0) count++;
            if (rooms > 0) count++;
            if (houseType != null && houseType.length > 0) count++;
            return count;
        }

        public String getInDate() {
            return inDate;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
        }

        public String getOutDate() {
            return outDate;
        }

        public void setOutDate(String outDate) {
            this.outDate = outDate;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(int startPrice) {
            this.startPrice = startPrice;
        }

        public int getEndPrice() {
            return endPrice;
        }

        public void setEndPrice(int endPrice) {
            this.endPrice = endPrice;
        }

        public int[] getRoomType() {
            return roomType;
        }

        /**
         * The setters keep the caller's array reference, so later changes to that array by the
         * caller show up here too.
         */
        public void setRoomType(int[] roomType) {
            this.roomType = roomType;
        }

        public int[] getRoomConf() {
            return roomConf;
        }

        public void setRoomConf(int[] roomConf) {
            this.roomConf = roomConf;
        }

        public int[] getPlatforms() {
            return platforms;
        }

        public void setPlatforms(int[] platforms) {
            this.platforms = platforms;
        }

        public int[] getHouseType() {
            return houseType;
        }

        public void setHouseType(int[] houseType) {
            this.houseType = houseType;
        }

        public int getRooms() {
            return rooms;
        }

        public void setRooms(int rooms) {
            this.rooms = rooms;
        }

        public byte getCounts() {
            return counts;
        }

        public void setCounts(byte counts) {
            this.counts = counts;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
