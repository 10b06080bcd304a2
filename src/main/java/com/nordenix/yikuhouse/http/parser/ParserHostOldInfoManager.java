/*
 * Maps the JSON reply describing a host's earlier application into a HostApplyBean. A "result" of
 * 0 copies the user, identity and bank fields from the optional "info" object, each only if its
 * key is present. Any other result stores that code as status and error code, together with the
 * "error" text. Null or empty input returns null, as does a JSON failure before the bean exists.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.HostApplyBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房主旧的信息映射类
 */

public class ParserHostOldInfoManager extends ParserBaseManager {

    @Override
    public ParserResult getResult(String string) {
        HostApplyBean bean = null;
        JSONObject jsonObject;
        if (string != null && !StringUtil.isEmpty(string)) {
            try {
                jsonObject = new JSONObject(string);
                int result = jsonObject.getInt("result");
                if (result == 0) {

                    bean = new HostApplyBean();
                    bean.setStatus(0);

                    // Stays null when "info" is absent, so the bean then carries only status 0.
                    JSONObject user = null;
                    /**** 房主信息 *****/
                    if (jsonObject.has("info")) {
                        user = jsonObject.getJSONObject("info");
                    }
                    /** 保存到对象 */
                    if (user != null) {
                        if (user.has("UserID")) {
                            // Every field, UserID and the numbers included, is read with getString
                            // and kept as text.
                            bean.setUserID(user.getString("UserID"));
                        }
                        if (user.has("IDImg")) {
                            bean.setIDImg(user.getString("IDImg"));
                        }
                        if (user.has("BankName")) {
                            bean.setBankName(user.getString("BankName"));
                        }
                        if (user.has("BankNumber")) {
                            bean.setBankNumber(user.getString("BankNumber"));
                        }
                        if (user.has("Number")) {
                            bean.setNumber(user.getString("Number"));
                        }
                        if (user.has("IDNumber")) {
                            bean.setIDNumber(user.getString("IDNumber"));
                        }
                        if (user.has("UserName")) {
                            bean.setUserName(user.getString("UserName"));
                        }

                    }


                } else {
                    bean = new HostApplyBean();
                    // Result 2, for example, yields status 2 and errorcode 2; a missing "error"
                    // then throws and leaves the text unset.
                    bean.setStatus(jsonObject.getInt("result"));
                    bean.setErrorcode(jsonObject.getInt("result"));
                    bean.setErrortext(jsonObject.getString("error"));
                }
            } catch (JSONException e) {
                // bean is not cleared, so a failure after it was created returns it partly filled.
                e.printStackTrace();
            }

        }
        return bean;
    }
}
