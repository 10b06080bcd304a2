/*
 * Parses the account-detail response into a ParserDebitBean. "result" 0 yields a success bean with
 * one DebitBean per element of the optional "ReceiptList" array. Other codes yield the code and
 * "error" text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.DebitBean;
import com.nordenix.yikuhouse.bean.ParserDebitBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取账目详情
 * 
 */
public class ParserDebitManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String str) {

		ParserDebitBean bean = null;
		if (str == null || StringUtil.isEmpty(str))
			return bean;
		try {
			JSONObject jsonObject = new JSONObject(str);

			int status = jsonObject.getInt("result");
			// jobject stays null when "ReceiptList" is missing. The loop condition checks for
			// that, so the bean still gets an empty list.
			JSONArray jobject = null;
			if (status == 0) {
				bean = new ParserDebitBean();
				bean.setStatus(0);
				if (jsonObject.has("ReceiptList"))
					jobject = jsonObject.getJSONArray("ReceiptList");
				ArrayList<DebitBean> debitBeans = new ArrayList<DebitBean>();
				for (int i = 0; jobject != null && i < jobject.length(); i++) {
					DebitBean debitBean = new DebitBean();
					// Each element must be a JSON object. Its six fields, the balance included,
					// are copied as strings only when present.
					JSONObject object = jobject.getJSONObject(i);
					if (object.has("ReceiptType")) {
						debitBean.setReceiptType(object.getString("ReceiptType"));
					}
					if (object.has("ReceiptName")) {
						debitBean.setReceiptName(object.getString("ReceiptName"));
					}
					if (object.has("Remark")) {
						debitBean.setRemark(object.getString("Remark"));
					}
					if (object.has("KD")) {
						debitBean.setKD(object.getString("KD"));
					}
					if (object.has("KDH")) {
						debitBean.setKDH(object.getString("KDH"));
					}
					if (object.has("ReceiptBalance")) {
						debitBean.setReceiptBalance(object.getString("ReceiptBalance"));
					}
					debitBeans.add(debitBean);
				}
				bean.setDebitBeans(debitBeans);
				
			} else {
				bean = new ParserDebitBean();
				bean.setStatus(jsonObject.getInt("result"));
				bean.setErrorcode(jsonObject.getInt("result"));
				bean.setErrortext(jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			// If any element fails to parse, setDebitBeans is never reached and the success bean
			// is returned without a list.
			e.printStackTrace();
		}

		return bean;
	}

}
