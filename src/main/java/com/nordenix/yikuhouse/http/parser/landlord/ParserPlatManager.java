/*
 * Converts the JSON text of a room-type list response into a PlatTypeBean holding one PlatBean per
 * element of the Plat array. A zero result code fills the list, and any other code yields a bean
 * with just that code and error text.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.PlatBean;
import com.nordenix.yikuhouse.bean.PlatTypeBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房型列表
 */
public class ParserPlatManager extends ParserBaseManager {
    /**
     * Returns null for null or StringUtil.isEmpty-rejected input. Any Exception, not only
     * JSONException, is printed and swallowed, so the caller gets null or a partly filled bean.
     */
    @Override
    public ParserResult getResult(String param) {
        ParserResult result = null;
        if (param != null && !StringUtil.isEmpty(param)) {
            PlatTypeBean bean = null;
            try {
                JSONObject object = new JSONObject(param);
                JSONObject objectRoorTmp = null;

                List<PlatBean> platBeans = new ArrayList<PlatBean>();

                JSONArray array = null;
                PlatBean platBean = null;
                // A missing or non-numeric result throws before any bean exists, giving null.
                int ret = object.getInt("result");
                if (ret == 0) {
                    bean = new PlatTypeBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);
                    bean.setErrortext(object.getString("error"));

                    if (object.has("Plat")) {
                        // Plat must be a JSON array. Without this key, setPlatBeans is never
                        // called.
                        array = object.getJSONArray("Plat");
                        for (int i = 0; i < array.length(); i++) {
                            // Each element must be an object. RoomTypeID is kept as a string, and
                            // a two-element array yields two PlatBeans in the same order.
                            objectRoorTmp = array.getJSONObject(i);
                            platBean = new PlatBean();

                            if (objectRoorTmp.has("RoomTypeID")) {
                                platBean.setRoomTypeID(objectRoorTmp.getString("RoomTypeID"));
                            }
                            if (objectRoorTmp.has("RoomTypeName")) {
                                platBean.setRoomTypeName(objectRoorTmp.getString("RoomTypeName"));
                            }

                            platBeans.add(platBean);

                        }
                        bean.setPlatBeans(platBeans);
                    }

                } else {
                    // Example: {"result":2,"error":"x"} gives status 2, errorcode 2 and errortext
                    // x.
                    bean = new PlatTypeBean();
                    bean.setStatus(ret);
                    bean.setErrorcode(ret);
                    bean.setErrortext(object.getString("error"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            result = bean;
        }

        return result;

    }
}
