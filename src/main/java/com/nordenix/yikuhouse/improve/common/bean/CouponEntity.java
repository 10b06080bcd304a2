/*
 * Plain data holder for one user coupon as parsed from a response, plus a selected flag kept
 * alongside it.
 */
package com.nordenix.yikuhouse.improve.common.bean;

/** 用户优惠券 (status 1可用 2过期 3已使用) */
public class CouponEntity {

    private int userCouponId;
    private int couponId;
    private String couponName;
    /**
     * Whole-number amount as an int; no scaling or currency handling happens here.
     */
    private int couponPrice;
    /** 满多少元可用 */
    private int applyCondition;
    /**
     * Kept as the raw response string; no date parsing or comparison happens in this class.
     */
    private String expirationDate;
    private String useTime;
    /**
     * Codes as listed in the class comment; nothing here checks that the value is 1, 2 or 3.
     */
    private int status;
    /**
     * An int rather than a boolean, so callers compare it against a number.
     */
    private int isNew;
    /**
     * False by default and independent of status; only callers change it.
     */
    private boolean selected;

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(int applyCondition) {
        this.applyCondition = applyCondition;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
