/*
 * Parses the JSON text of a response carrying an order's details and refund information into an
 * OrderDetailsRefundBean. getResult checks the integer result code first. Zero fills a success
 * bean from three optional, independent parts: the OrderDetail object, the refund object and the
 * Gender array. Any other code yields a bean holding just the code and error text. Optional keys
 * are copied only when present, so setters for absent keys are never called.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.DetailsGenderBean;
import com.nordenix.yikuhouse.bean.OrderDetail;
import com.nordenix.yikuhouse.bean.OrderDetailsRefundBean;
import com.nordenix.yikuhouse.bean.RefundBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情及退款信息
 */
public class ParserOrderDetailsRefundManager extends ParserBaseManager {

    /**
     * Returns null without parsing for a null param or one StringUtil.isEmpty rejects. A
     * JSONException is printed and swallowed, so the caller gets null when the failure comes
     * before a bean exists, or the bean filled up to the failing key when it comes after.
     */
    @Override
    public ParserResult getResult(String param) {
        ParserResult result = null;
        if (param != null && !StringUtil.isEmpty(param)) {
            OrderDetailsRefundBean bean = null;
            try {
                RefundBean rb = null;
                OrderDetail od = null;
                DetailsGenderBean genderBean = null;
                JSONObject object = new JSONObject(param);
                JSONObject objectdDetail = null;
                JSONObject objectRefund = null;
                JSONObject objectGender = null;
                JSONArray array = null;
                List<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
                List<DetailsGenderBean> genderBeans = new ArrayList<DetailsGenderBean>();
                List<RefundBean> refundBeans = new ArrayList<RefundBean>();

                // getInt throws if result is absent or not numeric, and since no bean exists yet,
                // the call returns null.
                int ret = object.getInt("result");
                // Example: {"result":5,"error":"x"} gives status 5, errorcode 5 and errortext x,
                // and skips all payload keys.
                if (ret == 0) {
                    bean = new OrderDetailsRefundBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);
                    // error must be present even on success; if getString throws here, the payload
                    // is never read.
                    bean.setErrortext(object.getString("error"));

                    if (object.has("OrderDetail")) {
                        // OrderDetail must be a JSON object. Compared with
                        // ParserOrderDetailsManager, this parser reads no Telephone, ISCash or
                        // comment keys.
                        objectdDetail = object.getJSONObject("OrderDetail");
                        od = new OrderDetail();
                        if (objectdDetail.has("Uid")) {
                            od.setUid(objectdDetail.getString("Uid"));
                        }
                        if (objectdDetail.has("KZ")) {
                            od.setKZ(objectdDetail.getString("KZ"));
                        }
                        if (objectdDetail.has("Sex")) {
                            od.setSex(objectdDetail.getString("Sex"));
                        }
                        if (objectdDetail.has("OrderStatus")) {
                            // OrderStatus, UserID, RoomID, HtypeRoom and HtypeHall use getInt, so
                            // a non-numeric value aborts the rest of the parse; the other fields
                            // are stored as strings.
                            od.setStatus(objectdDetail.getInt("OrderStatus"));
                        }
                        if (objectdDetail.has("TotalAmount")) {
                            od.setTotalAmount(objectdDetail.getString("TotalAmount"));
                        }
                        if (objectdDetail.has("serviceprice")) {
                            od.setServiceprice(objectdDetail.getString("serviceprice"));
                        }
                        if (objectdDetail.has("Cash")) {
                            od.setCash(objectdDetail.getString("Cash"));
                        }
                        if (objectdDetail.has("UserID")) {
                            od.setUserID(objectdDetail.getInt("UserID"));
                        }
                        if (objectdDetail.has("RoomID")) {
                            od.setRoomID(objectdDetail.getInt("RoomID"));
                        }
                        if (objectdDetail.has("RoomTitle")) {
                            od.setRoomTitle(objectdDetail.getString("RoomTitle"));
                        }
                        if (objectdDetail.has("HtypeRoom")) {
                            od.setHtypeRoom(objectdDetail.getInt("HtypeRoom"));
                        }
                        if (objectdDetail.has("HtypeHall")) {
                            od.setHtypeHall(objectdDetail.getInt("HtypeHall"));
                        }
                        if (objectdDetail.has("Address")) {
                            od.setAddress(objectdDetail.getString("Address"));
                        }
                        if (objectdDetail.has("StartTime")) {
                            od.setStartTime(objectdDetail.getString("StartTime"));
                        }
                        if (objectdDetail.has("EndTime")) {
                            od.setEndTime(objectdDetail.getString("EndTime"));
                        }
                        if (objectdDetail.has("FailTime")) {
                            od.setFailTime(objectdDetail.getString("FailTime"));
                        }
                        if (objectdDetail.has("Remark")) {
                            od.setRemark(objectdDetail.getString("Remark"));
                        }
                        if (objectdDetail.has("PhoneNo")) {
                            od.setPhoneNo(objectdDetail.getString("PhoneNo"));
                        }
                        if (objectdDetail.has("day")) {
                            od.setDay(objectdDetail.getString("day"));
                        }
                        if (objectdDetail.has("HostName")) {
                            od.setHostName(objectdDetail.getString("HostName"));
                        }
                        if (objectdDetail.has("OrderCode")) {
                            od.setOrderCode(objectdDetail.getString("OrderCode"));
                        }
                        if (objectdDetail.has("PicUrl")) {
                            od.setPicUrl(objectdDetail.getString("PicUrl"));
                        }
                        if (objectdDetail.has("Receivables")) {
                            od.setReceivables(objectdDetail.getString("Receivables"));
                        }
                        if (objectdDetail.has("Commission")) {
                            od.setCommission(objectdDetail.getString("Commission"));
                        }

                        // The one order is wrapped in a single-element list because the bean
                        // stores orders as a list; setOrderDetails is skipped without the key.
                        orderDetails.add(od);
                        bean.setOrderDetails(orderDetails);
                    }

                    // The refund key is lower case and must be a single JSON object; getJSONObject
                    // throws if it is an array or another type, and Gender is then not read.
                    if (object.has("refund")) {
                        objectRefund = object.getJSONObject("refund");
                        rb = new RefundBean();
                        if (objectRefund.has("Refundtime")) {
                            rb.setRefundtime(objectRefund.getString("Refundtime"));
                        }
                        if (objectRefund.has("Wherefore")) {
                            rb.setWherefore(objectRefund.getString("Wherefore"));
                        }
                        if (objectRefund.has("Explanation")) {
                            rb.setExplanation(objectRefund.getString("Explanation"));
                        }
                        if (objectRefund.has("Price")) {
                            rb.setPrice(objectRefund.getString("Price"));
                        }

                        // As with the order, the single refund becomes a one-element list, and
                        // setRefundBeans is called only when refund is present.
                        refundBeans.add(rb);
                        bean.setRefundBeans(refundBeans);
                    }

                    if (object.has("Gender")) {
                        array = object.getJSONArray("Gender");
                        // One bean per array element, in order. Three elements give three entries,
                        // and an empty array still sets an empty list through setGenders.
                        for (int i = 0; i < array.length(); i++) {
                            objectGender = array.getJSONObject(i);
                            genderBean = new DetailsGenderBean();
                            if (objectGender.has("ChInName")) {
                                genderBean.setChInName(objectGender.getString("ChInName"));
                            }
                            if (objectGender.has("Gender")) {
                                genderBean.setGender(objectGender.getString("Gender"));
                            }
                            genderBeans.add(genderBean);
                        }
                        bean.setGenders(genderBeans);
                    }
                } else {
                    // The failure branch reads only error. If it is absent, the caller receives a
                    // bean with the code set and no text.
                    bean = new OrderDetailsRefundBean();
                    bean.setStatus(ret);
                    bean.setErrorcode(ret);
                    bean.setErrortext(object.getString("error"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // bean is null here only if the exception came before either bean was constructed.
            result = bean;
        }

        return result;

    }

}
