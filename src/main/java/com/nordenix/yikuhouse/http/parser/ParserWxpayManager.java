/*
 * Parses a payment reply into a ParserWxpayBean. With "result" 0 it sets status 0 and, if the
 * nested "Wxpay" object exists, copies its optional fields ("appid", "partnerid", "noncestr",
 * "packageType", "prepayid", "timestamp", "sign", "order_id") into a WxPayBean attached to the
 * result. A nonzero code stores that code as status and error code with the "error" text, and null
 * or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ParserWxpayBean;
import com.nordenix.yikuhouse.bean.WxPayBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserWxpayManager extends ParserBaseManager {

    public ParserResult getResult(String json) {
        ParserWxpayBean result = null;
        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);

            int returnSuccess = jsonObject.getInt("result");
            if(returnSuccess == 0){
                result = new ParserWxpayBean();
                // Unlike the other branch, this one sets no error code and does not require an
                // "error" key.
                result.setStatus(0);
                if(jsonObject.has("Wxpay"))
                {
                    // getJSONObject throws if "Wxpay" is not a JSON object; the catch then returns
                    // the result with status 0 and no bean.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Wxpay");
                    WxPayBean bean = new WxPayBean();
                    if(jsonObject1.has("appid"))
                    {
                        bean.setAppid(jsonObject1.getString("appid"));
                    }
                    if(jsonObject1.has("partnerid"))
                    {
                        bean.setPartnerid(jsonObject1.getString("partnerid"));
                    }
                    if(jsonObject1.has("noncestr"))
                    {
                        bean.setNoncestr(jsonObject1.getString("noncestr"));
                    }
                    if(jsonObject1.has("packageType"))
                    {
                        bean.setPackageType(jsonObject1.getString("packageType"));
                    }
                    if(jsonObject1.has("prepayid"))
                    {
                        bean.setPrepayid(jsonObject1.getString("prepayid"));
                    }
                    if(jsonObject1.has("timestamp"))
                    {
                        bean.setTimestamp(jsonObject1.getString("timestamp"));
                    }
                    if(jsonObject1.has("sign"))
                    {
                        bean.setSign(jsonObject1.getString("sign"));
                    }
                    if(jsonObject1.has("order_id"))
                    {
                        bean.setOrder_id(jsonObject1.getString("order_id"));
                    }
                    // The bean is attached only after all its keys are copied, so a failure midway
                    // leaves the result without any bean.
                    result.setBean(bean);
                }
            }else {
                result = new ParserWxpayBean();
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
