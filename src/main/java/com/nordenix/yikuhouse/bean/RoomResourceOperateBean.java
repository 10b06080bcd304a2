/*
 * Extends AbstractExpandableItem<String> and implements MultiItemEntity, supplying a settable item
 * type and a level fixed at 0. The rest is plain state: room fields, an int status kept in result,
 * an error code and text, an audit reason and a step string. Each sits behind a getter and setter
 * with no checks.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.entity.AbstractExpandableItem;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.entity.MultiItemEntity;

public class RoomResourceOperateBean extends AbstractExpandableItem<String> implements MultiItemEntity {
	/**
	 * The six status constants, 0 through 5, are not used by any setter here; setRoomStatus stores
	 * whatever int it receives.
	 */
	public static final int STATUS_NO_AUDIT = 0;// 未通过审核的房源
	public static final int STATUS_NORMAL = 1;// 出租中的房源
	public static final int STATUS_OUTLINE = 2;// 下线的房源
	public static final int STATUS_AUDITING = 3;// 审核中的房源
	public static final int STATUS_AUDIT_FAIL = 4;// 审核未通过的房源
	public static final int STATUS_DELETE = 5;// 已删除的房源

	private String PicUrl;// 房源图片
	private String RoomCode;// 自编码
	private String RoomTitle;// 房源名称
	private String TodayPrice;// 房源价格
	/**
	 * TodayPrice and Price are separate Strings, and neither setter touches the other.
	 */
	private String Price;// 入住时价格
	private String RoomCzName;// 房源性质 1|分租、2|整租、 3|单间、4|合租
	private int RoomStatus;// 房源状态：1|审核未通过、2|已入住、3|出租中、4|已下架、5|审核中
	private String Address;// 房源地址
	private String HtypeHall;// 户型
	private String HtypeRoom;// 户型
	/**
	 * RoomID is an int and reads 0 until setRoomID is called, so an unset ID looks like ID 0.
	 */
	private int RoomID;// room_id

	private String errortext;// 錯誤文本
	private int errorcode;// 错误代码
	private String audit_no_pass_reason;//审核不通过原因

	private String step;//1|审核未通过、2|已入住、3|出租中、4|已下架、5|审核中'。


	/**
	 * itemType defaults to 0, so every instance reports type 0 until setItemType assigns another
	 * value.
	 */
	private int itemType;

	@Override
	public int getItemType() {
		return itemType;
	}

	/**
	 * getStatus and setStatus read and write this result field, not RoomStatus; the two are
	 * independent, so setting one leaves the other unchanged.
	 */
	private int result;

	/**
	 * Always 0, so every instance reports the same level whatever its content.
	 */
	@Override
	public int getLevel() {
		return 0;
	}

	public int getStatus() {
		return result;
	}

	public void setStatus(int status) {
		this.result = status;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrortext() {
		return errortext;
	}

	public void setErrortext(String errortext) {
		this.errortext = errortext;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getAudit_no_pass_reason() {
		return audit_no_pass_reason;
	}

	public void setAudit_no_pass_reason(String audit_no_pass_reason) {
		this.audit_no_pass_reason = audit_no_pass_reason;
	}

	public String getRoomCode() {
		return RoomCode;
	}

	public void setRoomCode(String roomCode) {
		RoomCode = roomCode;
	}

	public int getRoomID() {
		return RoomID;
	}

	public void setRoomID(int roomID) {
		RoomID = roomID;
	}

	public int getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(int roomStatus) {
		RoomStatus = roomStatus;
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

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}


	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}
}
