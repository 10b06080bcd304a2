/*
 * Backs a city picker list in which each row shows getCityName() of one HomeCityNameBean. Rows are
 * recycled through convertView with a single-field ViewHolder kept in the tag.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.HomeCityNameBean;

import java.util.List;

/**
 * 城市选择列表, 每行一个城市名
 */
public class HomeCityAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeCityNameBean> list;

    public HomeCityAdapter(Context mContext, List<HomeCityNameBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no null check.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against parent with attachToRoot false, so the row keeps its layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_city_layout, parent, false);
            holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_home_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every bind, so a recycled row always shows the city at its current
        // position.
        holder.tv_city_name.setText(list.get(position).getCityName());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_city_name;
    }
}
