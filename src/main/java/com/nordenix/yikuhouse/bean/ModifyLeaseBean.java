/*
 * Result object holding the selectable rental types as LeaseBean entries, under the same room_Type
 * field name as the other option-list beans.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 出租类型列表 */
public class ModifyLeaseBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<LeaseBean> room_Type;

    public ArrayList<LeaseBean> getRoom_Type() {
        return room_Type;
    }

    public void setRoom_Type(ArrayList<LeaseBean> room_Type) {
        this.room_Type = room_Type;
    }
}
