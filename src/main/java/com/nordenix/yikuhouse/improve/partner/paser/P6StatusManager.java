/*
 * Parses a partner-status response into a P6StatusModule whose StatusData carries three integer
 * flags: isCityPartner, isRoomPartner and isApply. Each flag that equals 1 causes its matching
 * sub-object to be read into a nested bean and attached. Status and error text are copied before
 * the data is examined. Only malformed JSON is caught, and the module is returned in every case
 * that doesn't throw.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6StatusModule;
import com.nordenix.yikuhouse.improve.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class P6StatusManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String pJsonData) {
        TLog.e("zdw", "getResult--" + pJsonData);
        P6StatusModule mP6StatusModule = new P6StatusModule();
        try {
            JSONObject mJsonObjectP6Status = new JSONObject(pJsonData);
            // optInt gives 0 when "result" is absent or not numeric, so such a response takes the
            // success branch below.
            int status = mJsonObjectP6Status.optInt("result");
            mP6StatusModule.setStatus(status);
            mP6StatusModule.setErrortext(mJsonObjectP6Status.optString("error"));
            // optString gives "" for any missing key, so absent fields in the sub-objects become
            // empty strings, not null.
            if (status == 0) {
                JSONObject mJsonObjectP6Data = mJsonObjectP6Status.optJSONObject("data");

                P6StatusModule.StatusData mDataBean = new P6StatusModule.StatusData();
                int isCityPartner = mJsonObjectP6Data.optInt("isCityPartner");
                int isRoomPartner = mJsonObjectP6Data.optInt("isRoomPartner");
                int isApply = mJsonObjectP6Data.optInt("isApply");


                mDataBean.setIsCityPartner(isCityPartner);
                mDataBean.setIsRoomPartner(isRoomPartner);
                mDataBean.setIsApply(isApply);

                // Only the exact value 1 attaches a sub-bean. A flag of 0, 2 or a missing flag
                // leaves that part of StatusData unset, and callers must check it before use.
                if (isCityPartner==1) {
                    P6StatusModule.StatusData.CityPartnerData mCataBeanCity = new P6StatusModule.StatusData.CityPartnerData();
                    JSONObject mJsonObjectCity = mJsonObjectP6Data.optJSONObject("cityPartnerData");
                    // The brokerage amounts are kept as the server's strings and are not parsed
                    // into numbers.
                    mCataBeanCity.setTotalBrokerage(mJsonObjectCity.optString("totalBrokerage"));
                    mCataBeanCity.setMonthBrokerage(mJsonObjectCity.optString("monthBrokerage"));
                    mCataBeanCity.setTodayBrokerage(mJsonObjectCity.optString("todayBrokerage"));
                    mDataBean.setCityPartnerData(mCataBeanCity);
                }

                if (isRoomPartner==1) {
                    JSONObject mJsonObjectHouse = mJsonObjectP6Data.optJSONObject("roomPartnerData");
                    P6StatusModule.StatusData.RoomPartnerData mDataBeanHouse = new P6StatusModule.StatusData.RoomPartnerData();
                    mDataBeanHouse.setTotalBrokerage(mJsonObjectHouse.optString("totalBrokerage"));
                    mDataBeanHouse.setMonthBrokerage(mJsonObjectHouse.optString("monthBrokerage"));
                    mDataBeanHouse.setTodayBrokerage(mJsonObjectHouse.optString("todayBrokerage"));
                    mDataBean.setRoomPartnerData(mDataBeanHouse);
                }

                if (isApply==1) {
                    JSONObject mJsonObjectApply = mJsonObjectP6Data.optJSONObject("applyInfo");
                    P6StatusModule.StatusData.ApplyInfo mDataBeanApply = new P6StatusModule.StatusData.ApplyInfo();
                    mDataBeanApply.setApplyTime(mJsonObjectApply.optString("applyTime"));
                    mDataBeanApply.setArea(mJsonObjectApply.optString("area"));
                    mDataBeanApply.setName(mJsonObjectApply.optString("name"));
                    // This "status" belongs to the application record and is separate from the
                    // numeric response status set above.
                    mDataBeanApply.setStatus(mJsonObjectApply.optString("status"));
                    mDataBean.setApplyInfo(mDataBeanApply);
                }
                mP6StatusModule.setData(mDataBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mP6StatusModule;
    }
}
