/*
 * Holds a result with status code, message, paging counts and timestamp, plus, in data, option
 * lists whose element types feed the filter adapters and three-choice views.
 */
package com.nordenix.yikuhouse.improve.filter.bean;

import java.util.List;

public class FilterBean {

    public int code;
    public String message;
    public int total;
    public int pages;
    public long timestamp;
    public DataBean data;

    public static class DataBean {
        public List<BaseFilterThreeChoiceBean> czType;
        public List<BaseFilterThreeChoiceBean> platform;
        public List<FilterFacilitiesBean> roomConf;
        public List<FilterRoomTypeBean> roomType;
    }
}
