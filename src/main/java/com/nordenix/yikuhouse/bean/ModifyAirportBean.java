/*
 * Result object listing the airports and stations near a listing as BusinessChildBean entries, the
 * same element type ModifySubBean uses for subway stations.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房源附近的机场/车站 */
public class ModifyAirportBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<BusinessChildBean> airport;

    public ArrayList<BusinessChildBean> getAirport() {
        return airport;
    }

    public void setAirport(ArrayList<BusinessChildBean> airport) {
        this.airport = airport;
    }
}
