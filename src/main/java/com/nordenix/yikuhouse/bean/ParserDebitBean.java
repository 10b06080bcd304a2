/*
 * Extends ParserResult with a list of DebitBean entries; the list is stored by reference and is
 * null, not empty, until setDebitBeans runs.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserDebitBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	public List<DebitBean> getDebitBeans() {
		return debitBeans;
	}

	public void setDebitBeans(List<DebitBean> debitBeans) {
		this.debitBeans = debitBeans;
	}

	private List<DebitBean> debitBeans;

}
