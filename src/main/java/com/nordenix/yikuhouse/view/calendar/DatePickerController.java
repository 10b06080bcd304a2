/*
 * Callbacks a date picker uses to report a single picked day, a chosen range of days, or the
 * reason a range selection was rejected.
 */
package com.nordenix.yikuhouse.view.calendar;

import java.util.List;

/**
 * 日历选择器控制器
 */
public interface DatePickerController {

    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day);

    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void alertSelectedFail(FailEven failEven);

    enum FailEven {
        CONTAIN_NO_SELECTED,
        CONTAIN_INVALID,
        NO_REACH_LEAST_DAYS,
        NO_REACH_MOST_DAYS,
        END_MT_START,
    }
}
