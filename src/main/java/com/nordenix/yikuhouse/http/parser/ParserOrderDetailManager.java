/*
 * Parses an order-detail response into a ParseGuestOrderDetailBean built from three optional
 * parts. The "OrderDetail" object becomes a GuestOrderDetailBean, the "Gender" array becomes a
 * list of LivePeopleBean guests, and the "refund" object becomes a RefundBean. The parts are read
 * in that order and each is attached only when its key is present. A result of 0 gives status and
 * errorcode 0; any other result is copied to both, along with the "error" text. A null or empty
 * response, malformed JSON or a missing "result" returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.adapter.ParseGuestOrderDetailBean;
import com.nordenix.yikuhouse.bean.GuestOrderDetailBean;
import com.nordenix.yikuhouse.bean.LivePeopleBean;
import com.nordenix.yikuhouse.bean.RefundBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情的解析
 */
public class ParserOrderDetailManager extends ParserBaseManager
{
    
    @Override
    public ParserResult getResult(String response)
    {
        // Stays null until a branch creates it; a JSONException after that point leaves it partly
        // filled, and it is still returned.
        ParseGuestOrderDetailBean baseBean = null;
        if (response != null && !StringUtil.isEmpty(response))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray subJSonArray = null;

                // Created before the result check but attached only when a "Gender" array is
                // present, so without one the bean's list keeps its default.
                List<LivePeopleBean> list = new ArrayList<LivePeopleBean>();
                
                // Reused for each part in turn: the order object, then each guest entry, then the
                // refund object. Each part reassigns it before reading, so no part reads another
                // part's object.
                JSONObject subObject = null;
                
                // getInt throws if "result" is missing or non-numeric, sending control to the
                // catch before any bean exists, so the method returns null.
                if (jsonObject.getInt("result") == 0)
                {
                    baseBean = new ParseGuestOrderDetailBean();
                    baseBean.setStatus(0);
                    // Unlike the other parsers, errorcode is also set to 0 on success, so status
                    // and errorcode agree in both branches.
                    baseBean.setErrorcode(0);

                    if (jsonObject.has("OrderDetail"))
                    {
                        // Throws if "OrderDetail" is present but not an object, which also skips
                        // the guest list and the refund part.
                        subObject = jsonObject.getJSONObject("OrderDetail");
                        
                        // Every order field is copied as a string and only when its key is
                        // present; an absent key leaves that field at its default.
                        GuestOrderDetailBean detailBean = new GuestOrderDetailBean();
                        
                        if (subObject.has("Uid"))
                        {
                            detailBean.setUid(subObject.getString("Uid"));
                        }
                        
                        if (subObject.has("Sex"))
                        {
                            detailBean.setSex(subObject.getString("Sex"));
                        }
                        
                        if (subObject.has("Lightning"))
                        {
                            detailBean.setLightning(subObject.getString("Lightning"));
                        }
                        
                        if (subObject.has("DZ"))
                        {
                            detailBean.setDZ(subObject.getString("DZ"));
                        }
                        
                        if (subObject.has("OrderCode"))
                        {
                            detailBean.setOrderCode(subObject.getString("OrderCode"));
                        }
                        
                        if (subObject.has("OrderStatus"))
                        {
                            detailBean.setOrderStatus(subObject.getString("OrderStatus"));
                        }
                        
                        if (subObject.has("PayTime"))
                        {
                            detailBean.setPayTime(subObject.getString("PayTime"));
                        }
                        
                        // Amounts such as TotalAmount, serviceprice, RoomCash and Cash stay as the
                        // text received, so any arithmetic on them needs parsing by the caller.
                        if (subObject.has("TotalAmount"))
                        {
                            detailBean.setTotalAmount(subObject.getString("TotalAmount"));
                        }
                        
                        if (subObject.has("AllCheckInID"))
                        {
                            detailBean.setAllCheckInID(subObject.getString("AllCheckInID"));
                        }
                        
                        if (subObject.has("serviceprice"))
                        {
                            detailBean.setServiceprice(subObject.getString("serviceprice"));
                        }
                        
                        if (subObject.has("countervail"))
                        {
                            detailBean.setCountervail(subObject.getString("countervail"));
                        }
                        
                        if (subObject.has("RoomCash"))
                        {
                            detailBean.setRoomCash(subObject.getString("RoomCash"));
                        }
                        
                        if (subObject.has("Cash"))
                        {
                            detailBean.setCash(subObject.getString("Cash"));
                        }
                        
                        
                        // ISretreat and ISCash are stored as strings, not converted to booleans.
                        if (subObject.has("ISretreat"))
                        {
                            detailBean.setISretreat(subObject.getString("ISretreat"));
                        }
                        
                        if (subObject.has("ISCash"))
                        {
                            detailBean.setISCash(subObject.getString("ISCash"));
                        }
                        
                        if (subObject.has("UserID"))
                        {
                            detailBean.setUserID(subObject.getString("UserID"));
                        }
                        
                        if (subObject.has("RoomID"))
                        {
                            detailBean.setRoomID(subObject.getString("RoomID"));
                        }
                        
                        if (subObject.has("RoomTitle"))
                        {
                            detailBean.setRoomTitle(subObject.getString("RoomTitle"));
                        }
                        
                        if (subObject.has("HtypeRoom"))
                        {
                            detailBean.setHtypeRoom(subObject.getString("HtypeRoom"));
                        }
                        
                        if (subObject.has("HtypeHall"))
                        {
                            detailBean.setHtypeHall(subObject.getString("HtypeHall"));
                        }
                        
                        if (subObject.has("Address"))
                        {
                            detailBean.setAddress(subObject.getString("Address"));
                        }
                        
                        if (subObject.has("RenNums"))
                        {
                            detailBean.setRenNums(subObject.getString("RenNums"));
                        }
                        
                        // StartTime, EndTime and day are kept exactly as sent, with no date
                        // parsing here.
                        if (subObject.has("StartTime"))
                        {
                            detailBean.setStartTime(subObject.getString("StartTime"));
                        }
                        
                        if (subObject.has("EndTime"))
                        {
                            detailBean.setEndTime(subObject.getString("EndTime"));
                        }
                        
                        if (subObject.has("RoomNums"))
                        {
                            detailBean.setRoomNums(subObject.getString("RoomNums"));
                        }
                        
                        if (subObject.has("PicUrl"))
                        {
                            detailBean.setPicUrl(subObject.getString("PicUrl"));
                        }
                        
                        if (subObject.has("PhoneNo"))
                        {
                            detailBean.setPhoneNo(subObject.getString("PhoneNo"));
                        }
                        
                        if (subObject.has("day"))
                        {
                            detailBean.setDay(subObject.getString("day"));
                        }
                        
                        if (subObject.has("HostName"))
                        {
                            detailBean.setHostName(subObject.getString("HostName"));
                        }
                        
                        if (subObject.has("retreat_cash"))
                        {
                            detailBean.setRetreat_cash(subObject.getString("retreat_cash"));
                        }	
                        
                        // The detail bean is attached only after all its fields are read, so an
                        // exception partway leaves the result with no detail bean.
                        baseBean.setDetailBean(detailBean);
                    }
                    

                    if (jsonObject.has("Gender"))
                    {
                        // If "Gender" is present but not an array this throws, abandoning both the
                        // guest list and the refund part.
                        subJSonArray = jsonObject.getJSONArray("Gender");
                        
                        // An empty array still attaches an empty list.
                        for (int i = 0; i < subJSonArray.length(); i++)
                        {
                            LivePeopleBean bean = new LivePeopleBean();
                            
                            // Each guest entry must be an object; a non-object entry throws, and
                            // the guests collected so far are never attached.
                            subObject = subJSonArray.getJSONObject(i);
                            
                            if (subObject.has("ChInName"))
                            {
                                bean.setChInName(subObject.getString("ChInName"));
                            }
                            
                            if (subObject.has("Gender"))
                            {
                                bean.setGender(subObject.getString("Gender"));
                            }
                            
                            // Guests keep the array's order, and an entry with neither ChInName
                            // nor Gender is still added with both fields unset.
                            list.add(bean);
                            
                        }
                        baseBean.setList(list);
                    }
                    
                    
                    if (jsonObject.has("refund"))
                    {
                        RefundBean bean = new RefundBean();
                        
                        // Read last, so a failure in an earlier part means the refund is never
                        // parsed; a "refund" that is not an object throws here.
                        subObject = jsonObject.getJSONObject("refund");
                        
                        if (subObject.has("Refundtime"))
                        {
                            bean.setRefundtime(subObject.getString("Refundtime"));
                        }
                        
                        if (subObject.has("Wherefore"))
                        {
                            bean.setWherefore(subObject.getString("Wherefore"));
                        }
                        
                        if (subObject.has("Explanation"))
                        {
                            bean.setExplanation(subObject.getString("Explanation"));
                        }
                        
                        if (subObject.has("Price"))
                        {
                            bean.setPrice(subObject.getString("Price"));
                        }
                        
                        // Refund fields, including Price, are stored as strings and only when
                        // present.
                        baseBean.setRefund(bean);
                        
                    }
                    
                }else
                {
                    baseBean = new ParseGuestOrderDetailBean();
                    // A non-zero result such as 3 becomes status 3 and errorcode 3.
                    baseBean.setStatus(jsonObject.getInt("result"));
                    baseBean.setErrorcode(jsonObject.getInt("result"));
                    // A missing "error" key throws here, leaving a bean with the code set but no
                    // error text.
                    baseBean.setErrortext(jsonObject.getString("error"));
                }
                
            }
            catch (JSONException e)
            {
                
                // The bean is not cleared, so any parts attached before the failure are returned
                // with it.
                e.printStackTrace();
            }
        }
        
        return baseBean;
    }
}
