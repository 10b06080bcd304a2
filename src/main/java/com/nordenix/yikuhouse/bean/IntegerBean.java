/*
 * One entry of a points history: an ID, title, date, an int type, an amount and detail text.
 */
package com.nordenix.yikuhouse.bean;

/** 积分明细 */
public class IntegerBean {

    private String integralID;
    private String title;
    private String date;
    /**
     * type defaults to 0 when never set; what each value means is decided by the code that reads
     * it.
     */
    private int type;
    /**
     * counts is held as a string, so any arithmetic on it needs parsing first.
     */
    private String counts;
    private String detail;

    public void setIntegralID(String integralID) {
        this.integralID = integralID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
