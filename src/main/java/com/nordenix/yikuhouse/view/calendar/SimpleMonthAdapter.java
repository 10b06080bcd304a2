/*
 * Backs a month-by-month date picker in which each list position is one month, counted on from
 * DataModel.yearStart and monthStart and drawn by a SimpleMonthView. The month views report taps
 * back through onDayClick. The shared DataModel's selectedDays pair is the only selection state,
 * and every month view reads it. A tap either starts a new check-in day or, when a later day is
 * tapped while only the first is set, closes the range after checking every night for busy or
 * invalid days. Results and refusals go to the DatePickerController, and every accepted change
 * redraws all months.
 */
package com.nordenix.yikuhouse.view.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历月份适配器：每个条目是一个 SimpleMonthView，负责选择入住/离店日期区间
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> {

    private final Context mContext;
    private final DatePickerController mController;
    private final DayPickerView.DataModel dataModel;
    private final CalendarDay today;

    public SimpleMonthAdapter(Context context, DayPickerView.DataModel dataModel, DatePickerController controller) {
        this.mContext = context;
        this.dataModel = dataModel;
        this.mController = controller;
        this.today = new CalendarDay(Calendar.getInstance());
        // Makes sure selectedDays is non-null, because onDayClick and SimpleMonthView.onDraw read
        // it without checking.
        if (dataModel.selectedDays == null) {
            dataModel.selectedDays = new SelectedDays<>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView view = new SimpleMonthView(mContext, this);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Turns the position into a year and a 0-based month: with monthStart 10 and position 3,
        // index 13 gives yearStart + 1 and month 1.
        int index = dataModel.monthStart + position;
        ((SimpleMonthView) holder.itemView).setMonth(dataModel.yearStart + index / 12, index % 12);
    }

    @Override
    public int getItemCount() {
        // A negative monthCount gives an empty list rather than a negative count.
        return Math.max(dataModel.monthCount, 0);
    }

    DayPickerView.DataModel getDataModel() {
        return dataModel;
    }

    CalendarDay getToday() {
        return today;
    }

    static boolean contains(List<CalendarDay> list, CalendarDay day) {
        return find(list, day) != null;
    }

    /**
     * Linear search using equals, which compares only year, month and day. It returns the list's
     * own element so that element's tag can be read, or null for a null list or no match.
     */
    static CalendarDay find(List<CalendarDay> list, CalendarDay day) {
        if (list != null) {
            for (CalendarDay d : list) {
                if (d != null && d.equals(day)) {
                    return d;
                }
            }
        }
        return null;
    }

    boolean isBusy(CalendarDay day) {
        return contains(dataModel.busyDays, day);
    }

    boolean isInvalid(CalendarDay day) {
        // A day is invalid when it is listed in invalidDays or, in normal mode, when it falls
        // before the today captured at construction.
        return contains(dataModel.invalidDays, day) || (dataModel.isNormal && day.compareTo(today) < 0);
    }

    /** 点击某天：第一次点选为入住日，第二次点选（晚于入住日）为离店日 */
    void onDayClick(CalendarDay day) {
        // Without a controller, taps are ignored and the selection stays as it is.
        if (mController == null) {
            return;
        }
        SelectedDays<CalendarDay> selected = dataModel.selectedDays;
        CalendarDay first = selected.getFirst();
        if (isInvalid(day)) {
            mController.alertSelectedFail(DatePickerController.FailEven.CONTAIN_INVALID);
            return;
        }
        // The range branch runs only when a first day exists, no last day is set yet, and the tap
        // is strictly later. Tapping the same or an earlier day falls through and restarts the
        // selection there.
        if (first != null && selected.getLast() == null && day.compareTo(first) > 0) {
            List<CalendarDay> range = new ArrayList<>();
            // cal is cleared, set to the first day, and then advanced one day at a time so month
            // and year ends roll over. From the 30th of a 30-day month, the next step gives day 1
            // of the following month.
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(first.year, first.month, first.day);
            CalendarDay cur = new CalendarDay(first.year, first.month, first.day);
            // Checks every night from the first day up to, but not including, the tapped day. Any
            // busy or invalid night refuses the whole range and leaves the selection unchanged.
            // The tapped day itself was checked only for invalid, not busy.
            while (cur.compareTo(day) < 0) {
                if (isBusy(cur)) {
                    mController.alertSelectedFail(DatePickerController.FailEven.CONTAIN_NO_SELECTED);
                    return;
                }
                if (isInvalid(cur)) {
                    mController.alertSelectedFail(DatePickerController.FailEven.CONTAIN_INVALID);
                    return;
                }
                range.add(withTag(cur));
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cur = new CalendarDay(cal);
            }
            range.add(withTag(day));
            // The range list holds every day from first through the tapped day inclusive, each
            // given its tag from dataModel.tags when one exists.
            selected.setLast(day);
            notifyDataSetChanged();
            mController.onDateRangeSelected(range);
            return;
        }
        if (isBusy(day)) {
            mController.alertSelectedFail(DatePickerController.FailEven.CONTAIN_NO_SELECTED);
            return;
        }
        // Any other valid, non-busy tap becomes the new check-in day and clears the checkout.
        selected.setFirst(day);
        selected.setLast(null);
        notifyDataSetChanged();
        mController.onDayOfMonthSelected(withTag(day));
    }

    /**
     * Copies the matching entry's tag from dataModel.tags onto the given object itself and returns
     * that same object. A day without a tagged match keeps its current tag.
     */
    private CalendarDay withTag(CalendarDay day) {
        CalendarDay tagged = find(dataModel.tags, day);
        if (tagged != null && tagged.tag != null) {
            day.setTag(tagged.tag);
        }
        return day;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(SimpleMonthView itemView) {
            super(itemView);
        }
    }

    /** 日历中的某一天，month 从 0 开始 */
    public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
        private static final long serialVersionUID = -5456695978688356202L;

        public int year;
        public int month;
        public int day;
        public String tag;

        public CalendarDay() {
        }

        public CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public CalendarDay(Calendar calendar) {
            setDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        public void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Returns the Date at the start of this day in the default time zone, because clear()
         * zeroes the time fields before the date is set.
         */
        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        @Override
        public int compareTo(CalendarDay o) {
            if (year != o.year) {
                return year < o.year ? -1 : 1;
            }
            if (month != o.month) {
                return month < o.month ? -1 : 1;
            }
            // Orders by year, then month, then day, matching equals; the tag plays no part in
            // comparison, equality or hashCode.
            return day == o.day ? 0 : (day < o.day ? -1 : 1);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalendarDay)) {
                return false;
            }
            CalendarDay d = (CalendarDay) o;
            return year == d.year && month == d.month && day == d.day;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since it uses only year, month and day.
            return (year * 12 + month) * 31 + day;
        }

        @Override
        public String toString() {
            // Prints the month 1-based, so month 0 appears as 1.
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    /** 选中的区间：first 入住日，last 离店日 */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 3942549765282708376L;
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
