/*
 * Parses a filter-options reply into a ParserSelectMoreBean holding two independent lists. With
 * "result" 0, the "room_theme" array becomes SelectThemeBean entries from "RoomCzID" and
 * "RoomCzName", and the "room_conf" array becomes SelectDeviceBean entries from "ConfID",
 * "ConfName" and "ConfImg". Each list is set only if its key is present. A nonzero code gives
 * status, error code and "error" text instead, and null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ParserSelectMoreBean;
import com.nordenix.yikuhouse.bean.SelectDeviceBean;
import com.nordenix.yikuhouse.bean.SelectThemeBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSelectMoreManager extends ParserBaseManager {

    public ParserResult getResult(String json) {
        ParserSelectMoreBean result = null;
        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);

            // A missing or non-numeric "result" throws here, before any bean exists, so the method
            // returns null.
            int returnSuccess = jsonObject.getInt("result");

            JSONArray themes = null;

            JSONArray facilities = null;

            // Both lists are allocated up front but handed to the bean only inside their own has()
            // blocks.
            List<SelectThemeBean> list_theme = new ArrayList<>();

            List<SelectDeviceBean> list_device = new ArrayList<>();
            if(returnSuccess == 0){
                result = new ParserSelectMoreBean();
                result.setStatus(0);
                result.setErrorcode(0);

                if(jsonObject.has("room_theme"))
                {
                    themes = jsonObject.getJSONArray("room_theme");

                    for(int i = 0 ;i < themes.length();i++){
                        SelectThemeBean bean = new SelectThemeBean();
                        JSONObject object1 = themes.getJSONObject(i);
                        if(object1.has("RoomCzID"))
                        {
                            // "RoomCzID" is read as an int and stored as the theme ID; a
                            // non-numeric value throws, and the bean is returned with only what
                            // was set before.
                            bean.setRoomThemeID(object1.getInt("RoomCzID"));
                        }
                        if(object1.has("RoomCzName"))
                        {
                            bean.setRoomThemeName(object1.getString("RoomCzName"));
                        }
                        list_theme.add(bean);
                    }
                    result.setSelectThemeBeans(list_theme);

                }
                // Checked after the themes, so a failure inside the theme loop leaves the device
                // list unset as well.
                if(jsonObject.has("room_conf"))
                {
                    facilities = jsonObject.getJSONArray("room_conf");

                    for(int i = 0 ;i < facilities.length();i++){
                        SelectDeviceBean bean = new SelectDeviceBean();
                        JSONObject object2 = facilities.getJSONObject(i);
                        if(object2.has("ConfID"))
                        {
                            // Same int rule as the theme ID: a value that is not a number aborts
                            // the rest of the parse.
                            bean.setConfID(object2.getInt("ConfID"));
                        }
                        if(object2.has("ConfName"))
                        {
                            bean.setConfName(object2.getString("ConfName"));
                        }
                        if(object2.has("ConfImg"))
                        {
                            bean.setConfImg(object2.getString("ConfImg"));
                        }
                        list_device.add(bean);
                    }
                    result.setSelectDeviceBeans(list_device);
                }

            }else {
                result = new ParserSelectMoreBean();
                result.setStatus(jsonObject.getInt("result"));
                result.setErrorcode(jsonObject.getInt("result"));
                result.setErrortext(jsonObject.getString("error"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
