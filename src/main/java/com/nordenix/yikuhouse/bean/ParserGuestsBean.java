/*
 * Adds a list of GuestsBean to ParserResult; getList returns the same list passed to setList, or
 * null before then.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserGuestsBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	private List<GuestsBean> list;

	public List<GuestsBean> getList() {
		return list;
	}

	public void setList(List<GuestsBean> list) {
		this.list = list;
	}

}
