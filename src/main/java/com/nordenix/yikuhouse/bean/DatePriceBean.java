/*
 * Pairs a price with a date range, given as a start time, an end time and a week field. All four
 * are plain Strings; nothing checks that the start comes before the end or that the price parses
 * as a number.
 */
package com.nordenix.yikuhouse.bean;

/** 某段日期的价格 */
public class DatePriceBean {

    private String week;
    private String startTime;
    private String endTime;
    private String price;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
