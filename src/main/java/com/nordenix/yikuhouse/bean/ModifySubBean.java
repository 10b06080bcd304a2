/*
 * Result object listing subway stations near a listing as BusinessChildBean entries; it mirrors
 * ModifyAirportBean with a different field name, and the list is kept by reference.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房源附近的地铁站 */
public class ModifySubBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<BusinessChildBean> subway;

    public ArrayList<BusinessChildBean> getSubway() {
        return subway;
    }

    public void setSubway(ArrayList<BusinessChildBean> subway) {
        this.subway = subway;
    }
}
