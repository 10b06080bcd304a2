/*
 * Holds the commission list that P6BrokerageListManager fills: total and today's commission as
 * text, month values in a flat list, and per-day amounts indexed two ways. The parser fills the
 * collections returned by the getters in place, so they start empty, not null, and stay empty when
 * the result is not successful.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于 佣金列表
 */
public class P6BrokerageListModule extends ParserResult {
    private String totalBrokerage;

    private String todayBrokerage;
    /**
     * Gets one value per non-empty key of the response's monthBrokerage object, in key iteration
     * order; the keys themselves are not kept.
     */
    private List<String> monthPrices = new ArrayList<>();
    private List<String> yearMonthkeys = new ArrayList<>();
    /**
     * Keyed by month key, then "-", then day key; LinkedHashMap keeps the order in which the
     * parser inserted entries.
     */
    private Map<String, String> map = new LinkedHashMap<>();
    /**
     * A HashMap has no order, so walk yearMonthkeys to read months in parse order.
     */
    private Map<String, List<String>> mapOfmonth = new HashMap<>();

    public String getTotalBrokerage() {
        return totalBrokerage;
    }

    public void setTotalBrokerage(String totalBrokerage) {
        this.totalBrokerage = totalBrokerage;
    }

    public String getTodayBrokerage() {
        return todayBrokerage;
    }

    public void setTodayBrokerage(String todayBrokerage) {
        this.todayBrokerage = todayBrokerage;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public List<String> getYearMonthkeys() {
        return yearMonthkeys;
    }

    public void setYearMonthkeys(List<String> yearMonthkeys) {
        this.yearMonthkeys = yearMonthkeys;
    }

    public List<String> getMonthPrices() {
        return monthPrices;
    }

    public void setMonthPrices(List<String> monthPrices) {
        this.monthPrices = monthPrices;
    }

    public Map<String, List<String>> getMapOfmonth() {
        return mapOfmonth;
    }

    public void setMapOfmonth(Map<String, List<String>> mapOfmonth) {
        this.mapOfmonth = mapOfmonth;
    }
}
