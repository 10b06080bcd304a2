/*
 * Result object listing the types under a platform as PlatBean entries, which reuse
 * HouseTypeBean's ID and name fields; the list is kept by reference.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 平台下的类型列表 */
public class PlatTypeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<PlatBean> platBeans;

    public List<PlatBean> getPlatBeans() {
        return platBeans;
    }

    public void setPlatBeans(List<PlatBean> platBeans) {
        this.platBeans = platBeans;
    }
}
