/*
 * Lets the user pick a check-in and check-out range on a calendar and returns it to the caller.
 * The "position" extra picks the page type: with tags, the calendar model is parsed from the
 * "date" extra; without tags, a six-month model is built locally. A preselected range from the
 * "check_in_date" and "check_out_date" extras is applied to the model before the model is handed
 * to DayPickerView. DayPickerView's callbacks then update the header labels and mSelectedDays.
 * Save returns the range only once both ends are chosen, and clear resets the labels and sets a
 * result with no extras.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.decoration.SimpleDividerDecoration;
import com.nordenix.yikuhouse.view.calendar.DatePickerController;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.util.List;

public class DateChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the "position" extra. A missing extra or any other value is handled like
     * DATA_CHOOSE_CONTAIN_TAGS.
     */
    public static final int DATA_CHOOSE_CONTAIN_TAGS = 1;
    public static final int DATA_CHOOSE_NO_TAGS = 2;
    private DayPickerView mChooseDateDpv;
    private LinearLayout mChooseDateLlBack;
    private TextView mChooseDateTvClear;
    private TextView mChooseDateTvInDate;
    private TextView mChooseDateTvInName;
    private TextView mChooseDateTvOutDate;
    private TextView mChooseDateTvOutName;
    private TextView mChooseDateTvSave;
    private LinearLayout mChooseDateLlInContainer;
    private LinearLayout mChooseDateLlOutContainer;
    private TextView mChooseDateTvDays;
    /**
     * Calendar model for the page. It stays null when the tags page gets no "date" extra; the
     * picker is then never configured and clear skips the redraw.
     */
    private DayPickerView.DataModel mDataModel;
    /**
     * Days of a complete range, first to last. It is null while no range or only a start day is
     * chosen, which makes save do nothing.
     */
    private List<SimpleMonthAdapter.CalendarDay> mSelectedDays;
    private int mPageType;

    @Override
    protected int getContentView() {
        return R.layout.activity_date_choose;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Views are found here rather than in initData, which uses them, so initWindow must run
        // first.
        mChooseDateDpv = findViewById(R.id.date_choose_dpv);
        mChooseDateLlBack = findViewById(R.id.date_choose_ll_back);
        mChooseDateTvClear = findViewById(R.id.date_choose_tv_clear);
        mChooseDateTvInName = findViewById(R.id.date_choose_tv_in_date_name);
        mChooseDateTvOutName = findViewById(R.id.date_choose_tv_out_date_name);
        mChooseDateLlInContainer = findViewById(R.id.date_choose_ll_in_container);
        mChooseDateLlOutContainer = findViewById(R.id.date_choose_ll_out_container);
        mChooseDateTvInDate = findViewById(R.id.date_choose_tv_in_date);
        mChooseDateTvOutDate = findViewById(R.id.date_choose_tv_out_date);
        mChooseDateTvDays = findViewById(R.id.date_choose_tv_days);
        mChooseDateTvSave = findViewById(R.id.date_choose_tv_save);
    }

    @Override
    protected void initData() {
        super.initData();
        mChooseDateDpv.addItemDecoration(new SimpleDividerDecoration(this, getResources().getColor(R.color.color_split_ececec)));
        mPageType = getIntent().getIntExtra("position", DATA_CHOOSE_CONTAIN_TAGS);

        // parse the data
        switch (mPageType) {
            case DATA_CHOOSE_CONTAIN_TAGS:
                initContainTagsData();
                break;
            case DATA_CHOOSE_NO_TAGS:
                initNotTagsData();
                break;
            default:
                initContainTagsData();
                break;
        }
    }

    private void initNotTagsData() {
        mDataModel = DateDataMapper.getSixMonthDateDataModel();
        // initSelectDate writes into mDataModel, so the model is assigned before it and handed to
        // the picker after it.
        initSelectDate();
        setDateParameter(mDataModel);
    }

    private void initContainTagsData() {
        String datePrice = getIntent().getStringExtra("date");
        if (!TextUtils.isEmpty(datePrice)) {
            ParseDatePriceBean datePriceBean = DateDataMapper.getDayResult(datePrice);
            mDataModel = datePriceBean.getDataModel();
            initSelectDate();
            setDateParameter(datePriceBean.getDataModel());
        }
    }

    private void initSelectDate() {
        String inDate = getIntent().getStringExtra("check_in_date");
        String outDate = getIntent().getStringExtra("check_out_date");
        // Both extras are needed. A failure in either step is printed and swallowed, leaving the
        // header labels as they were.
        if (!TextUtils.isEmpty(inDate) && !TextUtils.isEmpty(outDate)) {
            try {
                mDataModel.setSelectedDays(inDate, outDate);
                // The nights label comes from DateUtil.daysBetween on the two date strings.
                selectedDate(DateUtil.getMonthDayStr(inDate),
                        DateUtil.getMonthDayStr(outDate),
                        "共" + DateUtil.daysBetween(inDate, outDate) + "晚");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setDateParameter(DayPickerView.DataModel dataModel) {
        mChooseDateDpv.setParameter(dataModel, new DatePickerController() {
            @Override
            public void alertSelectedFail(FailEven fail) {

            }

            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {
                mChooseDateLlInContainer.setVisibility(View.VISIBLE);
                mChooseDateTvInName.setVisibility(View.GONE);
                mChooseDateLlOutContainer.setVisibility(View.GONE);
                mChooseDateTvOutName.setVisibility(View.VISIBLE);
                mChooseDateTvDays.setVisibility(View.GONE);
                mChooseDateTvDays.setVisibility(View.GONE);
                mSelectedDays = null;
                mChooseDateTvInDate.setText(getMonthDateString(day));
                mChooseDateTvSave.setBackgroundColor(getResources().getColor(R.color.color_979797));
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> daysList) {
                // daysList runs from check-in to check-out inclusive, so nights are size - 1:
                // three days, the 3rd to the 5th, give 共2晚. The list is read at index 0 and at its
                // last index, so it must not be empty. The save button then turns to the active
                // color.
                mSelectedDays = daysList;
                selectedDate(getMonthDateString(mSelectedDays.get(0)),
                        getMonthDateString(mSelectedDays.get(mSelectedDays.size() - 1)),
                        "共" + (mSelectedDays.size() - 1) + "晚");
                mChooseDateTvSave.setBackgroundColor(getResources().getColor(R.color.color_33B3C1));
            }
        });
    }

    /**
     * Shared by initSelectDate and the range callback. Shows both date containers and the nights
     * label, and hides the placeholder names.
     */
    private void selectedDate(String inDate, String outDate, String days) {
        //显示离店和晚数
        mChooseDateLlOutContainer.setVisibility(View.VISIBLE);
        mChooseDateTvOutName.setVisibility(View.GONE);
        mChooseDateTvDays.setVisibility(View.VISIBLE);
        //显示入住
        mChooseDateLlInContainer.setVisibility(View.VISIBLE);
        mChooseDateTvInName.setVisibility(View.GONE);
        //显示离店日期
        mChooseDateTvOutDate.setText(outDate);
        //显示入住日期
        mChooseDateTvInDate.setText(inDate);
        //显示晚数
        mChooseDateTvDays.setText(days);
    }

    private String getMonthDateString(SimpleMonthAdapter.CalendarDay selectedDate) {
        // The month is treated as zero-based. + groups left to right, so getMonth() + 1 is summed
        // as an int before the text is joined; month 0 and day 5 give 1月5日.
        return selectedDate.getDate().getMonth() + 1 + "月" + selectedDate.getDate().getDate() + "日";
    }

    @Override
    protected void initListener() {
        super.initListener();
        mChooseDateLlBack.setOnClickListener(this);
        mChooseDateTvClear.setOnClickListener(this);
        mChooseDateTvSave.setOnClickListener(this);
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String str) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three handled here are ignored.
        switch (v.getId()) {
            case R.id.date_choose_ll_back:
                finish();
                break;
            case R.id.date_choose_tv_clear:
                mSelectedDays = null;
                mChooseDateTvInName.setVisibility(View.VISIBLE);
                mChooseDateTvOutName.setVisibility(View.VISIBLE);
                mChooseDateLlInContainer.setVisibility(View.GONE);
                mChooseDateLlOutContainer.setVisibility(View.GONE);
                mChooseDateTvDays.setVisibility(View.GONE);
                mChooseDateTvSave.setBackgroundColor(getResources().getColor(R.color.color_979797));
                if (mDataModel != null) {
                    // Both ends are passed as null, while the model's busy days are passed again.
                    mChooseDateDpv.notifyDayPickerViewChanged(null, null, mDataModel.busyDays);
                }
                Intent intentClear = new Intent();
                // RESULT_OK_DATE_CHOOSE with no extras reports a cleared range. Only the no-tags
                // page closes at once; the other stays open for a new pick.
                setResult(Constant.RESULT_OK_DATE_CHOOSE, intentClear);
                if (mPageType == DATA_CHOOSE_NO_TAGS) {
                    finish();
                }
                break;
            case R.id.date_choose_tv_save:
                Intent intent = new Intent();
                // Without a complete range, save neither sets a result nor closes the page.
                if (mSelectedDays != null) {
                    SimpleMonthAdapter.CalendarDay startDay = mSelectedDays.get(0);
                    SimpleMonthAdapter.CalendarDay endDay = mSelectedDays.get(mSelectedDays.size() - 1);
                    // Both ends are formatted by DateUtil.formatCalendarDate and returned as the
                    // "inDate" and "outDate" extras. A cleared range uses the same result code
                    // with no extras, so only these extras tell the two apart.
                    String start = DateUtil.formatCalendarDate(startDay);
                    String end = DateUtil.formatCalendarDate(endDay);

                    intent.putExtra("inDate", start);
                    intent.putExtra("outDate", end);
                    setResult(Constant.RESULT_OK_DATE_CHOOSE, intent);
                    finish();
                }
                break;
        }
    }
}
