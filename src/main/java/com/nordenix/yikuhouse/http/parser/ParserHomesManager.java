/*
 * Parses the landlord centre response into a ParserHomesBean of HomeBean entries, or returns null
 * for null or empty input. When "result" is 0 it sets only the status. If "LandlordCT" exists, it
 * reads each entry's optional user, room, comment, name, picture, sex, birthday, city, title,
 * price, guest count and RoomCzName strings, plus an isFav int. Each entry is parsed in its own
 * try block, so a bad entry is skipped and the rest still reach the list. Any other result copies
 * the code and "error" text, and an outer JSONException is printed, returning the bean built so
 * far or null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.HomeBean;
import com.nordenix.yikuhouse.bean.ParserHomesBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房东个人中心
 */

public class ParserHomesManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        ParserHomesBean baseRes = null;
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("result");
                if ((status == 0)) {
                    //返回正常的信息 result为0时
                    baseRes = new ParserHomesBean();
                    // The error code is not set on success, unlike in the favourites and guests
                    // parsers.
                    baseRes.setStatus(status);
                    if (obj.has("LandlordCT")) {
                        // A "LandlordCT" value that is not an array throws to the outer catch, and
                        // setHomes is not called.
                        JSONArray normalArray = obj.getJSONArray("LandlordCT");
                        List<HomeBean> list = new ArrayList<>();
                        for (int i = 0; i < normalArray.length(); i++) {
                            // This per-entry catch takes any Exception and drops it silently.
                            // Example: with three entries where the second has isFav "abc", getInt
                            // throws on that entry and the list holds only the first and third.
                            try {
                                JSONObject useObj = normalArray.getJSONObject(i);
                                if (null != useObj) {
                                    HomeBean bean = new HomeBean();
                                    if (useObj.has("UserID")) {
                                        bean.setUserID(useObj.getString("UserID"));
                                    }
                                    if (useObj.has("RoomID")) {
                                        bean.setRoomID(useObj.getString("RoomID"));
                                    }
                                    if (useObj.has("CContent")) {
                                        bean.setCContent(useObj.getString("CContent"));
                                    }
                                    if (useObj.has("FK_Name")) {
                                        bean.setFK_Name(useObj.getString("FK_Name"));
                                    }
                                    if (useObj.has("FD_Name")) {
                                        bean.setFD_Name(useObj.getString("FD_Name"));
                                    }
                                    if (useObj.has("UserPicUrl")) {
                                        bean.setUserPicUrl(useObj.getString("UserPicUrl"));
                                    }
                                    if (useObj.has("PicUrl")) {
                                        bean.setPicUrl(useObj.getString("PicUrl"));
                                    }
                                    if (useObj.has("Sex")) {
                                        bean.setSex(useObj.getString("Sex"));
                                    }
                                    if (useObj.has("BirthDay")) {
                                        bean.setBirthDay(useObj.getString("BirthDay"));
                                    }
                                    if (useObj.has("City")) {
                                        bean.setCity(useObj.getString("City"));
                                    }
                                    if (useObj.has("RoomTitle")) {
                                        bean.setRoomTitle(useObj.getString("RoomTitle"));
                                    }
                                    if (useObj.has("TodayPrice")) {
                                        bean.setTodayPrice(useObj.getString("TodayPrice"));
                                    }
                                    if (useObj.has("BestPersonNum")) {
                                        bean.setBestPersonNum(useObj.getString("BestPersonNum"));
                                    }
                                    if (useObj.has("CityName")) {
                                        bean.setCityName(useObj.getString("CityName"));
                                    }
                                    if (useObj.has("RoomCzName")) {
                                        bean.setRoomCzName(useObj.getString("RoomCzName"));
                                    }
                                    if (useObj.has("isFav")) {
                                        bean.setIsFav(useObj.getInt("isFav"));
                                    }
                                    // The bean is added only after all its keys are read, so a
                                    // throw partway through an entry never leaves a half-filled
                                    // bean in the list.
                                    list.add(bean);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Entry errors cannot escape the loop, so this is reached whenever
                        // getJSONArray succeeded; an empty array sets an empty list.
                        baseRes.setHomes(list);
                    }


                } else {
                    //返回错误信息
                    baseRes = new ParserHomesBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // A missing "error" throws to the outer catch, leaving the bean with status
                    // and error code but no text.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
