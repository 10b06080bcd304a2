/*
 * Parses the list of rooms on sale into a P6CityRoomModule. It sets status and error first; when
 * result is 0 it adds the paging values and one RoomsBean per entry of the rooms array, in array
 * order. A JSONException is printed and logged, and the module is returned with what was set.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6CityRoomModule;
import com.nordenix.yikuhouse.improve.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售中的房源列表解析器
 */
public class P6CityRoomManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String json) {
        P6CityRoomModule cityRoomModule = new P6CityRoomModule();
        try {
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            cityRoomModule.setStatus(result);
            cityRoomModule.setErrortext(object.optString("error"));

            if (result == 0) {
                JSONObject data = object.optJSONObject("data");
                // Paging values stay strings, so the caller must parse them before any arithmetic.
                cityRoomModule.setPageNo(data.optString("pageNo"));
                cityRoomModule.setPageCount(data.optString("pageCount"));
                cityRoomModule.setPageSize(data.optString("pageSize"));
                JSONArray array = data.optJSONArray("rooms");
                int length = array.length();
                List<P6CityRoomModule.RoomsBean> rooms = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // Each element is cast to JSONObject, so every entry of rooms must be an
                    // object.
                    JSONObject obj = (JSONObject) array.get(i);
                    P6CityRoomModule.RoomsBean roomsBean = new P6CityRoomModule.RoomsBean();
                    roomsBean.setRoomId(obj.optString("roomId"));
                    roomsBean.setRoomTitle(obj.optString("roomTitle"));
                    // The JSON key is "pic" while the bean field is roomPic; the other keys match
                    // their setter names.
                    roomsBean.setRoomPic(obj.optString("pic"));
                    roomsBean.setRentOut(obj.optString("rentOut"));
                    roomsBean.setTotalBrokerage(obj.optString("totalBrokerage"));
                    roomsBean.setDailyAverage(obj.optString("dailyAverage"));
                    roomsBean.setRoomStatus(obj.optString("roomStatus"));
                    rooms.add(roomsBean);
                }
                cityRoomModule.setRooms(rooms);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TLog.e("zdw", e.toString() + "--catch");
        }
        // Runs after the try and catch, so the status is logged even when parsing stopped part
        // way.
        TLog.e("zdx", cityRoomModule.getStatus() + "---");
        return cityRoomModule;
    }
}
