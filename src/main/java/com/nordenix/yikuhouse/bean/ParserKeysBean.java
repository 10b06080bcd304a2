/*
 * Extends ParserResult with a list of KeysBean entries, kept by reference from setKeysBeans and
 * null before that call.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserKeysBean extends ParserResult {
	
	private static final long serialVersionUID = 1L;
	
	public List<KeysBean> getKeysBeans() {
		return keysBeans;
	}

	public void setKeysBeans(List<KeysBean> keysBeans) {
		this.keysBeans = keysBeans;
	}

	private List<KeysBean> keysBeans;

}
