/*
 * Parses a landlord hotel-detail response into a LandlordHotelDetailBean. With a zero "result", it
 * fills up to four optional parts, each only when its key is present: the "about" array of related
 * rooms, the "room_info" object, a single "Comment" object and the "Facilities" array of devices.
 * A nonzero result gives a bean with only the code and the "error" text. Every field is read as a
 * string behind a has() check. A JSONException is printed and leaves the bean as filled so far.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.DetailCommentBean;
import com.nordenix.yikuhouse.bean.DetailRoomsBean;
import com.nordenix.yikuhouse.bean.DevicesBean;
import com.nordenix.yikuhouse.bean.LandlordHotelDetailBean;
import com.nordenix.yikuhouse.bean.RoomInfo;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserLandlordHotelDetailManager extends ParserBaseManager {
	@Override
	public ParserResult getResult(String outJson) {
		LandlordHotelDetailBean mLandlordHotelDetailBean = null;
		if (outJson == null || StringUtil.isEmpty(outJson)) {
			return mLandlordHotelDetailBean;
		}
		try {
			JSONObject rootObject = new JSONObject(outJson);
			// Both lists are created up front but handed to the bean only when their array key
			// exists. A response without "about" or "Facilities" leaves those setters uncalled.
			ArrayList<DetailRoomsBean> mDetailRoomsBeans = new ArrayList();
			ArrayList<DevicesBean> list_devices = new ArrayList<DevicesBean>();
			int res = rootObject.getInt("result");
			if (0 == res) {
				mLandlordHotelDetailBean = new LandlordHotelDetailBean();
				mLandlordHotelDetailBean.setStatus(0);
				mLandlordHotelDetailBean.setErrorcode(0);
				// The error text is read before any optional part, so a missing "error" key throws
				// here and returns a bean with status 0 and nothing else.
				mLandlordHotelDetailBean
						.setErrortext(rootObject.getString("error"));	
				if (rootObject.has("about")) {
					JSONArray aboutJsonArray = rootObject.getJSONArray("about");
					// The "about" array must hold objects: a non-object element throws, which
					// leaves this list and every later part unset.
					for (int i = 0; i < aboutJsonArray.length(); i++) {
						JSONObject aboutItemObject = aboutJsonArray
								.getJSONObject(i);
						DetailRoomsBean aboutItemBean = new DetailRoomsBean();
						if (aboutItemObject.has("RoomID")) {
							aboutItemBean.setRoomID(aboutItemObject.getString("RoomID"));
						}
						if (aboutItemObject.has("RoomTitle")) {
							aboutItemBean.setRoomTitle(aboutItemObject.getString("RoomTitle"));
						}
						if (aboutItemObject.has("PicUrl")) {
							aboutItemBean.setPicUrl(aboutItemObject.getString("PicUrl"));
						}
						if (aboutItemObject.has("HtypeRoom")) {
							aboutItemBean.setHtypeRoom(aboutItemObject.getString("HtypeRoom"));
						}
						if (aboutItemObject.has("HtypeHall")) {
							aboutItemBean.setHtypeHall( (aboutItemObject.getString("HtypeHall")));
						}	
						if (aboutItemObject.has("BestPersonNum")) {
							aboutItemBean.setBestPersonNum(aboutItemObject.getString("BestPersonNum"));
						}
						if (aboutItemObject.has("TodayPrice")) {
							aboutItemBean.setTodayPrice(aboutItemObject.getString("TodayPrice"));
						}
						if(aboutItemObject.has("Romms_Rate")){
							aboutItemBean.setRomms_Rate(aboutItemObject.getString("Romms_Rate"));
						}
						
						// Each element is appended even when none of its keys are present, keeping
						// one DetailRoomsBean per array element in array order.
						mDetailRoomsBeans.add(aboutItemBean);
					}
					mLandlordHotelDetailBean.setRoomsBean(mDetailRoomsBeans);
				}
				if(rootObject.has("room_info")){
					// "room_info" is read as one object, not an array, so at most one RoomInfo is
					// built, and getJSONObject throws if the key holds another type.
					JSONObject roomInfoObject = rootObject.getJSONObject("room_info");
					RoomInfo mRoomInfo = new RoomInfo();
					if(roomInfoObject.has("Lat")){
						mRoomInfo.setLat(roomInfoObject.getString("Lat"));
					}
					if(roomInfoObject.has("Lng")){
						mRoomInfo.setLng(roomInfoObject.getString("Lng"));
					}
					if(roomInfoObject.has("UserID")){
						mRoomInfo.setUserID(roomInfoObject.getString("UserID"));
					}
					if(roomInfoObject.has("RoomID")){
						mRoomInfo.setRoomID(roomInfoObject.getString("RoomID"));
					}
					if(roomInfoObject.has("ZhCode")){
						mRoomInfo.setZhCode(roomInfoObject.getString("ZhCode"));
					}
					if(roomInfoObject.has("RoomTitle")){
						mRoomInfo.setRoomTitle(roomInfoObject.getString("RoomTitle"));
					}
					if(roomInfoObject.has("Address")){
						mRoomInfo.setAddress(roomInfoObject.getString("Address"));
					}
					if(roomInfoObject.has("PicUrl")){
						mRoomInfo.setPicUrl(roomInfoObject.getString("PicUrl"));
					}
					if(roomInfoObject.has("TodayPrice")){
						mRoomInfo.setTodayPrice(roomInfoObject.getString("TodayPrice"));
					}
					if(roomInfoObject.has("Bedroom")){
						mRoomInfo.setBedroom(roomInfoObject.getString("Bedroom"));
					}
					if(roomInfoObject.has("bed")){
						mRoomInfo.setBed(roomInfoObject.getString("bed"));
					}
					if(roomInfoObject.has("bed")){
						mRoomInfo.setBed(roomInfoObject.getString("bed"));
					}
					if(roomInfoObject.has("HtypeHall")){
						mRoomInfo.setHtypeHall(roomInfoObject.getString("HtypeHall"));
					}
					if(roomInfoObject.has("HtypeToilet")){
						mRoomInfo.setHtypeToilet(roomInfoObject.getString("HtypeToilet"));
					}
					if(roomInfoObject.has("RoomCzName")){
						mRoomInfo.setRoomCzName(roomInfoObject.getString("RoomCzName"));
					}
					if(roomInfoObject.has("HtypeToiletB")){
						mRoomInfo.setHtypeToiletB(roomInfoObject.getString("HtypeToiletB"));
					}
					if(roomInfoObject.has("BestPersonNum")){
						mRoomInfo.setBestPersonNum(roomInfoObject.getString("BestPersonNum"));
					}
					if(roomInfoObject.has("RoomDescription")){
						mRoomInfo.setRoomDescription(roomInfoObject.getString("RoomDescription"));
					}
					if(roomInfoObject.has("UserName")){
						mRoomInfo.setUserName(roomInfoObject.getString("UserName"));
					}
					if(roomInfoObject.has("UserPicUrl")){
						mRoomInfo.setUserPicUrl(roomInfoObject.getString("UserPicUrl"));
					}
					if(roomInfoObject.has("ISCash")){
						mRoomInfo.setISCash(roomInfoObject.getString("ISCash"));
					}
					if(roomInfoObject.has("Rate")){
						mRoomInfo.setRate(roomInfoObject.getString("Rate"));
					}
					if (roomInfoObject.has("commentnum")) {
						mRoomInfo.setCommentnum(roomInfoObject
								.getString("commentnum"));
					}
					if (roomInfoObject.has("aboutnum")) {
						mRoomInfo.setAboutnum(roomInfoObject
								.getString("aboutnum"));
					}
					if (roomInfoObject.has("RoomTypeName")) {
						mRoomInfo.setRoomTypeName(roomInfoObject
								.getString("RoomTypeName"));
					}
					if (roomInfoObject.has("RoomThemeName")) {
						mRoomInfo.setRoomThemeName(roomInfoObject
								.getString("RoomThemeName"));
					}
					if (roomInfoObject.has("PlatformName")) {
						mRoomInfo.setPlatformName(roomInfoObject
								.getString("PlatformName"));
					}
					if(roomInfoObject.has("favourite")){
						mRoomInfo.setFavourite(roomInfoObject.getString("favourite"));
					}
					// The RoomInfo is attached only after all its keys are copied, so a throw
					// while reading room_info leaves the bean without room info and skips Comment
					// and Facilities.
					mLandlordHotelDetailBean.setRoominfo(mRoomInfo);
				}
				if (rootObject.has("Comment")) {
					// "Comment" is likewise a single object, giving at most one DetailCommentBean,
					// and a value of any other type under this key throws and ends parsing.
					JSONObject commentObject = rootObject.getJSONObject("Comment");
					DetailCommentBean commentItemBean = new DetailCommentBean();
					if (commentObject.has("CContent")) {
						commentItemBean.setCContent(commentObject.getString("CContent"));
					}
					if (commentObject.has("CoDate")) {
						commentItemBean.setCoDate(commentObject.getString("CoDate"));
					}
					if(commentObject.has("UserPicUrl")){
						commentItemBean.setUserPicUrl(commentObject.getString("UserPicUrl"));
					}
					if(commentObject.has("PhoneNo")){
						commentItemBean.setPhoneNo(commentObject.getString("PhoneNo"));
					}
					mLandlordHotelDetailBean.setCommentbean(commentItemBean);
				}
				
				// 设备设施数据
				if(rootObject.has("Facilities")){
					// The device array is read last, so a failure in any earlier part means
					// setDevices is never called. Each element keeps only name and img and yields
					// one DevicesBean.
					JSONArray deviceJsonArray = rootObject.getJSONArray("Facilities");
					for (int i = 0; i < deviceJsonArray.length(); i++) {
						JSONObject deviceItemObject = deviceJsonArray.getJSONObject(i);
						DevicesBean devicesBean = new DevicesBean();
						if (deviceItemObject.has("name")) {
							devicesBean.setName(deviceItemObject.getString("name"));
						}
						if (deviceItemObject.has("img")) {
							devicesBean.setImg(deviceItemObject.getString("img"));
						}
						list_devices.add(devicesBean);
					}
					mLandlordHotelDetailBean.setDevices(list_devices);
				}
			} else {
				mLandlordHotelDetailBean = new LandlordHotelDetailBean();
				mLandlordHotelDetailBean.setStatus(rootObject.getInt("result"));
				// For a nonzero result such as 4, both status and error code become 4, and a
				// missing "error" then leaves the error text unset.
				mLandlordHotelDetailBean.setErrorcode(rootObject
						.getInt("result"));
				mLandlordHotelDetailBean.setErrortext(rootObject
						.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mLandlordHotelDetailBean;
	}

}
