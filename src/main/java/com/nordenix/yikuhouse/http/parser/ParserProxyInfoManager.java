/*
 * Maps a proxy-application JSON response onto a ProxyApplyBean. A zero "result" copies each
 * present string key of the nested "info" object into the bean, and any other code stores that
 * code plus the "error" text. A null or empty input, bad JSON or a missing "result" returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ProxyApplyBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserProxyInfoManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String result) {

		ProxyApplyBean bean = null;

		if (null != result && !StringUtil.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);

				// On success only the status is set here; errorcode keeps whatever value a new
				// bean starts with.
				if (object.getInt("result") == 0) {
					bean = new ProxyApplyBean();
					bean.setStatus(0);
					// When "info" is absent, obj stays null and the success bean comes back with
					// only status 0 set.
					JSONObject obj = null;
					if(object.has("info")){
						obj = object.getJSONObject("info");
					}
					
					if(obj!=null){
						if (obj.has("UserID")) {
							bean.setUserID(obj.getString("UserID"));
						}

						if (obj.has("ZhCode")) {
							bean.setZhCode(obj.getString("ZhCode"));
						}

						if (obj.has("dlsdj")) {
							bean.setDlsdj(obj.getString("dlsdj"));
						}

						if (obj.has("xingming")) {
							bean.setXingming(obj.getString("xingming"));
						}

						if (obj.has("xingbie")) {
							bean.setXingbie(obj.getString("xingbie"));
						}

						if (obj.has("sfzh")) {
							bean.setSfzh(obj.getString("sfzh"));
						}

						if (obj.has("IDimg")) {
							bean.setIDimg(obj.getString("IDimg"));
						}

						if (obj.has("dzyx")) {
							bean.setDzyx(obj.getString("dzyx"));
						}

						if (obj.has("sjhm")) {
							bean.setSjhm(obj.getString("sjhm"));
						}
						
						if (obj.has("gsmc")) {
							bean.setGsmc(obj.getString("gsmc"));
						}

						if (obj.has("xxdz")) {
							bean.setXxdz(obj.getString("xxdz"));
						}
						
						if (obj.has("dlqy")) {
							bean.setDlqy(obj.getString("dlqy"));
						}

						if (obj.has("dlksrq")) {
							bean.setDlksrq(obj.getString("dlksrq"));
						}

						if (obj.has("dljsrq")) {
							bean.setDljsrq(obj.getString("dljsrq"));
						}

						if (obj.has("RoomCode")) {
							bean.setRoomCode(obj.getString("RoomCode"));
						}

						if (obj.has("tszcm")) {
							bean.setTszcm(obj.getString("tszcm"));
						}
						
					}
				} else {
					bean = new ProxyApplyBean();
					bean.setStatus(object.getInt("result"));
					bean.setErrorcode(object.getInt("result"));
					// A missing "error" key throws here after status and errorcode are already
					// set, and the catch then returns the bean without text.
					bean.setErrortext(object.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return bean;
	}

}
