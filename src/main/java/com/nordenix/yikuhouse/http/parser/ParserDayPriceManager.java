/*
 * Builds calendar data for a room date picker from a per-month map of daily values. On "result" 0
 * it sets the picker to start one month before the current month and span seven months. It then
 * sorts each day found under the "OrderDate" object into busy days or price-tagged days. Other
 * codes store the code and "error" text.
 */
package com.nordenix.yikuhouse.http.parser;

import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间日期已租 价格 解班数据
 * 
 */
public class ParserDayPriceManager extends ParserBaseManager {

	@Override
	public ParserResult getResult(String str) {
		ParseDatePriceBean bean = null;
		if (str == null || StringUtil.isEmpty(str))
			return bean;
		
		// 获取当前日期 从本月开始
		Calendar now = Calendar.getInstance();
		// The window depends on the device clock at the moment getResult runs.
		int nowyear = now.get(Calendar.YEAR);
		int nowmonth = now.get(Calendar.MONTH) + 1;// Calendar.MONTH从0
														// 开始，所以拿到month后需要+1
		int day = now.getActualMaximum(Calendar.DAY_OF_MONTH);// 本月天数

		try {
			JSONObject jsonObject = new JSONObject(str);

			int status = jsonObject.getInt("result");

			if (status == 0) {

				bean = new ParseDatePriceBean();
				bean.setDataModel(new DayPickerView.DataModel());
				DayPickerView.DataModel dataModel = bean.getDataModel();
				// 处理日期选择器数据
				if (nowmonth == 1) {
					dataModel.yearStart = nowyear - 1;
					dataModel.monthStart = 12;
				} else {
					dataModel.yearStart = nowyear;
					dataModel.monthStart = nowmonth - 1;
				}

				// Seven months from monthStart cover the previous month, the current one and five
				// ahead.
				dataModel.monthCount = 7;
				List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<SimpleMonthAdapter.CalendarDay>();
				List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<SimpleMonthAdapter.CalendarDay>();

				bean.setStatus(0);

				if (jsonObject.has("OrderDate")) {
					JSONObject object = jsonObject
							.getJSONObject("OrderDate");

					// 外层key形式是 yyyy-M，内层key是日期数字

					for (int i = 0; i < object.length(); i++) {
						String m = nowyear + "-" + nowmonth;
						if (object.has(m)) {
							JSONObject sobject = object.getJSONObject(m);
							// day starts as the current month's length and is recomputed after
							// each advance, so days 1 through that month's last day are probed as
							// string keys.
							for (int j = 1; j <= day; j++) {
								if (sobject.has(j + "")) {
									String dayValue = sobject.getString(j + "");
									// A value equal to this fixed marker string marks the day
									// busy. Any other value is treated as a price label and stored
									// with a fixed prefix character as the day's tag.
									if ("\u5df2\u79df".equals(dayValue)) {
										SimpleMonthAdapter.CalendarDay busyDay = new SimpleMonthAdapter.CalendarDay(
												nowyear, nowmonth - 1, j);
										busyDays.add(busyDay);
									} else {
										SimpleMonthAdapter.CalendarDay tag = new SimpleMonthAdapter.CalendarDay(
												nowyear, nowmonth - 1, j);
										dayValue = "\uffe5" + dayValue;
										tag.setTag(dayValue);
										tags.add(tag);
									}
								}
							}
						}

						// December rolls over to January of the next year before the next pass.
						if (nowmonth == 12) {
							nowmonth = 1;
							nowyear = nowyear + 1;
						} else {
							nowmonth = nowmonth + 1;
						}

						day = DateUtil.tianshu(nowyear, nowmonth);
					}

					// busyDays and tags are attached only when "OrderDate" exists. Otherwise the
					// DataModel keeps its own defaults for them.
					dataModel.busyDays = busyDays;
					dataModel.tags = tags;

				}
			} else {
				bean = new ParseDatePriceBean();
				bean.setStatus(jsonObject.getInt("result"));
				bean.setErrorcode(jsonObject.getInt("result"));
				bean.setErrortext(jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

}
