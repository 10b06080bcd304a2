/*
 * Carries a list of HomeCityBean entries alongside ParserResult; nothing initialises the list, so
 * callers should check for null before setHomeCityBeans has run.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserHomeCityBean extends ParserResult {

	private static final long serialVersionUID = 1L;
	
	public List<HomeCityBean> getHomeCityBeans() {
		return homeCityBeans;
	}

	public void setHomeCityBeans(List<HomeCityBean> homeCityBeans) {
		this.homeCityBeans = homeCityBeans;
	}

	private List<HomeCityBean> homeCityBeans;

}
