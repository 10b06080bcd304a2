/*
 * Result of submitting an order: the new order ID, a zhCode value and a user ID, all held as
 * strings.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 提交订单结果 */
public class ParserSubmitOrderBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private String orderId;
    /**
     * zhCode is stored exactly as given; this class neither checks nor interprets it.
     */
    private String zhCode;
    private String userID;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getZhCode() {
        return zhCode;
    }

    public void setZhCode(String zhCode) {
        this.zhCode = zhCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
