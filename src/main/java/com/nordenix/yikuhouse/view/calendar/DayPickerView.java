/*
 * A vertical RecyclerView of months whose content comes from a DataModel that setParameter hands
 * to a new SimpleMonthAdapter. notifyDayPickerViewChanged writes the chosen range and busy days
 * into that model and refreshes the adapter. If it is called before setParameter, it only records
 * the range for the next setParameter to apply. DataModel holds the start month, month count, day
 * lists and selection.
 */
package com.nordenix.yikuhouse.view.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历控件：按 DataModel 显示若干个月，每天显示标签（价格）和已租状态，选择的日期区间通过 DatePickerController 回调
 */
public class DayPickerView extends RecyclerView {

    private DataModel dataModel;
    private SimpleMonthAdapter mAdapter;
    private boolean hasPending;
    /**
     * Range last passed to notifyDayPickerViewChanged, valid while hasPending is true.
     */
    private SimpleMonthAdapter.CalendarDay pendingFirst;
    private SimpleMonthAdapter.CalendarDay pendingLast;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        // A null model is ignored, and any earlier adapter stays in place.
        if (dataModel == null) {
            return;
        }
        this.dataModel = dataModel;
        if (dataModel.selectedDays == null) {
            dataModel.selectedDays = new SimpleMonthAdapter.SelectedDays<>();
        }
        // The pending range is applied only to a model that has no first day, so a model arriving
        // with its own selection keeps it. The pending state is dropped either way.
        if (hasPending && dataModel.selectedDays.getFirst() == null) {
            dataModel.selectedDays.setFirst(pendingFirst);
            dataModel.selectedDays.setLast(pendingLast);
        }
        hasPending = false;
        // Each call builds a new adapter. This is the only place the controller is passed in.
        mAdapter = new SimpleMonthAdapter(getContext(), dataModel, controller);
        setAdapter(mAdapter);
    }

    /**
     * 更新选中的区间（都为 null 时清除选择）和已租日期并刷新；尚未 setParameter 时，选择留给下一次 setParameter
     */
    public void notifyDayPickerViewChanged(SimpleMonthAdapter.CalendarDay first, SimpleMonthAdapter.CalendarDay last,
                                           List<SimpleMonthAdapter.CalendarDay> busyDays) {
        // The range is recorded even when a model exists, so a later setParameter with a model
        // lacking a first day still receives it.
        hasPending = true;
        pendingFirst = first;
        pendingLast = last;
        if (dataModel == null) {
            return;
        }
        dataModel.selectedDays.setFirst(first);
        dataModel.selectedDays.setLast(last);
        // A null list keeps the previous busy days, while an empty list clears them.
        if (busyDays != null) {
            dataModel.busyDays = busyDays;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 日历的数据：从 yearStart 年 monthStart 月（从 0 开始，超过 11 顺延到下一年）起显示 monthCount 个月
     */
    public static class DataModel implements Serializable {
        private static final long serialVersionUID = 4163870938291839212L;

        public int yearStart;
        public int monthStart;
        /**
         * Six months are shown by default.
         */
        public int monthCount = 6;
        /** 已租（不可选）的日期 */
        public List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<>();
        /** 无效（不可选）的日期 */
        public List<SimpleMonthAdapter.CalendarDay> invalidDays = new ArrayList<>();
        /** 带标签（价格）的日期 */
        public List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<>();
        /** 是否显示标签 */
        public boolean isHasTag = true;
        /** 没有标签的日期显示的默认标签 */
        public String defTag;
        /** 普通选择日历：今天以前的日期不可选；为 false 时只作展示 */
        public boolean isNormal = true;
        public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();

        public DataModel() {
            Calendar calendar = Calendar.getInstance();
            yearStart = calendar.get(Calendar.YEAR);
            // Defaults to the current month, using the 0-based Calendar month.
            monthStart = calendar.get(Calendar.MONTH);
        }

        /** 按 "yyyy-MM-dd" 设置入住、离店日期；无法解析时清除选择 */
        public void setSelectedDays(String checkIn, String checkOut) {
            if (selectedDays == null) {
                selectedDays = new SimpleMonthAdapter.SelectedDays<>();
            }
            SimpleMonthAdapter.CalendarDay first = parse(checkIn);
            SimpleMonthAdapter.CalendarDay last = parse(checkOut);
            // Both days are set or neither is: if either fails to parse, the selection is cleared
            // instead of leaving half a range.
            if (first == null || last == null) {
                first = null;
                last = null;
            }
            selectedDays.setFirst(first);
            selectedDays.setLast(last);
        }

        private static SimpleMonthAdapter.CalendarDay parse(String date) {
            if (date == null) {
                return null;
            }
            // Other separators, or signs, change the part count and give null. Spaces around the
            // parts are tolerated.
            String[] parts = date.trim().split("-");
            if (parts.length != 3) {
                return null;
            }
            try {
                return new SimpleMonthAdapter.CalendarDay(Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[2].trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
