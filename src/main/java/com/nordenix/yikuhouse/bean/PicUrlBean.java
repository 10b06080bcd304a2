/*
 * Describes one picture as a ParserResult: an int type, a picture URL, two int IDs and a result
 * URL, each behind a plain getter and setter with no logic.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/**
 * 封装图片路径和获取图片类型的bean
 * 
 * 
 */
public class PicUrlBean extends ParserResult {
	/**
	 * The six constants, 100 through 105, are distinct values, but setType stores whatever int it
	 * is given, so nothing in this class limits type to them.
	 */
	public static final int NET_URL = 100;
	public static final int LOCAL_URI = 101;
	public static final int NET_ERROR = 102;
	public static final int UPLOAD_SUCCESS = 103;
	public static final int UPLOADING = 104;
	public static final int ADD_PIC = 105;
	private int type;
	private String PicUrl;
	private int RoomPicID;
	private int PicSid;
	private String resultUrl;//html里面的路径

	public String getResultUrl() {
		return resultUrl;
	}

	public void setResultUrl(String resultUrl) {
		this.resultUrl = resultUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public int getRoomPicID() {
		return RoomPicID;
	}

	public void setRoomPicID(int roomPicID) {
		RoomPicID = roomPicID;
	}

	public int getPicSid() {
		return PicSid;
	}

	public void setPicSid(int picSid) {
		PicSid = picSid;
	}

}
