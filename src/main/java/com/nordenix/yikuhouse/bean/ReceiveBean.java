/*
 * Carries ten reception settings as String fields with plain getters and setters; it extends
 * nothing, so it holds none of ParserResult's state, and unset fields read back as null.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 接待管理保存用bean
 * 
 * 
 */
public class ReceiveBean {

	/**
	 * Its field names match ReceptionBean's except that Lightning stands where ReceptionBean has
	 * bedinfo, so copying between the two must handle that one field separately.
	 */
	private String Lightning;
	private String InSex;
	private String IsID;
	// 是否要押金
	private String ISCash;
	// 押金额度
	private String RoomCash;
	// 最短入住
	private String LeastDay;
	// 最长入住
	private String MostDay;
	// 入住时间
	private String checkIn;
	// 退房时间
	private String checkOut;
	// 预订时间
	private String ReTime;

	public String getLightning() {
		return Lightning;
	}

	public void setLightning(String lightning) {
		Lightning = lightning;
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

	public String getISCash() {
		return ISCash;
	}

	public void setISCash(String iSCash) {
		ISCash = iSCash;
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
	 * LeastDay and MostDay are independent text; no check keeps the minimum at or below the
	 * maximum, and neither is parsed here.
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
