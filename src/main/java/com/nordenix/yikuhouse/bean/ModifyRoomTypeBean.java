/*
 * Result object wrapping one RoomType, which carries a listing's rental type, platform, house type
 * and theme as strings.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 房源的出租/房屋类型、主题和平台 */
public class ModifyRoomTypeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private RoomType room;

    public RoomType getRoom() {
        return room;
    }

    public void setRoom(RoomType room) {
        this.room = room;
    }
}
