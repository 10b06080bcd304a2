/*
 * Parses a paged room list into a P6HasInRoomsModule. It reads the page number, page count and
 * page size as strings, then maps each element of "rooms" to a P6CityRoomModule.RoomsBean.
 * Everything past status and error is read only when "result" is 0. A JSONException is caught, and
 * the partly filled module is returned.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6CityRoomModule;
import com.nordenix.yikuhouse.improve.partner.module.P6HasInRoomsModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P6TotalBGRoomsManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String pJsonData) {
        P6HasInRoomsModule mP6CityRoomModule = new P6HasInRoomsModule();
        try {
            JSONObject mJSONObject = new JSONObject(pJsonData);
            int result = mJSONObject.optInt("result");
            mP6CityRoomModule.setStatus(result);

            mP6CityRoomModule.setErrortext(mJSONObject.optString("error"));

            if (result == 0) {
                JSONObject mJSONObjectData = mJSONObject.optJSONObject("data");
                // The paging values stay strings and come back as "" when absent, so callers must
                // parse them.
                mP6CityRoomModule.setPageNo(mJSONObjectData.optString("pageNo"));
                mP6CityRoomModule.setPageCount(mJSONObjectData.optString("pageCount"));
                mP6CityRoomModule.setPageSize(mJSONObjectData.optString("pageSize"));
                JSONArray mJSONArraydataRooms = mJSONObjectData.optJSONArray("rooms");
                int length = mJSONArraydataRooms.length();
                List<P6CityRoomModule.RoomsBean> mRoomsList = new ArrayList<>();
                // Every element of "rooms" must be a JSON object, because the cast would fail on a
                // string or number. An empty array yields an empty list, not null.
                for (int i = 0; i < length; i++) {
                    JSONObject mJSONObjectRooms = (JSONObject) mJSONArraydataRooms.get(i);
                    P6CityRoomModule.RoomsBean mRoomsListBean = new P6CityRoomModule.RoomsBean();
                    mRoomsListBean.setRoomId(mJSONObjectRooms.optString("roomId"));
                    mRoomsListBean.setRoomTitle(mJSONObjectRooms.optString("roomTitle"));
                    // The JSON key "pic" is stored as the room's picture field.
                    mRoomsListBean.setRoomPic(mJSONObjectRooms.optString("pic"));
                    mRoomsListBean.setRentOut(mJSONObjectRooms.optString("rentOut"));
                    mRoomsListBean.setTotalBrokerage(mJSONObjectRooms.optString("totalBrokerage"));
                    mRoomsListBean.setDailyAverage(mJSONObjectRooms.optString("dailyAverage"));
                    mRoomsListBean.setRoomStatus(mJSONObjectRooms.optString("roomStatus"));
                    mRoomsList.add(mRoomsListBean);
                }
                // The list is built locally and stored only after the loop finishes, so an
                // exception partway through leaves rooms unset, not partial.
                mP6CityRoomModule.setRooms(mRoomsList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mP6CityRoomModule;
    }
}
