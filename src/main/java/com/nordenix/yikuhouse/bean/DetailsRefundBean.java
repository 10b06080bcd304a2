/*
 * Extends ParserResult with an order refund's time, reason, explanation and price. The values are
 * filled through the four-argument constructor or through the setters.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/**
 * 订单详情退款
 * 
 * 
 */
public class DetailsRefundBean extends ParserResult {

	/** 退款时间 **/
	private String Refundtime;
	/** 退款原因 **/
	private String Wherefore;
	/** 退款说明**/
	private String Explanation;
	/** 退款价格 **/
	private String Price;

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

	/**
	 * The price is a string and is returned without formatting.
	 */
	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	/**
	 * Because this is the only constructor declared, Java provides no no-argument constructor.
	 * Every instance must therefore be built with all four values, and any of them may be null.
	 */
	public DetailsRefundBean(String refundtime, String wherefore,
			String explanation, String price) {
		super();
		this.Refundtime = refundtime;
		this.Wherefore = wherefore;
		this.Explanation = explanation;
		this.Price = price;
	}

}
