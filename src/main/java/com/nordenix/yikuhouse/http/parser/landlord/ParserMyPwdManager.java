/*
 * Parses the landlord's lock password list into a LockPawLandlordBean. On a zero "result", each
 * "LockPawLandlord" entry becomes a LockPasswordBean with up to nine optional strings: OrderID,
 * StartTime, EndTime, TotalAmount, LockPaw, RoomTitle, RoomCzName, pic and RoomID. Any other
 * result keeps the code and the "error" text. Null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.LockPasswordBean;
import com.nordenix.yikuhouse.bean.LockPawLandlordBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的房东的门锁密码列表
 * 
 */
public class ParserMyPwdManager
		extends
			ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		LockPawLandlordBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			// A missing or non-numeric "result" throws before any bean exists, so the method
			// returns null.
			JSONObject jsonObject = new JSONObject(value);
			List<LockPasswordBean> datas = new ArrayList<LockPasswordBean>();
			if (jsonObject.getInt("result") == 0) {
				result = new LockPawLandlordBean();
				result.setStatus(0);
				// A missing "error" throws here, leaving a bean with status 0 and no list.
				result.setErrortext(jsonObject.getString("error"));
				if (jsonObject.has("LockPawLandlord")) {
					// Each entry becomes one LockPasswordBean in server order. Entries are not
					// deduplicated, so a repeated OrderID appears twice.
					JSONArray lockPasswords = jsonObject.getJSONArray("LockPawLandlord");
					for (int i = 0; i < lockPasswords.length(); i++) {
						JSONObject item = lockPasswords.getJSONObject(i);
						LockPasswordBean house = new LockPasswordBean();
						// Each key is optional, so an entry without it keeps that field at the
						// bean's default.
						if (item.has("OrderID")) {
							house.setOrderID(item.getString("OrderID"));
						}
						if (item.has("StartTime")) {
							house.setStartTime(item.getString("StartTime"));
						}
						if (item.has("EndTime")) {
							house.setEndTime(item.getString("EndTime"));
						}
						if (item.has("TotalAmount")) {
							house.setTotalAmount(item.getString("TotalAmount"));
						}
						if (item.has("LockPaw")) {
							house.setLockPaw(item.getString("LockPaw"));
						}
						if (item.has("RoomTitle")) {
							house.setRoomTitle(item.getString("RoomTitle"));
						}
						if (item.has("RoomCzName")) {
							house.setRoomCzName(item.getString("RoomCzName"));
						}
						if (item.has("pic")) {
							house.setPic(item.getString("pic"));
						}
						if (item.has("RoomID")) {
							house.setRoomID(item.getString("RoomID"));
						}

						datas.add(house);
					}
					// The list is set only when the key exists and every entry parsed. A malformed
					// entry skips this call, leaving the success bean without a list.
					result.setLockPawLandlord(datas);
				}

			} else {
				result = new LockPawLandlordBean();
				// A failure result such as 5 becomes status 5 and errorcode 5.
				result.setStatus(jsonObject.getInt("result"));
				result.setErrorcode(jsonObject.getInt("result"));
				result.setErrortext(jsonObject.getString("error"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

}
