/*
 * Parses the refund-info response into a ParserDrawbackBean. "result" 0 yields a success bean with
 * the refund code and time from the optional "Refund" object. Other codes yield the code and
 * "error" text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.DrawBackBean;
import com.nordenix.yikuhouse.bean.ParserDrawbackBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取退款信息
 * 
 */
public class ParserDrawbackManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String str) {

		ParserDrawbackBean bean = null;
		if(str == null || StringUtil.isEmpty(str))
			return bean;
		try {
			JSONObject jsonObject = new JSONObject(str);
			int status = jsonObject.getInt("result");

			if (status == 0) {
				bean = new ParserDrawbackBean();
				bean.setStatus(0);
				// "error" is optional on success; if it is missing, no error text is set.
				bean.setErrortext(jsonObject.optString("error", null));
				// Only "RefundCode" and "Refundtime" are read, and the DrawBackBean is attached
				// only when "Refund" exists.
				if (jsonObject.has("Refund")) {
					JSONObject object = jsonObject
							.getJSONObject("Refund");
					DrawBackBean drawBackBean = new DrawBackBean();
					if (object.has("RefundCode")) {
						drawBackBean.setRefundCode(object.getString("RefundCode"));
					}
					if (object.has("Refundtime")) {
						drawBackBean.setRefundtime(object.getString("Refundtime"));
					}
					bean.setBean(drawBackBean);
				}
			} else {
				bean = new ParserDrawbackBean();
				// A non-zero code goes into both status and errorcode. Here "error" is required: a
				// missing key throws, leaving the bean with just the code set.
				bean.setStatus(jsonObject.getInt("result"));
				bean.setErrorcode(jsonObject.getInt("result"));
				bean.setErrortext(jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

}
