/*
 * Holds the details of one room as 32 String fields, each with a plain getter and setter, plus a
 * static accessor for the serialVersionUID constant. Every value, including prices, counts,
 * coordinates and coded lists, is kept as text and never parsed, validated or defaulted. Unset
 * fields therefore read back as null, and callers do any conversion. The class extends nothing and
 * implements no interface.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 房源详情bean
 * */
public class RoomInfo {

	private static final long serialVersionUID = 1L;
	
	private String RoomID;		//房间ID
	private String ZhCode;		//房间自编码
	private String RoomTitle;		//房间名称
	private String RoomDescription;
	private String UserID;
	private String UserName;
	private String UserPicUrl;	//房东头像
	/**
	 * city, bed, favourite, commentnum and aboutnum start lowercase while the other fields start
	 * uppercase; anything that maps by field name must use these exact spellings.
	 */
	private String city;//房源城市
	private String Address; //房源地址
	private String PicUrl;		//房源图片地址
	/**
	 * TodayPrice, RoomCash and Rate are text, so arithmetic needs parsing first, and null or empty
	 * values fail in Integer.parseInt and Double.parseDouble.
	 */
	private String TodayPrice;		//价格
	/**
	 * Several counts here, such as bed, HtypeHall, HtypeToiletB and BestPersonNum, are Strings, so
	 * comparing them as text misorders values: "10".compareTo("9") is negative.
	 */
	private String Bedroom; //卧室
	private String bed; //床数
	private String HtypeHall;		//大厅数量
	private String HtypeToilet;			//独用卫生间
	private String RoomCzName;			//房冲性质
	private String HtypeToiletB;			//公用卫生间数量
	private String BestPersonNum;			//最多入住人数
	private String LID;
	/**
	 * Lng and Lat are separate Strings; a map position needs both parsed, and a null or empty one
	 * makes Double.parseDouble throw.
	 */
	private String Lng; //经度
	private String Lat; //纬度
	/**
	 * Claim holds the codes as one raw string. A caller splitting "0|1" must call split("\\|"),
	 * because a bare "|" regex matches the empty string and would split between every character.
	 */
	private String Claim;//不允许入住的有这些 0：男性，1：女性，2：情侣，3：残疾人，4：儿童 5：吸烟者   中间用|分隔开来多个如 0|1
	private String Lightning;
	private String ISCash;
	private String RoomCash;
	private String Rate;
	private String	favourite;
	private String	commentnum;
	private String	aboutnum;
	private String	RoomTypeName;
	private String	RoomThemeName;
	private String	PlatformName;
	
	public String getCity() {
		return city;
	}

	/**
	 * The final on these setter parameters only stops reassignment inside the setter; it changes
	 * nothing for callers, and the later setters without it behave the same.
	 */
	public void setCity(final String city) {
		this.city = city;
	}

	public String getClaim() {
		return Claim;
	}

	public void setClaim(final String claim) {
		Claim = claim;
	}

	public String getLightning() {
		return Lightning;
	}

	public void setLightning(final String lightning) {
		Lightning = lightning;
	}

	public String getRoomCash() {
		return RoomCash;
	}

	public void setRoomCash(final String roomCash) {
		RoomCash = roomCash;
	}

	public String getLID() {
		return LID;
	}

	public void setLID(final String lID) {
		LID = lID;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(final String lat) {
		Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(final String lng) {
		Lng = lng;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(final String userID) {
		UserID = userID;
	}

	public String getRoomID() {
		return RoomID;
	}

	public void setRoomID(final String roomID) {
		RoomID = roomID;
	}

	public String getZhCode() {
		return ZhCode;
	}

	public void setZhCode(final String zhCode) {
		ZhCode = zhCode;
	}

	public String getRoomTitle() {
		return RoomTitle;
	}

	public void setRoomTitle(final String roomTitle) {
		RoomTitle = roomTitle;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(final String address) {
		Address = address;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(final String picUrl) {
		PicUrl = picUrl;
	}

	public String getTodayPrice() {
		return TodayPrice;
	}

	public void setTodayPrice(String todayPrice) {
		TodayPrice = todayPrice;
	}

	public String getBedroom() {
		return Bedroom;
	}

	public void setBedroom(String bedroom) {
		Bedroom = bedroom;
	}

	public String getBed() {
		return bed;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}

	public String getHtypeHall() {
		return HtypeHall;
	}

	public void setHtypeHall(String htypeHall) {
		HtypeHall = htypeHall;
	}

	public String getHtypeToilet() {
		return HtypeToilet;
	}

	public void setHtypeToilet(String htypeToilet) {
		HtypeToilet = htypeToilet;
	}

	public String getRoomCzName() {
		return RoomCzName;
	}

	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}

	public String getHtypeToiletB() {
		return HtypeToiletB;
	}

	public void setHtypeToiletB(String htypeToiletB) {
		HtypeToiletB = htypeToiletB;
	}

	public String getBestPersonNum() {
		return BestPersonNum;
	}

	public void setBestPersonNum(String bestPersonNum) {
		BestPersonNum = bestPersonNum;
	}



	public String getRoomDescription() {
		return RoomDescription;
	}

	public void setRoomDescription(String roomDescription) {
		RoomDescription = roomDescription;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPicUrl() {
		return UserPicUrl;
	}

	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
	}

	public String getISCash() {
		return ISCash;
	}

	public void setISCash(String iSCash) {
		ISCash = iSCash;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getAboutnum() {
		return aboutnum;
	}

	public void setAboutnum(String aboutnum) {
		this.aboutnum = aboutnum;
	}

	public String getRoomTypeName() {
		return RoomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}

	public String getRoomThemeName() {
		return RoomThemeName;
	}

	public void setRoomThemeName(String roomThemeName) {
		RoomThemeName = roomThemeName;
	}

	public String getPlatformName() {
		return PlatformName;
	}

	public void setPlatformName(String platformName) {
		PlatformName = platformName;
	}

	public String getFavourite() {
		return favourite;
	}


	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}

	/**
	 * Static, so it can be called without an instance; it returns the constant 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
