/*
 * Extends ParserResult with a single CashStatusBean, so one object carries both the response
 * status and this payload, which stays null until set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParserCashStatusBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	public CashStatusBean getCashStatusBean() {
		return cashStatusBean;
	}

	public void setCashStatusBean(CashStatusBean cashStatusBean) {
		this.cashStatusBean = cashStatusBean;
	}

	private CashStatusBean cashStatusBean;

}
