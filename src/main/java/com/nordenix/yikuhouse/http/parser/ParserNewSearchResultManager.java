/*
 * Parses a search response into a ParserSearchResultBean whose NewRoomBean list takes one of two
 * shapes, depending on whether "Search" holds a number or an array. A number becomes a single bean
 * flagged as count-only; an array becomes one bean per room, with each present field copied. A
 * non-zero result carries the code and "error" text. A JSON failure yields a bean with status and
 * errorcode 1 and the text "dateIsNull", so only a null or empty response returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.bean.ParserSearchResultBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserNewSearchResultManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String response) {
		ParserSearchResultBean baseBean = null;
		if (response != null && !StringUtil.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray subJSonArray = null;
				// Built up front and shared by both shapes of "Search".
				List<NewRoomBean> newRoomBeans = new ArrayList<NewRoomBean>();
				if (jsonObject.getInt("result") == 0) {
					baseBean = new ParserSearchResultBean();
					baseBean.setStatus(0);

					// When "Search" is absent, the success bean has no room list set at all.
					if (jsonObject.has("Search")) {
						// "Search" is either a bare room count or an array of rooms
						try {
							
							// getInt throws for an array, which moves parsing into the catch
							// branch. For example, "Search": 12 yields one bean with isOnlyNumber
							// true and roomNumber 12.
							int romNubmber = jsonObject.getInt("Search");
							NewRoomBean pBean = new NewRoomBean();
							pBean.setIsOnlyNumber(true);
							pBean.setRoomNumber(romNubmber);
							newRoomBeans.add(pBean);
							baseBean.setNewRoomBeans(newRoomBeans);
						} catch (Exception e) {
							// If "Search" is neither a number nor an array, this throws a
							// JSONException that escapes to the outer catch and produces the
							// "dateIsNull" bean.
							subJSonArray = jsonObject.getJSONArray("Search");
							for (int i = 0; i < subJSonArray.length(); i++) {
								JSONObject subObject = subJSonArray
										.getJSONObject(i);
								NewRoomBean pBean = new NewRoomBean();
								if (subObject.has("RoomID")) {
									// RoomID is read as a number, so a non-numeric id turns the
									// whole result into the error bean.
									pBean.setRoomID(subObject.getInt("RoomID"));
								}
								if (subObject.has("RoomTitle")) {
									pBean.setRoomTitle(subObject
											.getString("RoomTitle"));
								}

								if (subObject.has("TodayPrice")) {
									pBean.setTodayPrice(subObject
											.getString("TodayPrice"));
								}

								if (subObject.has("PlatformID")) {
									pBean.setPlatformID(subObject
											.getString("PlatformID"));
								}

								if (subObject.has("Address")) {
									pBean.setAddress(subObject
											.getString("Address"));
								}

								if (subObject.has("RoomCzName")) {
									pBean.setRoomCzName(subObject
											.getString("RoomCzName"));
								}

								if (subObject.has("PicUrl")) {
									pBean.setPicUrl(subObject
											.getString("PicUrl"));
								}

								if (subObject.has("comment")) {
									pBean.setComment(subObject
											.getString("comment"));
								}
								if (subObject.has("BestPersonNum")) {

									pBean.setBestPersonNum(subObject
											.getString("BestPersonNum"));
								}

								if (subObject.has("RoomTheme")) {

									pBean.setRoomTheme(subObject
											.getString("RoomTheme"));
								}

								if (subObject.has("Bedroom")) {

									pBean.setBedroom(subObject
											.getString("Bedroom"));
								}
								if (subObject.has("Facilities")) {

									pBean.setFacilities(subObject
											.getString("Facilities"));
								}
								if (subObject.has("RoomTypeName")) {

									pBean.setRoomTypeName(subObject
											.getString("RoomTypeName"));
								}
								if (subObject.has("commentnum")) {

									pBean.setCommentnum(subObject
											.getString("commentnum"));
								}
								// Rooms keep the array's order; the list is attached only after
								// every entry has parsed.
								newRoomBeans.add(pBean);
							}

							baseBean.setNewRoomBeans(newRoomBeans);
						}

					}

				} else {
					baseBean = new ParserSearchResultBean();
					baseBean.setStatus(jsonObject.getInt("result"));
					baseBean.setErrorcode(jsonObject.getInt("result"));
					baseBean.setErrortext(jsonObject.getString("error"));
				}

			} catch (JSONException e) {
				
				// A parse failure still returns a bean, with status 1, so callers tell it from
				// success by status rather than by null.
				baseBean = new ParserSearchResultBean();
				baseBean.setStatus(1);
				baseBean.setErrorcode(1);
				baseBean.setErrortext("dateIsNull");
				e.printStackTrace();
			}
		}
		return baseBean;
	}
}
