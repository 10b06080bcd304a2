/*
 * Holds one facility: an int ID plus name and image-path Strings. ConfID reads 0 until setConfID
 * is called, so an unset ID cannot be told apart from ID 0.
 */
package com.nordenix.yikuhouse.bean;

public class SelectDeviceBean {

	// ConfID 设施id
	private int ConfID;

	// ConfName 设施名称
	private String ConfName;

	// ConfImg 图片路径
	private String ConfImg;

	public int getConfID() {
		return ConfID;
	}

	public void setConfID(int confID) {
		ConfID = confID;
	}

	public String getConfName() {
		return ConfName;
	}

	public void setConfName(String confName) {
		ConfName = confName;
	}

	public String getConfImg() {
		return ConfImg;
	}

	public void setConfImg(String confImg) {
		ConfImg = confImg;
	}

}
