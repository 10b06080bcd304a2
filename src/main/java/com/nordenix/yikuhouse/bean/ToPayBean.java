/*
 * Extends ParserResult with two Strings, Orderintegral and OrderFail, and a list of CouponBean
 * entries.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ToPayBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	private String Orderintegral;
	
	private String OrderFail;
	// 优惠券list
	private List<CouponBean> list;

	public List<CouponBean> getList() {
		return list;
	}

	/**
	 * The list is stored and returned by reference, not copied, so a caller changing it changes
	 * the bean's list; it is null until set.
	 */
	public void setList(List<CouponBean> list) {
		this.list = list;
	}

	public String getOrderintegral() {
		return Orderintegral;
	}

	public void setOrderintegral(String orderintegral) {
		Orderintegral = orderintegral;
	}

	public String getOrderFail() {
		return OrderFail;
	}

	public void setOrderFail(String orderFail) {
		OrderFail = orderFail;
	}

	
}
