/*
 * Parses a room detail reply into a HotelDetailBean with four parts: the room's own record, one
 * featured comment, a list of related rooms and a list of facilities. On result 0 the "error" text
 * is read as well, and each part is mapped only when its key exists. A non-zero result gives a
 * bean holding that code as status and error code, plus the "error" text. Null or empty input
 * returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.DetailCommentBean;
import com.nordenix.yikuhouse.bean.DetailRoomsBean;
import com.nordenix.yikuhouse.bean.DevicesBean;
import com.nordenix.yikuhouse.bean.HotelDetailBean;
import com.nordenix.yikuhouse.bean.RoomInfo;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHotelDetailManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String string) {
        HotelDetailBean bean = null;
        // Stays null for null or empty input, which skips the whole try block.
        JSONObject jsonObject = null;
        if (string != null && !StringUtil.isEmpty(string)) {
            try {
                jsonObject = new JSONObject(string);
                // Both lists are allocated for every reply that parses as JSON, before the result
                // is checked. Each is attached only inside its own section, so a missing "about"
                // or "Facilities" key leaves the matching setter uncalled.
                ArrayList<DetailRoomsBean> list_about = new ArrayList<DetailRoomsBean>();
                ArrayList<DevicesBean> list_devices = new ArrayList<DevicesBean>();

                // getInt throws when "result" is absent or not numeric; bean is still null at that
                // point, so the method returns null.
                int result = jsonObject.getInt("result");
                if (result == 0) {

                    bean = new HotelDetailBean();
                    bean.setStatus(0);
                    // Status and error code are both 0 on success, so callers can test either one.
                    bean.setErrorcode(0);
                    // The success branch here requires "error". If it is absent, getString throws
                    // and the catch returns this bean with status and error code 0 and no sections
                    // filled.
                    bean.setErrortext(jsonObject.getString("error"));

                    if (jsonObject.has("room_info")) {

                        JSONObject roominfo = jsonObject.getJSONObject("room_info");
                        // Every room field, IDs, prices and the Lat and Lng coordinates included,
                        // is read with getString and stored as text; nothing is converted to a
                        // number here.
                        RoomInfo roominfobean = new RoomInfo();

                        // Each field is copied only when its key exists, so absent keys keep
                        // whatever default RoomInfo gives them.
                        if (roominfo.has("Lat")) {
                            roominfobean.setLat(roominfo.getString("Lat"));
                        }
                        if (roominfo.has("Lightning")) {
                            roominfobean.setLightning(roominfo.getString("Lightning"));

                        }
                        if (roominfo.has("RoomCash")) {
                            roominfobean.setRoomCash(roominfo.getString("RoomCash"));
                        }
                        if (roominfo.has("Claim")) {
                            roominfobean.setClaim(roominfo.getString("Claim"));
                        }
                        if (roominfo.has("LID")) {
                            roominfobean.setLID(roominfo.getString("LID"));
                        }
                        if (roominfo.has("Lng")) {
                            roominfobean.setLng(roominfo.getString("Lng"));
                        }
                        if (roominfo.has("UserID")) {
                            roominfobean.setUserID(roominfo.getString("UserID"));
                        }
                        if (roominfo.has("RoomID")) {
                            roominfobean.setRoomID(roominfo.getString("RoomID"));
                        }
                        if (roominfo.has("ZhCode")) {
                            roominfobean.setZhCode(roominfo.getString("ZhCode"));
                        }
                        if (roominfo.has("RoomTitle")) {
                            roominfobean.setRoomTitle(roominfo.getString("RoomTitle"));
                        }
                        if (roominfo.has("Address")) {
                            roominfobean.setAddress(roominfo.getString("Address"));
                        }
                        if (roominfo.has("PicUrl")) {
                            roominfobean.setPicUrl(roominfo.getString("PicUrl"));
                        }
                        if (roominfo.has("TodayPrice")) {
                            roominfobean.setTodayPrice(roominfo.getString("TodayPrice"));

                        }
                        if (roominfo.has("Bedroom")) {
                            roominfobean.setBedroom(roominfo.getString("Bedroom"));
                        }
                        if (roominfo.has("bed")) {
                            roominfobean.setBed(roominfo.getString("bed"));
                        }
                        if (roominfo.has("bed")) {
                            roominfobean.setBed(roominfo.getString("bed"));
                        }
                        if (roominfo.has("HtypeHall")) {
                            roominfobean.setHtypeHall(roominfo.getString("HtypeHall"));
                        }
                        if (roominfo.has("HtypeToilet")) {
                            roominfobean.setHtypeToilet(roominfo.getString("HtypeToilet"));
                        }
                        if (roominfo.has("RoomCzName")) {
                            roominfobean.setRoomCzName(roominfo.getString("RoomCzName"));
                        }
                        if (roominfo.has("HtypeToiletB")) {
                            roominfobean.setHtypeToiletB(roominfo.getString("HtypeToiletB"));
                        }
                        if (roominfo.has("BestPersonNum")) {
                            roominfobean.setBestPersonNum(roominfo.getString("BestPersonNum"));
                        }
                        if (roominfo.has("RoomDescription")) {
                            roominfobean.setRoomDescription(roominfo.getString("RoomDescription"));
                        }
                        if (roominfo.has("UserName")) {
                            roominfobean.setUserName(roominfo.getString("UserName"));
                        }

                        if (roominfo.has("UserPicUrl")) {
                            roominfobean.setUserPicUrl(roominfo.getString("UserPicUrl"));
                        }
                        if (roominfo.has("ISCash")) {
                            roominfobean.setISCash(roominfo.getString("ISCash"));
                        }
                        if (roominfo.has("Rate")) {
                            roominfobean.setRate(roominfo.getString("Rate"));
                        }
                        // The comment and related-room counts also arrive as text fields on the
                        // room record.
                        if (roominfo.has("commentnum")) {
                            roominfobean.setCommentnum(roominfo.getString("commentnum"));
                        }
                        if (roominfo.has("aboutnum")) {
                            roominfobean.setAboutnum(roominfo.getString("aboutnum"));
                        }
                        if (roominfo.has("RoomTypeName")) {
                            roominfobean.setRoomTypeName(roominfo.getString("RoomTypeName"));
                        }
                        if (roominfo.has("RoomThemeName")) {
                            roominfobean.setRoomThemeName(roominfo.getString("RoomThemeName"));
                        }
                        if (roominfo.has("PlatformName")) {
                            roominfobean.setPlatformName(roominfo.getString("PlatformName"));
                        }
                        if (roominfo.has("favourite")) {
                            roominfobean.setFavourite(roominfo.getString("favourite"));
                        }
                        if (roominfo.has("city")) {
                            roominfobean.setCity(roominfo.getString("city"));
                        }
                        // The room record is attached only after all its fields are read, so a
                        // failure partway leaves the bean without room info.
                        bean.setRoominfo(roominfobean);
                    }

                    if (jsonObject.has("Comment")) {
                        // "Comment" is a single object rather than an array, so at most one
                        // comment is mapped; getJSONObject throws if it is anything else.
                        JSONObject Comment = jsonObject.getJSONObject("Comment");
                        DetailCommentBean cbean = new DetailCommentBean();
                        if (Comment.has("StartTime")) {
                            cbean.setStartTime(Comment.getString("StartTime"));
                        }
                        if (Comment.has("CContent")) {
                            cbean.setCContent(Comment.getString("CContent"));
                        }
                        if (Comment.has("CoDate")) {
                            cbean.setCoDate(Comment.getString("CoDate"));
                        }
                        if (Comment.has("UserPicUrl")) {
                            cbean.setUserPicUrl(Comment.getString("UserPicUrl"));
                        }
                        if (Comment.has("PhoneNo")) {
                            cbean.setPhoneNo(Comment.getString("PhoneNo"));
                        }
                        if (Comment.has("Rate")) {
                            cbean.setRate(Comment.getString("Rate"));
                        }
                        // Attached only after all six fields are read; an exception earlier leaves
                        // the comment part unset.
                        bean.setCommentbean(cbean);
                    }

                    if (jsonObject.has("about")) {
                        // getJSONArray throws if "about" is present but not an array, leaving the
                        // room info and comment already attached.
                        JSONArray about = jsonObject.getJSONArray("about");


                        for (int j = 0; j < about.length(); j++) {
                            // A non-object element throws and abandons the rest of the loop;
                            // list_about is then never attached.
                            JSONObject ab = about.getJSONObject(j);
                            DetailRoomsBean aboutbean = new DetailRoomsBean();

                            if (ab.has("UserPicUrl")) {
                                aboutbean.setUserPicUrl(ab.getString("UserPicUrl"));
                            }
                            if (ab.has("RoomID")) {
                                aboutbean.setRoomID(ab.getString("RoomID"));
                            }
                            if (ab.has("RoomTitle")) {
                                aboutbean.setRoomTitle(ab.getString("RoomTitle"));
                            }
                            if (ab.has("PicUrl")) {
                                aboutbean.setPicUrl(ab.getString("PicUrl"));
                            }
                            if (ab.has("HtypeRoom")) {
                                aboutbean.setHtypeRoom(ab.getString("HtypeRoom"));
                            }
                            if (ab.has("HtypeHall")) {
                                aboutbean.setHtypeHall(ab.getString("HtypeHall"));
                            }
                            if (ab.has("TodayPrice")) {
                                aboutbean.setTodayPrice(ab.getString("TodayPrice"));
                            }
                            if (ab.has("Romms_Rate")) {
                                // Keys must match the reply exactly, so the rate is mapped only
                                // when it arrives under "Romms_Rate".
                                aboutbean.setRomms_Rate(ab.getString("Romms_Rate"));
                            }
                            if (ab.has("BestPersonNum")) {
                                aboutbean.setBestPersonNum(ab.getString("BestPersonNum"));
                            }
                            // Each element becomes one bean in reply order; an element lacking
                            // every known key still adds an empty bean.
                            list_about.add(aboutbean);
                        }
                        // An empty "about" array attaches an empty list rather than leaving the
                        // field unset.
                        bean.setAbouts(list_about);
                    }

                    if (jsonObject.has("Facilities")) {
                        JSONArray facilities = jsonObject.getJSONArray("Facilities");


                        for (int i = 0; i < facilities.length(); i++) {
                            // Same rule as above: a non-object element throws, and the facility
                            // list is never attached.
                            JSONObject f = facilities.getJSONObject(i);
                            DevicesBean devicesbean = new DevicesBean();

                            if (f.has("name")) {
                                // Each facility carries only a name and an image reference, both
                                // read as strings.
                                devicesbean.setName(f.getString("name"));
                            }
                            if (f.has("img")) {
                                devicesbean.setImg(f.getString("img"));
                            }
                            list_devices.add(devicesbean);
                        }
                        // list_devices holds one bean per facility element, in reply order.
                        bean.setDevices(list_devices);
                    }


                } else {
                    bean = new HotelDetailBean();
                    // The non-zero code goes into both fields; e.g. result 5 gives status 5 and
                    // errorcode 5, and a missing "error" then throws and leaves the text unset.
                    bean.setStatus(jsonObject.getInt("result"));
                    bean.setErrorcode(jsonObject.getInt("result"));
                    bean.setErrortext(jsonObject.getString("error"));
                }
            } catch (JSONException e) {
                // bean is not reset, so the method returns null if the failure came before a bean
                // was made, otherwise the partly filled bean.
                e.printStackTrace();
            }

        }
        return bean;
    }
}
