/*
 * Builds the calendar models for a date-picker, either from the local clock alone or from a JSON
 * reply that marks each day as rented or priced. getSixMonthDateDataModel lists every day of the
 * current month and the five after it with no tag text. getDayResult reads the "result" code, then
 * walks the "OrderDate" object month by month from the current month. It sorts days into busy days
 * and price tags on a model that starts one month before the current one.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间价格日期 映射工具
 */

public class DateDataMapper {
    public static final String RESULT_NAME_ERRORCODE = "result";
    public static final String RESULT_NAME_ERRORTEXT = "error";

    /**
     * The start is set one month before today, so January rolls back to month 12 of the previous
     * year.
     */
    @SuppressLint("WrongConstant")
    public static DayPickerView.DataModel getSixMonthDateDataModel() {
        DayPickerView.DataModel dateModel = new DayPickerView.DataModel();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;   //Calendar内置的月份从0开始, month+1

        if(month == 1){
            dateModel.yearStart = year -1;
            dateModel.monthStart = 12;
        }else{
            dateModel.yearStart = year;
            dateModel.monthStart = month - 1;
        }

        // now gives the base year and month in GMT+8, and now2 is reused each pass to find the
        // length of one target month.
        Calendar now = Calendar.getInstance();
        Calendar now2 = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        now2.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<SimpleMonthAdapter.CalendarDay>();
        int yearTemp;
        int monthTemp;
        int maxday;
        for (int j = 0; j < 6; j++) {
            yearTemp = now.get(Calendar.YEAR);
            // now.get(MONTH) is 0-based, so adding j + 1 gives a 1-based month starting at the
            // current one. In month 11, j = 2 gives 14, which becomes month 2 of the next year.
            monthTemp = now.get(Calendar.MONTH) + j + 1;
            if (monthTemp > 12) {
                yearTemp++;
                monthTemp -= 12;
            }
            now2.set(Calendar.YEAR, yearTemp);
            now2.set(Calendar.MONTH, monthTemp - 1);
            now2.set(Calendar.DAY_OF_MONTH, 1);
            // roll changes only the day field, so rolling day 1 back by one lands on the last day
            // of the same month. For month 2 that is 28 or 29, which maxday then holds.
            now2.roll(Calendar.DAY_OF_MONTH, -1);
            maxday = now2.get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < maxday; i++) {
                // CalendarDay is built with a 0-based month, hence monthTemp - 1.
                SimpleMonthAdapter.CalendarDay tag = new SimpleMonthAdapter.CalendarDay(yearTemp, monthTemp - 1, i + 1);
                tags.add(tag);
            }
        }
        dateModel.tags = tags;
        dateModel.isHasTag = false;


        return dateModel;
    }

    @SuppressLint("WrongConstant")
    public static ParseDatePriceBean getDayResult(String page) {

        ParseDatePriceBean parseDatePriceBean = null;
        if (page == null || TextUtils.isEmpty(page)) {
            return parseDatePriceBean;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;   //Calendar内置的月份从0开始, month+1
        // maxday begins as the length of the current month and is recomputed at the end of each
        // loop pass.
        int maxday = calendar.getActualMaximum(Calendar.DATE);

        try {
            JSONObject json = new JSONObject(page);
            if (json.getInt(RESULT_NAME_ERRORCODE) == 0) {
                parseDatePriceBean = new ParseDatePriceBean();
                parseDatePriceBean.setDataModel(new DayPickerView.DataModel());
                DayPickerView.DataModel dataModel = parseDatePriceBean.getDataModel();
                if(month == 1){
                    dataModel.yearStart = year - 1;
                    dataModel.monthStart = 12;
                }else{
                    dataModel.yearStart = year;
                    dataModel.monthStart = month -1;
                }
                // Seven months are shown, the previous one plus six from now, though only months
                // read from OrderDate get tags.
                dataModel.monthCount = 7;
                List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<SimpleMonthAdapter.CalendarDay>();
                List<SimpleMonthAdapter.CalendarDay> busytags = new ArrayList<SimpleMonthAdapter.CalendarDay>();
                parseDatePriceBean.setStatus(0);
                if (json.has("OrderDate")) {
                    JSONObject OrderDate = json.getJSONObject("OrderDate");
                    // One month is scanned for each key in OrderDate, starting at the current
                    // month. Month keys are built as year + "-" + month with no zero padding. A
                    // month with no key still advances the counter, and any key for the previous
                    // month is never read.
                    for (int j = 0; j < OrderDate.length(); j++) {
                        if (OrderDate.has(new StringBuilder().append(year).append("-").append(month).toString())) {
                            JSONObject jsonData = OrderDate.getJSONObject(new StringBuilder().append(year).append("-").append(month).toString());
                            for (int i = 1; i <= maxday; i++) {
                                // Day keys are plain numbers from 1 to maxday. A value of "已租"
                                // marks the day busy, and any other value is shown as a price
                                // prefixed with "￥".
                                if (jsonData.has(new StringBuilder().append(i).append("").toString())) {
                                    String tagStr = jsonData.getString(new StringBuilder().append(i).append("").toString());
                                    if ("已租".equals(tagStr)) {
                                        SimpleMonthAdapter.CalendarDay busyDay = new SimpleMonthAdapter.CalendarDay(year, month - 1, i);
                                        busytags.add(busyDay);
                                    } else {
                                        SimpleMonthAdapter.CalendarDay tag = new SimpleMonthAdapter.CalendarDay(year, month - 1, i);
                                        tagStr = "￥" + tagStr;
                                        tag.setTag(tagStr);
                                        tags.add(tag);
                                    }
                                }
                            }

                        }

                        if (month == 12) {
                            month = 1;
                            year++;
                        } else {
                            month++;
                        }
                        // month and year were just advanced, so maxday is recomputed by
                        // DateUtil.tianshu for the new month before the next pass.
                        maxday = DateUtil.tianshu(year, month);
                    }
                    // When OrderDate is absent, busyDays and tags are left unset on the model.
                    dataModel.busyDays = busytags;
                    dataModel.tags = tags;
                }
            } else {
                // A non-zero result code fills status and errorcode before reading "error". If
                // "error" is missing, the caught exception leaves a bean with no error text.
                parseDatePriceBean = new ParseDatePriceBean();
                parseDatePriceBean.setStatus(json.getInt(RESULT_NAME_ERRORCODE));
                parseDatePriceBean.setErrorcode(json.getInt(RESULT_NAME_ERRORCODE));
                parseDatePriceBean.setErrortext(json.getString(RESULT_NAME_ERRORTEXT));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parseDatePriceBean;
    }
}
