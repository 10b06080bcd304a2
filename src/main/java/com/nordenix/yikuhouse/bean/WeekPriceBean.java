package com.nordenix.yikuhouse.bean;

/** 周末价格 */
public class WeekPriceBean {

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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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
