/*
 * Holds the parsed coupon-choice response: a status code plus a data block that carries a price
 * and the coupons to choose from.
 */
package com.nordenix.yikuhouse.improve.common.bean;

import java.util.List;

/** 选择优惠券的返回 {code, data{price, couponList}} */
public class ChooseCouponEntity {

    private int code;
    private ChooseData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChooseData getData() {
        return data;
    }

    public void setData(ChooseData data) {
        this.data = data;
    }

    /**
     * Payload block; neither field is initialised here, so couponList stays null unless the parser
     * sets it.
     */
    public static class ChooseData {

        private int price;
        private List<CouponEntity> couponList;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public List<CouponEntity> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponEntity> couponList) {
            this.couponList = couponList;
        }
    }
}
