/*
 * Parses the transport response into a ModifySubBean. On a zero "result", each "subway" entry
 * becomes a BusinessChildBean with optional ID, Address and "is" strings, and an optional CityID
 * is copied. Any other result keeps only the code and the "error" text. Null or empty input
 * returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.BusinessChildBean;
import com.nordenix.yikuhouse.bean.ModifySubBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写房源-交通
 * 
 */
public class ParserModifySubManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		ModifySubBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			// The list is built for every response but stored only when "subway" exists. An empty
			// array gives an empty list, and a missing key leaves the list unset.
			ArrayList<BusinessChildBean> datas = new ArrayList<BusinessChildBean>();
			if (jsonObject.getInt("result") == 0) {
				result = new ModifySubBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				if (jsonObject.has("subway")) {
					JSONArray subways = jsonObject.getJSONArray("subway");
					for (int i = 0; i < subways.length(); i++) {
						JSONObject item = subways.getJSONObject(i);
						BusinessChildBean childBean = new BusinessChildBean();
						if (item.has("ID")) {
							childBean.setID(item.getString("ID"));
						}
						if (item.has("Address")) {
							childBean.setAddress(item.getString("Address"));
						}
						if (item.has("is")) {
							childBean.setIs(item.getString("is"));
						}
						datas.add(childBean);
					}
					// The list is attached only after all entries parse.
					result.setSubway(datas);
				}

				// CityID is read after the subway list, so a failure inside the list also leaves
				// CityID unset.
				if (jsonObject.has("CityID")) {
					result.setCityID(jsonObject.getString("CityID"));
				}

			} else {
				result = new ModifySubBean();
				// Both status and errorcode take the server's non-zero code.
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
