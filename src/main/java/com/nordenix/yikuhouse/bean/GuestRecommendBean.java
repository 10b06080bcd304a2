/*
 * Describes one room card shared by the guest favourites list and the popular-search list, with
 * text fields for display and an int favourite flag. Only the flag has behaviour: changeFavourite
 * flips it in place, so a caller can toggle the state without rebuilding the bean.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 功能:房客收藏和大家都在搜bean
 */
public class GuestRecommendBean {
	private String RoomID;                 //房屋id
	private String RoomTitle;		      //房屋名字
	private String TodayPrice;           //价格
	private String PicUrl;                //图片路径
	private String BestPersonNum;        //可住人数
	private String CityName;             //城市
	private String RoomCzName;           //房屋租住类型
	/**
	 * Starts at 0 because int fields default to zero, so a bean whose flag was never set counts as
	 * not favourited.
	 */
	private int isFav;					//是否是收藏的房间

	public int getIsFav() {
		return isFav;
	}
	public void setIsFav(int isFav) {
		this.isFav = isFav;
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
	public String getTodayPrice() {
		return TodayPrice;
	}
	public void setTodayPrice(String todayPrice) {
		TodayPrice = todayPrice;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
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
	
	/**
	 * Maps 0 to 1 and every other value to 0, so 0 becomes 1, 1 becomes 0, and an unexpected 2
	 * also becomes 0.
	 */
	public void changeFavourite(){
		this.isFav = (isFav == 0) ? 1 : 0;
	}
}
