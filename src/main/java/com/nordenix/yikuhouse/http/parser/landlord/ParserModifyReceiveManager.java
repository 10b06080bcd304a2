/*
 * Parses the check-in settings response into a ModifyReceiveBean. On a zero "result", the optional
 * "Receive" object is copied into a ReceiveBean. Its ten keys cover guest sex, ID and cash flags,
 * deposit, least and most days, check-in and check-out, ReTime and Lightning. Any other result
 * keeps only the code and the "error" text, and null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.ModifyReceiveBean;
import com.nordenix.yikuhouse.bean.ReceiveBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布房源设置入住信息
 * 
 */
public class ParserModifyReceiveManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		ModifyReceiveBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			if (jsonObject.getInt("result") == 0) {
				result = new ModifyReceiveBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				// When "Receive" is absent, the success bean carries no ReceiveBean at all.
				if (jsonObject.has("Receive")) {
					JSONObject temp = jsonObject.getJSONObject("Receive");
					ReceiveBean receiveBean = new ReceiveBean();
					// Every key is optional and copied as a string, so absent keys leave the
					// ReceiveBean's defaults untouched.
					if (temp.has("InSex")) {
						receiveBean.setInSex(temp.getString("InSex"));
					}
					if (temp.has("IsID")) {
						receiveBean.setIsID(temp.getString("IsID"));
					}
					if (temp.has("ISCash")) {
						receiveBean.setISCash(temp.getString("ISCash"));
					}
					if (temp.has("RoomCash")) {
						receiveBean.setRoomCash(temp.getString("RoomCash"));
					}
					if (temp.has("LeastDay")) {
						receiveBean.setLeastDay(temp.getString("LeastDay"));
					}
					if (temp.has("MostDay")) {
						receiveBean.setMostDay(temp.getString("MostDay"));
					}
					if (temp.has("checkIn")) {
						receiveBean.setCheckIn(temp.getString("checkIn"));
					}
					if (temp.has("checkOut")) {
						receiveBean.setCheckOut(temp.getString("checkOut"));
					}
					if (temp.has("ReTime")) {
						receiveBean.setReTime(temp.getString("ReTime"));
					}
					if (temp.has("Lightning")) {
						receiveBean.setLightning(temp.getString("Lightning"));
					}
					// The ReceiveBean is attached only after all fields are read. A JSONException
					// in between drops it entirely while the success status stays set.
					result.setReceive(receiveBean);
				}

			} else {
				result = new ModifyReceiveBean();
				// Failure codes fill both status and errorcode, for example 2 and 2.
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
