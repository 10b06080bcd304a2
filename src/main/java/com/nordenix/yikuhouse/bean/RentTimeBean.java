/*
 * Result object listing a listing's blocked periods as NorentBean entries, each an ID with start
 * and end strings; the list is stored and returned by reference.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 不出租时段列表 */
public class RentTimeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<NorentBean> norentBeans;

    public ArrayList<NorentBean> getNorentBeans() {
        return norentBeans;
    }

    public void setNorentBeans(ArrayList<NorentBean> norentBeans) {
        this.norentBeans = norentBeans;
    }
}
