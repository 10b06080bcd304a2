/*
 * Parses a room verification reply into a RoomVerificationBean. A "result" of 0 sets status and
 * error code to 0, takes the required "error" text, and builds a VerificationIconBean list from
 * the optional "icon" array's "img" and "name" keys. A nonzero code stores that code and the
 * "error" text, and null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.RoomVerificationBean;
import com.nordenix.yikuhouse.bean.VerificationIconBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserVerificationManager extends ParserBaseManager {

    public ParserResult getResult(String json) {
        RoomVerificationBean result = null;
        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);
            int returnSuccess = jsonObject.getInt("result");
            JSONArray Jarray = null;
            if(returnSuccess == 0){
                result = new RoomVerificationBean();
                result.setStatus(0);
                result.setErrorcode(0);

                // Read before the icon list, so a missing "error" leaves the bean without a list.
                result.setErrortext(jsonObject.getString("error"));
                if(jsonObject.has("icon"))
                {
                    Jarray = jsonObject.getJSONArray("icon");
                }
                ArrayList<VerificationIconBean> verificationIconBeens = new ArrayList<>();
                // The null check lets a reply without "icon" still set an empty list rather than
                // none.
                for(int i = 0 ;Jarray != null && i < Jarray.length();i++){
                    VerificationIconBean verificationIconBean = new VerificationIconBean();
                    JSONObject jsonObject1 = Jarray.getJSONObject(i);
                    if(jsonObject1.has("img"))
                    {
                        verificationIconBean.setImg(jsonObject1.getString("img"));
                    }
                    if(jsonObject1.has("name"))
                    {
                        verificationIconBean.setName(jsonObject1.getString("name"));
                    }
                    verificationIconBeens.add(verificationIconBean);
                }
                result.setVerificationIconBeen(verificationIconBeens);

            }else {
                result = new RoomVerificationBean();
                result.setStatus(jsonObject.getInt("result"));
                result.setErrorcode(jsonObject.getInt("result"));
                result.setErrortext(jsonObject.getString("error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
