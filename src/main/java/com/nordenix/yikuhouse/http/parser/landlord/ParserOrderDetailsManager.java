/*
 * Turns the JSON text of an order-details response into a DetailsBean, which is returned as the
 * ParserResult. getResult reads the integer result code first. Zero fills a success bean from the
 * optional OrderDetail object, with its optional nested comment, and from the optional Gender
 * array. Any other code yields a bean carrying only that code and the error text. Each optional
 * key is copied only when present, and every call builds fresh objects, so no state is shared
 * between calls.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.CommentContent;
import com.nordenix.yikuhouse.bean.DetailsBean;
import com.nordenix.yikuhouse.bean.DetailsGenderBean;
import com.nordenix.yikuhouse.bean.DetailsOrderStatusBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单情况详情
 */
public class ParserOrderDetailsManager extends ParserBaseManager {

    /**
     * Returns null for a null param or one StringUtil.isEmpty rejects, without parsing. Otherwise
     * a JSONException is printed and swallowed, so a failure before a bean is built gives null,
     * and a failure afterwards gives the bean filled up to the failing key.
     */
    @Override
    public ParserResult getResult(String param) {
        ParserResult result = null;
        if (param != null && !StringUtil.isEmpty(param)) {
            DetailsBean bean = null;
            try {
                CommentContent commentContent = null;
                DetailsOrderStatusBean dosBean = null;
                DetailsGenderBean dgBean = null;
                JSONObject object = new JSONObject(param);
                JSONObject objectStatus = null;
                JSONObject objectCom = null;
                JSONObject objectGender = null;
                JSONArray array = null;
                // The lists are created up front but attached to the bean only when their key
                // appears. OrderDetail and comment each add at most one element, so those two
                // lists hold zero or one entry.
                List<CommentContent> commentContents = new ArrayList<CommentContent>();
                List<DetailsGenderBean> genderBeans = new ArrayList<DetailsGenderBean>();
                List<DetailsOrderStatusBean> orderStatusBeans = new ArrayList<DetailsOrderStatusBean>();

                // getInt throws when result is missing or not numeric, which jumps to the catch
                // before any bean exists, so the call returns null.
                int ret = object.getInt("result");
                // Example: {"result":3,"error":"busy"} takes the else branch and gives status 3,
                // errorcode 3 and errortext busy; only result 0 reads the payload keys.
                if (ret == 0) {
                    bean = new DetailsBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);
                    // error is required on success too: if getString throws here, the caller gets
                    // a bean with status 0 and none of the payload.
                    bean.setErrortext(object.getString("error"));

                    if (object.has("OrderDetail")) {
                        // OrderDetail must be a JSON object when present; getJSONObject throws
                        // otherwise, and the remaining keys, including Gender, are not read.
                        objectStatus = object.getJSONObject("OrderDetail");

                        dosBean = new DetailsOrderStatusBean();
                        // Keys are matched exactly, including case, so for example serviceprice,
                        // day and retreat_cash must arrive in lower case.
                        if (objectStatus.has("Uid")) {
                            dosBean.setUid(objectStatus.getString("Uid"));
                        }
                        if (objectStatus.has("KZ")) {
                            dosBean.setKZ(objectStatus.getString("KZ"));
                        }
                        if (objectStatus.has("Telephone")) {
                            dosBean.setTelephone(objectStatus.getString("Telephone"));
                        }
                        if (objectStatus.has("Sex")) {
                            dosBean.setSex(objectStatus.getString("Sex"));
                        }
                        if (objectStatus.has("OrderStatus")) {
                            // OrderStatus, UserID, RoomID, HtypeRoom and HtypeHall are read with
                            // getInt, so a non-numeric value throws and stops parsing at that key;
                            // the other fields are stored as strings.
                            dosBean.setStatus(objectStatus.getInt("OrderStatus"));
                        }
                        if (objectStatus.has("TotalAmount")) {
                            dosBean.setTotalAmount(objectStatus.getString("TotalAmount"));
                        }
                        if (objectStatus.has("serviceprice")) {
                            dosBean.setServiceprice(objectStatus.getString("serviceprice"));
                        }
                        if (objectStatus.has("Cash")) {
                            dosBean.setCash(objectStatus.getString("Cash"));
                        }
                        if (objectStatus.has("UserID")) {
                            dosBean.setUserID(objectStatus.getInt("UserID"));
                        }
                        if (objectStatus.has("RoomID")) {
                            dosBean.setRoomID(objectStatus.getInt("RoomID"));
                        }
                        if (objectStatus.has("RoomTitle")) {
                            dosBean.setRoomTitle(objectStatus.getString("RoomTitle"));
                        }
                        if (objectStatus.has("HtypeRoom")) {
                            dosBean.setHtypeRoom(objectStatus.getInt("HtypeRoom"));
                        }
                        if (objectStatus.has("HtypeHall")) {
                            dosBean.setHtypeHall(objectStatus.getInt("HtypeHall"));
                        }
                        if (objectStatus.has("Address")) {
                            dosBean.setAddress(objectStatus.getString("Address"));
                        }
                        if (objectStatus.has("RenNums")) {
                            dosBean.setRenNums(objectStatus.getString("RenNums"));
                        }
                        if (objectStatus.has("StartTime")) {
                            dosBean.setStartTime(objectStatus.getString("StartTime"));
                        }
                        if (objectStatus.has("EndTime")) {
                            dosBean.setEndTime(objectStatus.getString("EndTime"));
                        }
                        if (objectStatus.has("FailTime")) {
                            dosBean.setFailTime(objectStatus.getString("FailTime"));
                        }
                        if (objectStatus.has("Remark")) {
                            dosBean.setRemark(objectStatus.getString("Remark"));
                        }
                        if (objectStatus.has("PicUrl")) {
                            // The PicUrl key is stored through setPictureUrl, whereas
                            // ParserOrderDetailsRefundManager stores the same key through
                            // setPicUrl.
                            dosBean.setPictureUrl(objectStatus.getString("PicUrl"));
                        }
                        if (objectStatus.has("PhoneNo")) {
                            dosBean.setPhoneNo(objectStatus.getString("PhoneNo"));
                        }
                        if (objectStatus.has("day")) {
                            dosBean.setDay(objectStatus.getString("day"));
                        }
                        if (objectStatus.has("HostName")) {
                            dosBean.setHostName(objectStatus.getString("HostName"));
                        }
                        if (objectStatus.has("OrderCode")) {
                            dosBean.setOrderCode(objectStatus.getString("OrderCode"));
                        }
                        if (objectStatus.has("ISCash")) {
                            dosBean.setISCash(objectStatus.getString("ISCash"));
                        }
                        if (objectStatus.has("retreat_cash")) {
                            dosBean.setRetreat_cash(objectStatus.getString("retreat_cash"));
                        }
                        if (objectStatus.has("RoomCash")) {
                            dosBean.setRoomCash(objectStatus.getString("RoomCash"));
                        }
                        if (objectStatus.has("Receivables")) {
                            dosBean.setReceivables(objectStatus.getString("Receivables"));
                        }
                        if (objectStatus.has("Commission")) {
                            dosBean.setCommission(objectStatus.getString("Commission"));
                        }
                        if (objectStatus.has("Lightning")) {
                            dosBean.setLightning(objectStatus.getString("Lightning"));
                        }
                        if (objectStatus.has("ISretreat")) {
                            dosBean.setISretreat(objectStatus.getString("ISretreat"));
                        }
                        //comment
                        if (objectStatus.has("comment")) {
                            // comment is one object, not an array, and is wrapped in a one-element
                            // list because the bean stores comments as a list. Without this key,
                            // setCommentContents is never called.
                            objectCom = objectStatus.getJSONObject("comment");
                            commentContent = new CommentContent();
                            if (objectCom.has("CommentID")) {
                                commentContent.setCommentID(objectCom.getString("CommentID"));
                            }
                            if (objectCom.has("CContent")) {
                                commentContent.setCContent(objectCom.getString("CContent"));
                            }
                            if (objectCom.has("Reply")) {
                                commentContent.setReply(objectCom.getString("Reply"));
                            }
                            if (objectCom.has("Commentimg")) {
                                commentContent.setCommentimg(objectCom.getString("Commentimg"));

                            }
                            if (objectCom.has("Rate")) {
                                commentContent.setRate(objectCom.getString("Rate"));
                            }
                            if (objectCom.has("CoDate")) {
                                commentContent.setCoDate(objectCom.getString("CoDate"));
                            }
                            commentContents.add(commentContent);
                            dosBean.setCommentContents(commentContents);

                        }

                        // The single order is likewise wrapped in a one-element list, and
                        // setOrderStatus runs only when OrderDetail exists.
                        orderStatusBeans.add(dosBean);
                        bean.setOrderStatus(orderStatusBeans);
                    }
                    // Gender is read independently of OrderDetail, so a response may carry either,
                    // both or neither.
                    if (object.has("Gender")) {
                        array = object.getJSONArray("Gender");
                        // Each element must be a JSON object and yields one bean in array order. A
                        // two-element Gender array leaves two beans in genderBeans, and an empty
                        // array still sets an empty list.
                        for (int j = 0; j < array.length(); j++) {
                            objectGender = array.getJSONObject(j);
                            dgBean = new DetailsGenderBean();
                            if (objectGender.has("ChInName")) {
                                dgBean.setChInName(objectGender.getString("ChInName"));
                            }
                            if (objectGender.has("Gender")) {
                                dgBean.setGender(objectGender.getString("Gender"));
                            }
                            genderBeans.add(dgBean);
                        }
                        bean.setOrderGender(genderBeans);
                    }
                } else {
                    // In the failure branch only error is read. If it is missing, getString throws
                    // after the bean was assigned, so the caller gets a bean with status and
                    // errorcode set but no text.
                    bean = new DetailsBean();
                    bean.setStatus(ret);
                    bean.setErrorcode(ret);
                    bean.setErrortext(object.getString("error"));
                }

            } catch (
                    JSONException e
                    )

            {
                e.printStackTrace();
            }

            // bean is still null here when parsing failed before a bean was built; otherwise it
            // holds whatever the try block reached.
            result = bean;
        }

        return result;

    }

}
