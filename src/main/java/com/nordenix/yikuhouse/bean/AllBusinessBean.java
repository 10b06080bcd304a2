/*
 * ParserResult subclass holding a list of BusinessBean entries in data. The list is null until
 * setData is called.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房源附近可选的商圈/机场车站/地铁站 */
public class AllBusinessBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<BusinessBean> data;

    public ArrayList<BusinessBean> getData() {
        return data;
    }

    public void setData(ArrayList<BusinessBean> data) {
        this.data = data;
    }
}
