/*
 * Converts a JSON response string into a LeaseTypeBean. When "result" is zero, the bean is marked
 * successful, gets the optional "RoomID", and gets one RoomCzBean for each "RoomCz" entry. Any
 * other result keeps only that code and the "error" text.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.LeaseTypeBean;
import com.nordenix.yikuhouse.bean.RoomCzBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房屋违约类型
 * 
 */
public class ParserLeaseTypeManager  extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		LeaseTypeBean result = null;
		// Null or empty input returns null without parsing, so callers must be ready for a null
		// ParserResult.
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = null;
			// A missing or non-numeric "result" throws here, before any bean exists, and the
			// method then returns null.
			if (jsonObject.getInt("result") == 0) {

				result = new LeaseTypeBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				if (jsonObject.has("RoomID")) {
					result.setTheRoomID(jsonObject.getString("RoomID"));
				}
				if (jsonObject.has("RoomCz")) {
					jsonArray = jsonObject.getJSONArray("RoomCz");
				}
				
				
				// The list is stored even when "RoomCz" is absent. jsonArray stays null, so the
				// loop condition fails at once and an empty list is set.
				ArrayList<RoomCzBean> list = new ArrayList<RoomCzBean>();
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					RoomCzBean endData = new RoomCzBean();
					JSONObject item = jsonArray.getJSONObject(i);
					if (item.has("RoomCzID")) {
						endData.setRoomCzID(item.getString("RoomCzID"));
					}
					if (item.has("RoomCzName")) {
						endData.setRoomCzName(item.getString("RoomCzName"));
					}
					if (item.has("remark")) {
						endData.setRemark(item.getString("remark"));
					}
					if (item.has("CzImg")) {
						endData.setCzImg(item.getString("CzImg"));
					}
					list.add(endData);
				}
				result.setRoomCzBeen(list);

			} else {
				result = new LeaseTypeBean();
				result.setStatus(jsonObject.getInt("result"));
				// Failure codes fill both status and errorcode, so a result of 3 gives status 3
				// and errorcode 3.
				result.setErrorcode(jsonObject.getInt("result"));
				result.setErrortext(jsonObject.getString("error"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
