/*
 * Parses a house-step response into a ModifyHouseStepBean whose optional "step" array becomes a
 * list of StepBean. Each entry keeps its "is" value in its own field. Every other recognised key,
 * such as RoomTitle, Address or RoomCash, goes to the same setRoomContent call, in the fixed order
 * of the checks. A nonzero "result" gives a bean carrying only the code and the "error" text. A
 * JSONException returns the bean as built so far, or null if parsing stopped before the bean was
 * created.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.ModifyHouseStepBean;
import com.nordenix.yikuhouse.bean.StepBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHouseStepManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String outJson) {
		ModifyHouseStepBean mModifyHouseStepBean = null;
		if (outJson == null || StringUtil.isEmpty(outJson)) {
			return mModifyHouseStepBean;
		}
		try {
			JSONObject rootObject = new JSONObject(outJson);
			ArrayList<StepBean> mStep = new ArrayList<>();
			int res = rootObject.getInt("result");
			if (0 == res) {
				mModifyHouseStepBean = new ModifyHouseStepBean();
				mModifyHouseStepBean.setStatus(0);
				mModifyHouseStepBean.setErrorcode(0);
				// The success bean exists from here on, so a failure inside the step loop returns
				// it without a step list.
				mModifyHouseStepBean.setErrortext(rootObject.getString("error"));
				if (rootObject.has("step")) {
					JSONArray jsonArray = rootObject.getJSONArray("step");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObject = jsonArray.getJSONObject(i);
						StepBean map = new StepBean();
						if (itemObject.has("is")) {
							map.setIs(itemObject.getString("is"));
						}
						// Every check from here down feeds setRoomContent. When an entry holds
						// several of these keys, each value is passed in turn in this order, with
						// RoomCash last. For example, an entry with RoomTitle and Address passes
						// the title and then the address.
						if (itemObject.has("RoomTitle")) {
							map.setRoomContent(itemObject
									.getString("RoomTitle"));
						}
						if (itemObject.has("RoomDescription")) {
							map.setRoomContent(itemObject
									.getString("RoomDescription"));
						}
						if (itemObject.has("TodayPrice")) {
							map.setRoomContent(itemObject
									.getString("TodayPrice"));
						}
						if (itemObject.has("Address")) {
							map.setRoomContent(itemObject.getString("Address"));
						}
						if (itemObject.has("PicUrl")) {
							map.setRoomContent(itemObject.getString("PicUrl"));
						}
						if (itemObject.has("LeastDay")) {
							map.setRoomContent(itemObject.getString("LeastDay"));
						}
						if (itemObject.has("RoomTheme")) {
							map.setRoomContent(itemObject
									.getString("RoomTheme"));
						}
						if (itemObject.has("Business")) {
							map.setRoomContent(itemObject.getString("Business"));
						}
						if (itemObject.has("subway")) {
							map.setRoomContent(itemObject.getString("subway"));
						}
						if (itemObject.has("Airport")) {
							map.setRoomContent(itemObject.getString("Airport"));
						}
						if (itemObject.has("bedtype")) {
							map.setRoomContent(itemObject.getString("bedtype"));
						}
						if (itemObject.has("RoomCzID")) {
							map.setRoomContent(itemObject.getString("RoomCzID"));
						}
						if (itemObject.has("Bedroom")) {
							map.setRoomContent(itemObject.getString("Bedroom"));
						}
						if (itemObject.has("Facilities")) {
							map.setRoomContent(itemObject
									.getString("Facilities"));
						}
						if (itemObject.has("Claim")) {
							map.setRoomContent(itemObject.getString("Claim"));
						}
						if (itemObject.has("RoomCash")) {
							map.setRoomContent(itemObject.getString("RoomCash"));
						}
						// One StepBean is added per array element, even when it holds none of the
						// keys, so the list length matches the array length.
						mStep.add(map);
					}
					// setStep runs only when "step" exists, and an empty array still sets an empty
					// list.
					mModifyHouseStepBean.setStep(mStep);
				}
			} else {
				mModifyHouseStepBean = new ModifyHouseStepBean();
				// For a nonzero result such as 2, both status and error code become 2.
				mModifyHouseStepBean.setStatus(rootObject.getInt("result"));
				mModifyHouseStepBean.setErrorcode(rootObject.getInt("result"));
				mModifyHouseStepBean.setErrortext(rootObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mModifyHouseStepBean;
	}

}
