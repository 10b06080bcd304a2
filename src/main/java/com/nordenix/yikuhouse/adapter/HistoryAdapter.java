/*
 * Binds browsing-history rows for MyHistoryActivity, whose status field picks the checkbox mode on
 * every bind. Status 1 shows unchecked boxes and drops the item from activity.hisidlist, status 2
 * shows checked boxes and puts every item into hisidlist, and any other status hides the boxes.
 * Tapping a box flips the row's flag in ischecked and adds or removes the item in hisidlist, which
 * the activity shares as its selection.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.selfcenter.MyHistoryActivity;
import com.nordenix.yikuhouse.bean.HistroyBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<HistroyBean> list;
	/**
	 * One checked flag per item, indexed like list and sized at construction.
	 */
	private List<Boolean> ischecked = new ArrayList<Boolean>();

	public HistoryAdapter(Context mContext, List<HistroyBean> list) {
		this.mContext = mContext;
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			ischecked.add(i, false);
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
					R.layout.history_item_layout, null);
			mHolder.cb_history = (CheckBox) convertView
					.findViewById(R.id.cb_history);
			mHolder.iv_hispic = (ImageView) convertView
					.findViewById(R.id.iv_hispic);
			mHolder.tv_histitle = (TextView) convertView
					.findViewById(R.id.tv_histitle);
			mHolder.tv_hiscomment = (TextView) convertView
					.findViewById(R.id.tv_hiscomment);
			mHolder.tv_histype = (TextView) convertView
					.findViewById(R.id.tv_histype);
			mHolder.tv_hisprice = (TextView) convertView
					.findViewById(R.id.tv_hisprice);
			mHolder.tv_hisaddress = (TextView) convertView
					.findViewById(R.id.tv_hisaddress);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The context must be a MyHistoryActivity, or this cast throws.
		final MyHistoryActivity activity = (MyHistoryActivity) mContext;
		if (activity.status == 1) {
			mHolder.cb_history.setVisibility(View.VISIBLE);
			// In mode 1 each bind resets the row's flag and removes its item, so a tick made by
			// hand is undone whenever that row is redrawn.
			ischecked.set(position, false);
			if (list.size() > 0) {
				activity.hisidlist.remove(list.get(position));
			}
		} else if (activity.status == 2) {
			mHolder.cb_history.setVisibility(View.VISIBLE);
			ischecked.set(position, true);
			if (list.size() > 0) {
				// Removing before adding keeps each item in hisidlist only once, even though every
				// bound row runs this loop over the whole list.
				for (int i = 0; i < list.size(); i++) {
					activity.hisidlist.remove(list.get(i));
					activity.hisidlist.add(list.get(i));
				}
			} else {
				activity.hisidlist.add(list.get(position));
			}
		} else {
			mHolder.cb_history.setVisibility(View.GONE);
		}

		// Sets the box from the flag on every bind, because a recycled row may still show another
		// item's state.
		if (!ischecked.get(position)) {
			mHolder.cb_history.setChecked(false);
		} else {
			mHolder.cb_history.setChecked(true);
		}
		final ViewHolder holder = mHolder;
		mHolder.cb_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored flag, not the box's own state after the click, decides the new value,
				// and the box is then set to match.
				if (ischecked.get(position)) {
					holder.cb_history.setChecked(false);
					ischecked.set(position, false);
					activity.hisidlist.remove(list.get(position));
				} else {
					holder.cb_history.setChecked(true);
					ischecked.set(position, true);
					activity.hisidlist.add(list.get(position));
				}
			}
		});
		ImageLoader.loadImage(mContext, mHolder.iv_hispic, "http://images.example/AppImage/"
				+ list.get(position).getPicUrl(), R.drawable.pic);
		mHolder.tv_histitle.setText(list.get(position).getRoomTitle());
		mHolder.tv_hisprice.setText("￥" + list.get(position).getTodayPrice());
		// An empty rate or the literal text "null" is shown as the default "5分".
		if(StringUtil.isEmpty(list.get(position).getRate()) || list.get(position).getRate().equals("null")){
			mHolder.tv_hiscomment.setText("5分");
		}else{
			mHolder.tv_hiscomment.setText(list.get(position).getRate()+"分");
		}
		mHolder.tv_histype.setText(list.get(position).getRoomCzName());
		mHolder.tv_hisaddress.setText(list.get(position).getAddress());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_hispic;
		private TextView tv_histitle;
		private TextView tv_hiscomment;
		private TextView tv_histype;
		private TextView tv_hisprice;
		private TextView tv_hisaddress;
		private CheckBox cb_history;
	}
}
