/*
 * Parses the room label response into a ModifyThemeBean. On a zero "result", each "room_Type"
 * entry becomes a HouseTheme with an optional RoomThemeID and RoomThemeName. Any other result
 * keeps only the code and the "error" text. Null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.HouseTheme;
import com.nordenix.yikuhouse.bean.ModifyThemeBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签
 * 
 */
public class ParserModifyThemeManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		ModifyThemeBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			ArrayList<HouseTheme> datas = new ArrayList<HouseTheme>();
			if (jsonObject.getInt("result") == 0) {
				result = new ModifyThemeBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				// A missing "room_Type" never calls setRoom_Type, while an empty array stores an
				// empty list.
				if (jsonObject.has("room_Type")) {
					JSONArray themes = jsonObject.getJSONArray("room_Type");
					for (int i = 0; i < themes.length(); i++) {
						JSONObject item = themes.getJSONObject(i);
						HouseTheme houseTheme = new HouseTheme();
						if (item.has("RoomThemeID")) {
							houseTheme.setRoomThemeID(item.getString("RoomThemeID"));
						}
						if (item.has("RoomThemeName")) {
							houseTheme.setRoomThemeName(item.getString("RoomThemeName"));
						}

						// Entries are added in server order with no duplicate check.
						datas.add(houseTheme);
					}
					// The list is attached only after every entry parses, so one malformed entry
					// drops the whole list.
					result.setRoom_Type(datas);
				}

			} else {
				result = new ModifyThemeBean();
				result.setStatus(jsonObject.getInt("result"));
				// The non-zero code goes into both status and errorcode.
				result.setErrorcode(jsonObject.getInt("result"));
				result.setErrortext(jsonObject.getString("error"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
