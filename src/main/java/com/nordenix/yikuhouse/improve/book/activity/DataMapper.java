/*
 * Parses a server JSON reply into a ParseDatePriceBean for a calendar of order dates and prices. A
 * zero "result" code yields a DayPickerView.DataModel that starts one month before the current
 * month and spans seven months. Its busy days and price tags are read from the "OrderDate" object,
 * keyed by year-month and then by day. Any other code copies that code and the "error" text into
 * the bean. Null or empty input, or a JSONException thrown before the bean exists, returns null.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.text.TextUtils;

import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataMapper {

    public final static String RESULT_NAME_ERRORCODE = "result"; // 服务器返回代码
    public final static String RESULT_NAME_ERRORTEXT = "error"; // 服务器返回的文本描述

    /**
     * If parsing fails after the bean is created, the exception is only printed and the partly
     * filled bean is returned.
     */
    public static ParseDatePriceBean getDayResult(String str) {
        ParseDatePriceBean result = null;
        if (str != null && !TextUtils.isEmpty(str)) {
            Calendar cal = Calendar.getInstance(); // 默认是当前日期
            int year;
            int month;
            int maxday;
            year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives 1–12 for building keys; each
            // CalendarDay is later built with month - 1 to return to the zero-based form.
            month = cal.get(Calendar.MONTH) + 1;
            maxday = cal.getActualMaximum(Calendar.DATE);
            try {
                JSONObject object = new JSONObject(str);
                int errorCode = object.getInt(RESULT_NAME_ERRORCODE);

                if (errorCode == 0) {
                    result = new ParseDatePriceBean();
                    DayPickerView.DataModel dataModel = new DayPickerView.DataModel();
                    result.setDataModel(dataModel);
                    // The calendar starts one month before the current one, and January wraps to
                    // December of the previous year.
                    if (month == 1) {
                        dataModel.yearStart = year - 1;
                        dataModel.monthStart = 12;
                    } else {
                        dataModel.yearStart = year;
                        dataModel.monthStart = month - 1;
                    }

                    dataModel.monthCount = 7;
                    List<CalendarDay> tags = new ArrayList<>();
                    List<CalendarDay> busyDays = new ArrayList<>();
                    CalendarDay busyDay;
                    CalendarDay tag;
                    String tagStr;
                    result.setStatus(0);
                    if (object.has("OrderDate")) {
                        JSONObject object2 = object.getJSONObject("OrderDate");
                        // The loop runs once per key in OrderDate. Each pass looks up the key for
                        // the current year and month and then advances one month, so months are
                        // probed in order from the current month. With three keys it checks this
                        // month and the next two, whatever those keys are. Keys are built without
                        // zero padding, so month 3 is looked up as "Y-3".
                        for (int j = 0; j < object2.length(); j++) {
                            if (object2.has(year + "-" + month)){
                                JSONObject object3 = object2.getJSONObject(year + "-" + month);
                                // Days 1 to maxday are looked up by unpadded string keys such as
                                // "1" and "2"; days not present are skipped.
                                for (int i = 1 ; i <= maxday; i++){
                                    if (object3.has(i + "")) {
                                        tagStr = object3.getString("" + i);
                                        // The value 已租 marks a rented day; any other value becomes
                                        // a tag shown with a ￥ prefix.
                                        if ("已租".equals(tagStr)) {
                                            busyDay = new CalendarDay(year, (month - 1), i);
                                            busyDays.add(busyDay);
                                        } else {
                                            tag = new CalendarDay(year, (month - 1), i);

                                            tagStr = "￥" + tagStr;
                                            tag.setTag(tagStr);
                                            tags.add(tag);
                                        }
                                    }
                                }
                            }
                            // December rolls over to January of the next year, and maxday is
                            // recomputed with DateUtil.tianshu to bound the day loop for the new
                            // month.
                            if (month == 12) {
                                month = 1;
                                year = year + 1;
                            }else{
                                month = month + 1;
                            }
                            maxday = DateUtil.tianshu(year, month);
                        }
                        // The busy days and tags are assigned only when OrderDate is present;
                        // otherwise the model keeps its own defaults.
                        dataModel.busyDays = busyDays;
                        dataModel.tags = tags;
                    }
                } else {
                    // Status and errorcode both take the same "result" value. If "error" is
                    // missing, getString throws after these are set, so the returned bean lacks
                    // only the text.
                    result = new ParseDatePriceBean();
                    result.setStatus(object.getInt(RESULT_NAME_ERRORCODE));
                    result.setErrorcode(object.getInt(RESULT_NAME_ERRORCODE));
                    result.setErrortext(object.getString(RESULT_NAME_ERRORTEXT));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
