/*
 * Result object for recommended or nearby listings, holding CommonRoomInfo entries plus an int
 * type.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 推荐/附近房源 */
public class RecommendBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<CommonRoomInfo> list;
    /**
     * type defaults to 0 until setType is called; the code that sets it decides what its values
     * mean.
     */
    private int type;

    public ArrayList<CommonRoomInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CommonRoomInfo> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }
}
