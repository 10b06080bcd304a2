/*
 * Parses a search suggestion response into a ParserHomeSearchBean of SearchBean entries, or
 * returns null for null or empty input. When "result" is 0, each "Search" entry gives an int ID
 * and a "Name" that is stored through setAddress. Other results copy the code and "error" text. A
 * JSONException is printed, and the partial bean or null is returned.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ParserHomeSearchBean;
import com.nordenix.yikuhouse.bean.SearchBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHomeSearchManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        ParserHomeSearchBean baseRes = null;
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                // This list is attached only when "Search" exists; an empty array still sets an
                // empty list.
                List<SearchBean> list = new ArrayList<>();
                int status = obj.getInt("result");
                if ((status == 0)) {
                    baseRes = new ParserHomeSearchBean();
                    baseRes.setStatus(status);
                    // "error" is optional on success; if it is missing, no error text is set.
                    // errorcode is never set on this branch.
                    baseRes.setErrortext(obj.optString("error", null));
                    if (obj.has("Search")) {
                        JSONArray array = obj.getJSONArray("Search");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj1 = array.getJSONObject(i);
                            SearchBean bean = new SearchBean();
                            if (obj1.has("ID")) {
                                // ID must be numeric; a non-numeric value throws, and the list
                                // built so far is never set.
                                bean.setID(obj1.getInt("ID"));
                            }
                            if (obj1.has("Name")) {
                                // The name string is stored as the bean's address.
                                bean.setAddress(obj1.getString("Name"));
                            }
                            list.add(bean);
                        }
                        baseRes.setSearchBeans(list);
                    }


                } else {
                    //返回错误信息
                    baseRes = new ParserHomeSearchBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // A missing "error" throws here, so the bean keeps the code without text.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
