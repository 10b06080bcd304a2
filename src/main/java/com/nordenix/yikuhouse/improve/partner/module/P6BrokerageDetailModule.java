/*
 * Holds the parsed commission detail for one room. It keeps the rentOut and totalBrokerage text
 * copied from the response, and a calendar DataModel that P6BrokerageDetailManager builds for
 * DayPickerView.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

/**
 * 销售中的某间房源佣金详情
 */
public class P6BrokerageDetailModule extends ParserResult {
    private String rentOut;
    private String totalBrokerage;
    /**
     * Stays null unless the response result is 0; the parser then fills it with busy, invalid and
     * tagged days.
     */
    private DayPickerView.DataModel dataModel;

    public String getRentOut() {
        return rentOut;
    }

    public void setRentOut(String rentOut) {
        this.rentOut = rentOut;
    }

    public String getTotalBrokerage() {
        return totalBrokerage;
    }

    public void setTotalBrokerage(String totalBrokerage) {
        this.totalBrokerage = totalBrokerage;
    }

    public DayPickerView.DataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DayPickerView.DataModel dataModel) {
        this.dataModel = dataModel;
    }
}
