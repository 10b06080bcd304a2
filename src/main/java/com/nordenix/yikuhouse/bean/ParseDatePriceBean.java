/*
 * Attaches a DayPickerView.DataModel to a ParserResult, so calendar data travels with the response
 * status; the model stays null until set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

public class ParseDatePriceBean extends ParserResult {

    private DayPickerView.DataModel dataModel;


    public DayPickerView.DataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DayPickerView.DataModel dataModel) {
        this.dataModel = dataModel;
    }
}
