/*
 * Holds the parameters for a WeChat Pay request, all as strings: app ID, partner ID, nonce,
 * package, prepay ID, timestamp, signature and an order ID.
 */
package com.nordenix.yikuhouse.bean;

/** 微信支付参数 */
public class WxPayBean {

    private String appid;
    private String partnerid;
    private String noncestr;
    /**
     * package is a Java reserved word, so it cannot be used as a field name here.
     */
    private String packageType;
    private String prepayid;
    private String timestamp;
    /**
     * The signature is stored as given; this class neither computes nor verifies it.
     */
    private String sign;
    private String order_id;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
