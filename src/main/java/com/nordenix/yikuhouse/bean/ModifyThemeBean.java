/*
 * Result object holding the selectable themes as HouseTheme entries under the shared room_Type
 * field name; getRoom_Type returns the stored list, or null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 主题列表 */
public class ModifyThemeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<HouseTheme> room_Type;

    public ArrayList<HouseTheme> getRoom_Type() {
        return room_Type;
    }

    public void setRoom_Type(ArrayList<HouseTheme> room_Type) {
        this.room_Type = room_Type;
    }
}
