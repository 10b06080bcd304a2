/*
 * Parses a pre-payment reply into a ToPayBean. With "result" 0 it sets status and error code to 0
 * and turns each "OrderCoupon" element into a CouponBean from its optional "Price", "CouponPrice",
 * "StartTime", "EndTime" and "Fail" strings. It also copies "Orderintegral" and "OrderFail" if
 * present. A nonzero code yields that code as status and error code plus the "error" text, and
 * null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CouponBean;
import com.nordenix.yikuhouse.bean.ToPayBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserToPayManager extends ParserBaseManager {

    public ParserResult getResult(String json) {
        ToPayBean result = null;
        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);

            int returnSuccess = jsonObject.getInt("result");
            JSONArray Jarray = null;
            // Filled only when "OrderCoupon" exists; otherwise setList is never called.
            List<CouponBean> list = new ArrayList<>();
            if(returnSuccess == 0){
                result = new ToPayBean();
                result.setStatus(0);
                result.setErrorcode(0);

                if(jsonObject.has("OrderCoupon"))
                {
                    Jarray = jsonObject.getJSONArray("OrderCoupon");

                    // Every element adds one bean, so with three coupon objects the list gets
                    // three entries even if some keys are missing.
                    for(int i = 0 ;i < Jarray.length();i++){
                        CouponBean bean = new CouponBean();
                        JSONObject jsonObject1 = Jarray.getJSONObject(i);
                        if(jsonObject1.has("Price"))
                        {
                            bean.setPrice(jsonObject1.getString("Price"));
                        }
                        if(jsonObject1.has("CouponPrice"))
                        {
                            bean.setCouponPrice(jsonObject1.getString("CouponPrice"));
                        }
                        if(jsonObject1.has("StartTime"))
                        {
                            bean.setStartTime(jsonObject1.getString("StartTime"));
                        }
                        if(jsonObject1.has("EndTime"))
                        {
                            bean.setEndTime(jsonObject1.getString("EndTime"));
                        }
                        if(jsonObject1.has("Fail"))
                        {
                            bean.setFail(jsonObject1.getString("Fail"));
                        }
                        list.add(bean);
                    }
                    result.setList(list);

                }
                // These two keys are read after the coupon loop, so a failure while reading a
                // coupon leaves them unset.
                if(jsonObject.has("Orderintegral"))
                {
                    result.setOrderintegral(jsonObject.getString("Orderintegral"));
                }
                 if(jsonObject.has("OrderFail"))
                 {
                     result.setOrderFail(jsonObject.getString("OrderFail"));
                 }
            }else {
                result = new ToPayBean();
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
