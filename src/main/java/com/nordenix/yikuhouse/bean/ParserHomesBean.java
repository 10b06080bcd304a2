/*
 * Result object carrying the home page's landlord recommendations as HomeBean entries, stored and
 * returned by reference.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 首页房东推荐 */
public class ParserHomesBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<HomeBean> homes;

    public List<HomeBean> getHomes() {
        return homes;
    }

    public void setHomes(List<HomeBean> homes) {
        this.homes = homes;
    }
}
