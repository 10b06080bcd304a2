/*
 * Holds the refund code and refund time of a checkout request made on a booked order, both stored
 * as strings with plain accessors.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 已预约中申请退房的实体类
 *
 */
public class DrawBackBean {
	/**退款编号**/
	private String RefundCode;
	/**退款时间**/
	private String Refundtime;
	public String getRefundCode() {
		return RefundCode;
	}
	public void setRefundCode(String refundCode) {
		RefundCode = refundCode;
	}
	public String getRefundtime() {
		return Refundtime;
	}
	public void setRefundtime(String refundtime) {
		Refundtime = refundtime;
	}
	
}
