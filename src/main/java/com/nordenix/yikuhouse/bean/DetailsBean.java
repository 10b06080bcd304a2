/*
 * ParserResult subclass holding two lists, one of DetailsOrderStatusBean entries and one of
 * DetailsGenderBean entries. Both have setters only, so their contents cannot be read back through
 * this class.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 房东订单详情 */
public class DetailsBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<DetailsOrderStatusBean> orderStatus;
    private List<DetailsGenderBean> orderGender;

    public void setOrderStatus(List<DetailsOrderStatusBean> orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderGender(List<DetailsGenderBean> orderGender) {
        this.orderGender = orderGender;
    }
}
