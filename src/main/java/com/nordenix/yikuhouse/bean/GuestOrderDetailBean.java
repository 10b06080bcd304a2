/*
 * Holds one guest-side order detail as plain strings covering the room, the host, the stay dates,
 * guest counts, the price parts, and the payment and cancellation flags. Each getter and setter
 * only reads or assigns its field, with no validation, parsing or defaults, so any field stays
 * null until it is set. Callers that need numbers, dates or flags must convert the strings
 * themselves and handle null or non-numeric text.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 房客订单详情实体类
 */
public class GuestOrderDetailBean {
	/**
	 * Field names keep mixed forms such as HostName, DZ and retreat_cash, and each accessor uses
	 * the JavaBean form of its field's name, so getDZ reads DZ and getRetreat_cash reads
	 * retreat_cash.
	 */
	private String HostName;//房主名字
	private String DZ;//地址
	private String UserID;//房主电话号码
	private String day;
	private String PhoneNo;
	private String PicUrl;
	private String RoomNums;
	/**
	 * StartTime and EndTime are stored as text with no enforced format, and nothing here links
	 * them to day or checks that the end comes after the start.
	 */
	private String EndTime;
	private String StartTime;
	private String RenNums;
	private String Address;
	private String HtypeHall;
	private String HtypeRoom;
	private String RoomID;
	private String RoomTitle;
	/**
	 * RoomCash, countervail, serviceprice, TotalAmount and Cash are separate strings; this class
	 * never adds them up or checks that TotalAmount matches the other parts.
	 */
	private String RoomCash;//房价
	private String countervail;//抵用券
	private String OrderCode;//订单号
	private String serviceprice;//服务费
	private String TotalAmount;//支付总额
	/**
	 * ISCash, ISretreat and Lightning hold flag text such as "1" or "0", so tests must compare
	 * strings with equals; null or any other value matches neither flag.
	 */
	private String ISCash;//是否支付(1：已支付 0：未支付)
	private String ISretreat;//是否取消订单(1：已取消 0:未取消)
	private String Lightning;//闪电(0 不是闪电 1是闪电)
	private String Cash;//房费
	/**
	 * To get single IDs, split on commas: "1,2,3,4" gives four items, an empty string gives one
	 * empty item under String.split, and null must be checked before splitting.
	 */
	private String AllCheckInID;//联系人ID数组(如：1,2,3,4)
	private String Uid;
	private String Sex;
	private String OrderStatus;//订单状态
	private String PayTime;
	/**
	 * The value must be parsed as a number before it is compared with zero, because text such as
	 * "0.00" is not equal to "0".
	 */
	private String retreat_cash;//0已全额退款 大于0部分退款
	public String getRetreat_cash() {
		return retreat_cash;
	}
	public void setRetreat_cash(String retreat_cash) {
		this.retreat_cash = retreat_cash;
	}
	public String getLightning() {
		return Lightning;
	}
	public void setLightning(String lightning) {
		Lightning = lightning;
	}
	public String getISretreat() {
		return ISretreat;
	}
	public void setISretreat(String iSretreat) {
		ISretreat = iSretreat;
	}
	public String getCash() {
		return Cash;
	}
	public void setCash(String cash) {
		Cash = cash;
	}
	public String getISCash() {
		return ISCash;
	}
	public void setISCash(String iSCash) {
		ISCash = iSCash;
	}
	public String getDZ() {
		return DZ;
	}
	public void setDZ(String dZ) {
		DZ = dZ;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getOrderStatus() {
		return OrderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
	public String getPayTime() {
		return PayTime;
	}
	public void setPayTime(String payTime) {
		PayTime = payTime;
	}
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	public String getAllCheckInID() {
		return AllCheckInID;
	}
	public void setAllCheckInID(String allCheckInID) {
		AllCheckInID = allCheckInID;
	}
	public String getServiceprice() {
		return serviceprice;
	}
	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}
	public String getOrderCode() {
		return OrderCode;
	}
	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}
	public String getCountervail() {
		return countervail;
	}
	public void setCountervail(String countervail) {
		this.countervail = countervail;
	}
	public String getRoomCash() {
		return RoomCash;
	}
	public void setRoomCash(String roomCash) {
		RoomCash = roomCash;
	}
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
	public String getHtypeRoom() {
		return HtypeRoom;
	}
	public void setHtypeRoom(String htypeRoom) {
		HtypeRoom = htypeRoom;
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
	public String getRenNums() {
		return RenNums;
	}
	public void setRenNums(String renNums) {
		RenNums = renNums;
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
	public String getRoomNums() {
		return RoomNums;
	}
	public void setRoomNums(String roomNums) {
		RoomNums = roomNums;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getPhoneNo() {
		return PhoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getHostName() {
		return HostName;
	}
	public void setHostName(String hostName) {
		HostName = hostName;
	}
}
