/*
 * Extends ParserResult with a list of NewRoomBean entries. The list is held by reference and is
 * null until setList is called.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class FavouriteParserResult extends ParserResult {

	private static final long serialVersionUID = 1L;
	private List<NewRoomBean> list;

	public List<NewRoomBean> getList() {
		return list;
	}

	public void setList(List<NewRoomBean> list) {
		this.list = list;
	}


}
