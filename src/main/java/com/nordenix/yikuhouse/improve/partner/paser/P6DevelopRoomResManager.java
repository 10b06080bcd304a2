/*
 * Parses the develop-room response into an empty P6DevelopRoomModule that keeps only the status
 * and error text; nothing under data is read.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6DevelopRoomModule;
import com.nordenix.yikuhouse.improve.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发房源列表解析器
 */
public class P6DevelopRoomResManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String json) {
        TLog.e("zdw", "getResult--" + json);
        P6DevelopRoomModule module = new P6DevelopRoomModule();

        try {
            // On a JSONException the stack trace is printed, and the module is returned with no
            // status set by this call.
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            module.setStatus(result);
            module.setErrortext(object.optString("error"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }
}
