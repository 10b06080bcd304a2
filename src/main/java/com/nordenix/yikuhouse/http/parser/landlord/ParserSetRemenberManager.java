/*
 * Parses the JSON text of a notice-settings response into a SetRemenberBean. A zero result code
 * fills the bean from the optional NoticeInfo object, wrapped in a one-element list, and any other
 * code produces a bean with that code and the error text.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.NoticeInfo;
import com.nordenix.yikuhouse.bean.SetRemenberBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserSetRemenberManager extends ParserBaseManager {

    /**
     * Returns null without parsing for null or StringUtil.isEmpty-rejected input. A JSONException
     * is printed and swallowed, so the caller receives null or a partly filled bean depending on
     * where it was thrown.
     */
    @Override
    public ParserResult getResult(String param) {
        ParserResult result = null;
        if (param != null && !StringUtil.isEmpty(param)) {
            SetRemenberBean bean = null;
            try {
                JSONObject object = new JSONObject(param);
                NoticeInfo ni = null;
                JSONObject objectNotice = null;
                List<NoticeInfo> noticeInfos = new ArrayList<NoticeInfo>();
                // A missing or non-numeric result throws before any bean exists, so the method
                // returns null.
                int ret = object.getInt("result");
                // On success only status and errorcode are set; error is not read on this path, so
                // it need not be present.
                if (ret == 0) {
                    bean = new SetRemenberBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);

                    if (object.has("NoticeInfo")) {
                        // NoticeInfo must be a single JSON object; getJSONObject throws if it is
                        // an array or another type.
                        objectNotice = object.getJSONObject("NoticeInfo");
                        ni = new NoticeInfo();
                        // Every notice field, UserID included, is optional and stored as a string.
                        if (objectNotice.has("NoticeID")) {
                            ni.setNoticeID(objectNotice.getString("NoticeID"));
                        }
                        if (objectNotice.has("RoomRelease")) {
                            ni.setRoomRelease(objectNotice.getString("RoomRelease"));
                        }
                        if (objectNotice.has("RoomComment")) {
                            ni.setRoomComment(objectNotice.getString("RoomComment"));
                        }
                        if (objectNotice.has("OrderCancel")) {
                            ni.setOrderCancel(objectNotice.getString("OrderCancel"));
                        }
                        if (objectNotice.has("OrderTime")) {
                            ni.setOrderTime(objectNotice.getString("OrderTime"));
                        }
                        if (objectNotice.has("UserID")) {
                            ni.setUserID(objectNotice.getString("UserID"));
                        }

                        // The single notice is stored as a one-element list; setNoticeInfos is
                        // never called without the key.
                        noticeInfos.add(ni);
                        bean.setNoticeInfos(noticeInfos);
                    }

                } else {
                    // Example: {"result":4,"error":"x"} gives status 4, errorcode 4 and errortext
                    // x, and a missing error leaves the text unset.
                    bean = new SetRemenberBean();
                    bean.setStatus(ret);
                    bean.setErrorcode(ret);
                    bean.setErrortext(object.getString("error"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = bean;
        }

        return result;

    }

}
