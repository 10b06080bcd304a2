/*
 * Holds a room theme's int ID and name; RoomThemeID reads 0 until set, so an unset ID looks like
 * ID 0.
 */
package com.nordenix.yikuhouse.bean;

public class SelectThemeBean {

	// RoomThemeID 房源主题id
	private int RoomThemeID;

	// RoomThemeName 房源主题名称
	private String RoomThemeName;

	public int getRoomThemeID() {
		return RoomThemeID;
	}

	public void setRoomThemeID(int roomThemeID) {
		RoomThemeID = roomThemeID;
	}

	public String getRoomThemeName() {
		return RoomThemeName;
	}

	public void setRoomThemeName(String roomThemeName) {
		RoomThemeName = roomThemeName;
	}

}
