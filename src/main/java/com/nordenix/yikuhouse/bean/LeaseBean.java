/*
 * Describes one rental type offered to users as a ParserResult, holding its ID, name, icon and
 * description as strings.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class LeaseBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	private String RoomCzID; // 租赁类型ID
	private String RoomCzName; // 租赁类型名称
	/**
	 * CzImg holds whatever icon reference was set, and nothing here loads or validates it.
	 */
	private String CzImg; // 租赁类型图标
	private String remark; // 描述

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRoomCzID() {
		return RoomCzID;
	}

	public void setRoomCzID(String roomCzID) {
		RoomCzID = roomCzID;
	}

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}

	public String getCzImg() {
		return CzImg;
	}

	public void setCzImg(String czImg) {
		CzImg = czImg;
	}

}
