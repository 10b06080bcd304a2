/*
 * One blocked period during which a listing is not rented: an ID plus start and end times.
 */
package com.nordenix.yikuhouse.bean;

/** 不出租时段 */
public class NorentBean {

    private String id;
    /**
     * Start and end are strings, so ordering or overlap checks need parsing first; nothing here
     * checks that start comes before end.
     */
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
