/*
 * Result object for a landlord's orders awaiting payment, held as WFPOrderStatusBean entries;
 * getOrderStatus returns the same reference setOrderStatus stored, or null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房东待付款订单 */
public class LandlordWaitForPayBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<WFPOrderStatusBean> orderStatus;

    public void setOrderStatus(ArrayList<WFPOrderStatusBean> orderStatus) {
        this.orderStatus = orderStatus;
    }

    public ArrayList<WFPOrderStatusBean> getOrderStatus() {
        return orderStatus;
    }
}
