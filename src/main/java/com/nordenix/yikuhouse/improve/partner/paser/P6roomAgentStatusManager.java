/*
 * Parses a room-agent response into a P6RoomAgentStatusModule. It copies status and error text,
 * and on a "result" of 0 it copies four string fields from "data". Malformed JSON is caught, and
 * the module is returned with only what was set.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6RoomAgentStatusModule;

import org.json.JSONException;
import org.json.JSONObject;

public class P6roomAgentStatusManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String pJsonData) {
        P6RoomAgentStatusModule mP6RoomAgentStatusModule = new P6RoomAgentStatusModule();
        try {
            JSONObject mJSONObject = new JSONObject(pJsonData);
            int status = mJSONObject.optInt("result");
            mP6RoomAgentStatusModule.setStatus(status);
            mP6RoomAgentStatusModule.setErrortext(mJSONObject.optString("error"));

            if (status == 0) {
                JSONObject mJSONObjectData = mJSONObject.optJSONObject("data");
                // A missing "data" is replaced by an empty object, so all four fields become ""
                // instead of throwing.
                if (mJSONObjectData == null) { mJSONObjectData = new JSONObject(); }
                mP6RoomAgentStatusModule.setBeAgent(mJSONObjectData.optString("beAgent"));
                mP6RoomAgentStatusModule.setAgentName(mJSONObjectData.optString("agentName"));
                mP6RoomAgentStatusModule.setCheckCode(mJSONObjectData.optString("checkCode"));
                mP6RoomAgentStatusModule.setRoomCode(mJSONObjectData.optString("roomCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mP6RoomAgentStatusModule;
    }
}
