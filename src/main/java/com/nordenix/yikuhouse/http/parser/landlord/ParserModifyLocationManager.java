/*
 * Parses the city-matching response into a ModifiLoactionBean. On a zero "result", a CityNameBean
 * is filled from the "CityName" object: optional Lat, Lng and Address strings plus an optional
 * "Cities" list of strings. Any other result keeps only the code and the "error" text. Null or
 * empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.CityNameBean;
import com.nordenix.yikuhouse.bean.ModifiLoactionBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布房源根据城市名称匹配城市
 * 
 */
public class ParserModifyLocationManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		ModifiLoactionBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			if (jsonObject.getInt("result") == 0) {
				result = new ModifiLoactionBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				// Unlike the keys inside it, "CityName" is required. If it is absent this throws,
				// and the caught exception leaves a success bean with no CityNameBean attached.
				JSONObject nameObject = jsonObject.getJSONObject("CityName");
				CityNameBean nameBean = new CityNameBean();
				if (nameObject.has("Lat")) {
					nameBean.setLat(nameObject.getString("Lat"));
				}
				if (nameObject.has("Lng")) {
					nameBean.setLng(nameObject.getString("Lng"));
				}
				if (nameObject.has("Address")) {
					nameBean.setAddress(nameObject.getString("Address"));
				}
				if (nameObject.has("Cities")) {
					ArrayList<String> nums = new ArrayList<String>();
					JSONArray cities = nameObject.getJSONArray("Cities");
					for (int i = 0; i < cities.length(); i++) {
						// The cast needs every element to be a JSON string. Any other type throws
						// ClassCastException, which the JSONException handler below does not
						// catch.
						String num = (String) cities.get(i);
						nums.add(num);
					}
					nameBean.setCities(nums);
				}
				result.setCityName(nameBean);

			} else {
				result = new ModifiLoactionBean();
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
