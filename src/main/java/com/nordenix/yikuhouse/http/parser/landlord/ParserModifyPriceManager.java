/*
 * Parses a price-setting response into a ModifyPriceBean. On a zero "result", up to three optional
 * nested objects are read: "TodayPrice" into a TodayPriceBean, "dateprice" into a DatePriceBean
 * and "week" into a WeekPriceBean. Each field is copied only if its key is present. Any other
 * result keeps only the code and the "error" text, and null or empty input returns null.
 */
package com.nordenix.yikuhouse.http.parser.landlord;

import com.nordenix.yikuhouse.bean.DatePriceBean;
import com.nordenix.yikuhouse.bean.ModifyPriceBean;
import com.nordenix.yikuhouse.bean.TodayPriceBean;
import com.nordenix.yikuhouse.bean.WeekPriceBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布房源，设置价格
 * 
 */
public class ParserModifyPriceManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String value) {
		ModifyPriceBean result = null;
		if (value == null || StringUtil.isEmpty(value)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(value);
			if (jsonObject.getInt("result") == 0) {
				result = new ModifyPriceBean();
				result.setStatus(0);
				result.setErrorcode(0);
				result.setErrortext(jsonObject.getString("error"));
				if (jsonObject.has("TodayPrice")) {
					JSONObject temp = jsonObject.getJSONObject("TodayPrice");
					TodayPriceBean todayPriceBean = new TodayPriceBean();
					// The nested object repeats the outer key. A body
					// {"TodayPrice":{"TodayPrice":"120"}} yields a TodayPriceBean whose price is
					// "120".
					if (temp.has("TodayPrice")) {
						todayPriceBean.setTodayPrice(temp.getString("TodayPrice"));
					}
					result.setTodayPrice(todayPriceBean);
				}
				// "dateprice" and "week" share the same four keys (week, StartTime, EndTime,
				// Price) but fill different bean types. Each sub-bean is attached only after all
				// its fields are read.
				if (jsonObject.has("dateprice")) {
					JSONObject temp = jsonObject.getJSONObject("dateprice");
					DatePriceBean dateprice = new DatePriceBean();
					if (temp.has("week")) {
						dateprice.setWeek(temp.getString("week"));
					}
					if (temp.has("StartTime")) {
						dateprice.setStartTime(temp.getString("StartTime"));
					}
					if (temp.has("EndTime")) {
						dateprice.setEndTime(temp.getString("EndTime"));
					}
					if (temp.has("Price")) {
						dateprice.setPrice(temp.getString("Price"));
					}
					result.setDateprice(dateprice);
				}
				// The objects are read in a fixed order, so a failure here leaves the earlier
				// TodayPrice and dateprice beans already attached.
				if (jsonObject.has("week")) {
					JSONObject temp = jsonObject.getJSONObject("week");
					WeekPriceBean weekPriceBean = new WeekPriceBean();
					if (temp.has("week")) {
						weekPriceBean.setWeek(temp.getString("week"));
					}
					if (temp.has("StartTime")) {
						weekPriceBean.setStartTime(temp.getString("StartTime"));
					}
					if (temp.has("EndTime")) {
						weekPriceBean.setEndTime(temp.getString("EndTime"));
					}
					if (temp.has("Price")) {
						weekPriceBean.setPrice(temp.getString("Price"));
					}
					result.setWeekPrice(weekPriceBean);
				}

			} else {
				result = new ModifyPriceBean();
				// Both status and errorcode take the non-zero server code.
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
