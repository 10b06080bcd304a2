/*
 * Parses a reply listing selectable items into a ParserSelectBean. A "result" of 0 sets status and
 * error code to 0 and, only when "findConf" is present, builds a DeviceBean list from its
 * elements' "id" and "name". Any other code stores that code as status and error code, plus the
 * "error" text. Null, empty or unparsable input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.DeviceBean;
import com.nordenix.yikuhouse.bean.ParserSelectBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSelectManager extends ParserBaseManager {

    public ParserResult getResult(String json) {
        ParserSelectBean result = null;
        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);
            int returnSuccess = jsonObject.getInt("result");
            JSONArray Jarray = null;
            // The list is created before the branch but only attached when "findConf" exists;
            // without that key setList is never called.
            List<DeviceBean> list = new ArrayList<>();
            if(returnSuccess == 0){
                result = new ParserSelectBean();
                result.setStatus(0);
                result.setErrorcode(0);

                if(jsonObject.has("findConf"))
                {
                    Jarray = jsonObject.getJSONArray("findConf");

                    // Each element adds one bean, even one with neither key, so a complete parse
                    // gives a list exactly as long as the array.
                    for(int i = 0 ;i < Jarray.length();i++){
                        DeviceBean bean = new DeviceBean();
                        JSONObject object1 = Jarray.getJSONObject(i);
                        if(object1.has("id"))
                        {
                            bean.setId(object1.getString("id"));
                        }
                        if(object1.has("name"))
                        {
                            bean.setName(object1.getString("name"));
                        }
                        list.add(bean);
                    }
                    result.setList(list);

                }
            }else {
                result = new ParserSelectBean();
                result.setStatus(jsonObject.getInt("result"));
                result.setErrorcode(jsonObject.getInt("result"));
                result.setErrortext(jsonObject.getString("error"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
