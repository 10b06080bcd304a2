/*
 * Result type returned by the parsers. It carries a status code, an error code and error text,
 * plus a flat set of optional fields such as a URL, prices, room details, search strings and HTML,
 * each with a plain getter and setter. It is Serializable, so instances can be written out with
 * their field values. The parsers shown store the server's result code through setStatus and treat
 * 0 as success.
 */
package com.nordenix.yikuhouse.http.parser;

import java.io.Serializable;

/**
 * @Description: 通用的解析类
 */
public class ParserResult implements Serializable {

	/**
	 * This is the fixed version identifier for serialization; changing it makes instances
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the status code; it has no getResult/setResult pair and is read and written only
	 * through getStatus and setStatus.
	 */
	private int result;
	private int errorcode;
	private String errortext;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Leaves the int fields at 0, so a bare instance reads as status 0 with error code 0, and
	 * strings without an initializer start as null.
	 */
	public ParserResult() {
	}

	/**
	 * The status code comes first. On failure, the parsers shown give status and errorcode the
	 * same value, so a result of 3 becomes status 3 and errorcode 3.
	 */
	public ParserResult(int result, int errorcode, String errortext) {
		this.result = result;
		this.errorcode = errorcode;
		this.errortext = errortext;
	}

	private String picurl;
	private String TotalAmount;
	/**
	 * Starts as the empty string, so its getter returns "" rather than null until a setter runs;
	 * KbCode, YJCode, Dayprice, splashImg, tn and html do the same, unlike the other strings here.
	 */
	private String KBalance = "";
	private String KbCode = "";
	private String CityID;
	private int RoomPicId;
	private int RoomID;
	private int payStatus;
	private String RoomTitle;
	private String RoomDescription;
	private String YJCode = "";
	private String Dayprice = "";
	private String TitleUp;
	private String DescriptionUp;
	private String Claim;// 平台声明
	private String splashImg = "";
	private String tn = "";
	private String JudgmentProxy;//判断是否需要代理课入住
	/**
	 * 热门搜索房源
	 */
	private String SearchHot;
	/**
	 * 历史搜索房源
	 */
	private String SearchHistory;

	private String html = "";
	
	private String totlePrice;

	public String getJudgmentProxy() {
		return JudgmentProxy;
	}

	public void setJudgmentProxy(String judgmentProxy) {
		JudgmentProxy = judgmentProxy;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getSplashImg() {
		return splashImg;
	}

	public void setSplashImg(String splashImg) {
		this.splashImg = splashImg;
	}

	public String getClaim() {
		return Claim;
	}

	public void setClaim(String claim) {
		Claim = claim;
	}

	public String getDescriptionUp() {
		return DescriptionUp;
	}

	public void setDescriptionUp(String descriptionUp) {
		DescriptionUp = descriptionUp;
	}

	public String getTitleUp() {
		return TitleUp;
	}

	public void setTitleUp(String titleUp) {
		TitleUp = titleUp;
	}

	public String getDayprice() {
		return Dayprice;
	}

	public void setDayprice(String dayprice) {
		Dayprice = dayprice;
	}

	public String getYJCode() {
		return YJCode;
	}

	public void setYJCode(String yJCode) {
		YJCode = yJCode;
	}

	public String getRoomDescription() {
		return RoomDescription;
	}

	public void setRoomDescription(String roomDescription) {
		RoomDescription = roomDescription;
	}

	public String getRoomTitle() {
		return RoomTitle;
	}

	public void setRoomTitle(String roomTitle) {
		RoomTitle = roomTitle;
	}

	

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public String getCityID() {
		return CityID;
	}

	
	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
	
	public void setCityID(String cityID) {
		CityID = cityID;
	}

	public String getKbCode() {
		return KbCode;
	}

	public void setKbCode(String kbCode) {
		KbCode = kbCode;
	}

	public String getKBalance() {
		return KBalance;
	}

	public void setKBalance(String kBalance) {
		KBalance = kBalance;
	}

	public int getRoomPicId() {
		return RoomPicId;
	}

	public void setRoomPicId(int roomPicId) {
		RoomPicId = roomPicId;
	}

	public int getRoomID() {
		return RoomID;
	}

	public void setRoomID(int roomID) {
		RoomID = roomID;
	}

	/**
	 * Reads the result field despite the different name.
	 */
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

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getSearchHot() {
		return SearchHot;
	}

	public void setSearchHot(String searchHot) {
		SearchHot = searchHot;
	}

	public String getSearchHistory() {
		return SearchHistory;
	}

	public void setSearchHistory(String searchHistory) {
		SearchHistory = searchHistory;
	}

	public String getTotlePrice() {
		return totlePrice;
	}

	public void setTotlePrice(String totlePrice) {
		this.totlePrice = totlePrice;
	}

}
