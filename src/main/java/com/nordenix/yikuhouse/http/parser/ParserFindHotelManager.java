/*
 * Parses a room search response into a ParserSearchBean of CommonRoomInfo items, or returns null
 * for null or empty input. When "result" is 0 it sets only the status, not the error code, and
 * builds the list from "find_room" when that key exists; otherwise it copies the code and "error"
 * text. Item keys are optional and several map onto differently named setters: "BestPersonNum"
 * goes to setSuggest, "TodayPrice" to setOldprice, "Price" to setNewprice and "comment" to
 * setCounts. A JSONException is printed and swallowed, so either null or a partly built bean can
 * come back.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CommonRoomInfo;
import com.nordenix.yikuhouse.bean.ParserSearchBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserFindHotelManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        ParserSearchBean baseRes = null;
        // No bean exists yet, so null or empty input returns null.
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("result");
                if ((status == 0)) {
                    baseRes = new ParserSearchBean();
                    baseRes.setStatus(status);
                    // This stays null when "find_room" is absent, and setList is then never
                    // called.
                    ArrayList<CommonRoomInfo> commonRoomInfos = null;
                    if (obj.has("find_room")) {
                        JSONArray find_roomArray = obj.getJSONArray("find_room");
                        commonRoomInfos = new ArrayList<>();
                        for (int i = 0; i < find_roomArray.length(); i++) {
                            CommonRoomInfo commonRoomInfo = new CommonRoomInfo();
                            JSONObject object = find_roomArray.getJSONObject(i);
                            if (object.has("RoomID")) {
                                // RoomID is read as a string here, while the favourites parser
                                // reads it as an int.
                                commonRoomInfo.setRoomID(object.getString("RoomID"));
                            }
                            if (object.has("RoomTitle")) {
                                commonRoomInfo.setTitle(object.getString("RoomTitle"));
                            }
                            if (object.has("HtypeRoom")) {
                                commonRoomInfo.setHtypeRoom(object.getString("HtypeRoom"));
                            }
                            if (object.has("HtypeHall")) {
                                commonRoomInfo.setHtypeHall(object.getString("HtypeHall"));
                            }
                            if (object.has("BestPersonNum")) {
                                commonRoomInfo.setSuggest(object.getString("BestPersonNum"));
                            }
                            if (object.has("TodayPrice")) {
                                commonRoomInfo.setOldprice(object.getString("TodayPrice"));
                            }
                            if (object.has("Price")) {
                                commonRoomInfo.setNewprice(object.getString("Price"));
                            }
                            if (object.has("comment")) {
                                commonRoomInfo.setCounts(object.getString("comment"));
                            }
                            if (object.has("PicUrl")) {
                                commonRoomInfo.setPicurl(object.getString("PicUrl"));
                            }
                            // Only the integer 1 marks the room as liked; 0 or any other number
                            // gives false. When "favourite" is absent setLike is not called, and a
                            // non-numeric value throws and ends the parse.
                            if (object.has("favourite")) {
                                if (object.getInt("favourite") == 1) {
                                    commonRoomInfo.setLike(true);
                                } else {
                                    commonRoomInfo.setLike(false);
                                }
                            }
                            // isFav is stored as the raw int, separately from the boolean taken
                            // from "favourite".
                            if (object.has("isFav")) {
                                commonRoomInfo.setIsFav(object.getInt("isFav"));
                            }
                            // Each item is added only after all its keys are read. A throw partway
                            // through an item therefore drops it, and setList is never reached for
                            // the whole list.
                            commonRoomInfos.add(commonRoomInfo);
                        }
                        baseRes.setList(commonRoomInfos);
                    }


                } else {
                    //返回错误信息
                    baseRes = new ParserSearchBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // A missing "error" throws here, after status and error code are set, so the
                    // bean keeps the code without text.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
