/*
 * Converts a JSON response into a ParserReceptionBean. On a zero "result", the present keys of the
 * nested "Reception" object are copied as strings into one ReceptionBean, which is attached as the
 * info. Otherwise the result code and "error" text are stored. Null, empty or unparseable input,
 * or a missing "result", yields null.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ParserReceptionBean;
import com.nordenix.yikuhouse.bean.ReceptionBean;
import com.nordenix.yikuhouse.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserReceptionManager extends ParserBaseManager {

	public ParserResult getResult(String result) {

		ParserReceptionBean info = null;

		if (null != result && !StringUtil.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);

				if (object.getInt("result") == 0) {
					info = new ParserReceptionBean();
					info.setStatus(0);

					// Without "Reception", the success bean is returned with no info set by this
					// call.
					if (object.has("Reception")) {
						JSONObject obj = object.getJSONObject("Reception");
						ReceptionBean bean = new ReceptionBean();

						if (obj.has("InSex")) {
							bean.setInSex(obj.getString("InSex"));
						}
						
						if (obj.has("bedinfo")) {
							bean.setBedinfo(obj.getString("bedinfo"));
						}

						if (obj.has("ISCash")) {
							bean.setISCash(obj.getString("ISCash"));
						}
						
						if (obj.has("IsID")) {
							bean.setIsID(obj.getString("IsID"));
						}

						if (obj.has("RoomCash")) {
							bean.setRoomCash(obj.getString("RoomCash"));
						}

						if (obj.has("LeastDay")) {
							bean.setLeastDay(obj.getString("LeastDay"));
						}

						if (obj.has("MostDay")) {
							bean.setMostDay(obj.getString("MostDay"));
						}

						if (obj.has("checkIn")) {
							bean.setCheckIn(obj.getString("checkIn"));
						}

						if (obj.has("checkOut")) {
							bean.setCheckOut(obj.getString("checkOut"));
						}

						if (obj.has("ReTime")) {
							bean.setReTime(obj.getString("ReTime"));
						}

						// The ReceptionBean is attached only after every field has been read, so
						// an exception before this point leaves the success bean without info.
						info.setInfo(bean);
					}
				} else {
					info = new ParserReceptionBean();
					info.setStatus(object.getInt("result"));
					info.setErrorcode(object.getInt("result"));
					info.setErrortext(object.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return info;
	}
}
