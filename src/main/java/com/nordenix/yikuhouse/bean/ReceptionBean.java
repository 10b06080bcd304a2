/*
 * Holds ten reception settings as Strings with plain getters and setters and no logic; every unset
 * field reads back as null.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 接待管理设置用bean
 * 
 * 
 */
public class ReceptionBean {

	// 床位数
	private String bedinfo;
	/**
	 * ISCash and RoomCash are stored separately, and nothing here clears or checks the amount when
	 * the deposit setting changes.
	 */
	private String ISCash;
	// 入住人性别
	private String InSex;
	private String IsID;
	// RoomCash 押金额度
	private String RoomCash;
	// 最短入住
	private String LeastDay;
	// 最长入住
	private String MostDay;
	// 入住时间
	private String checkIn;
	// 退房时间
	private String checkOut;
	// 可预留时间
	private String ReTime;

	public String getBedinfo() {
		return bedinfo;
	}

	public void setBedinfo(String bedinfo) {
		this.bedinfo = bedinfo;
	}

	public String getISCash() {
		return ISCash;
	}

	public void setISCash(String iSCash) {
		ISCash = iSCash;
	}

	public String getInSex() {
		return InSex;
	}

	public void setInSex(String inSex) {
		InSex = inSex;
	}

	public String getIsID() {
		return IsID;
	}

	public void setIsID(String isID) {
		IsID = isID;
	}

	public String getRoomCash() {
		return RoomCash;
	}

	public void setRoomCash(String roomCash) {
		RoomCash = roomCash;
	}

	public String getLeastDay() {
		return LeastDay;
	}

	/**
	 * No check keeps LeastDay at or below MostDay, and neither value is parsed as a number here.
	 */
	public void setLeastDay(String leastDay) {
		LeastDay = leastDay;
	}

	public String getMostDay() {
		return MostDay;
	}

	public void setMostDay(String mostDay) {
		MostDay = mostDay;
	}

	public String getCheckIn() {
		return checkIn;
	}

	/**
	 * checkIn, checkOut and bedinfo start lowercase while the other seven fields start uppercase;
	 * anything that matches by field name sees these exact spellings.
	 */
	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}

	public String getReTime() {
		return ReTime;
	}

	public void setReTime(String reTime) {
		ReTime = reTime;
	}

}
