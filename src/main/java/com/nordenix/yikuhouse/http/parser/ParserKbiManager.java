/*
 * Parses a balance-history reply into a ParserKbiBean whose list holds one KbiBean per entry of
 * the "KBalance" array. Result 0 reads the error text and the optional array. Any other result
 * gives a bean with that code as status and error code, plus the "error" text. Null or empty
 * input, or any JSONException, returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.KbiBean;
import com.nordenix.yikuhouse.bean.ParserKbiBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserKbiManager extends ParserBaseManager {

    @Override
    public ParserResult getResult(String string) {
        ParserKbiBean bean = null;
        JSONObject jsonObject;
        if (string != null && !StringUtil.isEmpty(string)) {
            try {
                jsonObject = new JSONObject(string);
                // Allocated before the result check; it reaches the bean only when "KBalance" is
                // present.
                List<KbiBean> kbibeans = new ArrayList<KbiBean>();
                int result = jsonObject.getInt("result");
                if (result == 0) {

                    bean = new ParserKbiBean();
                    bean.setStatus(0);
                    // Success still requires "error". If it is absent, this throws and returns
                    // null.
                    bean.setErrortext(jsonObject.getString("error"));


                    if (jsonObject.has("KBalance")) {
                        JSONArray kb = jsonObject.getJSONArray("KBalance");
                        for (int i = 0; i < kb.length(); i++) {
                            KbiBean kbibean = new KbiBean();

                            // A non-object element throws, and the catch discards the whole
                            // result.
                            JSONObject k = kb.getJSONObject(i);




                            if (k.has("KBtype")) {
                                // KBtype is the only int field, so a non-numeric value throws and
                                // the result becomes null; remark, price and time stay strings.
                                kbibean.setKBtype(k.getInt("KBtype"));
                            }
                            if (k.has("KBremark")) {
                                kbibean.setKBremark(k.getString("KBremark"));
                            }
                            if (k.has("KBprice")) {
                                kbibean.setKBprice(k.getString("KBprice"));
                            }
                            if (k.has("KBtime")) {
                                kbibean.setKBtime(k.getString("KBtime"));
                            }


                            // One entry per array element in reply order, added even when none of
                            // the four keys appear.
                            kbibeans.add(kbibean);

                        }

                        // An empty "KBalance" array attaches an empty list; a missing key leaves
                        // setList uncalled.
                        bean.setList(kbibeans);
                    }
                } else {
                    bean = new ParserKbiBean();
                    bean.setStatus(jsonObject.getInt("result"));
                    // Result 7, for example, gives status 7 and errorcode 7.
                    bean.setErrorcode(jsonObject.getInt("result"));
                    bean.setErrortext(jsonObject.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Resetting to null discards any half-built bean, so the caller never sees a
                // partial list.
                bean = null;
            }

        }
        return bean;
    }
}
