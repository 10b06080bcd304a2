/*
 * Result object for search suggestions, each SearchBean being an int ID with an address string;
 * getSearchBeans returns the stored list reference, or null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 搜索联想结果 */
public class ParserHomeSearchBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<SearchBean> searchBeans;

    public List<SearchBean> getSearchBeans() {
        return searchBeans;
    }

    public void setSearchBeans(List<SearchBean> searchBeans) {
        this.searchBeans = searchBeans;
    }
}
