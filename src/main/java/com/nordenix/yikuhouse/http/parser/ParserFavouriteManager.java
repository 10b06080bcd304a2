/*
 * Turns the favourites response text into a FavouriteParserResult, or returns null when the text
 * is null or empty. When "result" is 0, the bean gets status and error code 0 and a list of
 * NewRoomBean built from the required "LoveFavo" array. Any other value gives a bean carrying that
 * code and the "error" text. A JSONException is only printed, so the caller gets whatever bean
 * existed when it was thrown.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.FavouriteParserResult;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */

public class ParserFavouriteManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        FavouriteParserResult baseRes = null;
        // No bean is made on this branch, so input that is null or that StringUtil.isEmpty reports
        // as empty makes the method return null.
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                // getInt throws when "result" is missing or not a number, and the catch below then
                // leaves baseRes null.
                int status = obj.getInt("result");
                if ((status == 0)) {
                    baseRes = new FavouriteParserResult();
                    baseRes.setStatus(status);
                    baseRes.setErrorcode(status);

                    ArrayList<NewRoomBean> list = new ArrayList<>();
                    // Unlike the other keys, "LoveFavo" is read without a has check. If it is
                    // missing, getJSONArray throws and the bean is returned with status 0 but no
                    // list set.
                    JSONArray array = obj.getJSONArray("LoveFavo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj1 = array.getJSONObject(i);
                        NewRoomBean loveFavoBean = new NewRoomBean();
                        if (obj1.has("RoomID")) {
                            // RoomID is read as an int here. A non-numeric value throws and ends
                            // the whole parse, leaving the list unset.
                            loveFavoBean.setRoomID(obj1.getInt("RoomID"));
                        }
                        if (obj1.has("RoomTitle")) {
                            loveFavoBean.setRoomTitle(obj1.getString("RoomTitle"));
                        }
                        if (obj1.has("TodayPrice")) {
                            loveFavoBean.setTodayPrice(obj1.getString("TodayPrice"));
                        }
                        if (obj1.has("Address")) {
                            loveFavoBean.setAddress(obj1.getString("Address"));
                        }
                        if (obj1.has("RoomCzName")) {
                            loveFavoBean.setRoomCzName(obj1.getString("RoomCzName"));
                        }
                        if (obj1.has("PicUrl")) {
                            loveFavoBean.setPicUrl(obj1.getString("PicUrl"));
                        }
                        if (obj1.has("comment")) {
                            loveFavoBean.setComment(obj1.getString("comment"));
                        }
                        list.add(loveFavoBean);
                    }
                    baseRes.setList(list);

                } else {
                    baseRes = new FavouriteParserResult();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // If "error" is missing, getString throws after status and error code are
                    // already set, so the returned bean carries the code but no error text.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
