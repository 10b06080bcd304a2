/*
 * Result object carrying a landlord's listings as RoomListBean entries; getList returns the same
 * list reference that setList stored, or null if none was set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房东的房源列表 */
public class HouseListBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<RoomListBean> list;

    public ArrayList<RoomListBean> getList() {
        return list;
    }

    public void setList(ArrayList<RoomListBean> list) {
        this.list = list;
    }
}
