/*
 * Adds a list of KbiBean entries to ParserResult; getList returns null until setList stores a
 * list.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserKbiBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	public List<KbiBean> getList() {
		return list;
	}

	public void setList(List<KbiBean> list) {
		this.list = list;
	}

	private List<KbiBean> list;
}
