/*
 * Shows month numbers as "<n>月" labels and highlights the one at the stored position.
 * setCurrentShowItem only records the index, and the highlight changes only when rows are bound
 * again, so callers must refresh the adapter afterwards. Taps on each label are registered as
 * child clicks for the adapter to handle.
 */
package com.nordenix.yikuhouse.improve.partner.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;

import java.util.List;

public class CityP6MonthAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The value -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int pos = -1;

    public CityP6MonthAdapter(List<String> data) {
        super(R.layout.adapter_city_month, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String entity) {
        TextView tv_month = (TextView) holder.getView(R.id.tv_month);
        StringBuilder builder = new StringBuilder();
        builder.append(entity).append("月");
        tv_month.setText(builder.toString());
        holder.addOnClickListener(R.id.tv_month);
        // Both branches set the text colour and background, so a recycled view never keeps an
        // earlier highlight.
        if (holder.getAdapterPosition() == pos) {//选中状态
            tv_month.requestFocus();
            int parseColor = ContextCompat.getColor(tv_month.getContext(), R.color.color_ffffff);
            tv_month.setTextColor(parseColor);
            tv_month.setBackgroundResource(R.drawable.circle_white_stroke);
        } else {//不是选中状态
            int parseColor = ContextCompat.getColor(tv_month.getContext(), R.color.color_80ffffff);
            tv_month.setTextColor(parseColor);
            tv_month.setBackground(null);
        }
    }

    public void setCurrentShowItem(int position) {
        this.pos = position;
    }
}
