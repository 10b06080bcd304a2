/*
 * Reads the BankNum, CouponNum, KBalance, integral and TBalance strings from a JSON response into
 * a ParserPurseBean, or stores the result code and "error" text when "result" is nonzero. Null,
 * empty or unparseable input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ParserPurseBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的首页数据解析
 */
public class ParserPurseManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String result) {

		ParserPurseBean bean = null;

		if (null != result && !StringUtil.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);

				if (object.getInt("result") == 0) {
					bean = new ParserPurseBean();
					bean.setStatus(0);
					// The success path also requires an "error" key. Without it, getString throws,
					// the catch swallows the exception, and the bean is returned with status 0 and
					// none of the fields below.
					bean.setErrortext(object.getString("error"));

					if (object.has("BankNum")) {
						bean.setBankNum(object.getString("BankNum"));
					}

					if (object.has("CouponNum")) {
						bean.setCouponNum(object.getString("CouponNum"));
					}

					if (object.has("KBalance")) {
						bean.setKBalance(object.getString("KBalance"));
					}
					
					if (object.has("integral")) {
						bean.setIntegral(object.getString("integral"));
					}
					
					if (object.has("TBalance")) {
						bean.setTBalance(object.getString("TBalance"));
					}
					
				} else {
					bean = new ParserPurseBean();
					bean.setStatus(object.getInt("result"));
					bean.setErrorcode(object.getInt("result"));
					bean.setErrortext(object.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return bean;
	}

}
