/*
 * Result object that pairs a room ID with that room's rental-type entries, held as RoomCzBean
 * items.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 出租类型 */
public class LeaseTypeBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private String theRoomID;
    /**
     * The RoomCzBean list is kept by reference and stays null until setRoomCzBeen is called.
     */
    private ArrayList<RoomCzBean> roomCzBeen;

    public void setTheRoomID(String theRoomID) {
        this.theRoomID = theRoomID;
    }

    public void setRoomCzBeen(ArrayList<RoomCzBean> roomCzBeen) {
        this.roomCzBeen = roomCzBeen;
    }
}
