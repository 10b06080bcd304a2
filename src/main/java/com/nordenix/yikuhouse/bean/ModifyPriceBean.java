/*
 * Holds the response for changing room prices: an int result code, error text, and three price
 * parts for today, for specific dates and for the weekend. Each part is a separate bean reference
 * stored as given, and a part never set stays null, so callers must check each one before use.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ModifyPriceBean extends ParserResult{

	private int result;
	private String error;
	
	private TodayPriceBean TodayPrice;   //今日价格
	private DatePriceBean dateprice;     //特殊日期预订
	private WeekPriceBean weekPrice;     //周末价格
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public TodayPriceBean getTodayPrice() {
		return TodayPrice;
	}
	public void setTodayPrice(TodayPriceBean todayPrice) {
		TodayPrice = todayPrice;
	}
	public DatePriceBean getDateprice() {
		return dateprice;
	}
	public void setDateprice(DatePriceBean dateprice) {
		this.dateprice = dateprice;
	}
	public WeekPriceBean getWeekPrice() {
		return weekPrice;
	}
	public void setWeekPrice(WeekPriceBean weekPrice) {
		this.weekPrice = weekPrice;
	}
	
	

}
