/*
 * Parses the JSON text of a UnionPay response into a plain ParserResult carrying the status and,
 * on success, the tn value. A non-zero result code yields that code and the error text.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付
 */
public class ParserUnionPayTnManager extends ParserBaseManager {
    /**
     * Returns null for null or StringUtil.isEmpty-rejected input. A JSONException is printed and
     * swallowed.
     */
    @Override
    public ParserResult getResult(String param) {
        ParserResult result = null;
        if (param != null && !StringUtil.isEmpty(param)) {
            ParserResult bean = null;

            try {
                JSONObject object = new JSONObject(param);
                int ret = object.getInt("result");
                if (ret == 0) {
                    bean = new ParserResult();

                    bean.setStatus(0);
                    // optString with a null fallback means a missing error key does not throw on
                    // success, and errorcode is not set on this path.
                    bean.setErrortext(object.optString("error", null));

                    // tn is optional; without it, setTn is never called.
                    if (object.has("tn")) {
                        bean.setTn(object.getString("tn"));
                    }
                } else {
                    bean = new ParserResult();
                    bean.setStatus(ret);
                    bean.setErrorcode(ret);
                    // Unlike the success path, this path uses getString, so a missing error throws
                    // and leaves the bean with status and code only.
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
