/*
 * Parses the JSON text of a per-platform details response into a ModifyPlatformBean whose
 * room_Type list holds one PlatformBean per array element. A zero result code fills the list from
 * the optional room_Type array, and any other code produces a bean carrying only that code and the
 * error text.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.ModifyPlatformBean;
import com.nordenix.yikuhouse.bean.PlatformBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回各个平台明细
 */
public class ParserPlatformManager extends ParserBaseManager {

    /**
     * Returns null for null or StringUtil.isEmpty-rejected input. A JSONException is printed and
     * swallowed, so a failure yields null before the bean is built, or the partly filled bean
     * after.
     */
    @Override
    public ParserResult getResult(String param) {
        ParserResult result = null;
        if (param != null && !StringUtil.isEmpty(param)) {
            ModifyPlatformBean bean = null;
            try {
                PlatformBean pb = null;
                JSONObject object = new JSONObject(param);
                JSONObject objectType = null;
                JSONArray array = null;
                List<PlatformBean> platformBeans = new ArrayList<PlatformBean>();
                int ret = object.getInt("result");
                if (ret == 0) {
                    bean = new ModifyPlatformBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);
                    // error must exist on success; getString throws otherwise, and the list is
                    // never read.
                    bean.setErrortext(object.getString("error"));

                    if (object.has("room_Type")) {
                        // The key is exactly room_Type, with that casing, and must be a JSON
                        // array. Elements map one to one in order, and an empty array still sets
                        // an empty list.
                        array = object.getJSONArray("room_Type");
                        for (int i = 0; i < array.length(); i++) {
                            objectType = array.getJSONObject(i);
                            pb = new PlatformBean();
                            // PlatformID, PlatformName and PlatformImg are each optional and
                            // stored as strings.
                            if (objectType.has("PlatformID")) {
                                pb.setPlatformID(objectType.getString("PlatformID"));
                            }
                            if (objectType.has("PlatformName")) {
                                pb.setPlatformName(objectType.getString("PlatformName"));
                            }
                            if (objectType.has("PlatformImg")) {
                                pb.setPlatformImg(objectType.getString("PlatformImg"));
                            }
                            platformBeans.add(pb);
                        }
                        bean.setRoom_Type(platformBeans);
                    }

                } else {
                    // Example: {"result":1,"error":"x"} gives status 1, errorcode 1 and errortext
                    // x.
                    bean = new ModifyPlatformBean();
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
