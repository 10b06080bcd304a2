/*
 * Draws one month as a title, a week header that starts on Sunday, and a 7-column grid of day
 * cells, and turns taps on a cell into adapter.onDayClick. setMonth works out where day 1 falls
 * and how many rows are needed. onMeasure, onDraw and getDayAt all use that same grid geometry, so
 * drawing and hit-testing agree. Selection, busy, invalid and tag state is read from the adapter's
 * shared DataModel on every draw, which is why the adapter redraws all months after an accepted
 * tap.
 */
package com.nordenix.yikuhouse.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 日历中的一个月：标题、星期行和日期格子；每格显示日期及其标签（价格），已租、不可选、选中区间各有样式
 */
class SimpleMonthView extends View {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_THEME = Color.parseColor("#33B3C1");
    private static final int COLOR_RANGE = Color.parseColor("#D6F0F3");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLE = Color.parseColor("#CCCCCC");
    private static final int COLOR_TAG = Color.parseColor("#FF7E00");
    private static final int COLOR_WEEK = Color.parseColor("#999999");

    private final SimpleMonthAdapter adapter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed layout heights in pixels, converted once from dp in the constructor.
     */
    private final int headerHeight;
    private final int weekHeight;
    private final int rowHeight;
    private final float dayTextSize;
    private final float tagTextSize;
    private final float titleTextSize;

    private int year;
    private int month;
    private int firstDayOfWeek;
    private int daysInMonth;
    private int rows;
    private float downX;
    private float downY;

