/*
 * Extends ParserResult with a Total string and a list of IntegerBean details.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserIntegerBean extends ParserResult {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Total is text, and nothing here checks it against the details list.
	 */
	private String Total;

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public List<IntegerBean> getDetails() {
		return details;
	}

	public void setDetails(List<IntegerBean> details) {
		this.details = details;
	}

	private List<IntegerBean> details;
}
