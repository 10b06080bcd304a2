/*
 * Parses the city list response into a ParserHomeCityBean of HomeCityBean entries, each of which
 * may carry nested child cities, or returns null for null or empty input. When "result" is 0 only
 * the status is set. Each "city" entry gives a name, a letter and a childCount, and its "children"
 * array is read only when childCount is above 0. Child parsing has its own silent catch, so a bad
 * children array costs only that city's children, while other failures are printed and return the
 * bean as far as it got.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.HomeCityBean;
import com.nordenix.yikuhouse.bean.ParserHomeCityBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHomeCityManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String result) {
        ParserHomeCityBean baseRes = null;
        if (result == null || StringUtil.isEmpty(result)) {

        } else {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("result");
                if ((status == 0)) {
                    baseRes = new ParserHomeCityBean();
                    baseRes.setStatus(status);
                    // This stays null when "city" is absent, and setHomeCityBeans is then not
                    // called.
                    ArrayList<HomeCityBean> homeCityBeans = null;
                    if (obj.has("city")) {
                        JSONArray cityArray = obj.getJSONArray("city");
                        homeCityBeans = new ArrayList<>();
                        for (int i = 0; i < cityArray.length(); i++) {
                            HomeCityBean homeCityBean = new HomeCityBean();
                            JSONObject object = cityArray.getJSONObject(i);
                            if (object.has("CityName")) {
                                homeCityBean.setCityName(object.getString("CityName"));
                            }

                            if (object.has("Letter")) {
                                homeCityBean.setLetter(object.getString("Letter"));
                            }
                            // It defaults to 0, so the children of a city without "childCount" are
                            // never read, even if "children" is present.
                            int childCount = 0;
                            if (object.has("childCount")) {
                                // A non-numeric childCount throws a JSONException to the outer
                                // catch, ending the whole parse with the city list unset.
                                childCount = object.getInt("childCount");
                                homeCityBean.setChildCount(childCount);
                            }
                            // Example: childCount 2 with a two-item "children" array gives two
                            // ChildrenBean entries. childCount 0 with the same array gives none,
                            // and setChildren is not called.
                            if (childCount > 0 && object.has("children")) {
                                try {
                                    JSONArray childrenArray = object.getJSONArray("children");
                                    List<HomeCityBean.ChildrenBean> list = new ArrayList<>();
                                    for (int j = 0; j < childrenArray.length(); j++) {
                                        JSONObject obj1 = childrenArray.getJSONObject(j);
                                        HomeCityBean.ChildrenBean bean = new HomeCityBean.ChildrenBean();
                                        if (obj1.has("CityName")) {
                                            bean.setCityName(obj1.getString("CityName"));
                                        }
                                        if (obj1.has("Letter")) {
                                            bean.setLetter(obj1.getString("Letter"));
                                        }
                                        list.add(bean);
                                    }
                                    // This is set only after the whole loop, so if any child
                                    // fails, the catch below leaves this city's children unset
                                    // while the city itself is still added.
                                    homeCityBean.setChildren(list);
                                } catch (Exception e) {

                                }
                            }
                            // A city is added whether or not its children parsed.
                            homeCityBeans.add(homeCityBean);
                        }
                        baseRes.setHomeCityBeans(homeCityBeans);
                    }


                } else {
                    //返回错误信息
                    baseRes = new ParserHomeCityBean();
                    baseRes.setStatus(obj.getInt("result"));
                    baseRes.setErrorcode(obj.getInt("result"));
                    // A missing "error" throws here, leaving the bean with only status and error
                    // code.
                    baseRes.setErrortext(obj.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseRes;
    }
}
