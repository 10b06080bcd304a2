/*
 * Holds a comment shown on a detail page: the rate, the check-in start time, the text, the comment
 * time, and the user's picture URL and phone number. Every value is a string kept exactly as it
 * was set.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 详情页评论
 *
 */
public class DetailCommentBean 
{
	/**评分**/
	private String Rate;	
	/**入住时间**/
	private String StartTime;
	/**评论内容**/
	private String CContent;
	/**评论时间**/
	private String CoDate;
	/**用户头像**/
	private String UserPicUrl;
	/**用户手机号码**/
	private String PhoneNo;
	
	
	
	public String getRate() {
		return Rate;
	}
	public void setRate(String rate) {
		Rate = rate;
	}
	/**
	 * StartTime is the check-in time of the stay, which is a different value from CoDate, the time
	 * the comment was written.
	 */
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getCContent() {
		return CContent;
	}
	public void setCContent(String cContent) {
		CContent = cContent;
	}
	public String getCoDate() {
		return CoDate;
	}
	public void setCoDate(String coDate) {
		CoDate = coDate;
	}
	public String getUserPicUrl() {
		return UserPicUrl;
	}
	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
	}
	/**
	 * Returns the phone number as stored, with no masking.
	 */
	public String getPhoneNo() {
		return PhoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}
	
}
