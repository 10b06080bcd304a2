/*
 * Holds one comment a user writes, with its rate, submission time, text, reply and pictures. Every
 * value is a string that the setters store and the getters return unchanged, with no checks or
 * conversion.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 填写评论
 *
 */
public class AnswerBean
{
	/** 评分 **/
	private String  Rate;
	/**提交时间**/
	private String  CoDate;
	/** 评论内容 **/
	private String  CContent;
	/** 回复 **/
	private String  Reply;
	/** 晒图 用,分割  **/
	private String  Commentimg;
	
	
	
	public String getRate()
	{
		return Rate;
	}
	public void setRate(String rate)
	{
		Rate = rate;
	}
	public String getCoDate()
	{
		return CoDate;
	}
	public void setCoDate(String coDate)
	{
		CoDate = coDate;
	}
	public String getCContent()
	{
		return CContent;
	}
	public void setCContent(String cContent)
	{
		CContent = cContent;
	}
	public String getReply()
	{
		return Reply;
	}
	public void setReply(String reply)
	{
		Reply = reply;
	}
	/**
	 * Returns the pictures still joined by commas, as stored. Nothing here splits them, and the
	 * value is null until setCommentimg runs.
	 */
	public String getCommentimg()
	{
		return Commentimg;
	}
	public void setCommentimg(String commentimg)
	{
		Commentimg = commentimg;
	}
	
	


	
}
