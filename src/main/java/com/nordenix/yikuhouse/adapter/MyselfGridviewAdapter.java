/*
 * Supplies a grid of comment tag labels, one TextView cell per string. Each cell's TextView is
 * cached in the cell's tag, so recycled cells skip the lookup.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

import java.util.List;

/**
 * 评价标签网格, 每格一个标签文字
 */
public class MyselfGridviewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;

    public MyselfGridviewAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Precondition: list is non-null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_tag;
        if (convertView == null) {
            // Passing parent with false applies the grid's layout params without attaching the
            // cell, which the grid does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_tag_layout, parent, false);
            tv_tag = (TextView) convertView.findViewById(R.id.tv_comment_tag);
            convertView.setTag(tv_tag);
        } else {
            tv_tag = (TextView) convertView.getTag();
        }
        tv_tag.setText(list.get(position));
        return convertView;
    }
}
