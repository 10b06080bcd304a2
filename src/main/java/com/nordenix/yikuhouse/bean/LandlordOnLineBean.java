/*
 * Result object for a landlord's listings in the under-review, online and offline states, held as
 * RoomResourceOperateBean entries; the getter returns the stored list itself, or null until it is
 * set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房东的房源(审核中/已上线/已下线) */
public class LandlordOnLineBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<RoomResourceOperateBean> suiteBeans;

    public ArrayList<RoomResourceOperateBean> getSuiteBeans() {
        return suiteBeans;
    }

    public void setSuiteBeans(ArrayList<RoomResourceOperateBean> suiteBeans) {
        this.suiteBeans = suiteBeans;
    }
}
