/*
 * Adds one DrawBackBean payload to ParserResult through getBean and setBean; the payload stays
 * null until set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParserDrawbackBean extends ParserResult {
	
	private static final long serialVersionUID = 1L;
	
	public DrawBackBean getBean() {
		return bean;
	}

	public void setBean(DrawBackBean bean) {
		this.bean = bean;
	}

	private DrawBackBean bean;

}
