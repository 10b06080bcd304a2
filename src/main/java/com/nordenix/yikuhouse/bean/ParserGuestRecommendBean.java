/*
 * Extends ParserResult with a list of GuestRecommendBean items. The setter keeps the caller's list
 * reference, so later changes to that list show through the getter, and before any set the getter
 * returns null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserGuestRecommendBean extends ParserResult {
	
	private static final long serialVersionUID = 1L;
	
	public List<GuestRecommendBean> getGuestRecommendBeans() {
		return guestRecommendBeans;
	}

	public void setGuestRecommendBeans(List<GuestRecommendBean> guestRecommendBeans) {
		this.guestRecommendBeans = guestRecommendBeans;
	}

	private List<GuestRecommendBean> guestRecommendBeans;

}
