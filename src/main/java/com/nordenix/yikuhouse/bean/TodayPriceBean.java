/*
 * Holds a single price value as a String, exposed through a getter and setter.
 */
package com.nordenix.yikuhouse.bean;

public class TodayPriceBean {
	
	private String TodayPrice;

	public String getTodayPrice() {
		return TodayPrice;
	}

	public void setTodayPrice(String todayPrice) {
		TodayPrice = todayPrice;
	}
}
