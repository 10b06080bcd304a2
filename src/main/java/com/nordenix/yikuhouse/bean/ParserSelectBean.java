/*
 * Result object carrying the facility options as DeviceBean entries, filled through setList.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 设施列表 */
public class ParserSelectBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<DeviceBean> list;

    public void setList(List<DeviceBean> list) {
        this.list = list;
    }
}
