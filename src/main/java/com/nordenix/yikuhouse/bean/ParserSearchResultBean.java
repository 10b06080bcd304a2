/*
 * Extends ParserResult with a list of NewRoomBean rooms, the same item type ParserHostInfoBean
 * uses; the list stays null until setNewRoomBeans runs.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserSearchResultBean extends ParserResult {
	
	private static final long serialVersionUID = 1L;
	
	public List<NewRoomBean> getNewRoomBeans() {
		return newRoomBeans;
	}

	public void setNewRoomBeans(List<NewRoomBean> newRoomBeans) {
		this.newRoomBeans = newRoomBeans;
	}

	private List<NewRoomBean> newRoomBeans;

}
