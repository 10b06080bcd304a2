/*
 * Carries one order record with lock, location, lightning and cash details, together with the
 * named status codes and flag values used to read it. It extends ParserResult and overrides only
 * the room title accessors. The room ID is a String reached through getRoomID2 and setRoomID2, so
 * the inherited int getRoomID never sees it. Status, order ID, order code, user ID and room count
 * are ints; all other fields are Strings and stay null until set. Several fields are declared
 * between accessors, which Java allows, so check the whole class before adding a field.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class WFSOrderStatusBean extends ParserResult {
	/**
	 * These flag values are Strings meant for the String Lightning field. Compare them with
	 * equals, because == on Strings tests identity, not content.
	 */
	public static final String ORDER_STATUS_IS_LIGHTNING = "1";
	public static final String ORDER_STATUS_NO_LIGHTNING = "2";
	/** 待确认 */
	public static final int ORDER_STATUS_WAITING_SURE = 1;
	/** 待付款 */
	public static final int ORDER_STATUS_WAITING_PAY = 2;
	/** 待入住 */
	public static final int ORDER_STATUS_WAITING_CHECK_IN = 3;
	/** 已入住 */
	public static final int ORDER_STATUS_CHECKED_IN = 4;
	/** 待退款 */
	public static final int ORDER_STATUS_WAITING_REFUND = 5;
	/** 已退款 */
	public static final int ORDER_STATUS_REFUNDED = 9;
	/** 待评价 */
	public static final int ORDER_STATUS_WAITING_COMMENT = 6;
	/** 已评价 */
	public static final int ORDER_STATUS_COMMENTED = 7;
	/** 已取消 */
	public static final int ORDER_STATUS_CANCELED = 8;

	/**
	 * This "1" is a String flag for ISCash and has no link to the int status code 1 above, so
	 * never compare it with OrderStatus.
	 */
	public static final String ORDER_STATUS_IS_CASH = "1";

	private int OrderID;

	/**
	 * The accessors are named getRoomID2 and setRoomID2 because a getRoomID returning String would
	 * clash with the inherited int getRoomID and would not compile.
	 */
	private String RoomID;

	/**
	 * Holds one of the int ORDER_STATUS_ codes. The codes are not in flow order: refunded is 9,
	 * after canceled at 8. Test against the named constants rather than numeric ranges.
	 */
	private int OrderStatus;

	private String RoomTitle;

	private String HtypeRoom;
	
	private String lockEndTime;
	
	private String lockStartTime;
	
	/**
	 * Coordinates are stored as Strings, so parse them before any distance or map use, and expect
	 * null when unset.
	 */
	private String lat;
	
	private String lng;
	
	private String Telephone;

	private String Uid;

	private String ISCash;
	private String RoomCash;

	private String FailTime;
	private String AllCheckInID;

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getLockEndTime() {
		return lockEndTime;
	}

	public void setLockEndTime(String lockEndTime) {
		this.lockEndTime = lockEndTime;
	}

	/**
	 * Reads LockPaw, which is declared below this accessor; Java resolves field names across the
	 * whole class body.
	 */
	public String getLockPaw() {
		return LockPaw;
	}

	public void setLockPaw(String lockPaw) {
		LockPaw = lockPaw;
	}

	public String getLockStartTime() {
		return lockStartTime;
	}

	public void setLockStartTime(String lockStartTime) {
		this.lockStartTime = lockStartTime;
	}

	private String LockPaw;

	public String getLightning() {
		return Lightning;
	}

	public void setLightning(String lightning) {
		Lightning = lightning;
	}

	private String AddTime;

	private String PayTime;

	private String StartTime;

	private String EndTime;

	private int RoomNums;

	private String PicUrl;

	private String DayRoomPrice;

	private String day;

	private int UserID;

	/**
	 * Holds the same String price form as the single field in TodayPriceBean.
	 */
	private String TodayPrice;

	private String HtypeHall;

	private String Address;

	private String Lightning;

	private String RefundTime;

	private String ZhCode;

	private String cityName;
	
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLockType() {
		return LockType;
	}

	public void setLockType(String lockType) {
		LockType = lockType;
	}

	private String LockType;

	public String getRefundTime() {
		return RefundTime;
	}

	public void setRefundTime(String refundTime) {
		RefundTime = refundTime;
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
	 * Returns this class's String RoomID. Calling getRoomID on this object reaches the inherited
	 * int accessor instead, and that accessor does not read this field.
	 */
	public String getRoomID2() {
		return RoomID;
	}

	/**
	 * Writes RoomID; the inherited setRoomID(int) does not write to this field.
	 */
	public void setRoomID2(String roomID) {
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

	public String getHtypeRoom() {
		return HtypeRoom;
	}

	public void setHtypeRoom(String htypeRoom) {
		HtypeRoom = htypeRoom;
	}

	public String getTodayPrice() {
		return TodayPrice;
	}

	public void setTodayPrice(String todayPrice) {
		TodayPrice = todayPrice;
	}

	public String getHtypeHall() {
		return HtypeHall;
	}

	public void setHtypeHall(String htypeHall) {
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

	public String getAllCheckInID() {
		return AllCheckInID;
	}

	public void setAllCheckInID(String allCheckInID) {
		AllCheckInID = allCheckInID;
	}

	/**
	 * The order code is an int separate from OrderID, and it reads 0 when never set.
	 */
	private int OrderCode;

	public int getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(int orderCode) {
		OrderCode = orderCode;
	}

	public String getZhCode() {
		return ZhCode;
	}

	public void setZhCode(String zhCode) {
		ZhCode = zhCode;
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

	/**
	 * This field is declared near the end but is used like any other field; WFPOrderStatusBean
	 * carries a field of the same name.
	 */
	private String RoomCzName;

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}

}
