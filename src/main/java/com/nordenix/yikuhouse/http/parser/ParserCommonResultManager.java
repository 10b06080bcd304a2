/*
 * Turns a JSON reply into a ParserResult by reading the integer "result" code first and branching
 * on it. A code of 0 builds a result with status 0, the "error" text, and whichever of many
 * optional top-level keys are present, each copied through its own setter. Any other code builds a
 * result holding only that code and the "error" text. Null or empty input, or a parse failure
 * before a result exists, yields null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserCommonResultManager extends ParserBaseManager {

    /**
     * Returns null for null or empty input. A JSONException is printed and swallowed, so the
     * caller gets null if it struck before a result was built, or the partly filled result if it
     * struck later.
     */
    public ParserResult getResult(String json) {
        ParserResult result = null;

        if (json == null || StringUtil.isEmpty(json))
            return result;

        try {
            JSONObject jsonObject = new JSONObject(json);

            // getInt throws JSONException when "result" is missing or not numeric, which ends the
            // method with a null result.
            int returnSuccess = jsonObject.getInt("result");
            if(returnSuccess == 0){
                result = new ParserResult();
                result.setStatus(0);
                // On success "error" is still required: if it is absent, getString throws and the
                // result is returned with only status 0 set.
                result.setErrortext(jsonObject.getString("error"));
                // Each optional key is guarded by has(), so an absent key leaves the matching
                // field at its default instead of throwing.
                if(jsonObject.has("PicUrl")){
                    result.setPicurl(jsonObject.getString("PicUrl"));
                }
                if(jsonObject.has("TotalAmount")){
                    result.setTotalAmount(jsonObject.getString("TotalAmount"));
                }
                if(jsonObject.has("html")){
                    result.setHtml(jsonObject.getString("html"));
                }
                // "data" is read as an int and stored as the pay status, so a non-numeric value
                // throws and stops the copying of every key after it.
                if(jsonObject.has("data")){
                    result.setPayStatus(jsonObject.getInt("data"));
                }
                if(jsonObject.has("SearchHot")){
                    result.setSearchHot(jsonObject.getString("SearchHot"));
                }
                if(jsonObject.has("SearchHistory")){
                    result.setSearchHistory(jsonObject.getString("SearchHistory"));
                }
                if(jsonObject.has("price")){
                    result.setTotlePrice(jsonObject.getString("price"));
                }
                if(jsonObject.has("RoomID")){
                    result.setRoomID(jsonObject.getInt("RoomID"));
                }
                if(jsonObject.has("RoomPicID")){
                    result.setRoomPicId(jsonObject.getInt("RoomPicID"));
                }
                if(jsonObject.has("KBalance")){
                    result.setKBalance(jsonObject.getString("KBalance"));
                }
                if(jsonObject.has("KbCode")){
                    result.setKbCode(jsonObject.getString("KbCode"));
                }
                if(jsonObject.has("YJCode")){
                    result.setYJCode(jsonObject.getString("YJCode"));
                }
                if(jsonObject.has("CityID")){
                    result.setCityID(jsonObject.getString("CityID"));
                }
                if(jsonObject.has("RoomTitle")){
                    result.setRoomTitle(jsonObject.getString("RoomTitle"));
                }
                if(jsonObject.has("RoomDescription")){
                    result.setRoomDescription(jsonObject.getString("RoomDescription"));
                }
                if (jsonObject.has("Dayprice")){
                    result.setDayprice(jsonObject.getString("Dayprice"));
                }
                if(jsonObject.has("TitleUp")) {
                    result.setTitleUp(jsonObject.getString("TitleUp"));
                }
                if(jsonObject.has("DescriptionUp")) {
                    result.setDescriptionUp(jsonObject.getString("DescriptionUp"));
                }
                if(jsonObject.has("Claim")){
                    result.setClaim(jsonObject.getString("Claim"));
                }
                if(jsonObject.has("img")){
                    result.setSplashImg(jsonObject.getString("img"));
                }
                if (jsonObject.has("JudgmentProxy"))
                {
                    result.setJudgmentProxy(jsonObject.getString("JudgmentProxy"));
                }
                if (jsonObject.has("url"))
                {
                    result.setUrl(jsonObject.getString("url"));
                }
            }else {
                result = new ParserResult();
                // Status and error code both take the server's code, e.g. {"result":3,"error":"x"}
                // gives status 3, error code 3 and text "x".
                result.setStatus(jsonObject.getInt("result"));
                result.setErrorcode(jsonObject.getInt("result"));
                result.setErrortext(jsonObject.getString("error"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
