/*
 * Drives a multi-select grid of devices, keeping a checked flag per position in map, with every
 * item set to false at construction. Tapping a cell flips its flag, restyles the name
 * white-on-selected or grey-on-normal, and calls the registered listener. getSelectedDevice turns
 * the checked positions into a comma-ended string of conf IDs. setAllItemUnchecked restyles every
 * name view recorded in tvList and clears the flags. setOnGirdViewItemClickListener must be called
 * before any cell is tapped.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.SelectDeviceBean;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridDeviceAdapter extends BaseAdapter {

	private Context mContext;
	private List<SelectDeviceBean> list;
	/**
	 * Selection state keyed by list position.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Every name view bound in getView is appended, so a recycled view can appear more than once;
	 * setAllItemUnchecked walks this list to restyle views already on screen.
	 */
	private List<TextView> tvList = new ArrayList<TextView>();
	private OnGirdViewItemClickListener itemListener;

	public GridDeviceAdapter(Context mContext, List<SelectDeviceBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.grid_device_item_layout, null);
			mHolder.tv_devicename = (TextView) convertView
					.findViewById(R.id.tv_devicename);
			mHolder.iv_deviceicon = (ImageView) convertView
					.findViewById(R.id.iv_deviceicon);
			mHolder.device_container = (LinearLayout) convertView
					.findViewById(R.id.device_container);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_devicename.setText(list.get(position).getConfName());
		// Boolean.TRUE.equals treats a missing key the same as unchecked when drawing.
		if (Boolean.TRUE.equals(map.get(position))) {
			mHolder.tv_devicename.setTextColor(mContext.getResources()
					.getColor(R.color.color_white));
			mHolder.tv_devicename.setBackground(mContext.getResources()
					.getDrawable(R.drawable.device_item_shape_true));
		} else {
			mHolder.tv_devicename.setBackground(mContext.getResources()
					.getDrawable(R.drawable.device_item_shape_false));
			mHolder.tv_devicename.setTextColor(mContext.getResources()
					.getColor(R.color.color_999999));
		}
		ImageLoader.loadImage(mContext, mHolder.iv_deviceicon, "http://images.example/AppImage/"
				+ list.get(position).getConfImg(), R.drawable.pic);
		// A final copy, so the anonymous listener can restyle this row's views directly without a
		// full notifyDataSetChanged.
		final ViewHolder holder = mHolder;
		mHolder.device_container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (map.get(position)) {
					holder.tv_devicename.setBackground(mContext.getResources()
							.getDrawable(R.drawable.device_item_shape_false));
					holder.tv_devicename.setTextColor(mContext.getResources()
							.getColor(R.color.color_999999));
					map.put(position, false);
				} else {
					map.put(position, true);
					holder.tv_devicename.setTextColor(mContext.getResources()
							.getColor(R.color.color_white));
					holder.tv_devicename.setBackground(mContext.getResources()
							.getDrawable(R.drawable.device_item_shape_true));
				}
				// The argument is always true, whether the cell was just checked or unchecked.
				itemListener.onGirdViewItemClick(true);
			}
		});
		tvList.add(mHolder.tv_devicename);
		return convertView;
	}

	/**
	 * HashMap iteration order is not fixed, so the order of IDs is unspecified. Each ID is
	 * followed by a comma: with IDs 3 and 7 checked the result is "3,7," or "7,3,". With nothing
	 * checked it is "".
	 */
	public String getSelectedDevice() {
		String selectedTemp = "";
		for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
			if (entry.getValue()) {
				selectedTemp += list.get(entry.getKey()).getConfID() + ",";
			}
		}
		return selectedTemp;
	}

	/**
	 * Restyles the views directly and resets flags for indexes 0 to tvList.size() - 1. It neither
	 * calls the listener nor notifyDataSetChanged.
	 */
	public void setAllItemUnchecked() {
		for (int i = 0; i < tvList.size(); i++) {
			TextView tv = tvList.get(i);
			tv.setBackground(mContext.getResources().getDrawable(
					R.drawable.device_item_shape_false));
			tv.setTextColor(mContext.getResources()
					.getColor(R.color.color_999999));
			map.put(i, false);
		}
	}

	private class ViewHolder {
		private TextView tv_devicename;
		private ImageView iv_deviceicon;
		private LinearLayout device_container;
	}

	public interface OnGirdViewItemClickListener {
		public void onGirdViewItemClick(boolean isClick);
	}

	public void setOnGirdViewItemClickListener(
			OnGirdViewItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
}
