/*
 * Holds the response for changing business areas: an int result, error text, a city ID and a list
 * of BusinessChildBean entries, with toString printing all four.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ModifyBusinessBean extends ParserResult{

	private int result;
	private String error;
	private String CityID;
	private List<BusinessChildBean> Business;
	
	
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
	
	@Override
	public String getCityID() {
		return CityID;
	}
	@Override
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public List<BusinessChildBean> getBusiness() {
		return Business;
	}
	public void setBusiness(List<BusinessChildBean> business) {
		Business = business;
	}
	
	@Override
	public String toString() {
		return "ModifyBusinessBean [result=" + result + ", error=" + error + ", CityID=" + CityID + ", Business="
				+ Business + "]";
	}
	
	
	
}
