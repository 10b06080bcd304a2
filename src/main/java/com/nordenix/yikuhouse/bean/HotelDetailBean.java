/*
 * Bundles the parts of a room detail page into one ParserResult: a comment summary, a list of
 * related rooms, a list of facilities and the room info. The setters store the given references as
 * they are, so the lists are shared with whoever passed them in, and any part never set stays
 * null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

public class HotelDetailBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	private DetailCommentBean commentbean;  //评论
	
	private ArrayList<DetailRoomsBean> abouts;  //相关推荐房源
	
	private ArrayList<DevicesBean> devices;  //房间设施
	
	private RoomInfo roominfo;   //房间信息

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

	public ArrayList<DetailRoomsBean> getAbouts() {
		return abouts;
	}

	public void setAbouts(ArrayList<DetailRoomsBean> abouts) {
		this.abouts = abouts;
	}

	public ArrayList<DevicesBean> getDevices() {
		return devices;
	}

	public void setDevices(ArrayList<DevicesBean> devices) {
		this.devices = devices;
	}
	
}
