/*
 * Reads the agent-profile response into a ParseAgentBean, using the same result-code contract as
 * the other parsers here. On "result" 0 the optional "ProxyArea" object is copied field by field
 * into one MyAgentBean. Otherwise the code and "error" text are stored.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.MyAgentBean;
import com.nordenix.yikuhouse.bean.ParseAgentBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取代理商信息
 *
 */
public class ParserAgentManager extends ParserBaseManager{



	@Override
	public ParserResult getResult(String str) {
		
		ParseAgentBean bean = null;
    	//判断是否合法
    	if(str == null || StringUtil.isEmpty(str))
    		return bean;
    	try {
			JSONObject jsonObject = new JSONObject(str);
			int status = jsonObject.getInt("result");
			if (status == 0) {
				bean = new ParseAgentBean();
				bean.setStatus(0);
				bean.setErrorcode(0);
				// The MyAgentBean is attached only when "ProxyArea" exists. Each of its six keys
				// is optional and is copied only if present.
				if(jsonObject.has("ProxyArea")) {
					MyAgentBean Agentbean = new MyAgentBean();
					JSONObject object = jsonObject.getJSONObject("ProxyArea");
					if (object.has("ID")) {
						Agentbean.setID(object.getString("ID"));
					}
					if (object.has("sqzt")) {
						Agentbean.setSqzt(object.getString("sqzt"));
					}
					if (object.has("dlqy")) {
						Agentbean.setDlqy(object.getString("dlqy"));
					}
					if (object.has("dlksrq")) {
						Agentbean.setDlksrq(object.getString("dlksrq"));
					}
					if (object.has("dljsrq")) {
						Agentbean.setDljsrq(object.getString("dljsrq"));
					}
					if (object.has("xingming")) {
						Agentbean.setXingming(object.getString("xingming"));
					}
					bean.setMyAgentBean(Agentbean);
				}
					
		    }
			else {
				bean = new ParseAgentBean();
				// For a non-zero code, status and errorcode both hold that code. A missing "error"
				// key throws, so the bean comes back with only the code set.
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
