/*
 * Result object holding the selectable platforms as PlatformBean entries; unlike the sibling
 * option lists, its field is typed as List rather than ArrayList.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 平台列表 */
public class ModifyPlatformBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<PlatformBean> room_Type;

    public List<PlatformBean> getRoom_Type() {
        return room_Type;
    }

    public void setRoom_Type(List<PlatformBean> room_Type) {
        this.room_Type = room_Type;
    }
}
