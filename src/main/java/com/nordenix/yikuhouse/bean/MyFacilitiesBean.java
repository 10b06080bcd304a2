/*
 * Result object listing a listing's facilities as FacilitiesBean entries in a field named data;
 * the getter returns that stored list reference, or null until it is set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房源设施 */
public class MyFacilitiesBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<FacilitiesBean> data;

    public ArrayList<FacilitiesBean> getData() {
        return data;
    }

    public void setData(ArrayList<FacilitiesBean> data) {
        this.data = data;
    }
}
