/*
 * Parses the recommended rooms response into a ParserGuestRecommendBean holding GuestRecommendBean
 * items, or returns null for null or empty input. When "result" is 0 it sets status and error code
 * to 0. If "Recommend" exists, it fills the list with each item's optional string fields and its
 * isFav int. Any other result copies the code and "error" text, and a JSONException is printed,
 * returning the bean built so far or null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.GuestRecommendBean;
import com.nordenix.yikuhouse.bean.ParserGuestRecommendBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜您喜欢接口
 */

public class ParserGuestRecommondManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        ParserGuestRecommendBean baseRes = null;
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                // This list is built before the status check but attached only when "Recommend"
                // exists. On the error branch, or without that key, it is dropped and
                // setGuestRecommendBeans is never called.
                List<GuestRecommendBean> beanList = new ArrayList<GuestRecommendBean>();
                int status = obj.getInt("result");
                if ((status == 0)) {
                    baseRes = new ParserGuestRecommendBean();
                    baseRes.setStatus(status);
                    baseRes.setErrorcode(status);
                    if (obj.has("Recommend")) {
                        JSONArray array = obj.getJSONArray("Recommend");
                        // An empty "Recommend" array still sets an empty list, whereas a missing
                        // key sets none.
                        for (int i = 0; i < array.length(); i++) {
                            GuestRecommendBean bean = new GuestRecommendBean();
                            JSONObject obj1 = array.getJSONObject(i);
                            if (obj1.has("RoomID")) {
                                bean.setRoomID(obj1.getString("RoomID"));
                            }

                            if (obj1.has("RoomTitle")) {
                                bean.setRoomTitle(obj1.getString("RoomTitle"));
                            }
                            if (obj1.has("TodayPrice")) {
                                bean.setTodayPrice(obj1.getString("TodayPrice"));
                            }
                            if (obj1.has("PicUrl")) {
                                bean.setPicUrl(obj1.getString("PicUrl"));
                            }
                            if (obj1.has("BestPersonNum")) {
                                bean.setBestPersonNum(obj1.getString("BestPersonNum"));
                            }
                            if (obj1.has("CityName")) {
                                bean.setCityName(obj1.getString("CityName"));
                            }

                            if (obj1.has("RoomCzName")) {
                                bean.setRoomCzName(obj1.getString("RoomCzName"));
                            }
                            if (obj1.has("isFav")) {
                                // isFav must be a number; otherwise getInt throws, the loop stops
                                // and the list collected so far is never set on the bean.
                                bean.setIsFav(obj1.getInt("isFav"));
                            }

                            beanList.add(bean);
                        }
                        baseRes.setGuestRecommendBeans(beanList);
                    }


                } else {
                    //返回错误信息
                    baseRes = new ParserGuestRecommendBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // If "error" is missing, getString throws and the bean is returned with the
                    // code but no text.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
