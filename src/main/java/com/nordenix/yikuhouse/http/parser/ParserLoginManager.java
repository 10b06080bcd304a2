/*
 * Turns the login response JSON into a UserInfo. A result of 0 yields a bean with status 0, filled
 * from the optional "userinfo" object. Any other result yields a bean that carries that code as
 * both status and errorcode, plus the "error" text. Each profile field is copied only when its key
 * is present. A null or empty response, malformed JSON or a missing "result" gives null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录接口的解析
 */
public class ParserLoginManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String response) {
		// Stays null until a branch creates it, so callers must be ready for a null result.
		UserInfo baseBean = null;
		if (response != null && !StringUtil.isEmpty(response)) {
			try {

				JSONObject jsonObject = new JSONObject(response);

				// getInt throws when "result" is absent or not numeric, which lands in the catch
				// while the bean is still null.
				if (jsonObject.getInt("result") == 0) {

					baseBean = new UserInfo();
					baseBean.setStatus(0);

					
					JSONObject  subJSonArray = null;
					
					// Without a "userinfo" object the success bean carries only status 0, and the
					// profile fields keep their defaults.
					if (jsonObject.has("userinfo")) {
						subJSonArray = jsonObject.getJSONObject("userinfo");	
					}
					
					if (subJSonArray != null) {
						
						if (subJSonArray.has("UserID")) {
							baseBean.setUserID(subJSonArray.getString("UserID"));
						}
						
						if (subJSonArray.has("ZhCode")) {
							baseBean.setZhCode(subJSonArray.getString("ZhCode"));
						}
						
						if (subJSonArray.has("PhoneNo")) {
							baseBean.setPhoneNo(subJSonArray.getString("PhoneNo"));
						}
						
						if (subJSonArray.has("UserName")) {

							// An empty UserName is stored as the placeholder 未设置 rather than left
							// blank; MyElegantName, Sex and BirthDay below follow the same rule.
							if (subJSonArray.getString("UserName").equals("")) {
								baseBean.setUserName("未设置");
							} else {
								baseBean.setUserName(subJSonArray.getString("UserName"));
							}
						}
						
						if (subJSonArray.has("Grade")) {
							// Grade must be numeric and is stored as text, e.g. 3 becomes "3". A
							// non-numeric value leaves Grade unset.
							try {
								baseBean.setGrade(subJSonArray.getInt("Grade") + "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						if (subJSonArray.has("MyElegantName")) {
							
							if (subJSonArray.getString("MyElegantName").equals("")) {
								baseBean.setMyElegantName("未设置");
							} else {
								baseBean.setMyElegantName(subJSonArray.getString("MyElegantName"));
							}
						}
						
						if (subJSonArray.has("Sex")) {

							if (subJSonArray.getString("Sex").equals("")) {
								baseBean.setSex("未设置");
							} else {
								baseBean.setSex(subJSonArray.getString("Sex"));
							}
						}
						
						if (subJSonArray.has("BirthDay")) {
							if (subJSonArray.getString("BirthDay").equals("")) {
								baseBean.setBirthDay("未设置");
							} else {
								baseBean.setBirthDay(subJSonArray.getString("BirthDay"));
							}
						}
						
						
						// Token, Authenticate and the two password values are stored as the exact
						// strings received, with no placeholder substitution.
						if (subJSonArray.has("Token")) {
							baseBean.setToken(subJSonArray.getString("Token"));
						}

						if (subJSonArray.has("Authenticate")) {
							baseBean.setAuthenticate(subJSonArray.getString("Authenticate"));
						}
						
						
						if (subJSonArray.has("UserPass")) {
							baseBean.setUserPass(subJSonArray.getString("UserPass"));
						}
						
						if (subJSonArray.has("PayMentPass")) {
							baseBean.setPayMentPass(subJSonArray.getString("PayMentPass"));
						}
						
						if (subJSonArray.has("UserPicUrl")) {
							baseBean.setUserPicUrl(subJSonArray.getString("UserPicUrl"));
						}
						
						if (subJSonArray.has("Email")) {
							baseBean.setUserEmail(subJSonArray.getString("Email"));
						}
						
						//提货码
						if (subJSonArray.has("GoodsCode")) {
							baseBean.setGoodsCode(subJSonArray.getString("GoodsCode"));
						}
						
						if (subJSonArray.has("GoodsPhone")) {
							baseBean.setGoodsPhone(subJSonArray.getString("GoodsPhone"));
						}
						
						if (subJSonArray.has("GoodsAddress")) {
							baseBean.setGoodsaddress(subJSonArray.getString("GoodsAddress"));
						}
						
						if (subJSonArray.has("GoodsUser")) {
							baseBean.setGoodsUser(subJSonArray.getString("GoodsUser"));
						}
						
						if (subJSonArray.has("GoodsCity")) {
							baseBean.setGoodsCity(subJSonArray.getString("GoodsCity"));
						}

						
						if (subJSonArray.has("KBalance")) {
							baseBean.setKBalance(subJSonArray.getString("KBalance"));
						}
						
						if (subJSonArray.has("Personal")) {
							baseBean.setPersonal(subJSonArray.getString("Personal"));
						}

						// proxy is read as a number. A non-numeric value throws into the outer
						// catch, so alipay, landlordName and invitation_code stay unset while the
						// partly filled bean is still returned.
						if (subJSonArray.has("proxy")) {
							baseBean.setProxy(subJSonArray.getInt("proxy"));
						}
						
						if (subJSonArray.has("alipay")) {
							baseBean.setAlipay(subJSonArray.getString("alipay"));
						}
						
						if (subJSonArray.has("landlordName")) {
							baseBean.setLandlordName(subJSonArray.getString("landlordName"));
						}
						
						if (subJSonArray.has("invitation_code")) {
							baseBean.setInvitation_code(subJSonArray.getString("invitation_code"));
						}

					}
							
				} else {

					// A non-zero result, for example 2, becomes both status 2 and errorcode 2, so
					// callers can test status alone for success.
					baseBean = new UserInfo();
					baseBean.setStatus(jsonObject.getInt("result"));
					baseBean.setErrorcode(jsonObject.getInt("result"));
					// If "error" is missing this throws, and the bean comes back with its code set
					// but no error text.
					baseBean.setErrortext(jsonObject.getString("error"));
				}
				
			} catch (JSONException e) {
				// The bean is not reset here, so a failure after it was created returns whatever
				// had been filled so far.
				e.printStackTrace();
			}
		}
		return baseBean;
	}
}
