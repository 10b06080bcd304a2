/*
 * Result object carrying coupons as CouponBean entries; getCoupons returns the list given to
 * setCoupons unchanged.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 优惠券列表 */
public class ParserCouponsBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<CouponBean> coupons;

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }
}
