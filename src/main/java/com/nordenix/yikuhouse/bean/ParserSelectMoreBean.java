/*
 * Carries two independent lists on top of ParserResult: SelectDeviceBean items and SelectThemeBean
 * items. Each has its own setter, and either can be null while the other is filled, so callers
 * should check both.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserSelectMoreBean extends ParserResult {
	private static final long serialVersionUID = 1L;
	
	public List<SelectDeviceBean> getSelectDeviceBeans() {
		return selectDeviceBeans;
	}

	public void setSelectDeviceBeans(List<SelectDeviceBean> selectDeviceBeans) {
		this.selectDeviceBeans = selectDeviceBeans;
	}

	public List<SelectThemeBean> getSelectThemeBeans() {
		return selectThemeBeans;
	}

	public void setSelectThemeBeans(List<SelectThemeBean> selectThemeBeans) {
		this.selectThemeBeans = selectThemeBeans;
	}

	private List<SelectDeviceBean> selectDeviceBeans;
	private List<SelectThemeBean> selectThemeBeans;

}
