/*
 * Parses the city partner application response into a P6ApplyModule. Status and error are always
 * copied; an ApplyData with name, area and applyTime is added only when result is 0.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6ApplyModule;

import org.json.JSONException;
import org.json.JSONObject;

public class P6CityApplyManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String json) {
        P6ApplyModule module = new P6ApplyModule();
        try {
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            module.setStatus(result);
            module.setErrortext(object.optString("error"));
            // On a nonzero result data stays unset, so check status before reading it.
            if (result == 0) {
                JSONObject data = object.optJSONObject("data");
                // Only these three fields are copied; any other key under data is ignored.
                P6ApplyModule.ApplyData applyData = new P6ApplyModule.ApplyData();
                applyData.setName(data.optString("name"));
                applyData.setArea(data.optString("area"));
                applyData.setApplyTime(data.optString("applyTime"));
                module.setData(applyData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }
}
