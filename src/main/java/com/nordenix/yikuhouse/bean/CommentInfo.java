/*
 * Models one comment on a room: its ID, keys, rate, time, text, like count, reply, images, and the
 * commenter's phone number and picture URL. Every field is a string that is set and read without
 * conversion. Any arithmetic on the rate or the like count therefore needs the caller to parse the
 * value first.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 房间的评论bean
 * 
 * 
 */
public class CommentInfo {
	/** 评论id **/
	private String CommentID;
	/** 评论关键字 **/
	private String keys;

	/** 评分 **/
	private String Rate;
	/** 评论时间 **/
	private String CoDate;
	/** 评论内容 **/
	private String CContent;
	/** 点赞 **/
	private String laud;
	/** 回复 **/
	private String Reply;
	/** 评论图片 **/
	private String Commentimg;
	/** 手机号 **/
	private String PhoneNo;
	/** 首图 **/
	private String UserPicUrl;

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getCoDate() {
		return CoDate;
	}

	public void setCoDate(String coDate) {
		CoDate = coDate;
	}

	public String getCContent() {
		return CContent;
	}

	public void setCContent(String cContent) {
		CContent = cContent;
	}

	/**
	 * The like count is a string. Nothing here increments it, and it holds only what the setter
	 * last stored.
	 */
	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getReply() {
		return Reply;
	}

	public void setReply(String reply) {
		Reply = reply;
	}

	public String getCommentimg() {
		return Commentimg;
	}

	public void setCommentimg(String commentimg) {
		Commentimg = commentimg;
	}

	/**
	 * Returns the commenter's phone number exactly as stored, with no masking applied here.
	 */
	public String getPhoneNo() {
		return PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}

	public String getUserPicUrl() {
		return UserPicUrl;
	}

	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
	}

}
