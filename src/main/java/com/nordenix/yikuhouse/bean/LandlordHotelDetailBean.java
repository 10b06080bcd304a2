/*
 * Bundles a host-side room detail response: a result code and error text as strings, a list of
 * rooms, a list of facilities, the room info and a comment summary. It extends ParserResult but
 * declares its own result and error fields. Its lists are stored by reference and stay null until
 * set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

public class LandlordHotelDetailBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	/**
	 * result is a String here, unlike the int result in ModifyBusinessBean and ModifyPriceBean, so
	 * success checks must compare text.
	 */
	private String result;
	private String error;
	
	private ArrayList<DetailRoomsBean> roomsBean;//房间列表实体

	private ArrayList<DevicesBean> devices;  //房间设施
	
	private RoomInfo roominfo;   //房间信息
	
	private DetailCommentBean commentbean;  //评论

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public ArrayList<DetailRoomsBean> getRoomsBean() {
		return roomsBean;
	}

	public void setRoomsBean(ArrayList<DetailRoomsBean> roomsBean) {
		this.roomsBean = roomsBean;
	}

	public ArrayList<DevicesBean> getDevices() {
		return devices;
	}

	public void setDevices(ArrayList<DevicesBean> devices) {
		this.devices = devices;
	}

	public RoomInfo getRoominfo() {
		return roominfo;
	}

	public void setRoominfo(RoomInfo roominfo) {
		this.roominfo = roominfo;
	}

	public DetailCommentBean getCommentbean() {
		return commentbean;
	}

	public void setCommentbean(DetailCommentBean commentbean) {
		this.commentbean = commentbean;
	}
}
