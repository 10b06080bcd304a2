/*
 * Wraps a DayPickerView in a UniversalDialog for choosing a check-in and check-out range. The
 * constructor inflates the layout and wires the top bar. The show methods configure the picker's
 * data model, install the selection callbacks and show the dialog at a size derived from the
 * screen. The callbacks keep the current range in mSelectedDays. Confirm turns its first and last
 * days into date and weekday strings for the listener, so the listener should be set before the
 * user confirms. The context must be an Activity, because setParamDateDialog casts it to one.
 */
package com.nordenix.yikuhouse.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.improve.widget.dialog.UniversalDialog;
import com.nordenix.yikuhouse.view.calendar.DatePickerController;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckInAndOutDateDialog {

    private DayPickerView dayPickerView;
    private CommonTopView topTitle;
    private UniversalDialog universalDialog;
    private Context context;
    private View view;
    private ChooseDateRangeListener chooseDateRangeListener;
    /**
     * Current range, or null when no complete range exists. It is set by the range callback or
     * preset from the given dates, and cleared by a single-day tap or by a successful confirm.
     */
    private List<SimpleMonthAdapter.CalendarDay> mSelectedDays;

    public CheckInAndOutDateDialog(final Activity context){
        this.context = context;
        universalDialog = new UniversalDialog(context);
        view = View.inflate(context, R.layout.dialog_check_in_out_date, null);
        dayPickerView = (DayPickerView) view.findViewById(R.id.cdd_dpv_calendar);
        topTitle = (CommonTopView) view.findViewById(R.id.cdd_title_top);
        topTitle.setTitleTextSize(14);
        topTitle.setTitleText("选择入住日期");
        topTitle.setBackDrawableLeft(0);
        topTitle.setBackText("取消");
        topTitle.setNextText("确定");
        topTitle.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {
                if (universalDialog != null) {
                    if (mSelectedDays != null) {
                        // The first and last entries are taken as check-in and check-out. A
                        // one-element list yields the same day twice, which the equality check
                        // below rejects.
                        SimpleMonthAdapter.CalendarDay startDay = mSelectedDays.get(0);
                        SimpleMonthAdapter.CalendarDay endDay = mSelectedDays.get(mSelectedDays.size() - 1);
                        String start = DateUtil.formatCalendarDate(startDay);
                        String end = DateUtil.formatCalendarDate(endDay);
                        // A missing date string or identical start and end counts as no range, so
                        // a toast asks for a stay period and the dialog stays open.
                        if (start == null || end == null || start.equals(end)) {
                            ToastTools.showToast(context, "请选择入住时间段");
                            return;
                        } else {
                            String startWeek =  DateUtil.getWeek(start);
                            String endWeek =  DateUtil.getWeek(end);
                            startWeek = "星期" + startWeek;
                            endWeek ="星期" + endWeek;
                            // The listener receives the array in the order start date, start
                            // weekday, end date, end weekday.
                            String[] strings = new String[]{start, startWeek, end,endWeek};
                            if (null != chooseDateRangeListener) {
                                chooseDateRangeListener.onDateRangeSelected(strings);
                            }
                            // Cleared so that a later confirm needs a new selection unless
                            // showNoPriceDateDialog presets one again.
                            mSelectedDays = null;
                            universalDialog.dismiss();
                        }
                    } else {
                        ToastTools.showToast(context, "请选择入住时间段");
                    }
                }
            }

            @Override
            public void onBackClick() {
                if(universalDialog != null){
                    universalDialog.dismiss();
                }

            }
        });
    }


    public void setChooseDateRangeListener(ChooseDateRangeListener chooseDateRangeListener) {
        this.chooseDateRangeListener = chooseDateRangeListener;
    }

    public interface ChooseDateRangeListener{
        void onDateRangeSelected(String[] startAndEnd);
    }


    /**
     * Opens the calendar without price data. Dates are given as year-month-day with a 1-based
     * month. An empty date or "-1" means unset, and then no range is preselected.
     */
    public void showNoPriceDateDialog(String checkInDate, String checkOutDate){
        DayPickerView.DataModel noPriceDataModel = new DayPickerView.DataModel();
        // Calendar starts one month before the current month
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12. January wraps to December of the
        // previous year. For example, March (3) gives monthStart 2.
        int month = cal.get(Calendar.MONTH) + 1;
        if (month == 1) {
            noPriceDataModel.yearStart = year-1;
            noPriceDataModel.monthStart = 12;
        } else {
            noPriceDataModel.yearStart = year;
            noPriceDataModel.monthStart = month-1;
        }

        // Seven months are shown, starting from the month before the current one.
        noPriceDataModel.monthCount = 7;
        noPriceDataModel.defTag = "";
        if (noPriceDataModel != null && !TextUtils.isEmpty(checkInDate) && !"-1".equals(checkInDate)
                && !TextUtils.isEmpty(checkOutDate) && !"-1".equals(checkOutDate)) {
            String[] checkInStr = checkInDate.split("-");
            String[] checkOutStr = checkOutDate.split("-");
            if (checkInStr.length == 3 && checkOutStr.length == 3) {
                // The month is converted back to zero-based for CalendarDay. A non-numeric part
                // makes Integer.valueOf throw NumberFormatException.
                SimpleMonthAdapter.CalendarDay startDay = new SimpleMonthAdapter.CalendarDay(
                        Integer.valueOf(checkInStr[0]),
                        Integer.valueOf(checkInStr[1]) - 1,
                        Integer.valueOf(checkInStr[2]));
                SimpleMonthAdapter.CalendarDay endDay = new SimpleMonthAdapter.CalendarDay(
                        Integer.valueOf(checkOutStr[0]),
                        Integer.valueOf(checkOutStr[1]) - 1,
                        Integer.valueOf(checkOutStr[2]));

                dayPickerView.notifyDayPickerViewChanged(startDay, endDay, new ArrayList<SimpleMonthAdapter.CalendarDay>());
                // Presetting the selection lets confirm succeed without the user tapping any days.
                mSelectedDays = new ArrayList<>();
                mSelectedDays.add(startDay);
                mSelectedDays.add(endDay);
            }
        }
        setParamDateDialog(noPriceDataModel);
    }

    /**
     * When isClearSelects is true, the model's selectedDays is replaced with an empty set before
     * showing. mSelectedDays is left as it was.
     */
    public void showWithPriceDateDialog(DayPickerView.DataModel dataModel, boolean isClearSelects){
        if (isClearSelects) {
            dataModel.selectedDays = new SimpleMonthAdapter.SelectedDays<>();
        }
        setParamDateDialog(dataModel);
    }

    private void setParamDateDialog(DayPickerView.DataModel dataModel) {
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {
                // A single-day tap starts a new range, so there is no complete range to confirm
                // until onDateRangeSelected fires.
                mSelectedDays = null;
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                mSelectedDays = selectedDays;
            }

            @Override
            public void alertSelectedFail(DatePickerController.FailEven even) {

            }
        });

        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        // Integer division happens before doubling, so each margin is 2/15 of the dimension. For
        // example, width 1080 gives 72 * 2 = 144 and a 936-px width, and height 1920 gives 256 and
        // a 1664-px height, passed height first.
        int w = width / 15 * 2;
        int h = height / 15 * 2;
        universalDialog.setLayout(view, UniversalDialog.DialogGravity.CENTER, height - h, width - w);
        universalDialog.show();
    }


    /**
     * Lets the owner close the dialog from outside, for example when the host screen goes away.
     */
    public void dialogDismiss() {
        if (universalDialog != null) {
            universalDialog.dismiss();
        }
    }
}
