/*
 * Turns a JSON response string into a LandlordWaitForPayBean, returned as a ParserResult. When
 * "result" is 0, each element of the "Status" array becomes a WFPOrderStatusBean, and the finished
 * list is attached with status and error code 0. Any other result copies that code into both
 * status and error code and reads "error" as the error text. JSON failures are printed and
 * swallowed, so callers must expect a null return.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.LandlordWaitForPayBean;
import com.nordenix.yikuhouse.bean.WFPOrderStatusBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserWFPManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String data) {
        // Stays null unless a branch assigns it, so null comes back for null or empty input, text
        // that is not a JSON object, a missing "result", or any failure in the success branch.
        LandlordWaitForPayBean bean = null;
        try {
            if (data != null && !StringUtil.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                // getInt throws when "result" is absent, which reaches the catch and returns null.
                // Any nonzero value, e.g. 3, takes the error branch.
                if (json.getInt("result")==0){
                    //订单状态列表
                    ArrayList<WFPOrderStatusBean>rl = new ArrayList<>();
                        // "Status" is required on success. Without it no bean is returned. An
                        // empty array gives an empty list.
                        JSONArray jsonArray = json.getJSONArray("Status");
                        for (int i = 0;i < jsonArray.length();i++){
                            // An array element that is not a JSON object throws here and discards
                            // the whole response.
                            JSONObject object = jsonArray.getJSONObject(i);
                            WFPOrderStatusBean listBean = new WFPOrderStatusBean();
                            // Each key is tested with has() before reading, so absent fields keep
                            // the bean's defaults. A key that is present but unreadable as the
                            // requested type, e.g. "OrderID":"abc", still throws and loses every
                            // order.
                            if (object.has("OrderID")) {
                                listBean.setOrderID(object.getInt("OrderID"));
                            }
                            if (object.has("OrderStatus")) {
                                listBean.setOrderStatus(object.getInt("OrderStatus"));
                            }
                            if (object.has("Uid")) {
                                listBean.setUid(object.getString("Uid"));
                            }
                            if (object.has("UserID")) {
                                listBean.setUserID(object.getInt("UserID"));
                            }
                            if (object.has("RoomID")) {
                                listBean.setRoomID(object.getInt("RoomID"));
                            }
                            if (object.has("RoomTitle")) {
                                listBean.setRoomTitle(object.getString("RoomTitle"));
                            }
                            if (object.has("TotalAmount")) {
                                listBean.setTotalAmount(object.getString("TotalAmount"));
                            }
                            if (object.has("HtypeRoom")) {
                                listBean.setHtypeRoom(object.getInt("HtypeRoom"));
                            }
                            if (object.has("HtypeHall")) {
                                listBean.setHtypeHall(object.getInt("HtypeHall"));
                            }
                            if (object.has("Address")) {
                                listBean.setAddress(object.getString("Address"));
                            }
                            if (object.has("AddTime")) {
                                listBean.setAddTime(object.getString("AddTime"));
                            }
                            if (object.has("PayTime")) {
                                listBean.setPayTime(object.getString("PayTime"));
                            }
                            if (object.has("StartTime")) {
                                listBean.setStartTime(object.getString("StartTime"));
                            }
                            if (object.has("EndTime")) {
                                listBean.setEndTime(object.getString("EndTime"));
                            }
                            if (object.has("RoomNums")) {
                                listBean.setRoomNums(object.getInt("RoomNums"));
                            }
                            if (object.has("PicUrl")) {
                                listBean.setPicUrl(object.getString("PicUrl"));
                            }
                            if (object.has("day")) {
                                listBean.setDay(object.getString("day"));
                            }
                            if (object.has("FailTime")) {
                                listBean.setFailTime(object.getString("FailTime"));
                            }
                            if (object.has("ISCash")){
                                listBean.setISCash(object.getString("ISCash"));
                            }
                            if (object.has("RoomCash")){
                                listBean.setRoomCash(object.getString("RoomCash"));
                            }
                            if (object.has("retreat_cash")){
                                listBean.setRetreat_cash(object.getString("retreat_cash"));
                            }
                            if (object.has("RoomCzName")){
                                listBean.setRoomCzName(object.getString("RoomCzName"));
                            }
                            // Elements are appended in array order, so list index i matches
                            // Status[i].
                            rl.add(listBean);
                        }
                             // Set only after every element parsed, so a failure inside the loop
                             // leaves no bean rather than one with a partial or unset list.
                             bean = new LandlordWaitForPayBean();
                             bean.setStatus(0);
                             bean.setErrorcode(0);
                             bean.setOrderStatus(rl);
                }else {
                    // The bean is assigned before the reads below. If "error" is missing,
                    // getString throws after status and error code are set, and the caller gets a
                    // bean with no error text rather than null.
                    bean = new LandlordWaitForPayBean();
                    // The same value feeds both fields; e.g. result 2 gives status 2 and errorcode
                    // 2.
                    bean.setStatus(json.getInt("result"));
                    bean.setErrorcode(json.getInt("result"));
                    bean.setErrortext(json.getString("error"));
                }

            }
        } catch (JSONException e) {
            // Only JSONException is caught; other runtime exceptions reach the caller.
            e.printStackTrace();
        }
        return bean;
    }
}
