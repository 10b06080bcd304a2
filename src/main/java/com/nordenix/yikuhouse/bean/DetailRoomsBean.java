/*
 * Holds one entry of a room list: the ID, title, picture, recommended guest count, bedroom and
 * hall counts, today's price, the rate and a user picture. Every value is a string stored and
 * returned unchanged, so any numeric field must be parsed before it is compared or used in
 * arithmetic.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 房间列表
 *
 */
public class DetailRoomsBean 
{
	/**房间ID**/
	private String RoomID;
	/**房间标题**/
	private String RoomTitle;
	/**房间图片**/
	private String PicUrl;
	/**推荐入住人数 0:不限制 1 单独 2两个人**/
	private String BestPersonNum;
	/**房间（卧室）**/
	private String HtypeRoom;
	/**客厅**/
	private String HtypeHall;
	/**今日价格**/
	private String TodayPrice;
	/**评分**/
	private String Romms_Rate;
	/**头像**/
	private String UserPicUrl;
	
	public String getUserPicUrl() {
		return UserPicUrl;
	}
	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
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
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getHtypeRoom() {
		return HtypeRoom;
	}
	public void setHtypeRoom(String htypeRoom) {
		HtypeRoom = htypeRoom;
	}
	/**
	 * This bean stores the bedroom and hall counts as strings, while DetailsOrderStatusBean stores
	 * the same two counts as ints.
	 */
	public String getHtypeHall() {
		return HtypeHall;
	}
	public void setHtypeHall(String htypeHall) {
		HtypeHall = htypeHall;
	}
	/**
	 * The price is returned as set. It is not recalculated here when the day changes.
	 */
	public String getTodayPrice() {
		return TodayPrice;
	}
	public void setTodayPrice(String todayPrice) {
		TodayPrice = todayPrice;
	}
	/**
	 * The accessor names keep the field's Romms_Rate spelling.
	 */
	public String getRomms_Rate() {
		return Romms_Rate;
	}
	public void setRomms_Rate(String romms_Rate) {
		Romms_Rate = romms_Rate;
	}
	/**
	 * The code is passed through unchecked, so a value outside the codes listed in the field note
	 * reaches the caller as it is.
	 */
	public String getBestPersonNum() {
		return BestPersonNum;
	}
	public void setBestPersonNum(String bestPersonNum) {
		BestPersonNum = bestPersonNum;
	}
	
	
	
}
