/*
 * Alert dialog holding a spinner-style DatePicker preset to the given date. The constructor builds
 * the picker and optionally hides its month or day field through hideSpinner. The dialog is its
 * own button listener, so onClick reports the picker's year, zero-based month and day to the
 * callback when the positive button is pressed.
 */
package com.nordenix.yikuhouse.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

/**
 * 日期选择对话框（日期选择器以滚轮显示），可隐藏月或日；确定时回调 OnDateSetListener（month 从 0 开始）
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker datePicker;
    private final OnDateSetListener callBack;

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * @param showMonth 是否显示月
     * @param showDay   是否显示日
     */
    @SuppressWarnings("deprecation")
    public DatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                            int dayOfMonth, boolean showMonth, boolean showDay) {
        super(context, theme);
        this.callBack = callBack;
        // From Lollipop on, the Widget_DatePicker style is passed as the default style resource so
        // the picker keeps the spinner layout instead of the calendar one.
        datePicker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new DatePicker(getContext(), null, 0, android.R.style.Widget_DatePicker)
                : new DatePicker(getContext());
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        datePicker.init(year, monthOfYear, dayOfMonth, null);
        setView(datePicker);
        setTitle("选择日期");
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        hideSpinner("month", showMonth);
        hideSpinner("day", showDay);
    }

    private void hideSpinner(String name, boolean show) {
        // Looks the field up by its framework id name. getIdentifier gives 0 when no such id
        // exists, and findViewById may also miss it; in both cases the field keeps its visibility.
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View spinner = id == 0 ? null : datePicker.findViewById(id);
        if (spinner != null) {
            spinner.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callBack != null) {
            // Clearing focus first makes the picker take any value still being typed into a
            // spinner before it is read.
            datePicker.clearFocus();
            callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
