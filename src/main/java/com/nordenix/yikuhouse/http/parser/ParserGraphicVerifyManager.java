/*
 * Parses a graphic verification code response into a GetCodeBean, or returns null for null or
 * empty input. When "result" is 0 it copies the "code" and "codeimg" strings from the optional
 * "getcode" object. Any other value copies the code and the "error" text. The catch takes every
 * Exception, not just JSONException, and prints it.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.GetCodeBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONObject;

/**
 * 获取图形验证码
 */

public class ParserGraphicVerifyManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        GetCodeBean baseRes = null;
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("result");
                if ((status == 0)) {
                    //返回正常的信息
                    baseRes = new GetCodeBean();
                    baseRes.setStatus(status);
                    baseRes.setErrorcode(status);
                    // "error" is optional on success. Without it the error text is empty and
                    // the code and image are still read.
                    baseRes.setErrortext(obj.optString("error"));
                    // When "getcode" is absent, code and image stay unset; each key inside it is
                    // also optional.
                    if (obj.has("getcode")) {
                        JSONObject getcodeObj = obj.getJSONObject("getcode");
                        if (getcodeObj.has("code")) {
                            baseRes.setCode(getcodeObj.getString("code"));
                        }
                        if (getcodeObj.has("codeimg")) {
                            baseRes.setCodeimg(getcodeObj.getString("codeimg"));
                        }
                    }
                } else {
                    //返回错误信息
                    baseRes = new GetCodeBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // A missing "error" throws here, and the catch then returns the bean with
                    // status and error code but no text.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return baseRes;
    }
}
