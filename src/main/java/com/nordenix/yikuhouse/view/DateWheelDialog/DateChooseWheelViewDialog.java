/*
 * Bottom dialog for picking a date and a time. The constructor builds a button bar and three
 * wheels, starting at the current moment: days from 365 before to 365 after today, hours, and
 * minutes. The confirm button joins the selected date value with the hour and minute as
 * "yyyy-MM-dd HH:mm", dismisses the dialog and passes the string to DateChooseInterface.
 * setDateDialogTitle fills the centre of the bar, and showDateChooseDialog shows the dialog pinned
 * to the bottom at full width.
 */
package com.nordenix.yikuhouse.view.DateWheelDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间滚轮对话框：日期（前后一年）、小时、分钟三个滚轮，确定后以 "yyyy-MM-dd HH:mm" 回调
 */
public class DateChooseWheelViewDialog {

    /**
     * Days on each side of today; also the index of today in dateValues.
     */
    private static final int DAY_RANGE = 365;

    private final Context context;
    private final DateChooseInterface dateChooseInterface;
    private final Dialog dialog;
    private final TextView titleView;
    private final WheelView dateWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    /**
     * 731 entries (365 × 2 + 1): the "yyyy-MM-dd" strings returned on confirm, index-aligned with
     * the labels shown on the date wheel.
     */
    private final String[] dateValues = new String[DAY_RANGE * 2 + 1];

    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.context = context;
        this.dateChooseInterface = dateChooseInterface;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = createText("取消", Color.parseColor("#999999"));
        titleView = createText("", Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        TextView sure = createText("确定", Color.parseColor("#33B3C1"));
        int barHeight = (int) (48 * density);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        // Width 0 with weight 1 lets the title fill whatever width the two buttons leave.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(bar);

        Calendar today = Calendar.getInstance();
        Calendar cal = (Calendar) today.clone();
        // Starts 365 days back. Each pass then adds one day, and Calendar carries month and year
        // rollovers, so entry 365 lands on today.
        cal.add(Calendar.DAY_OF_MONTH, -DAY_RANGE);
        SimpleDateFormat valueFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat labelFormat = new SimpleDateFormat("yyyy年M月d日 EEE", Locale.CHINA);
        String[] dateLabels = new String[dateValues.length];
        for (int i = 0; i < dateValues.length; i++) {
            dateValues[i] = valueFormat.format(cal.getTime());
            dateLabels[i] = labelFormat.format(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            // Zero-padded so index i shows as two digits, e.g. 7 → "07". The confirm handler
            // relies on each index equalling its hour or minute value.
            hours[i] = (i < 10 ? "0" : "") + i;
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = (i < 10 ? "0" : "") + i;
        }

        LinearLayout wheels = new LinearLayout(context);
        dateWheel = createWheel(dateLabels);
        hourWheel = createWheel(hours);
        minuteWheel = createWheel(minutes);
        // Weights 3:1:1 give the date wheel three fifths of the width.
        wheels.addView(dateWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        wheels.addView(hourWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(minuteWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        // Must follow createWheel, because WheelView.setCurrentItem ignores any index while the
        // wheel has no adapter.
        dateWheel.setCurrentItem(DAY_RANGE);
        hourWheel.setCurrentItem(today.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(today.get(Calendar.MINUTE));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes map straight to values: the date index picks from dateValues, and
                // the hour and minute indexes are formatted directly, e.g. 9 and 5 → "09:05".
                String time = dateValues[dateWheel.getCurrentItem()] + " "
                        + String.format(Locale.CHINA, "%02d:%02d", hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                dialog.dismiss();
                if (DateChooseWheelViewDialog.this.dateChooseInterface != null) {
                    // Called after dismissing; the flag argument is false on this path.
                    DateChooseWheelViewDialog.this.dateChooseInterface.getDateTime(time, false);
                }
            }
        });
    }

    private TextView createText(String text, int color) {
        TextView tv = new TextView(context);
        // 16dp of horizontal padding converted to pixels with the display density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }

    private WheelView createWheel(String[] items) {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(context, items));
        return wheel;
    }

    public void setDateDialogTitle(String title) {
        titleView.setText(title);
    }

    public void showDateChooseDialog() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after each show(): bottom gravity plus MATCH_PARENT width makes the dialog span
            // the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
