/*
 * Parses a JSON response into a ModifyPositionBean. A zero "result" stores the "error" text and,
 * when a "bed" object is present, a single BedBean from its BestPersonNum, Bedroom, bed,
 * HtypeToilet and HtypeToiletB strings. A nonzero result becomes both status and error code,
 * together with the error text. Null or empty input, and JSON failures before the bean exists,
 * yield null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.BedBean;
import com.nordenix.yikuhouse.bean.ModifyPositionBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserBedPositionManager extends ParserBaseManager
{

    @Override
    public ParserResult getResult(String json)
    {
        ModifyPositionBean modifyPositionBean = null;
        try
        {
            if (json != null && !StringUtil.isEmpty(json))
            {
                JSONObject object = new JSONObject(json);
                if (object.getInt("result") == 0)
                {
                    modifyPositionBean = new ModifyPositionBean();
                    modifyPositionBean.setStatus(0);
                    modifyPositionBean.setErrorcode(0);
                    modifyPositionBean.setErrortext(object.getString("error"));
                    // Here "bed" is an object, not an array; an array under that key makes
                    // getJSONObject throw, leaving a status-0 bean with no bed.
                    if (object.has("bed"))
                    {
                        JSONObject bedObject = object.getJSONObject("bed");
                        BedBean bedBean = new BedBean();
                        // Each field is optional, so a partial object yields a BedBean with only
                        // those setters called.
                        if (bedObject.has("BestPersonNum"))
                        {
                            bedBean.setBestPersonNum(bedObject.getString("BestPersonNum"));
                        }
                        if (bedObject.has("Bedroom"))
                        {
                            bedBean.setBedroom(bedObject.getString("Bedroom"));
                        }
                        // The nested object has its own key named "bed", distinct from the outer
                        // "bed" object that contains it.
                        if (bedObject.has("bed"))
                        {
                            bedBean.setBed(bedObject.getString("bed"));
                        }
                        if (bedObject.has("HtypeToilet"))
                        {
                            bedBean.setHtypeToilet(bedObject.getString("HtypeToilet"));
                        }
                        if (bedObject.has("HtypeToiletB"))
                        {
                            bedBean.setHtypeToiletB(bedObject.getString("HtypeToiletB"));
                        }
                        modifyPositionBean.setBed(bedBean);
                    }
                }
                else
                {
                    modifyPositionBean = new ModifyPositionBean();
                    modifyPositionBean.setStatus(object.getInt("result"));
                    modifyPositionBean.setErrorcode(object.getInt("result"));
                    modifyPositionBean.setErrortext(object.getString("error"));
                }
            }
        } catch (JSONException e)
        {
            // The exception is only printed; the partly built bean, or null if none was made, is
            // returned.
            e.printStackTrace();
        }

        return modifyPositionBean;
    }

}
