/*
 * Carries one entry of a room history list, holding the address, picture URL, rate, rental type
 * name, room ID, title and current best price, all as strings. The accessors only read and assign,
 * so unset fields stay null, and the caller must parse the price and the rate before doing any
 * arithmetic.
 */
package com.nordenix.yikuhouse.bean;

public class HistroyBean {
	private String Address;// 地址
	private String PicUrl;// 图片地址
	/**
	 * Rate has no format rule here, and its text is returned exactly as it was set.
	 */
	private String Rate;
	private String RoomCzName;
	private String RoomID;// 房间ID
	private String RoomTitle;// 房间名字
	private String TodayPrice;// 当前最优惠的价格

	public String getRoomID() {
		return RoomID;
	}

	public void setRoomID(String roomID) {
		RoomID = roomID;
	}

	public String getRoomTitle() {
		return RoomTitle;
	}

	public void setRoomTitle(String roomTitle) {
		RoomTitle = roomTitle;
	}

	public String getTodayPrice() {
		return TodayPrice;
	}

	public void setTodayPrice(String todayPrice) {
		TodayPrice = todayPrice;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}
}
