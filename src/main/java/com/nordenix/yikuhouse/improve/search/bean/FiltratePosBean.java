/*
 * Model of the location filter menu, two levels deep. Each top-level DataBean has a name, id,
 * identify and locationId plus a list of ListBean children with the same four fields and no
 * further list. fastjson fills the model through the public setters.
 */
package com.nordenix.yikuhouse.improve.search.bean;

import java.util.List;

/** 位置筛选菜单 (fastjson) */
public class FiltratePosBean {

    /**
     * Stays null when the JSON has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * Primitive ints default to 0 when the key is absent, so 0 cannot be told apart from a
         * missing id or locationId.
         */
        private int id;
        private String identify;
        private int locationId;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdentify() {
            return identify;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }

        public int getLocationId() {
            return locationId;
        }

        public void setLocationId(int locationId) {
            this.locationId = locationId;
        }

        /**
         * Null for a top-level entry whose JSON has no children list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String name;
            private int id;
            private String identify;
            private int locationId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIdentify() {
                return identify;
            }

            public void setIdentify(String identify) {
                this.identify = identify;
            }

            public int getLocationId() {
                return locationId;
            }

            public void setLocationId(int locationId) {
                this.locationId = locationId;
            }
        }
    }
}
