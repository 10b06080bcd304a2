/*
 * Extends ParserResult with one ReceptionBean, exposed as info through getInfo and setInfo and
 * null until set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParserReceptionBean extends ParserResult {

	private static final long serialVersionUID = 1L;
	
	public ReceptionBean getInfo() {
		return info;
	}

	public void setInfo(ReceptionBean info) {
		this.info = info;
	}

	private ReceptionBean info;

}
