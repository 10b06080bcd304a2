/*
 * Parses a landlord room-listing response into a LandlordOnLineBean holding one
 * RoomResourceOperateBean per "room_suite" entry. Each entry copies its optional fields and
 * derives an item type from its RoomStatus. A nonzero "result" instead yields a bean carrying the
 * code and the "error" text. The success bean is created only after every entry has parsed, so a
 * JSONException inside the loop discards the partial list and the method returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.LandlordOnLineBean;
import com.nordenix.yikuhouse.bean.RoomResourceOperateBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHouseResourceManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String outJson) {
		LandlordOnLineBean mBean = null;
		if (outJson == null || StringUtil.isEmpty(outJson)) {
			return mBean;
		}
		try {
			JSONObject rootObject = new JSONObject(outJson);
			ArrayList<RoomResourceOperateBean> mSuiteBeans;
			int res = rootObject.getInt("result");
			// This success branch reads no error text. "room_suite" is required here: without it,
			// a JSONException makes this parser return null.
			if (0 == res) {
				mSuiteBeans = new ArrayList();
				JSONArray jsonArray = rootObject.getJSONArray("room_suite");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObject = jsonArray.getJSONObject(i);
					RoomResourceOperateBean map = new RoomResourceOperateBean();
					if (itemObject.has("RoomID")) {
						// RoomID and RoomStatus are read with getInt, so a value that can't be
						// read as an int throws and ends parsing of the whole response.
						map.setRoomID(itemObject.getInt("RoomID"));
					}
					if(itemObject.has("RoomStatus")){
						int status = itemObject.getInt("RoomStatus");
						map.setRoomStatus(status);
						  // Statuses 0 through 5 map to the same item type, and any other status
						  // falls back to 4, for example RoomStatus 9 gives item type 4. An entry
						  // without RoomStatus skips this and keeps whatever item type the bean
						  // starts with.
						  switch(status){
						  case 0:
							  map.setItemType(0);
							  break;
						  case 1:
							  map.setItemType(1);
							  break;
						  case 2:
							  map.setItemType(2);
							  break;
						  case 3:
							  map.setItemType(3);
							  break;
						  case 4:
							  map.setItemType(4);
							  break;
						  case 5:
							  map.setItemType(5);
							  break;
						  default:
							  map.setItemType(4);
							  break;
						  }
					}
					if (itemObject.has("RoomTitle")) {
						map.setRoomTitle(itemObject.getString("RoomTitle"));
					}
					if (itemObject.has("HtypeRoom")) {
						map.setHtypeRoom(itemObject.getString("HtypeRoom"));
					}
					if(itemObject.has("HtypeHall")){
						map.setHtypeHall(itemObject.getString("HtypeHall"));
					}
					if (itemObject.has("TodayPrice")) {
						map.setTodayPrice(itemObject.getString("TodayPrice"));
					}
					if(itemObject.has("Address")){
						map.setAddress(itemObject.getString("Address"));
					}
					if (itemObject.has("PicUrl")) {
						map.setPicUrl(itemObject.getString("PicUrl"));
					}
					if (itemObject.has("Price")) {
						map.setPrice(itemObject.getString("Price"));
					}
					if (itemObject.has("RoomCzName")) {
						map.setRoomCzName(itemObject.getString("RoomCzName"));
					}
					if (itemObject.has("step")) {
						map.setStep(itemObject.getString("step"));
					}
					if (itemObject.has("RoomCode")) {
						map.setRoomCode(itemObject.getString("RoomCode"));
					}
					
					// The rejection reason is stored as a field and also passed to addSubItem, so
					// an entry with this key carries the same text in both places.
					if (itemObject.has("audit_no_pass_reason")) {
						map.setAudit_no_pass_reason(itemObject.getString("audit_no_pass_reason"));
						map.addSubItem(itemObject.getString("audit_no_pass_reason"));
					}
					
					// Each array element adds one bean, even one with none of the keys, so list
					// positions match the array.
					mSuiteBeans.add(map);
				}
				mBean = new LandlordOnLineBean();
				mBean.setStatus(0);
				mBean.setErrorcode(0);
				mBean.setSuiteBeans(mSuiteBeans);
			} else {
				mBean = new LandlordOnLineBean();
				// The error branch copies the nonzero result into both status and error code. A
				// missing "error" key here throws, and the method returns null because the bean is
				// already assigned but the catch still returns it without error text.
				mBean.setStatus(rootObject.getInt("result"));
				mBean.setErrorcode(rootObject.getInt("result"));
				mBean.setErrortext(rootObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mBean;
	}

}
