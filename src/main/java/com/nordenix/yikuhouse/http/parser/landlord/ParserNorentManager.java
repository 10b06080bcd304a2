/*
 * Parses the unavailable-period response into a RentTimeBean. On a zero "result", each "noren"
 * entry becomes a NorentBean with an optional id, StartTime and EndTime. Any other result keeps
 * only the code and the "error" text. Null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.NorentBean;
import com.nordenix.yikuhouse.bean.RentTimeBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布房源时，设置不租时间
 * 
 */
public class ParserNorentManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		RentTimeBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			// The list is created up front but stored only when "noren" is present. An empty array
			// gives an empty list, and a missing key gives none.
			ArrayList<NorentBean> datas = new ArrayList<NorentBean>();
			if (jsonObject.getInt("result") == 0) {
				result = new RentTimeBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				if (jsonObject.has("noren")) {
					JSONArray norentPeriods = jsonObject.getJSONArray("noren");
					for (int i = 0; i < norentPeriods.length(); i++) {
						JSONObject item = norentPeriods.getJSONObject(i);
						NorentBean norentBean = new NorentBean();
						if (item.has("rentid")) {
							// The JSON key "rentid" is stored through setId, so the bean field and
							// the response key have different names.
							norentBean.setId(item.getString("rentid"));
						}
						if (item.has("StartTime")) {
							norentBean.setStartTime(item.getString("StartTime"));
						}
						if (item.has("EndTime")) {
							norentBean.setEndTime(item.getString("EndTime"));
						}

						datas.add(norentBean);
					}
					// The list is attached only after every period parses, so one malformed entry
					// drops all of them.
					result.setNorentBeans(datas);
				}

			} else {
				result = new RentTimeBean();
				// The non-zero code fills both status and errorcode.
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
