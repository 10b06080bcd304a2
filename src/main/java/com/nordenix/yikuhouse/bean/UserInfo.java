/*
 * Carries a user's profile, delivery contact, credentials, balance and invitation details as
 * fields with plain getters and setters. It extends ParserResult, so an instance can be passed
 * wherever a parser result is expected. It overrides the inherited balance accessors so that the
 * balance lives in this class's own field. Apart from the int proxy, every value is a String, so
 * callers must parse any number or date themselves. Nothing is validated or defaulted, and an
 * unset String field reads as null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/**
 * 个人信息结构
 * 
 */
public class UserInfo extends ParserResult {

	/**
	 * This is the only int field. It reads 0 when never set, while every String field starts as
	 * null.
	 */
	private int proxy;

	private String UserName;

	private String MyElegantName;

	private String Sex;

	private String BirthDay;

	private String Grade;

	/**
	 * The token is kept as an opaque String, and nothing in this class checks it or expires it.
	 */
	private String Token;

	/**
	 * UserID is a String here, but the order beans in this package hold UserID as an int, so
	 * moving an ID between them needs a conversion.
	 */
	private String UserID;

	private String UserPicUrl;

	private String userEmail;

	private String goodsaddress;

	private String GoodsCode;

	private String GoodsPhone;

	private String GoodsUser;

	private String GoodsCity;

	private String Authenticate;

	private String ZhCode;

	/**
	 * Payment and login passwords are stored and returned exactly as given; this class does no
	 * hashing or masking.
	 */
	private String PayMentPass;

	private String UserPass;

	private String Personal;

	private String PhoneNo;

	private String alipay;

	/**
	 * The balance is held as text, so any arithmetic needs parsing first, and the value may still
	 * be null.
	 */
	private String KBalance;

	private String invitation_code;

	private String landlordName;

	public String getInvitation_code() {
		return invitation_code;
	}

	public void setInvitation_code(String invitation_code) {
		this.invitation_code = invitation_code;
	}

	public String getLandlordName() {
		return landlordName;
	}

	public void setLandlordName(String landlordName) {
		this.landlordName = landlordName;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	/**
	 * Overrides the ParserResult accessor so that reads come from this class's own KBalance field.
	 */
	@Override
	public String getKBalance() {
		return KBalance;
	}

	/**
	 * Stores the value in this class's KBalance field, which is the field the overriding getter
	 * above reads back.
	 */
	@Override
	public void setKBalance(String kBalance) {
		KBalance = kBalance;
	}

	public String getPhoneNo() {
		return PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}

	public String getZhCode() {
		return ZhCode;
	}

	public void setZhCode(String zhCode) {
		ZhCode = zhCode;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getMyElegantName() {
		return MyElegantName;
	}

	public void setMyElegantName(String myElegantName) {
		MyElegantName = myElegantName;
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

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getUserPicUrl() {
		return UserPicUrl;
	}

	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getGoodsaddress() {
		return goodsaddress;
	}

	public void setGoodsaddress(String goodsaddress) {
		this.goodsaddress = goodsaddress;
	}

	public String getGoodsCode() {
		return GoodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		GoodsCode = goodsCode;
	}

	public String getGoodsPhone() {
		return GoodsPhone;
	}

	public void setGoodsPhone(String goodsPhone) {
		GoodsPhone = goodsPhone;
	}

	public String getGoodsUser() {
		return GoodsUser;
	}

	public void setGoodsUser(String goodsUser) {
		GoodsUser = goodsUser;
	}

	public String getGoodsCity() {
		return GoodsCity;
	}

	public void setGoodsCity(String goodsCity) {
		GoodsCity = goodsCity;
	}

	public String getPayMentPass() {
		return PayMentPass;
	}

	public void setPayMentPass(String payMentPass) {
		PayMentPass = payMentPass;
	}

	public String getUserPass() {
		return UserPass;
	}

	public void setUserPass(String userPass) {
		UserPass = userPass;
	}

	public String getPersonal() {
		return Personal;
	}

	public void setPersonal(String personal) {
		Personal = personal;
	}

	/**
	 * Returns 0 when setProxy was never called.
	 */
	public int getProxy() {
		return proxy;
	}

	public void setProxy(int proxy) {
		this.proxy = proxy;
	}

	public String getAuthenticate() {
		return Authenticate;
	}

	public void setAuthenticate(String authenticate) {
		Authenticate = authenticate;
	}

}
