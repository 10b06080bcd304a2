/*
 * Parses a points-history reply into a ParserIntegerBean holding the optional total and one
 * IntegerBean per entry of the "integral" array. On result 0 each entry is mapped field by field,
 * and several keys land under different bean names. Other results yield a bean with the code as
 * status and error code, plus the "error" text. Any JSONException makes the method return null
 * rather than a partial bean.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.IntegerBean;
import com.nordenix.yikuhouse.bean.ParserIntegerBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分记录映射类
 */

public class ParserIntegerManager extends ParserBaseManager {

    @Override
    public ParserResult getResult(String string) {
        ParserIntegerBean bean = null;
        JSONObject jsonObject;
        if (string != null && !StringUtil.isEmpty(string)) {
            try {
                jsonObject = new JSONObject(string);
                // Allocated before the result check but attached only when "integral" exists, so a
                // missing key leaves setDetails uncalled.
                List<IntegerBean> debeans = new ArrayList<IntegerBean>();
                // A missing or non-numeric "result" throws and the method returns null.
                int result = jsonObject.getInt("result");
                if (result == 0) {

                    bean = new ParserIntegerBean();
                    bean.setStatus(0);
                    // "error" is required even when result is 0. If it is absent, this throws and
                    // the result is null.
                    bean.setErrortext(jsonObject.getString("error"));

                    if (jsonObject.has("Total")) {
                        // Total is kept as the reply's text, not converted to a number.
                        bean.setTotal(jsonObject.getString("Total"));
                    }


                    if (jsonObject.has("integral")) {
                        JSONArray de = jsonObject.getJSONArray("integral");


                        for (int i = 0; i < de.length(); i++) {

                            IntegerBean debean = new IntegerBean();

                            // A non-object element throws, and the catch turns the whole result
                            // into null.
                            JSONObject jo = de.getJSONObject(i);

                            if (jo.has("IntegralID")) {
                                debean.setIntegralID(jo.getString("IntegralID"));
                            }
                            if (jo.has("type")) {
                                // Key names differ from the setters: "type" fills the title,
                                // "time" the date, "number" the counts and "name" the detail.
                                debean.setTitle(jo.getString("type"));
                            }
                            if (jo.has("time")) {
                                debean.setDate(jo.getString("time"));
                            }
                            if (jo.has("arithmetic")) {
                                // arithmetic is the only int field. A non-numeric value throws and
                                // the result is null.
                                debean.setType(jo.getInt("arithmetic"));
                            }
                            if (jo.has("number")) {
                                debean.setCounts(jo.getString("number"));
                            }
                            if (jo.has("name")) {
                                debean.setDetail(jo.getString("name"));
                            }
                            // Entries are added in reply order, one per element, even when none of
                            // the known keys are present.
                            debeans.add(debean);

                        }


                        // Attached only after the whole array is read; an empty array attaches an
                        // empty list.
                        bean.setDetails(debeans);
                    }


                } else {
                    bean = new ParserIntegerBean();
                    bean.setStatus(jsonObject.getInt("result"));
                    // The code is stored as both status and error code; e.g. result 4 gives 4 in
                    // each.
                    bean.setErrorcode(jsonObject.getInt("result"));
                    bean.setErrortext(jsonObject.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing bean means callers get either a fully parsed result or null, never a
                // partly filled one.
                bean = null;
            }

        }
        return bean;
    }


}
