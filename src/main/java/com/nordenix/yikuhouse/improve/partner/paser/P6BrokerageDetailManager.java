/*
 * Turns the room commission detail response into a P6BrokerageDetailModule. It copies result and
 * error first. Only when result is 0 does it read rentOut and totalBrokerage and walk the days
 * array to build a DayPickerView.DataModel. In that walk the first day fixes the start month and
 * the month count, statuses sort days into busy and invalid lists, and every day gets a price tag.
 * A JSONException stops parsing, and the module is returned with whatever was set.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import android.text.TextUtils;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6BrokerageDetailModule;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.nordenix.yikuhouse.improve.utils.TimeUtil;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P6BrokerageDetailManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String json) {
        TLog.e("zdw", json + "---");
        P6BrokerageDetailModule brokerageModule = new P6BrokerageDetailModule();

        // The calendar end comes from the device clock. Calendar.MONTH is zero-based, so adding 3
        // gives the one-based month two after the current one; for example, MONTH 2 gives monthEnd
        // 5.
        Calendar calendar = Calendar.getInstance();
        int yearEnd = calendar.get(Calendar.YEAR);
        int monthEnd = calendar.get(Calendar.MONTH) + 3;

        try {
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            brokerageModule.setStatus(result);
            brokerageModule.setErrortext(object.optString("error"));
            // On a nonzero result, rentOut, totalBrokerage and the DataModel stay null, and
            // callers get only status and errortext.
            if (result == 0) {
                DayPickerView.DataModel datas = new DayPickerView.DataModel();

                JSONObject data = object.optJSONObject("data");
                brokerageModule.setRentOut(data.optString("rentOut"));
                brokerageModule.setTotalBrokerage(data.optString("totalBrokerage"));

                JSONArray arrayDay = data.optJSONArray("days");
                List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<>();
                List<SimpleMonthAdapter.CalendarDay> invalidDays = new ArrayList<>();
                List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<>();
                int length = arrayDay.length();
                // With no days the calendar still spans two months; yearStart and monthStart are
                // then not assigned here.
                if (length == 0) {
                    datas.monthCount = 2;
                }
                for (int i = 0; i < length; i++) {
                    SimpleMonthAdapter.CalendarDay day = new SimpleMonthAdapter.CalendarDay();
                    JSONObject objDay = (JSONObject) arrayDay.get(i);
                    String date = objDay.optString("date");
                    String price = objDay.optString("price");
                    String status = objDay.optString("status");
                    // Each date must read year-month-day with numeric parts. The month part is
                    // one-based and becomes zero-based through m - 1 wherever it is stored.
                    String[] dateData = date.split("-");
                    int y = Integer.valueOf(dateData[0]);
                    int m = Integer.valueOf(dateData[1]);
                    int d = Integer.valueOf(dateData[2]);
                    // Only the first entry sets start and count, so the calendar begins at that
                    // entry's month whatever order the rest are in. For example, a month part of 5
                    // gives monthStart 4 and strStart ending in "-5".
                    if (i == 0) {
                        datas.yearStart = y;
                        datas.monthStart = m - 1;
                        String strStart = y + "-" + m;
                        String strEnd = yearEnd + "-" + monthEnd;
                        int monthCount = TimeUtil.getMonthCount(strStart, strEnd);
                        datas.monthCount = monthCount;
                        TLog.e("zdx", strStart + "--" + strEnd + "--" + datas.monthCount);
                    }
                    // Status "1" marks a busy day and "0" an invalid one. Empty or other statuses
                    // only get a price tag. setDay is called for every day.
                    day.setDay(y, m - 1, d);
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            day.setDay(y, m - 1, d);
                            busyDays.add(day);
                        } else if (status.equals("0")) {
                            day.setDay(y, m - 1, d);
                            invalidDays.add(day);
                        }
                    }
                    // Each day gets a tag of "￥" plus the raw price text and goes into tags
                    // whatever its status, so busy and invalid days appear in tags too.
                    day.tag = "￥" + price;
                    tags.add(day);
                }
                datas.busyDays = busyDays;
                datas.invalidDays = invalidDays;
                datas.tags = tags;
                datas.isNormal = false;

                brokerageModule.setDataModel(datas);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return brokerageModule;
    }
}
