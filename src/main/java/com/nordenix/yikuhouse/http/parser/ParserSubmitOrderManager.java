/*
 * Parses an order submission reply into a ParserSubmitOrderBean. A "result" of 0 sets status 0,
 * the required "error" text and any of "OrderId", "ZhCode" and "UserID" that are present. A
 * nonzero code is stored as status and error code with the "error" text. Null or empty input, or a
 * failed read of the code, returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ParserSubmitOrderBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserSubmitOrderManager extends ParserBaseManager {

    public ParserResult getResult(String json) {
        ParserSubmitOrderBean result = null;
        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);

            int returnSuccess = jsonObject.getInt("result");
            if(returnSuccess == 0){
                result = new ParserSubmitOrderBean();
                result.setStatus(0);
                // If "error" is missing, getString throws and the order fields are left unset in
                // the returned bean.
                result.setErrortext(jsonObject.getString("error"));
                if(jsonObject.has("OrderId")){
                    result.setOrderId(jsonObject.getString("OrderId"));
                }
                if(jsonObject.has("ZhCode")){
                    result.setZhCode(jsonObject.getString("ZhCode"));
                }
                if(jsonObject.has("UserID")){
                    result.setUserID(jsonObject.getString("UserID"));
                }
            }else {
                result = new ParserSubmitOrderBean();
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
