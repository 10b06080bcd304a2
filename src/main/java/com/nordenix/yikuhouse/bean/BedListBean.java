/*
 * Wraps a parsed server result that carries a list of BedInfoBean entries, adding that list to
 * what ParserResult already holds.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class BedListBean extends ParserResult {

	private static final long serialVersionUID = 1L;
	private List<BedInfoBean> bed;

	public List<BedInfoBean> getBed() {
		return bed;
	}

	public void setBed(List<BedInfoBean> bed) {
		this.bed = bed;
	}

}
