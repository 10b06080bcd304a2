/*
 * Holds the content of one comment returned with an order: text, reply, images, overall rate, time
 * and an ID. All of them are strings with plain accessors.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 评论的内容
 * 
 * 
 */
public class CommentContent {
	/** 	评论内容 **/
	private String CContent;
	/** 	回复内容 **/
	private String Reply;
	/** 	用,分割 **/
	private String Commentimg;
	/** 	总评分 **/
	private String Rate;
	/** 	评论时间 **/
	private String CoDate;
	private String CommentID;
	
	
	
	public String getCContent() {
		return CContent;
	}
	public void setCContent(String cContent) {
		CContent = cContent;
	}
	public String getReply() {
		return Reply;
	}
	public void setReply(String reply) {
		Reply = reply;
	}
	/**
	 * Returns the image list still joined by commas, as stored, since nothing here splits it.
	 */
	public String getCommentimg() {
		return Commentimg;
	}
	public void setCommentimg(String commentimg) {
		Commentimg = commentimg;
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
	/**
	 * CommentID has no documenting note. It is kept as a string like the other fields and is null
	 * until it is set.
	 */
	public String getCommentID() {
		return CommentID;
	}
	public void setCommentID(String commentID) {
		CommentID = commentID;
	}
	
	
	
}
