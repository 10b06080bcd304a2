/*
 * Model of the province, city and county tree read from area.json, where each province holds its
 * cities and each city its counties. Gson fills the private fields by reflection, so no setters
 * are needed. A key missing from the JSON leaves the matching field null, and a missing list stays
 * null rather than empty.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import java.util.List;

/** 省市区数据(assets/area.json，Gson解析，字段名即JSON键) */
public class AreaModule {

    private List<RootBean> root;

    public List<RootBean> getRoot() {
        return root;
    }

    public static class RootBean {

        private String province;
        private List<CitiesBean> cities;

        public String getProvince() {
            return province;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {

            private String city;
            private List<CountiesBean> counties;

            public String getCity() {
                return city;
            }

            public List<CountiesBean> getCounties() {
                return counties;
            }

            public static class CountiesBean {

                private String county;

                public String getCounty() {
                    return county;
                }
            }
        }
    }
}
