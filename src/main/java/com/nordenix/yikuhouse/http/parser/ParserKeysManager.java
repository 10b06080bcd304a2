/*
 * Parses a door-code reply into a ParserKeysBean listing one KeysBean per entry of the "LockPaw"
 * array. Each entry holds its start and end time, amount, code, room, picture, day and order ID.
 * Result 0 sets status and error code to 0 without reading "error"; any other result stores the
 * code in both and reads the "error" text. Null or empty input returns null, and a JSONException
 * returns whatever bean had been assigned, which may be partly filled.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.KeysBean;
import com.nordenix.yikuhouse.bean.ParserKeysBean;
import com.nordenix.yikuhouse.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserKeysManager extends ParserBaseManager {

    @Override
    public ParserResult getResult(String string) {
        ParserKeysBean bean = null;
        JSONObject jsonObject;
        if (string != null && !StringUtil.isEmpty(string)) {
            try {
                jsonObject = new JSONObject(string);
                // Allocated before the result check but attached only when the top-level "LockPaw"
                // key exists.
                List<KeysBean> keybeanss = new ArrayList<KeysBean>();
                // A missing or non-numeric "result" throws while bean is still null, so the method
                // returns null.
                int result = jsonObject.getInt("result");
                if (result == 0) {

                    bean = new ParserKeysBean();
                    bean.setStatus(0);
                    bean.setErrorcode(0);
                    // The top-level "LockPaw" is an array, while each of its elements carries its
                    // own "LockPaw" string, read below.
                    if (jsonObject.has("LockPaw")) {
                        JSONArray lockPaw = jsonObject.getJSONArray("LockPaw");
                        for (int i = 0; i < lockPaw.length(); i++) {
                            // A non-object element throws; the list is then never attached, and
                            // the bean returns with status and error code 0 only.
                            JSONObject j = lockPaw.getJSONObject(i);
                            KeysBean keybean = new KeysBean();

                            if (j.has("StartTime")) {
                                // Every field is read with getString and copied only when its key
                                // exists.
                                keybean.setStartTime(j.getString("StartTime"));
                            }
                            if (j.has("EndTime")) {
                                keybean.setEndTime(j.getString("EndTime"));
                            }
                            if (j.has("TotalAmount")) {
                                keybean.setTotalAmount(j.getString("TotalAmount"));
                            }
                            if (j.has("LockPaw")) {
                                keybean.setLockPaw(j.getString("LockPaw"));
                            }
                            if (j.has("RoomTitle")) {
                                keybean.setRoomTitle(j.getString("RoomTitle"));
                            }
                            if (j.has("RoomCzName")) {
                                keybean.setRoomCzName(j.getString("RoomCzName"));
                            }
                            if (j.has("pic")) {
                                keybean.setPic(j.getString("pic"));
                            }

                            if (j.has("day")) {
                                keybean.setDay(j.getString("day"));
                            }

                            if (j.has("OrderID")) {
                                keybean.setOrderID(j.getString("OrderID"));
                            }

                            // Entries keep reply order, one per element.
                            keybeanss.add(keybean);

                        }
                        // An empty array attaches an empty list rather than leaving the list
                        // unset.
                        bean.setKeysBeans(keybeanss);
                    }
                } else {
                    bean = new ParserKeysBean();
                    bean.setStatus(jsonObject.getInt("result"));
                    bean.setErrorcode(jsonObject.getInt("result"));
                    // Both codes are already set when this runs, so a missing "error" still
                    // returns the non-zero codes, just without text.
                    bean.setErrortext(jsonObject.getString("error"));
                }
            } catch (JSONException e) {
                // bean is not cleared here, unlike in some of the other parsers, so the caller may
                // receive a partly filled bean.
                e.printStackTrace();
            }

        }
        return bean;
    }
}
