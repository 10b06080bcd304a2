/*
 * Result object holding the selectable house types as HouseTypeBean ID/name pairs, under the
 * room_Type field name that the lease, platform and theme list beans also use.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房屋类型列表 */
public class ModifyHouseTypeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<HouseTypeBean> room_Type;

    public ArrayList<HouseTypeBean> getRoom_Type() {
        return room_Type;
    }

    public void setRoom_Type(ArrayList<HouseTypeBean> room_Type) {
        this.room_Type = room_Type;
    }
}
