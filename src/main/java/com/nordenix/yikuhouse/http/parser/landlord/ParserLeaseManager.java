/*
 * Parses a rental-type response into a ModifyLeaseBean. On a zero "result", each entry of the
 * optional "room_Type" array becomes a LeaseBean with its ID, name, image and remark. Otherwise
 * the bean carries the code and the "error" text. A JSONException is printed, and the bean built
 * so far, or null, is returned.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.LeaseBean;
import com.nordenix.yikuhouse.bean.ModifyLeaseBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserLeaseManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String outJson) {
		ModifyLeaseBean mModifyLeaseBean = null;
		if (outJson == null || StringUtil.isEmpty(outJson)) {
			return mModifyLeaseBean;
		}
		try {
			JSONObject rootObject = new JSONObject(outJson);
			ArrayList<LeaseBean> mLeaseBeans = new ArrayList();
			int res = rootObject.getInt("result");
			if (0 == res) {
				mModifyLeaseBean = new ModifyLeaseBean();
				mModifyLeaseBean.setStatus(0);
				mModifyLeaseBean.setErrorcode(0);
				mModifyLeaseBean.setErrortext(rootObject.getString("error"));
				// The same "room_Type" key as in the house-type parser is read here, but its
				// entries map to RoomCzID, RoomCzName, CzImg and remark. An empty array still sets
				// an empty list.
				if (rootObject.has("room_Type")) {
					JSONArray jsonArray = rootObject.getJSONArray("room_Type");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObject = jsonArray.getJSONObject(i);
						LeaseBean map = new LeaseBean();
						if (itemObject.has("RoomCzID")) {
							map.setRoomCzID(itemObject.getString("RoomCzID"));
						}
						if (itemObject.has("RoomCzName")) {
							map.setRoomCzName(itemObject
									.getString("RoomCzName"));
						}
						if (itemObject.has("CzImg")) {
							map.setCzImg(itemObject.getString("CzImg"));
						}
						if (itemObject.has("remark")) {
							map.setRemark(itemObject.getString("remark"));
						}
						// Entries missing any of these keys are still added, so list positions
						// match the array.
						mLeaseBeans.add(map);
					}
					mModifyLeaseBean.setRoom_Type(mLeaseBeans);
				}
			} else {
				mModifyLeaseBean = new ModifyLeaseBean();
				// For a nonzero result such as 5, both status and error code become 5.
				mModifyLeaseBean.setStatus(rootObject.getInt("result"));
				mModifyLeaseBean.setErrorcode(rootObject.getInt("result"));
				mModifyLeaseBean.setErrortext(rootObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mModifyLeaseBean;
	}
	
}
