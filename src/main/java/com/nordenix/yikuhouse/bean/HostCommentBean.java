/*
 * Holds one comment shown for a host, with its text and date plus an avatar URL and a phone
 * number, all as strings that the accessors pass through unchanged.
 */
package com.nordenix.yikuhouse.bean;

public class HostCommentBean {
	private String CContent;
	/**
	 * CoDate is kept as text, and nothing here parses or orders it.
	 */
	private String CoDate;
	private String UserPicUrl;
	private String PhoneNo;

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

	public String getPhoneNo() {
		return PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}
}
