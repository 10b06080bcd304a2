/*
 * Wraps a list of CityIDAndNameBean entries in a ParserResult; the setter stores the list and the
 * getter returns that same reference.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class SelectAddressBean extends ParserResult {
	
	private List<CityIDAndNameBean> Search;

	public List<CityIDAndNameBean> getSearch() {
		return Search;
	}

	public void setSearch(List<CityIDAndNameBean> search) {
		Search = search;
	}
	
	
}
