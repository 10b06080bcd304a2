/*
 * Turns a JSON response string into a LandlordWaitForSureBean, returned as a ParserResult. When
 * "result" is 0, each element of the "Status" array is copied into a WFSOrderStatusBean, and the
 * list is attached with status and error code 0. Any other result copies that code into status and
 * error code and reads "error" as text. JSON failures are printed and swallowed, so a null return
 * must be handled. Some keys are stored through setters with a different name, so tracing a field
 * from key to getter needs the setter as well as the key.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.LandlordWaitForSureBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserWFSManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String data) {
        // Remains null for null or empty input, text that is not a JSON object, a missing
        // "result", or any failure while reading the order list.
        LandlordWaitForSureBean bean = null;
        try {
            if (data != null && !StringUtil.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                // A missing "result" throws from getInt and yields null; any nonzero value goes to
                // the error branch.
                if (json.getInt("result")==0){
                    //订单状态列表
                    ArrayList<WFSOrderStatusBean>rl = new ArrayList<>();
                    // "Status" is required on success. If it is absent, no bean is returned,
                    // and an empty array yields an empty list.
                    JSONArray jsonArray = json.getJSONArray("Status");
                    for (int i = 0;i < jsonArray.length();i++){
                        // A non-object element throws here, and no bean is returned for the whole
                        // response.
                        JSONObject object = jsonArray.getJSONObject(i);
                        WFSOrderStatusBean listBean = new WFSOrderStatusBean();
                        // Fields are copied only when their key is present, so a sparse element
                        // still produces a bean. A present key of an unreadable type, e.g.
                        // "UserID":"x", throws and discards every order.
                        if (object.has("OrderID")) {
                            listBean.setOrderID(object.getInt("OrderID"));
                        }
                        if (object.has("ZhCode")) {
                            listBean.setZhCode(object.getString("ZhCode"));
                        }
                        if (object.has("AllCheckInID")) {
                            listBean.setAllCheckInID(object.getString("AllCheckInID"));
                        }
                        if (object.has("ISCash")){
                            listBean.setISCash(object.getString("ISCash"));
                        }
                        if (object.has("RoomCash")){
                            listBean.setRoomCash(object.getString("RoomCash"));
                        }
                        if (object.has("Uid")) {
                            listBean.setUid(object.getString("Uid"));
                        }
                        if (object.has("UserID")) {
                            listBean.setUserID(object.getInt("UserID"));
                        }
                        if (object.has("RoomID")) {
                            // "RoomID" is read as a string and stored with setRoomID2, while the
                            // int setRoomID is filled from "RoomNums" further down.
                            listBean.setRoomID2(object.getString("RoomID"));
                        }
                        if (object.has("RoomTitle")) {
                            listBean.setRoomTitle(object.getString("RoomTitle"));
                        }
                        if (object.has("TotalAmount")) {
                            // The "TotalAmount" value is stored through setTodayPrice.
                            listBean.setTodayPrice(object.getString("TotalAmount"));
                        }
                        if (object.has("HtypeRoom")) {
                            // Room and hall counts are read as strings here, whereas the pay-list
                            // parser reads the same keys with getInt.
                            listBean.setHtypeRoom(object.getString("HtypeRoom"));
                        }
                        if (object.has("HtypeHall")) {
                            listBean.setHtypeHall(object.getString("HtypeHall"));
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
                            // "RoomNums" is read as an int and passed to setRoomID.
                            listBean.setRoomID(object.getInt("RoomNums"));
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
                        if (object.has("OrderStatus")){
                            listBean.setOrderStatus(object.getInt("OrderStatus"));
                        }
                        if (object.has("OrderCode")){
                            listBean.setOrderCode(object.getInt("OrderCode"));
                        }
                        if (object.has("RoomCzName")){
                            listBean.setRoomCzName(object.getString("RoomCzName"));
                        }
                        if (object.has("RefundTime")){
                            listBean.setRefundTime(object.getString("RefundTime"));
                        }
                        if (object.has("Lightning")){
                            listBean.setLightning(object.getString("Lightning"));
                        }
                        if (object.has("LockPaw")){
                            listBean.setLockPaw(object.getString("LockPaw"));
                        }
                        if (object.has("lockStartTime")){
                            listBean.setLockStartTime(object.getString("lockStartTime"));
                        }
                        if (object.has("lockEndTime")){
                            listBean.setLockEndTime(object.getString("lockEndTime"));
                        }
                        if (object.has("Telephone")){
                            listBean.setTelephone(object.getString("Telephone"));
                        }
                        if (object.has("LockType")){
                            listBean.setLockType(object.getString("LockType"));
                        }
                        if (object.has("lng")){
                            listBean.setLng(object.getString("lng"));
                        }
                        if (object.has("lat")){
                            listBean.setLat(object.getString("lat"));
                        }
                        if (object.has("cityName")){
                            listBean.setCityName(object.getString("cityName"));
                        }
                        // Orders keep the array's order, so list index i corresponds to Status[i].
                        rl.add(listBean);
                    }
                    // Created only after the loop finishes, so an exception on any element leaves
                    // bean null rather than holding a partial list.
                    bean = new LandlordWaitForSureBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);
                    bean.setTheOrderStatus(rl);
                }else {
                    // Assigned before "error" is read, so a missing "error" still returns a bean
                    // with status and error code set and no error text.
                    bean = new LandlordWaitForSureBean();
                    // Both fields receive the raw result; e.g. result 5 sets status 5 and
                    // errorcode 5.
                    bean.setStatus(json.getInt("result"));
                    bean.setErrorcode(json.getInt("result"));
                    bean.setErrortext(json.getString("error"));
                }

            }
        } catch (JSONException e) {
            // Only JSONException is caught; other runtime exceptions propagate.
            e.printStackTrace();
        }
        return bean;
    }
}
