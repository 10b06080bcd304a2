/*
 * Parses a nearby-rooms response into a RecommendBean that holds one CommonRoomInfo per entry of
 * the "NearbyRoom" array, plus an optional "type". A result of 0 marks success; any other result
 * is copied to status and errorcode together with the "error" text. A JSON failure, even one
 * partway through the list, discards the bean and returns null. A null or empty response also
 * returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CommonRoomInfo;
import com.nordenix.yikuhouse.bean.RecommendBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近房源解析结果
 */
public class ParserNearbyManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String response) {
		RecommendBean baseBean = null;
		if (response != null && !StringUtil.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);

				JSONArray subJSonArray = null;

				if (jsonObject.getInt("result") == 0) {

					baseBean = new RecommendBean();
					baseBean.setStatus(0);

					if (jsonObject.has("NearbyRoom")) {
						subJSonArray = jsonObject.getJSONArray("NearbyRoom");
					}

					ArrayList<CommonRoomInfo> list = new ArrayList<CommonRoomInfo>();
					// The null check in the loop condition turns a missing "NearbyRoom" into an
					// empty list instead of an exception, so setList gets a list on every
					// successful parse.
					for (int i = 0; subJSonArray != null && i < subJSonArray.length(); i++) {

						CommonRoomInfo details = new CommonRoomInfo();

						JSONObject subObject = subJSonArray.getJSONObject(i);

						
						if (subObject.has("RoomID")) {
							details.setRoomID(subObject.getString("RoomID"));
						}
						
						// RoomTitle, TodayPrice and BestPersonNum are each copied into two
						// setters, here and again further down, so both getter pairs carry the
						// same value.
						if (subObject.has("RoomTitle")) {
							details.setTitle(subObject.getString("RoomTitle"));
						}
						
						if (subObject.has("HtypeRoom")) {
							details.setHtypeRoom(subObject.getString("HtypeRoom"));
						}
						if (subObject.has("HtypeHall")) {
							details.setHtypeHall(subObject.getString("HtypeHall"));
						}
						if (subObject.has("BestPersonNum")) {
							details.setSuggest(subObject.getString("BestPersonNum"));
						}
						
						if (subObject.has("TodayPrice")) {
							details.setNewprice(subObject.getString("TodayPrice"));
						}
						
						// Price goes to oldprice and TodayPrice to newprice, both kept as the
						// strings received.
						if (subObject.has("Price")) {
							details.setOldprice(subObject.getString("Price"));
						}
						
						if (subObject.has("comment")) {
							details.setCounts(subObject.getString("comment"));
						}
						
						
						if (subObject.has("PicUrl")) {
							details.setPicurl(subObject.getString("PicUrl"));
						}
						
						if (subObject.has("favourite")) {
							int like = subObject.getInt("favourite");
							// Only 1 counts as liked; 0 or any other integer sets false, and an
							// absent key leaves the default.
							if (like == 1) {
								details.setLike(true);
							} else {
								details.setLike(false);
							}
						}
						
						if (subObject.has("isFav")) {
							details.setIsFav(subObject.getInt("isFav"));
						}
						
						
						if (subObject.has("RoomTitle")) {
							details.setRoomTitle(subObject.getString("RoomTitle"));
						}
						
						if (subObject.has("TodayPrice")) {
							details.setTodayPrice(subObject.getString("TodayPrice"));
						}
						
						if (subObject.has("BestPersonNum")) {
							details.setBestPersonNum(subObject.getString("BestPersonNum"));
						}
						
						if (subObject.has("CityName")) {
							details.setCityName(subObject.getString("CityName"));
						}
						
						if (subObject.has("RoomCzName")) {
							details.setRoomCzName(subObject.getString("RoomCzName"));
						}
						
						if (subObject.has("RoomCzName")) {
							details.setRoomCzName(subObject.getString("RoomCzName"));
						}
						
						if (subObject.has("isFav")) {
							details.setIsFav(subObject.getInt("isFav"));
						}
						
						
						// Entries are added in array order, and an entry with none of the known
						// keys still adds a bean with default fields.
						list.add(details);
					}
					baseBean.setList(list);
					
					// type is optional and read as a number; if it is absent the bean keeps its
					// default type.
					if (jsonObject.has("type")) {
						baseBean.setType(jsonObject.getInt("type"));
					}
				
				} else {
					baseBean = new RecommendBean();
					baseBean.setStatus(jsonObject.getInt("result"));
					baseBean.setErrorcode(jsonObject.getInt("result"));
					baseBean.setErrortext(jsonObject.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike a non-zero result, a parse error yields null, even when the list was half
				// built.
				baseBean = null;
			}
		}
		return baseBean;
	}
}
