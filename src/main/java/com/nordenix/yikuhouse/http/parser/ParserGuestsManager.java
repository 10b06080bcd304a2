/*
 * Parses the guest list response into a ParserGuestsBean of GuestsBean entries, or returns null
 * for null or empty input. When "result" is 0 it sets status and error code, then reads each
 * "OrderChin" entry's check-in ID, name, ID kind and ID number as strings. Any other value copies
 * the code and "error" text. A JSONException is printed, leaving either a partial bean or null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.bean.ParserGuestsBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住客
 */

public class ParserGuestsManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        ParserGuestsBean baseRes = null;
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("result");
                // This list is attached to the bean only when "OrderChin" is present.
                List<GuestsBean> list = new ArrayList<>();
                if ((status == 0)) {
                    baseRes = new ParserGuestsBean();
                    baseRes.setStatus(status);
                    baseRes.setErrorcode(status);
                    if (obj.has("OrderChin")) {
                        JSONArray array = obj.getJSONArray("OrderChin");
                        for (int i = 0; i < array.length(); i++) {
                            GuestsBean guestsBean = new GuestsBean();
                            JSONObject object = array.getJSONObject(i);
                            if (object.has("CheckInID")) {
                                guestsBean.setCheckInID(object.getString("CheckInID"));
                            }
                            if (object.has("ChInName")) {
                                // "ChInName" goes to setName and "IDNumber" to setIdNum, while the
                                // other two keys keep their names in their setters.
                                guestsBean.setName(object.getString("ChInName"));
                            }
                            if (object.has("IDKind")) {
                                guestsBean.setIDKind(object.getString("IDKind"));
                            }
                            if (object.has("IDNumber")) {
                                guestsBean.setIdNum(object.getString("IDNumber"));
                            }
                            // Every array entry adds a bean, even one with none of the four keys,
                            // so without an exception the list length equals the array length.
                            list.add(guestsBean);
                        }
                        baseRes.setList(list);
                    }
                } else {
                    baseRes = new ParserGuestsBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // A missing "error" throws here, so the bean returns with the code but no
                    // error text.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
