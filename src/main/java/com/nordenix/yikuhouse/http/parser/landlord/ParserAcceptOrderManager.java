/*
 * Maps a JSON response's "update" code onto a plain ParserResult: zero sets status 0, any other
 * value becomes both status and error code, and no error text is read.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserAcceptOrderManager extends ParserBaseManager
{

    @Override
    public ParserResult getResult(String json)
    {
        ParserResult fResult = null;
        try
        {
            if (json != null && !StringUtil.isEmpty(json))
            {
                JSONObject object = new JSONObject(json);
                // The code is keyed on "update" rather than "result"; a missing or non-numeric
                // value throws before any result is made, so null is returned.
                if (object.getInt("update") == 0)
                {
                    fResult = new ParserResult();
                    fResult.setStatus(0);
                }
                else
                {
                    fResult = new ParserResult();
                    fResult.setStatus(object.getInt("update"));
                    fResult.setErrorcode(object.getInt("update"));
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return fResult;
    }

}
