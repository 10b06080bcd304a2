/*
 * Turns a facility-list JSON response into a MyFacilitiesBean. The "result" code picks between a
 * success bean and an error bean. On success, each object in the optional "data" array becomes a
 * FacilitiesBean, and an item missing one of its keys leaves that field unset. A JSONException is
 * printed, and whatever bean exists at that moment is returned.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.FacilitiesBean;
import com.nordenix.yikuhouse.bean.MyFacilitiesBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserFacilitiesManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String outJson) {
		MyFacilitiesBean mFacilitiesBean = null;
		// Returns null without parsing when outJson is null or empty.
		if (outJson == null || StringUtil.isEmpty(outJson)) {
			return mFacilitiesBean;
		}
		try {
			JSONObject rootObject = new JSONObject(outJson);
			ArrayList<FacilitiesBean> mHouseTypeBeans = new ArrayList();
			// getInt throws when "result" is absent, so the catch then returns null because no
			// bean has been created yet.
			int res = rootObject.getInt("result");
			if (0 == res) {
				mFacilitiesBean = new MyFacilitiesBean();
				mFacilitiesBean.setStatus(0);
				mFacilitiesBean.setErrorcode(0);
				// A success response must still carry "error": if getString throws here, the bean
				// is returned with status 0 and setData is never called.
				mFacilitiesBean.setErrortext(rootObject.getString("error"));
				if (rootObject.has("data")) {
					JSONArray jsonArray = rootObject.getJSONArray("data");

					// An empty "data" array still calls setData with an empty list, while a
					// missing "data" key skips setData.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObject = jsonArray.getJSONObject(i);
						FacilitiesBean map = new FacilitiesBean();
						if (itemObject.has("ConfID")) {
							map.setConfID(itemObject.getString("ConfID"));
						}
						if (itemObject.has("ConfName")) {
							map.setConfName(itemObject.getString("ConfName"));
						}
						if (itemObject.has("ConfImg")) {
							map.setConfImg(itemObject.getString("ConfImg"));
						}
						if (itemObject.has("is")) {
							map.setIs(itemObject.getString("is"));
						}
						mHouseTypeBeans.add(map);
					}
					mFacilitiesBean.setData(mHouseTypeBeans);
				}
			} else {
				mFacilitiesBean = new MyFacilitiesBean();
				// Status and error code both take the nonzero result, for example result 3 gives
				// status 3 and errorcode 3.
				mFacilitiesBean.setStatus(rootObject.getInt("result"));
				mFacilitiesBean.setErrorcode(rootObject.getInt("result"));
				mFacilitiesBean.setErrortext(rootObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mFacilitiesBean;
	}

}
