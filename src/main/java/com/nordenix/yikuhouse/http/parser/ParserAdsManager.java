/*
 * Turns an advertisement-list JSON response into a ParserAdBean. A "result" of 0 yields a success
 * bean whose ads list holds one AdBean per element of the optional "adv" array. Any other code
 * yields a bean carrying that code and the "error" text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.AdBean;
import com.nordenix.yikuhouse.bean.ParserAdBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserAdsManager extends ParserBaseManager{

	@Override
	public ParserResult getResult(String str) {
		ParserAdBean bean = null;
    	// Null or empty input returns null without parsing.
    	if(str == null || StringUtil.isEmpty(str))
    		return bean;
    	try {
			JSONObject jsonObject = new JSONObject(str);
			List<AdBean> data = new ArrayList<AdBean>();
			int status = jsonObject.getInt("result");
			if (status == 0) {
				bean = new ParserAdBean();
				bean.setStatus(0);
				bean.setErrorcode(0);
				// Without "adv" the success bean gets no ads list at all, whereas an empty array
				// sets an empty list.
				if (jsonObject.has("adv")) {
					JSONArray object = jsonObject
							.getJSONArray("adv");
					for (int i = 0; i < object.length(); i++) {
						AdBean beans = new AdBean();
						JSONObject jsow = object.getJSONObject(i);
						// Each field is copied only when present, so missing keys leave the
						// AdBean's defaults. "Type" is read with getInt, unlike the string fields.
						if (jsow.has("ImageUrl")) {
							beans.setImageUrl(jsow.getString("ImageUrl"));
						}
						if (jsow.has("LinkUrl")) {
							beans.setLinkUrl(jsow.getString("LinkUrl"));
						}
						if (jsow.has("Type")) {
							beans.setType(jsow.getInt("Type"));
						}
						if (jsow.has("RoomID")) {
							beans.setRoomID(jsow.getString("RoomID"));
						}
						if (jsow.has("AdsName")) {
							beans.setAdsName(jsow.getString("AdsName"));
						}
						data.add(beans);
					}
					bean.setAds(data);
				}
			} else {
				bean = new ParserAdBean();
				bean.setStatus(jsonObject.getInt("result"));
				bean.setErrorcode(jsonObject.getInt("result"));
				bean.setErrortext(jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
		return bean;
	}

}
