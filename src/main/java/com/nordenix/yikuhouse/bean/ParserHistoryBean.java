/*
 * Extends ParserResult with a list of HistroyBean entries held as historylist; the getter returns
 * null until setHistorylist stores a list.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserHistoryBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	public List<HistroyBean> getHistorylist() {
		return historylist;
	}

	public void setHistorylist(List<HistroyBean> historylist) {
		this.historylist = historylist;
	}

	private List<HistroyBean> historylist;

}
