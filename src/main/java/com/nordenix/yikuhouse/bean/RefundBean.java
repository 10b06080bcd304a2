/*
 * Extends ParserResult with four refund Strings (time, reason, explanation and amount), each
 * behind a plain getter and setter.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class RefundBean extends ParserResult{
	
	/**
	 * 退款
	 */
	
	private String Refundtime;			//退款时间
	private String Wherefore;			//退款原因
	private String Explanation;			//退款说明
	private String Price;				//退款费用
	
	public String getRefundtime() {
		return Refundtime;
	}
	public void setRefundtime(String refundtime) {
		Refundtime = refundtime;
	}
	public String getWherefore() {
		return Wherefore;
	}
	public void setWherefore(String wherefore) {
		Wherefore = wherefore;
	}
	public String getExplanation() {
		return Explanation;
	}
	public void setExplanation(String explanation) {
		Explanation = explanation;
	}
	public String getPrice() {
		return Price;
	}
	/**
	 * Price stays text, so arithmetic must parse it first, and an empty value makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	public void setPrice(String price) {
		Price = price;
	}
	
	

}
