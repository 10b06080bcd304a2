/*
 * Turns a host-profile JSON reply into a ParserHostInfoBean, which the caller receives as a
 * ParserResult. The integer "result" picks the path. With 0, the bean is filled from the optional
 * "attest", "Personal", "Room" and "comment" sections, and each section is mapped only when its
 * key is present. Any other value yields a bean that carries that code as both status and error
 * code, plus the "error" text. Null or empty input returns null, as does a JSON failure before a
 * bean is created.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.HostAttestBean;
import com.nordenix.yikuhouse.bean.HostBean;
import com.nordenix.yikuhouse.bean.HostCommentBean;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.bean.ParserHostInfoBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房东信息映射类
 */
public class ParserHostInfoManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String string) {
        // Stays null unless one of the branches below creates a bean, so null or empty input
        // returns null.
        ParserHostInfoBean bean = null;
        JSONObject jsonObject;
        // The null test runs first, so StringUtil.isEmpty only ever sees a non-null string.
        if (string != null && !StringUtil.isEmpty(string)) {
            try {
                jsonObject = new JSONObject(string);
                // getInt throws JSONException when "result" is missing or not numeric; control
                // then jumps to the catch with bean still null.
                int result = jsonObject.getInt("result");
                if (result == 0) {

                    bean = new ParserHostInfoBean();
                    // The success branch sets only status 0 and never reads "error", so a reply
                    // without that key still parses here.
                    bean.setStatus(0);
                    if (jsonObject.has("attest")) {
                        JSONObject att = jsonObject.getJSONObject("attest");
                        HostAttestBean attbean = new HostAttestBean();
                        // All four attest flags are read with getInt, so a non-numeric value
                        // throws. Because setHostAttestBean runs only after all four reads, the
                        // returned bean then has no attest object at all.
                        if (att.has("CardNo")) {
                            attbean.setCardNo(att.getInt("CardNo"));
                        }
                        if (att.has("ID")) {
                            attbean.setID(att.getInt("ID"));
                        }
                        if (att.has("phoneNO")) {
                            attbean.setPhoneNO(att.getInt("phoneNO"));
                        }
                        if (att.has("pic")) {
                            attbean.setPic(att.getInt("pic"));
                        }

                        bean.setHostAttestBean(attbean);
                    }

                    if (jsonObject.has("Personal")) {
                        JSONObject user = jsonObject.getJSONObject("Personal");
                        // Every personal field is read as a string, and each is copied only when
                        // its key exists.
                        HostBean thisbean = new HostBean();
                        if (user.has("UserPicUrl")) {
                            thisbean.setUserPicUrl(user.getString("UserPicUrl"));
                        }
                        if (user.has("UserName")) {
                            thisbean.setUserName(user.getString("UserName"));
                        }

                        if (user.has("BirthDay")) {
                            thisbean.setBirthDay(user.getString("BirthDay"));
                        }
                        if (user.has("Sex")) {
                            thisbean.setSex(user.getString("Sex"));
                        }
                        if (user.has("RegTime")) {
                            thisbean.setRegTime(user.getString("RegTime"));
                        }
                        if (user.has("City")) {
                            thisbean.setCity(user.getString("City"));
                        }
                        if (user.has("Personal")) {
                            thisbean.setPersonal(user.getString("Personal"));
                        }
                        if (user.has("phoneNo")) {
                            thisbean.setPhoneNo(user.getString("phoneNo"));
                        }
                        // The host object is attached only after every personal field is read, so
                        // a failure partway leaves the bean without it.
                        bean.setHostBean(thisbean);
                    }

                    if (jsonObject.has("Room")) {
                        // The list is built only when "Room" exists. A missing key leaves
                        // setNewRoomBeans uncalled, while an empty array attaches an empty list.
                        List<NewRoomBean> roombeans = new ArrayList<NewRoomBean>();
                        JSONArray room = jsonObject.getJSONArray("Room");
                        for (int i = 0; i < room.length(); i++) {
                            // getJSONObject throws if an element is not an object, abandoning the
                            // rest of the array; the room list is then never attached.
                            JSONObject rooms = room.getJSONObject(i);
                            NewRoomBean roombean = new NewRoomBean();

                            if (rooms.has("RoomID")) {
                                // RoomID is the only field read as an int; the other room fields
                                // are read as strings.
                                roombean.setRoomID(rooms.getInt("RoomID"));
                            }
                            if (rooms.has("RoomTitle")) {
                                roombean.setRoomTitle(rooms.getString("RoomTitle"));
                            }
                            if (rooms.has("BestPersonNum")) {
                                roombean.setBestPersonNum(rooms.getString("BestPersonNum"));
                            }
                            if (rooms.has("TodayPrice")) {
                                roombean.setTodayPrice(rooms.getString("TodayPrice"));
                            }
                            if (rooms.has("RoomCzName")) {
                                roombean.setRoomCzName(rooms.getString("RoomCzName"));
                            }
                            if (rooms.has("PicUrl")) {
                                roombean.setPicUrl(rooms.getString("PicUrl"));
                            }
                            if (rooms.has("comment")) {
                                roombean.setComment(rooms.getString("comment"));
                            }

                            // Each array element yields one bean in reply order, even when it has
                            // none of the known keys.
                            roombeans.add(roombean);
                        }
                        bean.setNewRoomBeans(roombeans);
                    }

                    if (jsonObject.has("comment")) {
                        // getJSONArray throws if "comment" is present but not an array, ending
                        // parsing with the room list already attached.
                        JSONArray comment = jsonObject.getJSONArray("comment");
                        List<HostCommentBean> commentbeans = new ArrayList<HostCommentBean>();

                        for (int j = 0; j < comment.length(); j++) {

                            HostCommentBean commentbean = new HostCommentBean();

                            JSONObject comm = comment.getJSONObject(j);
                            if (comm.has("CContent")) {
                                commentbean.setCContent(comm.getString("CContent"));
                            }
                            if (comm.has("CoDate")) {
                                commentbean.setCoDate(comm.getString("CoDate"));
                            }
                            if (comm.has("UserPicUrl")) {
                                commentbean.setUserPicUrl(comm.getString("UserPicUrl"));
                            }
                            if (comm.has("PhoneNo")) {
                                commentbean.setPhoneNo(comm.getString("PhoneNo"));
                            }
                            // One comment bean per element, in reply order; the list reaches the
                            // bean only after the loop completes.
                            commentbeans.add(commentbean);
                        }
                        bean.setHostCommentBeans(commentbeans);
                    }

                } else {
                    bean = new ParserHostInfoBean();
                    // The non-zero code is stored twice: result 3 gives status 3 and errorcode 3.
                    // If "error" is absent, getString throws after both codes are set, and the
                    // bean is returned without error text.
                    bean.setStatus(jsonObject.getInt("result"));
                    bean.setErrorcode(jsonObject.getInt("result"));
                    bean.setErrortext(jsonObject.getString("error"));
                }
            } catch (JSONException e) {
                // Only the stack trace is printed and bean is not reset. The method returns null
                // if the failure came before a bean existed, otherwise the partly filled bean.
                e.printStackTrace();
            }

        }
        return bean;
    }
}
