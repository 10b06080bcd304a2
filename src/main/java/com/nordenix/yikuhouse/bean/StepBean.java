/*
 * Holds two Strings, is and roomContent, with plain getters and setters; both stay null until set
 * and are never parsed here.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 网页发布房源
 * 
 * 
 */
public class StepBean {
	// 当前发布房源到了哪一步
	private String is;
	// 当前房源类型
	private String roomContent;

	public String getIs() {
		return is;
	}

	public void setIs(String is) {
		this.is = is;
	}

	public String getRoomContent() {
		return roomContent;
	}

	public void setRoomContent(String roomContent) {
		this.roomContent = roomContent;
	}

}
