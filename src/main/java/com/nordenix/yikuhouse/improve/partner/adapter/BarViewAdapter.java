/*
 * Binds one BarChartView bar per data string, scaling each bar's height against the largest value
 * parsed from maxList. The constructor parses maxList, finds its maximum, builds today's date key
 * and measures the hosting RecyclerView once; convert then reuses those values for every row.
 * mDayTexts is read by adapter position alongside data and gives each bar its x-axis label, with
 * today's entry shown as "今".
 */
package com.nordenix.yikuhouse.improve.partner.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.widget.BarChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BarViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Date keys in year-month-day form, one per data entry at the same position; an empty key
     * gives an empty label.
     */
    private List<String> mDayTexts;
    /**
     * The RecyclerView's height, taken once in the constructor, so later resizes are not reflected
     * in bar heights.
     */
    private int mViewHeight;
    /**
     * Range for the scaled part of a bar: view height minus 180 pixels, which goes negative when
     * the view is shorter than 180.
     */
    private int mMaxHeight;
    private List<String> data;
    private List<String> maxList;
    private double maxPrice;
    private List<Double> dataPrice;
    public String YMD;
    private RecyclerView recyclerView;

    public BarViewAdapter(List<String> data, List<String> dayTexts, List<String> maxList, RecyclerView recyclerView) {
        super(R.layout.item_bar_chart_layout, data);
        this.recyclerView = recyclerView;
        this.mDayTexts = dayTexts;
        this.data = data;
        this.maxList = maxList;
        dataPrice = new ArrayList<>();
        // Each entry must parse as a double, or Double.valueOf throws and the adapter is not
        // built.
        for (String entity : maxList) {
            dataPrice.add(Double.valueOf(entity));
        }
        // An empty maxList leaves maxPrice at 0, which convert treats as every bar at the minimum
        // height.
        if (dataPrice.size() > 0) {
            maxPrice = Collections.max(dataPrice);
        }

        Calendar calendar = Calendar.getInstance();
        int YY = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DATE);
        // Only the month gets a leading zero; the key must equal a mDayTexts entry exactly for
        // that bar to be labelled "今".
        if (mm < 10) {//月份小于10时小日期需要补0
            YMD = YY + "-" + "0" + mm + "-" + dd;
        } else {
            YMD = YY + "-" + mm + "-" + dd;
        }
        mViewHeight = getViewHeight(recyclerView);
        mMaxHeight = mViewHeight - 180;
    }

    @Override
    protected void convert(BaseViewHolder holder, String entity) {
        BarChartView item_view = (BarChartView) holder.getView(R.id.bcv);
        // The width is one eleventh of the screen width, so about eleven bars fit across the
        // screen.
        int itemW = (int) ((TDevice.getScreenWidth() / 11f));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_view.getLayoutParams();
        layoutParams.width = itemW;
        int height = 0;
        // Height is 10% of the view height as a floor, plus the value's share of mMaxHeight. E.g.
        // view 600, value 50, max 100: 60 + 420 × 0.5 = 270, and the maximum value gets 60 + 420 =
        // 480.
        if (maxPrice == 0) {
            height = (int) (mViewHeight * (0.1));
        } else {
            height = (int) (mViewHeight * (0.1) + mMaxHeight * (Double.valueOf(entity) / maxPrice));
        }
        // Only the width is written to the layout params; the height goes to setData instead.
        item_view.setLayoutParams(layoutParams);
        String xVule = "";
        String dataKey = mDayTexts.get(holder.getAdapterPosition());
        if (!TextUtils.isEmpty(dataKey)) {
            if (YMD.equals(dataKey)) {
                xVule = "今";
            } else {
                // Takes the third '-' piece of the key, so a non-empty key needs at least three
                // parts or this throws.
                xVule = mDayTexts.get(holder.getAdapterPosition()).split("-")[2];
            }

        } else {
            xVule = "";
        }
        item_view.setData(true, height, xVule, itemW);
    }

    // 获取view的高度
    private int getViewHeight(View view) {
        int viewHeight = 0;
        // Tries the laid-out height, then a fixed height in the layout params, then an
        // unconstrained measure, because the view may not be laid out yet when the adapter is
        // built.
        if (view.getHeight() > 0) {
            viewHeight = view.getHeight();
        } else if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            viewHeight = view.getLayoutParams().height;
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewHeight = view.getMeasuredHeight();
        }
        return viewHeight;
    }

}
