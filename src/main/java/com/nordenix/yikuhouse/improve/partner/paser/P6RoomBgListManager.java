/*
 * Parses a response whose "data" object holds two flat objects, "normal" and "grandTotal", into a
 * P6RoomBgListModule. Each becomes a pair of parallel lists: the keys in the order the iterator
 * yields them, and their string values parsed as floats. Status and error text are stored before
 * any data is read, and the lists are read only when "result" is 0. Any exception is caught, so
 * the module comes back with whatever was set before the failure.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import android.text.TextUtils;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6RoomBgListModule;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.nordenix.yikuhouse.improve.widget.orderJsonObject.MJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class P6RoomBgListManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String pJsonData) {
        TLog.e("zdw", "ParserResult---" + pJsonData);
        P6RoomBgListModule mP6RoomBgListModule = new P6RoomBgListModule();
        try {
            MJSONObject mP6RoomBgListJson = new MJSONObject(pJsonData);
            int status = mP6RoomBgListJson.optInt("result");
            mP6RoomBgListModule.setStatus(status);
            mP6RoomBgListModule.setErrortext(mP6RoomBgListJson.optString("error"));
            if (status == 0) {
                MJSONObject mMJSONObjectData = (MJSONObject) mP6RoomBgListJson.optJSONObject("data");
                // The casts expect the nested objects to be MJSONObject instances. A missing
                // "data" or "normal" throws, and the catch below absorbs it.
                MJSONObject mMJSONObjectNormal = (MJSONObject) mMJSONObjectData.optJSONObject("normal");
                Iterator<String> keys = mMJSONObjectNormal.keys();
                List<Float> normals = new ArrayList<>();
                List<String> normalKeys = new ArrayList<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // An empty key is skipped together with its value, so index i of normalKeys
                    // always names the float at index i of normals.
                    if (!TextUtils.isEmpty(key)) {
                        normalKeys.add(key);
                        String opt = mMJSONObjectNormal.optString(key);
                        // Float.valueOf turns "12.5" into 12.5f. A non-numeric value throws here,
                        // and because the setters run only after the loop, neither normal list
                        // reaches the module.
                        normals.add(Float.valueOf(opt));
                    }
                }
                mP6RoomBgListModule.setNormalKeys(normalKeys);
                mP6RoomBgListModule.setNormals(normals);

                // "grandTotal" is walked the same way. A failure in this part leaves the normal
                // lists already stored.
                MJSONObject grandTotal = (MJSONObject) mMJSONObjectData.optJSONObject("grandTotal");
                Iterator<String> keys2 = grandTotal.keys();
                List<Float> grandTotals = new ArrayList<>();
                List<String> grandTotalKeys = new ArrayList<>();
                while (keys2.hasNext()) {
                    String key = keys2.next();
                    if (!TextUtils.isEmpty(key)) {
                        grandTotalKeys.add(key);
                        String opt = grandTotal.optString(key);
                        grandTotals.add(Float.valueOf(opt));
                    }
                }
                mP6RoomBgListModule.setGrandTotalKeys(grandTotalKeys);
                mP6RoomBgListModule.setGrandTotals(grandTotals);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mP6RoomBgListModule;
    }
}
