/*
 * Extends ParserResult with one AnswerBean payload, read and written through getBean and setBean,
 * null until set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParserAnswerBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	public AnswerBean getBean() {
		return bean;
	}

	public void setBean(AnswerBean bean) {
		this.bean = bean;
	}

	private AnswerBean bean;

}
