/*
 * Parses the agent payment-status response into a ParserCashStatusBean. With "result" 0 it copies
 * the optional "CashStatus" object's "CashPay" and "CashStatus" strings into a CashStatusBean.
 * Otherwise it records the error code and text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CashStatusBean;
import com.nordenix.yikuhouse.bean.ParserCashStatusBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断代理商是否交钱
 *
 */
public class ParserAgentPayStatusManager extends ParserBaseManager{

	@Override
	public ParserResult getResult(String str) {
		
		ParserCashStatusBean bean = null;
    	//判断是否合法
    	if(str == null || StringUtil.isEmpty(str))
    		return bean;
    	try {
			JSONObject jsonObject = new JSONObject(str);
			int status = jsonObject.getInt("result");
			if (status == 0) {
				JSONObject object = null;
				bean = new ParserCashStatusBean();
				bean.setStatus(0);
				// object stays null when the key is absent, so no CashStatusBean is attached. On
				// this success path only status is set, not errorcode.
				if(jsonObject.has("CashStatus"))
					object = jsonObject.getJSONObject("CashStatus");
				if (object != null) {
					CashStatusBean Cashbean = new CashStatusBean();
					if (object.has("CashPay")) {
						Cashbean.setCashPay(object.getString("CashPay"));
					}
					if(object.has("CashStatus")) {
						Cashbean.setCashStatus(object.getString("CashStatus"));
					}
					bean.setCashStatusBean(Cashbean);
				}
					
		    }
			else {
				bean = new ParserCashStatusBean();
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
