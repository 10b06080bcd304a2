/*
 * Parses an address search reply into a SelectAddressBean. A "result" of 0 yields status 0 and a
 * list of CityIDAndNameBean entries built from the "Search" array, one per element, each holding
 * whichever of "CityID" and "CityName" it has. Any other code yields that code and the "error"
 * text, and null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.CityIDAndNameBean;
import com.nordenix.yikuhouse.bean.SelectAddressBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSelectAddressManager extends ParserBaseManager {

    public ParserResult getResult(String json) {
        SelectAddressBean result = null;
        // The null SelectAddressBean goes out through the ParserResult return type. It also stays
        // null if the JSON or its "result" code cannot be read.
        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);
            int returnSuccess = jsonObject.getInt("result");
            JSONArray Jarray = null;
            if(returnSuccess == 0){
                result = new SelectAddressBean();
                result.setStatus(0);

                if(jsonObject.has("Search"))
                {
                    Jarray = jsonObject.getJSONArray("Search");
                }

                ArrayList<CityIDAndNameBean> selectAddressBeens = new ArrayList<>();

                // "Search" is optional; without it the list stays empty
                for(int i = 0 ;Jarray != null && i < Jarray.length();i++){
                    CityIDAndNameBean bean = new CityIDAndNameBean();
                    // getJSONObject throws if an element is not an object; the exception is caught
                    // below and the bean is returned without its list set.
                    JSONObject jsonObject1 = Jarray.getJSONObject(i);
                    if(jsonObject1.has("CityID"))
                    {
                        bean.setCityID(jsonObject1.getString("CityID"));
                    }
                    if(jsonObject1.has("CityName"))
                    {
                        bean.setCityName(jsonObject1.getString("CityName"));
                    }
                    selectAddressBeens.add(bean);
                }
                result.setSearch(selectAddressBeens);

            }else {
                result = new SelectAddressBean();
                // Both status and error code hold the server's nonzero code.
                result.setStatus(jsonObject.getInt("result"));
                result.setErrorcode(jsonObject.getInt("result"));
                result.setErrortext(jsonObject.getString("error"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
