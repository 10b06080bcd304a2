/*
 * Parses the business-area response into a ModifyBusinessBean. On a zero "result", each "Business"
 * entry becomes a BusinessChildBean with optional ID, Address and "is" strings, and an optional
 * CityID is copied. Any other result keeps only the code and the "error" text. Null or empty input
 * returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.BusinessChildBean;
import com.nordenix.yikuhouse.bean.ModifyBusinessBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写房源-选择商圈
 * 
 */
public class ParserModifyBusManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		ModifyBusinessBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			// The list is created for every response but stored only when "Business" is present.
			// An empty array gives an empty list, while a missing key never calls setBusiness.
			ArrayList<BusinessChildBean> datas = new ArrayList<BusinessChildBean>();
			if (jsonObject.getInt("result") == 0) {
				result = new ModifyBusinessBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				if (jsonObject.has("Business")) {
					JSONArray businesses = jsonObject.getJSONArray("Business");
					for (int i = 0; i < businesses.length(); i++) {
						JSONObject item = businesses.getJSONObject(i);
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
					// The list is attached only after every entry parses. A malformed entry throws
					// JSONException, which skips this call and the CityID copy below.
					result.setBusiness(datas);
				}

				if (jsonObject.has("CityID")) {
					result.setCityID(jsonObject.getString("CityID"));
				}

			} else {
				result = new ModifyBusinessBean();
				// Status and errorcode both take the server's code, for example -1 for both.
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
