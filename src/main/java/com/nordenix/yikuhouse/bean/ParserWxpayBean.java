/*
 * Adds one WxPayBean to the fields of ParserResult; the setter stores the reference and the getter
 * returns that same object.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParserWxpayBean extends ParserResult {
	private static final long serialVersionUID = 1L;
	private WxPayBean bean;

	public WxPayBean getBean() {
		return bean;
	}

	public void setBean(WxPayBean bean) {
		this.bean = bean;
	}

	

}
