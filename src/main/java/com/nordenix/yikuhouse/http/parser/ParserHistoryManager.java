/*
 * Parses the viewing history response into a ParserHistoryBean of HistroyBean rooms, or returns
 * null for null or empty input. When "result" is 0 it sets status and error code to 0. If "Room"
 * exists, it copies each entry's optional title, picture URL, price, room ID, rate, address and
 * RoomCzName as strings. Any other result copies the code and "error" text, and a JSONException is
 * printed, returning whatever bean was built by then or null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.HistroyBean;
import com.nordenix.yikuhouse.bean.ParserHistoryBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观看历史
 */

public class ParserHistoryManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        ParserHistoryBean baseRes = null;
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                // This list is made before the status check, but setHistorylist is called only
                // when "Room" exists. A success without that key leaves the history list unset.
                List<HistroyBean> historyBeenList = new ArrayList<HistroyBean>();
                int status = obj.getInt("result");
                if ((status == 0)) {
                    baseRes = new ParserHistoryBean();
                    baseRes.setStatus(status);
                    baseRes.setErrorcode(status);
                    if (obj.has("Room")) {
                        JSONArray array = obj.getJSONArray("Room");
                        for (int i = 0; i < array.length(); i++) {
                            HistroyBean bean = new HistroyBean();
                            // getJSONObject throws if an entry is not an object, which stops the
                            // loop and skips setHistorylist for all entries.
                            JSONObject object = array.getJSONObject(i);
                            if (object.has("RoomTitle")) {
                                bean.setRoomTitle(object.getString("RoomTitle"));
                            }
                            if (object.has("PicUrl")) {
                                bean.setPicUrl(object.getString("PicUrl"));
                            }
                            if (object.has("TodayPrice")) {
                                bean.setTodayPrice(object.getString("TodayPrice"));
                            }
                            if (object.has("RoomID")) {
                                bean.setRoomID(object.getString("RoomID"));
                            }
                            if (object.has("Rate")) {
                                // Rate is kept as a string like the other fields; nothing here
                                // converts it.
                                bean.setRate(object.getString("Rate"));
                            }
                            if (object.has("Address")) {
                                bean.setAddress(object.getString("Address"));
                            }
                            if (object.has("RoomCzName")) {
                                bean.setRoomCzName(object.getString("RoomCzName"));
                            }
                            historyBeenList.add(bean);
                        }
                        baseRes.setHistorylist(historyBeenList);
                    }
                } else {
                    baseRes = new ParserHistoryBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // If "error" is missing, getString throws and the bean keeps only status and
                    // error code.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
