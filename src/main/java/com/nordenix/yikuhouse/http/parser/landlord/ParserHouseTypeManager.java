/*
 * Parses a room-type response into a ModifyHouseTypeBean. On a zero "result", each entry of the
 * optional "room_Type" array becomes a HouseTypeBean with its ID and name. Otherwise the bean
 * carries the code and the "error" text. A JSONException is printed, and the bean built so far, or
 * null, is returned.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.HouseTypeBean;
import com.nordenix.yikuhouse.bean.ModifyHouseTypeBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHouseTypeManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String outJson) {
		ModifyHouseTypeBean mModifyHouseTypeBean = null;
		if (outJson == null || StringUtil.isEmpty(outJson)) {
			return mModifyHouseTypeBean;
		}
		try {
			JSONObject rootObject = new JSONObject(outJson);
			ArrayList<HouseTypeBean> mHouseTypeBeans = new ArrayList();
			int res = rootObject.getInt("result");
			if (0 == res) {
				mModifyHouseTypeBean = new ModifyHouseTypeBean();
				mModifyHouseTypeBean.setStatus(0);
				mModifyHouseTypeBean.setErrorcode(0);
				mModifyHouseTypeBean.setErrortext(rootObject.getString("error"));
				// setRoom_Type is called only when the key exists, and an empty array still sets
				// an empty list.
				if (rootObject.has("room_Type")) {
					JSONArray jsonArray = rootObject.getJSONArray("room_Type");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObject = jsonArray.getJSONObject(i);
						HouseTypeBean map = new HouseTypeBean();
						if (itemObject.has("RoomTypeID")) {
							map.setRoomTypeID(itemObject
									.getString("RoomTypeID"));
						}
						if (itemObject.has("RoomTypeName")) {
							map.setRoomTypeName(itemObject
									.getString("RoomTypeName"));
						}
						// Entries without RoomTypeID or RoomTypeName are still added with those
						// fields unset, so list positions match the array.
						mHouseTypeBeans.add(map);
					}
					mModifyHouseTypeBean.setRoom_Type(mHouseTypeBeans);
				}
			} else {
				mModifyHouseTypeBean = new ModifyHouseTypeBean();
				mModifyHouseTypeBean.setStatus(rootObject.getInt("result"));
				mModifyHouseTypeBean.setErrorcode(rootObject.getInt("result"));
				mModifyHouseTypeBean
						.setErrortext(rootObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mModifyHouseTypeBean;
	}

}