    SimpleMonthView(Context context, SimpleMonthAdapter adapter) {
        super(context);
        this.adapter = adapter;
        headerHeight = dp(44);
        weekHeight = dp(28);
        rowHeight = dp(52);
        dayTextSize = sp(15);
        tagTextSize = sp(10);
        titleTextSize = sp(16);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp(float v) {
        // Converts dp to pixels, rounded to the nearest pixel: at density 2.75, 52 dp gives
        // (int)(143 + 0.5) = 143.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        // Column of day 1 with Sunday as 0, because Calendar.DAY_OF_WEEK counts SUNDAY as 1.
        firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rows are the ceiling of (leading blanks + days) / 7: a 31-day month starting on Saturday
        // (6) needs (6 + 31 + 6) / 7 = 6 rows.
        rows = (firstDayOfWeek + daysInMonth + 6) / 7;
        // requestLayout is needed because a recycled view can move between months with different
        // row counts.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height always reserves at least 5 rows, so a 4-row month stays as tall as a 5-row
        // one; the width follows the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                headerHeight + weekHeight + rowHeight * Math.max(rows, 5));
    }

    private void drawText(Canvas canvas, String text, float cx, float cy, float size, int color) {
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        // Moves the baseline so the text is centred on cy: ascent is negative, so -(descent +
        // ascent) / 2 shifts the baseline down by half the glyph height.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        drawText(canvas, year + "年" + (month + 1) + "月", getWidth() / 2f, headerHeight / 2f, titleTextSize, COLOR_TEXT);
        for (int i = 0; i < 7; i++) {
            // Sunday and Saturday headers use the theme colour, and the other days use grey.
            drawText(canvas, WEEKS[i], cellWidth * i + cellWidth / 2, headerHeight + weekHeight / 2f, sp(12),
                    i == 0 || i == 6 ? COLOR_THEME : COLOR_WEEK);
        }
        DayPickerView.DataModel model = adapter.getDataModel();
        SimpleMonthAdapter.CalendarDay first = model.selectedDays.getFirst();
        SimpleMonthAdapter.CalendarDay last = model.selectedDays.getLast();
        for (int d = 1; d <= daysInMonth; d++) {
            // cell is the day's index in the grid, counting the leading blanks; cell % 7 is its
            // column and cell / 7 its row.
            int cell = firstDayOfWeek + d - 1;
            float left = cellWidth * (cell % 7);
            float top = headerHeight + weekHeight + rowHeight * (cell / 7);
            float cx = left + cellWidth / 2;
            SimpleMonthAdapter.CalendarDay day = new SimpleMonthAdapter.CalendarDay(year, month, d);
            boolean isFirst = day.equals(first);
            boolean isLast = day.equals(last);
            // Only the days strictly between check-in and checkout count here; the two ends are
            // styled by the first branch below.
            boolean inRange = first != null && last != null && day.compareTo(first) > 0 && day.compareTo(last) < 0;
            boolean busy = adapter.isBusy(day);
            boolean invalid = adapter.isInvalid(day);

            int dayColor = COLOR_TEXT;
            int tagColor = COLOR_TAG;
            String tag = null;
            if (model.isHasTag) {
                SimpleMonthAdapter.CalendarDay tagged = SimpleMonthAdapter.find(model.tags, day);
                // When tags are enabled, a day's own tag wins over the default tag.
                tag = tagged != null && tagged.tag != null ? tagged.tag : model.defTag;
            }
            // The styles are exclusive and checked in this order: selected ends (labelled 入住 or
            // 离店), days inside the range, and busy days. Busy days are tinted in non-normal mode,
            // or greyed and labelled 已租 in normal mode. Invalid days come last and are greyed,
            // losing their tag in normal mode.
            if (isFirst || isLast) {
                bgPaint.setColor(COLOR_THEME);
                canvas.drawRect(left + 1, top + 1, left + cellWidth - 1, top + rowHeight - 1, bgPaint);
                dayColor = Color.WHITE;
                tagColor = Color.WHITE;
                tag = isFirst ? "入住" : "离店";
            } else if (inRange) {
                bgPaint.setColor(COLOR_RANGE);
                canvas.drawRect(left, top + 1, left + cellWidth, top + rowHeight - 1, bgPaint);
            } else if (busy && !model.isNormal) {
                bgPaint.setColor(COLOR_RANGE);
                canvas.drawRect(left + 1, top + 1, left + cellWidth - 1, top + rowHeight - 1, bgPaint);
            } else if (busy) {
                dayColor = COLOR_DISABLE;
                tagColor = COLOR_DISABLE;
                tag = "已租";
            } else if (invalid) {
                dayColor = COLOR_DISABLE;
                tagColor = COLOR_DISABLE;
                if (model.isNormal) {
                    tag = null;
                }
            }
            // In normal mode, today's cell shows 今天 instead of its number.
            String dayText = day.equals(adapter.getToday()) && model.isNormal ? "今天" : String.valueOf(d);
            boolean hasTag = tag != null && tag.length() > 0;
            // With a tag, the number moves up to 36% of the row height and the tag sits at 72%;
            // without one, the number is centred.
            float dayY = hasTag ? top + rowHeight * 0.36f : top + rowHeight / 2f;
            drawText(canvas, dayText, cx, dayY, dayTextSize, dayColor);
            if (hasTag) {
                drawText(canvas, tag, cx, top + rowHeight * 0.72f, tagTextSize, tagColor);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A press counts as a tap only if the finger moved less than 10 dp on both axes,
                // so a drag that scrolls the list does not select a day.
                if (Math.abs(event.getX() - downX) < dp(10) && Math.abs(event.getY() - downY) < dp(10)) {
                    int day = getDayAt(event.getX(), event.getY());
                    if (day > 0) {
                        adapter.onDayClick(new SimpleMonthAdapter.CalendarDay(year, month, day));
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int getDayAt(float x, float y) {
        float top = headerHeight + weekHeight;
        if (y < top || x < 0 || x >= getWidth()) {
            return -1;
        }
        // Inverts the drawing layout. At width 700 (100 px cells), with day 1 on Wednesday (3), a
        // tap at x 250 in row 1 gives column 2 and day 7 + 2 - 3 + 1 = 7. Blank cells before day 1
        // or after the last day give -1.
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - top) / rowHeight);
        int day = row * 7 + column - firstDayOfWeek + 1;
        return day >= 1 && day <= daysInMonth ? day : -1;
    }
}
