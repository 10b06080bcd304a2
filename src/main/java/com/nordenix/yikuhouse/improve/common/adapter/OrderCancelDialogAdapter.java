/*
 * Feeds the order-cancel reasons to a list dialog, one centered text row per reason. Rows are
 * plain TextViews built in code with no layout file, and a recycled row is reused whenever it is
 * already a TextView.
 */
package com.nordenix.yikuhouse.improve.common.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 取消订单原因列表（AppDialog.showListDialog 使用），每行一个原因
 */
public class OrderCancelDialogAdapter extends BaseAdapter {

    private final String[] reasons;

    public OrderCancelDialogAdapter(String[] reasons) {
        // A null array becomes an empty one, so getCount returns 0 and the list shows no rows
        // instead of failing.
        this.reasons = reasons == null ? new String[0] : reasons;
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public String getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, because reasons carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // A row is reused only if it is a TextView; anything else falls through to a freshly built
        // row.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            // The row height is 48 dp converted to pixels, e.g. 144 px at density 3.
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(Color.parseColor("#333333"));
        }
        tv.setText(reasons[position]);
        return tv;
    }
}
