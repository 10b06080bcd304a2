/*
 * Holds one room entry for a home listing, combining room data (title, price, picture, capacity,
 * rental type, city) with host profile data (sex, birthday, avatar, user ID) and a favourite flag.
 * Every field except isFav is a string that the accessors pass through untouched. isFav is an int
 * that changeFavourite toggles in place, the same way GuestRecommendBean does.
 */
package com.nordenix.yikuhouse.bean;

public class HomeBean {

	private String BestPersonNum;
	private String BirthDay;// 生日
	private String CContent;// 描述
	/**
	 * City and CityName are separate fields with separate accessors, and setting one leaves the
	 * other unchanged.
	 */
	private String City;
	private String FD_Name;// 浏览
	private String FK_Name;// 点赞
	private String PicUrl;// 房间图片
	private String RoomCzName;
	private String RoomID;// 房间id
	private String RoomTitle;// 房间名称
	/**
	 * Because Sex is text, compare it with equals against "1", "2" or "3"; null or any other value
	 * fits none of these meanings.
	 */
	private String Sex;// 1男 2女 3保密
	private String TodayPrice;// 当前最优惠的价格
	private String UserID;
	private String UserPicUrl;// 房主头像
	private String CityName;
	/**
	 * Starts at 0 when never set, which reads as not favourited.
	 */
	private int isFav;

	public int getIsFav() {
		return isFav;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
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

	public String getBestPersonNum() {
		return BestPersonNum;
	}

	public void setBestPersonNum(String bestPersonNum) {
		BestPersonNum = bestPersonNum;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getBirthDay() {
		return BirthDay;
	}

	public void setBirthDay(String birthDay) {
		BirthDay = birthDay;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getCContent() {
		return CContent;
	}

	public void setCContent(String cContent) {
		CContent = cContent;
	}

	public String getFK_Name() {
		return FK_Name;
	}

	public void setFK_Name(String fK_Name) {
		FK_Name = fK_Name;
	}

	public String getFD_Name() {
		return FD_Name;
	}

	public void setFD_Name(String fD_Name) {
		FD_Name = fD_Name;
	}

	public String getUserPicUrl() {
		return UserPicUrl;
	}

	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getRoomID() {
		return RoomID;
	}

	public void setRoomID(String roomID) {
		RoomID = roomID;
	}

	/**
	 * Turns 0 into 1 and any other value into 0, so two calls starting from 0 or 1 restore the
	 * start value, while a start of 5 ends at 1.
	 */
	public void changeFavourite(){
		this.isFav = (isFav == 0) ? 1 : 0;
	}
}
