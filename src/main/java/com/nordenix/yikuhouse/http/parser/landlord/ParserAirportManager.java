/*
 * Builds a ModifyAirportBean from a JSON response. On a zero "result" it copies the "error" text,
 * turns each entry of the optional "Airport" array into a BusinessChildBean holding ID, Address
 * and is, and copies an optional "CityID". A nonzero result becomes both status and error code,
 * with the error text. Null or empty input returns null, and a JSON failure returns whatever bean
 * was built up to that point.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.BusinessChildBean;
import com.nordenix.yikuhouse.bean.ModifyAirportBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserAirportManager extends ParserBaseManager
{

    @Override
    public ParserResult getResult(String json)
    {
        ModifyAirportBean modifyAirportBean = null;
        try
        {
            if (json != null && !StringUtil.isEmpty(json))
            {
                JSONObject object = new JSONObject(json);
                // The list is allocated for every parsed response but attached only when the
                // "Airport" key exists; without that key, setAirport is never called.
                ArrayList<BusinessChildBean> airports = new ArrayList<BusinessChildBean>();
                if (object.getInt("result") == 0)
                {
                    modifyAirportBean = new ModifyAirportBean();
                    modifyAirportBean.setStatus(0);
                    modifyAirportBean.setErrorcode(0);
                    modifyAirportBean.setErrortext(object.getString("error"));
                    if (object.has("Airport"))
                    {
                        JSONArray airportJson = object.getJSONArray("Airport");
                        // Entries are appended in array order. An element that is not an object
                        // throws and abandons the rest, and the list has not yet been attached to
                        // the bean.
                        for (int i = 0; i < airportJson.length(); i++)
                        {
                            JSONObject cityObject = airportJson.getJSONObject(i);
                            BusinessChildBean business = new BusinessChildBean();
                            if (cityObject.has("ID"))
                            {
                                business.setID(cityObject.getString("ID"));
                            }
                            if (cityObject.has("Address"))
                            {
                                business.setAddress(cityObject.getString("Address"));
                            }
                            if (cityObject.has("is"))
                            {
                                business.setIs(cityObject.getString("is"));
                            }
                            airports.add(business);
                        }
						modifyAirportBean.setAirport(airports);
                    }
                    
                    // CityID is read after the airports, so a failure inside the array loop also
                    // leaves setCityID uncalled.
                    if (object.has("CityID"))
                    {
                        modifyAirportBean.setCityID(object.getString("CityID"));
                    }

                }
                else
                {
                    modifyAirportBean = new ModifyAirportBean();
                    modifyAirportBean.setStatus(object.getInt("result"));
                    modifyAirportBean.setErrorcode(object.getInt("result"));
                    modifyAirportBean.setErrortext(object.getString("error"));
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return modifyAirportBean;
    }

}
