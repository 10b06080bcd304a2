/*
 * Holds one coupon: a price, a coupon price, start and end time strings, a fail field and a type.
 * All values are Strings with no checks, and fail and type can be set but not read back through
 * this class.
 */
package com.nordenix.yikuhouse.bean;

/** 优惠券 */
public class CouponBean {

    private String price;
    private String couponPrice;
    private String startTime;
    private String endTime;
    private String fail;
    private String type;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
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

    public void setFail(String fail) {
        this.fail = fail;
    }

    public void setType(String type) {
        this.type = type;
    }
}
