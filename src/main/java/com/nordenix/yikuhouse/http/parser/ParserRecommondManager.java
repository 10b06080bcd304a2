/*
 * Parses a recommendation-list response into a RecommendBean holding one CommonRoomInfo per
 * "room_data" element, plus an optional integer "type"; a nonzero "result" instead records that
 * code and the "error" text. Several keys land under different bean names: TodayPrice becomes the
 * old price, Discount the new price and Sorce the counts. Null, empty or unparseable input returns
 * null.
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
 * 首页推荐数据解析
 */
public class ParserRecommondManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String result) {

		RecommendBean bean = null;

		if (null != result && !StringUtil.isEmpty(result)) {
			try {

				JSONObject object = new JSONObject(result);

				if (object.getInt("result") == 0) {
					bean = new RecommendBean();
					bean.setStatus(0);

					JSONArray array = null;

					if (object.has("room_data")) {
						array = object.getJSONArray("room_data");
					}

					ArrayList<CommonRoomInfo> list = new ArrayList<CommonRoomInfo>();

					// The null check in the loop condition turns a missing "room_data" into an
					// empty list rather than an exception, so the success bean gets a non-null
					// list unless an element fails to parse.
					for (int i = 0; array != null && i < array.length(); i++) {

						CommonRoomInfo roomInfo = new CommonRoomInfo();
						JSONObject obj = array.getJSONObject(i);

						if (obj.has("RoomID")) {
							roomInfo.setRoomID(obj.getString("RoomID"));
						}

						if (obj.has("RoomTitle")) {
							roomInfo.setTitle(obj.getString("RoomTitle"));
						}

						if (obj.has("HtypeRoom")) {
							roomInfo.setHtypeRoom(obj.getString("HtypeRoom"));
						}

						if (obj.has("HtypeHall")) {
							roomInfo.setHtypeHall(obj.getString("HtypeHall"));
						}

						if (obj.has("BestPersonNum")) {
							roomInfo.setSuggest(obj.getString("BestPersonNum"));
						}

						if (obj.has("TodayPrice")) {
							roomInfo.setOldprice(obj.getString("TodayPrice"));
						}

						if (obj.has("Discount")) {
							roomInfo.setNewprice(obj.getString("Discount"));
						}

						if (obj.has("Sorce")) {
							roomInfo.setCounts(obj.getString("Sorce"));
						}

						if (obj.has("PicUrl")) {
							roomInfo.setPicurl(obj.getString("PicUrl"));
						}
						
						// Capitalised "IsFav" drives the boolean like flag: 1 gives true, and any
						// other integer such as 0 or 2 gives false. Lowercase "isFav" below is
						// stored as the raw integer, and either key, both or neither may be
						// present.
						if (obj.has("IsFav")) {
							int fav = obj.getInt("IsFav");
							if(fav == 1 ){
								roomInfo.setLike(true);
							}else{
								roomInfo.setLike(false);
							}
						}
						
						if(obj.has("isFav")){
							roomInfo.setIsFav(obj.getInt("isFav"));
						}
						
						list.add(roomInfo);
					}

					bean.setList(list);
					
					if(object.has("type")){
						bean.setType(object.getInt("type"));
					}

				} else {
					bean = new RecommendBean();
					bean.setStatus(object.getInt("result"));
					bean.setErrorcode(object.getInt("result"));
					bean.setErrortext(object.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return bean;
	}
}
