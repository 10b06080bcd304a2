/*
 * Carries one order record as a parser result: IDs, status, room layout counts, prices, times, a
 * picture and cash-related values, each behind a getter and setter. It extends ParserResult and
 * overrides the inherited room ID, room title and total amount accessors, so those values live in
 * this class's own fields. IDs, status, layout counts and room count are ints that default to 0.
 * Prices, amounts and times are Strings that default to null and need parsing before use. Nothing
 * is derived or validated; each setter stores its argument as is.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class WFPOrderStatusBean extends ParserResult {

	/**
	 * The int IDs read 0 when never set, which a caller cannot tell apart from a real ID of 0.
	 */
	private int OrderID;

	private int RoomID;

	/**
	 * This is the raw status code; this class defines no named status values of its own.
	 */
	private int OrderStatus;

	private int UserID;

	private String RoomTitle;

	private int HtypeRoom;

	/**
	 * The amount is kept as text, so sums need parsing first, and it is null until set.
	 */
	private String TotalAmount;

	private int HtypeHall;

	private String Address;

	private String AddTime;

	private String PayTime;

	private String StartTime;

	private String EndTime;

	private int RoomNums;

	private String PicUrl;

	private String DayRoomPrice;

	/**
	 * The day count is stored as a String and is not computed here from StartTime and EndTime.
	 */
	private String day;

	private String Uid;

	/**
	 * The flag is kept as a String; WFSOrderStatusBean declares ORDER_STATUS_IS_CASH as "1" for
	 * its field of the same name.
	 */
	private String ISCash;
	private String RoomCash;

	private String retreat_cash;

	private String FailTime;

	private String RoomCzName;

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}

	public String getRetreat_cash() {
		return retreat_cash;
	}

	public void setRetreat_cash(String retreat_cash) {
		this.retreat_cash = retreat_cash;
	}

	public String getRoomCash() {
		return RoomCash;
	}

	public void setRoomCash(String roomCash) {
		RoomCash = roomCash;
	}

	public String getISCash() {
		return ISCash;
	}

	public void setISCash(String iSCash) {
		ISCash = iSCash;
	}

	public int getOrderID() {
		return OrderID;
	}

	public void setOrderID(int orderID) {
		OrderID = orderID;
	}

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	/**
	 * Overrides the inherited int accessor, so reads come from this class's RoomID field.
	 */
	@Override
	public int getRoomID() {
		return RoomID;
	}

	@Override
	public void setRoomID(int roomID) {
		RoomID = roomID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	/**
	 * Overrides the inherited accessor to read this class's RoomTitle field.
	 */
	@Override
	public String getRoomTitle() {
		return RoomTitle;
	}

	@Override
	public void setRoomTitle(String roomTitle) {
		RoomTitle = roomTitle;
	}

	public int getHtypeRoom() {
		return HtypeRoom;
	}

	public void setHtypeRoom(int htypeRoom) {
		HtypeRoom = htypeRoom;
	}

	/**
	 * Overrides the inherited accessor and returns the stored String without any formatting.
	 */
	@Override
	public String getTotalAmount() {
		return TotalAmount;
	}

	@Override
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public int getHtypeHall() {
		return HtypeHall;
	}

	public void setHtypeHall(int htypeHall) {
		HtypeHall = htypeHall;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public int getRoomNums() {
		return RoomNums;
	}

	public void setRoomNums(int roomNums) {
		RoomNums = roomNums;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getDayRoomPrice() {
		return DayRoomPrice;
	}

	public void setDayRoomPrice(String dayRoomPrice) {
		DayRoomPrice = dayRoomPrice;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getFailTime() {
		return FailTime;
	}

	public void setFailTime(String failTime) {
		FailTime = failTime;
	}

}
