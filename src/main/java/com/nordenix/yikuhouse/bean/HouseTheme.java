/*
 * Holds one room theme as a string ID and a display name, each read and written through a plain
 * getter and setter with no checks.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 房屋主题
 */
public class HouseTheme {
   private String RoomThemeID;//主题ID
   private String RoomThemeName;//主题名字
public String getRoomThemeID() {
	return RoomThemeID;
}
public void setRoomThemeID(String roomThemeID) {
	RoomThemeID = roomThemeID;
}
public String getRoomThemeName() {
	return RoomThemeName;
}
public void setRoomThemeName(String roomThemeName) {
	RoomThemeName = roomThemeName;
}
}
