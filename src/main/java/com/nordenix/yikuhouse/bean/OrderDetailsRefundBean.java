/*
 * Result object for a refunded order's details, carrying three separate lists: order details,
 * refund records and DetailsGenderBean entries. Each list is stored and returned by reference. The
 * three are set independently, so nothing here keeps their sizes or positions aligned, and any of
 * them may be null while the others are filled.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 退款订单详情 */
public class OrderDetailsRefundBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<OrderDetail> orderDetails;
    private List<RefundBean> refundBeans;
    private List<DetailsGenderBean> genders;

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public List<RefundBean> getRefundBeans() {
        return refundBeans;
    }

    public void setRefundBeans(List<RefundBean> refundBeans) {
        this.refundBeans = refundBeans;
    }

    public List<DetailsGenderBean> getGenders() {
        return genders;
    }

    public void setGenders(List<DetailsGenderBean> genders) {
        this.genders = genders;
    }
}
