/*
 * Pairs a room code with its total amount, both Strings behind plain getters and setters; unset
 * values read back as null.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 房源列表
 * 
 * 
 */
public class RoomListBean {

	private String RoomCode;// 房源编号

	private String CsTotalAmount;// 房源费用

	public String getCsTotalAmount() {
		return CsTotalAmount;
	}

	public void setCsTotalAmount(String csTotalAmount) {
		CsTotalAmount = csTotalAmount;
	}

	public String getRoomCode() {
		return RoomCode;
	}

	public void setRoomCode(String roomCode) {
		RoomCode = roomCode;
	}

}
