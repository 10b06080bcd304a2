/*
 * Parses a room-search response into a ParserSearchBean with one CommonRoomInfo per "SearchRoom"
 * element; a nonzero "result" records that code and the "error" text instead. Price feeds the new
 * price, comment the counts, and "favourite" the like flag, while TodayPrice fills the old price.
 * Null, empty or unparseable input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CommonRoomInfo;
import com.nordenix.yikuhouse.bean.ParserSearchBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取搜索房源
 */
public class ParserSearchManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String result) {

		ParserSearchBean bean = null;

		if (null != result && !StringUtil.isEmpty(result)) {
			try {

				JSONObject object = new JSONObject(result);

				if (object.getInt("result") == 0) {
					bean = new ParserSearchBean();
					bean.setStatus(0);

					JSONArray array = null;

					if (object.has("SearchRoom")) {
						array = object.getJSONArray("SearchRoom");
					}

					ArrayList<CommonRoomInfo> list = new ArrayList<CommonRoomInfo>();

					// A missing "SearchRoom" leaves array null, so the loop runs zero times and
					// the success bean gets an empty list.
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

						if (obj.has("Price")) {
							roomInfo.setNewprice(obj.getString("Price"));
						}

						if (obj.has("comment")) {
							roomInfo.setCounts(obj.getString("comment"));
						}

						if (obj.has("PicUrl")) {
							roomInfo.setPicurl(obj.getString("PicUrl"));
						}
						
						// A favourite value of 1 sets the like flag true, and any other integer
						// sets it false. getInt throws on a non-numeric value, which abandons the
						// parse before the list is set.
						if (obj.has("favourite")) {
							int fav = obj.getInt("favourite");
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

				} else {
					bean = new ParserSearchBean();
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
