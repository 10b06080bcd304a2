/*
 * Holds the user's coupon list response: a status code and the coupons as CouponEntity items.
 */
package com.nordenix.yikuhouse.improve.common.bean;

import java.util.List;

/** 用户优惠券列表 {code, data} */
public class UserCouponListEntity {

    private int code;
    /**
     * Null unless set, so callers must tell a missing list from an empty one.
     */
    private List<CouponEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CouponEntity> getData() {
        return data;
    }

    public void setData(List<CouponEntity> data) {
        this.data = data;
    }
}
