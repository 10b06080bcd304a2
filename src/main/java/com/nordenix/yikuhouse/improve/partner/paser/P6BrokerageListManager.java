/*
 * Turns the commission list response into a P6BrokerageListModule and reads every object as
 * MJSONObject. After status and error, a result of 0 leads to three steps. It copies the total and
 * today figures, flattens monthBrokerage into a value list, and walks the two-level brokages
 * object (month key, then day key) to fill the module's key list and maps. Any exception,
 * including a missing object, ends parsing, and the module is returned as far as it was filled.
 */
package com.nordenix.yikuhouse.improve.partner.paser;

import android.text.TextUtils;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.partner.module.P6BrokerageListModule;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.nordenix.yikuhouse.improve.widget.orderJsonObject.MJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class P6BrokerageListManager extends ParserBaseManager {
    @Override
    public ParserResult getResult(String json) {
        TLog.e("zdx", json + "----P6BrokerageListManager");
        P6BrokerageListModule brokerageListModule = new P6BrokerageListModule();
        try {
            MJSONObject object = new MJSONObject(json);
            int result = object.optInt("result");
            brokerageListModule.setStatus(result);
            brokerageListModule.setErrortext(object.optString("error"));
            if (result == 0) {
                MJSONObject data = (MJSONObject) object.optJSONObject("data");
                brokerageListModule.setTotalBrokerage(data.optString("totalBrokerage"));
                brokerageListModule.setTodayBrokerage(data.optString("todayBrokerage"));

                MJSONObject objMonth = (MJSONObject) data.optJSONObject("monthBrokerage");
                List<String> listMonthPrice = new ArrayList<>();
                // Empty keys are skipped, so monthPrices can hold fewer entries than the key
                // count; values are read as strings.
                Iterator<String> iteratorMonth = objMonth.keys();
                while (iteratorMonth.hasNext()) {
                    String keyM = iteratorMonth.next();
                    String value;
                    if (!TextUtils.isEmpty(keyM)) {
                        value = objMonth.optString(keyM);
                        listMonthPrice.add(value);
                    }
                }
                brokerageListModule.setMonthPrices(listMonthPrice);

                // These are the module's own collections, filled in place, so the set calls after
                // the loop store the same objects again.
                Map<String, String> map = brokerageListModule.getMap();
                Map<String, List<String>> mapOfmonth = brokerageListModule.getMapOfmonth();
                List<String> yearMonthkeys = brokerageListModule.getYearMonthkeys();
                MJSONObject brokages = (MJSONObject) data.optJSONObject("brokages");
                Iterator<String> iterator = brokages.keys();
                while (iterator.hasNext()) {//yearMonth
                    // Each month gets a fresh list, so its entry in mapOfmonth holds only that
                    // month's day values.
                    List<String> listOfMonth = new ArrayList<>();
                    String keyYerMonth = iterator.next();
                    // An empty month key is skipped entirely and adds nothing to yearMonthkeys or
                    // to either map.
                    if (!TextUtils.isEmpty(keyYerMonth)) {
                        yearMonthkeys.add(keyYerMonth);
                        MJSONObject yerMonth = (MJSONObject) brokages.optJSONObject(keyYerMonth);
                        Iterator<String> iteratorDay = yerMonth.keys();//days
                        while (iteratorDay.hasNext()) {
                            String keyDay = iteratorDay.next();

                            String values;
                            if (!TextUtils.isEmpty(keyDay)) {
                                values = yerMonth.optString(keyDay);
                                listOfMonth.add(values);
                                // Take month key "a" with day "01" holding "20" and day "02"
                                // holding "30": map gets "a-01" to "20" and "a-02" to "30", and
                                // mapOfmonth gets "a" to the list "20", "30".
                                map.put(keyYerMonth + "-" + keyDay, values);
                            }
                        }
                        mapOfmonth.put(keyYerMonth, listOfMonth);
                    }
                }
                brokerageListModule.setYearMonthkeys(yearMonthkeys);
                brokerageListModule.setMap(map);
                brokerageListModule.setMapOfmonth(mapOfmonth);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return brokerageListModule;
    }

}
