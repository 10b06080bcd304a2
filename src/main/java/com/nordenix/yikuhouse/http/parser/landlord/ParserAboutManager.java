/*
 * Turns a JSON response into a ModifyRoomTypeBean. A zero "result" yields a success bean carrying
 * the "error" text and, when present, a RoomType built from the "Room" object's Cz, Platform, Type
 * and Theme strings. Any other result yields a bean whose status and error code both hold that
 * number. Null or empty input, and input that fails before the bean is created, give null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.ModifyRoomTypeBean;
import com.nordenix.yikuhouse.bean.RoomType;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserAboutManager extends ParserBaseManager
{

    @Override
    public ParserResult getResult(String json)
    {
        ModifyRoomTypeBean modifyRoomTypeBean = null;
        try
        {
            // Null is checked first, so the && short-circuits before StringUtil.isEmpty sees it;
            // either case skips parsing and the method returns null.
            if (json != null && !StringUtil.isEmpty(json))
            {
                JSONObject object = new JSONObject(json);
                // getInt throws JSONException when "result" is absent or not numeric, which lands
                // in the catch and returns null because no bean exists yet.
                if (object.getInt("result") == 0)
                {
                    modifyRoomTypeBean = new ModifyRoomTypeBean();
                    modifyRoomTypeBean.setStatus(0);
                    modifyRoomTypeBean.setErrorcode(0);
                    // A missing "error" key throws here after the bean is assigned, so the caller
                    // gets a status-0 bean with no text and no room.
                    modifyRoomTypeBean.setErrortext(object.getString("error"));
                    if (object.has("Room"))
                    {
                        JSONObject roomObject = object.getJSONObject("Room");
                        RoomType room = new RoomType();
                        // Each Room field is optional; an absent key leaves that RoomType setter
                        // uncalled.
                        if (roomObject.has("Cz"))
                        {
                            room.setCz(roomObject.getString("Cz"));
                        }
                        if (roomObject.has("Platform"))
                        {
                            room.setPlatform(roomObject.getString("Platform"));
                        }
                        if (roomObject.has("Type"))
                        {
                            room.setType(roomObject.getString("Type"));
                        }
                        if (roomObject.has("Theme"))
                        {
                            room.setTheme(roomObject.getString("Theme"));
                        }
                        modifyRoomTypeBean.setRoom(room);
                    }
                }
                else
                {
                    modifyRoomTypeBean = new ModifyRoomTypeBean();
                    // Status and error code both take the raw result: {"result":2,"error":"x"}
                    // gives status 2, error code 2 and text "x".
                    modifyRoomTypeBean.setStatus(object.getInt("result"));
                    modifyRoomTypeBean.setErrorcode(object.getInt("result"));
                    modifyRoomTypeBean.setErrortext(object.getString("error"));
                }
            }
        } catch (JSONException e)
        {
            // Parse failures are only printed; the method then returns whatever bean was assigned
            // before the failure, possibly null.
            e.printStackTrace();
        }

        return modifyRoomTypeBean;
    }

}
