/*
 * Drives a single-select grid of room themes. setSelecttion only stores the chosen position. The
 * next getView for that position highlights it and copies its theme name into czType, which
 * getSelectedTheme returns. A caller must therefore let the grid redraw, for example through
 * notifyDataSetChanged, after setSelecttion and before reading the selection.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.SelectThemeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridThemeAdapter extends BaseAdapter {

	private Context mContext;
	private List<SelectThemeBean> list;
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * -1 matches no position, so nothing is highlighted until setSelecttion is called.
	 */
	private int clickTemp = -1;
	private String czType;

	public GridThemeAdapter(Context mContext, List<SelectThemeBean> list) {
		this.mContext = mContext;
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			map.put(i, false);
		}
	}

	@Override
	public int getCount() {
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
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.grid_theme_item_layout, null);
			mHolder.tv_themename = (TextView) convertView
					.findViewById(R.id.tv_themename);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.tv_themename.setText(list.get(position).getRoomThemeName());
		if (clickTemp == position) {
			mHolder.tv_themename.setBackgroundResource(R.drawable.circle_theme_selected);
			mHolder.tv_themename.setTextColor(mContext.getResources()
					.getColor(R.color.color_theme));
			// The selected name is captured while drawing. It is not cleared when the selection
			// moves, so the last highlighted name remains until another one is drawn.
			czType = list.get(position).getRoomThemeName();
		} else {
			mHolder.tv_themename.setBackgroundResource(R.drawable.circle_theme_normal);
			mHolder.tv_themename.setTextColor(mContext.getResources()
					.getColor(R.color.color_5c5c5c));
		}
		
		return convertView;
	}

	/**
	 * Returns null until a selected row has been bound at least once.
	 */
	public String getSelectedTheme() {
		Log.e("zhangzhuo", czType + "  =>>1");
		return czType;
	}

	/**
	 * Does not trigger a redraw itself.
	 */
	public void setSelecttion(int position) {
		clickTemp = position;
	}

	private class ViewHolder {
		private TextView tv_themename;
	}
}
