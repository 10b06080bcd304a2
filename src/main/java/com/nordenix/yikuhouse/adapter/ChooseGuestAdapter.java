/*
 * Lists guests, each with a checkbox. Every tap keeps three things in step: the isChecked flag at
 * that position, the checkbox, and the list_select collection of the hosting ChooseGuestActivity.
 * isChecked must hold one entry per guest, and the context must be that activity, because getView
 * casts it. Each guest that gets checked receives an index from a counter, which records the order
 * of selection.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.ChooseGuestActivity;
import com.nordenix.yikuhouse.bean.GuestsBean;

import java.util.List;

public class ChooseGuestAdapter extends BaseAdapter {

	private Context mContext;
	private List<GuestsBean> list;
	private List<Boolean> isChecked;
	/**
	 * Counts every checkbox tap, checks and unchecks alike, and is never reset.
	 */
	private int count;
	

	public ChooseGuestAdapter(Context mContext, List<GuestsBean> list,
			List<Boolean> isChecked) {
		this.mContext = mContext;
		this.list = list;
		this.isChecked = isChecked;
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
		ViewHolder mHolder ;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.choose_guest__item_layout, null);
			mHolder = new ViewHolder();
			mHolder.cb_select = (CheckBox) convertView
					.findViewById(R.id.cb_select);
			mHolder.tv_idnum = (TextView) convertView
					.findViewById(R.id.tv_idnum);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// The cast throws ClassCastException if the adapter was built with any other context.
		final ChooseGuestActivity activity = (ChooseGuestActivity) mContext;

		mHolder.tv_name.setText(list.get(position).getName());
		mHolder.tv_idnum.setText(list.get(position).getIdNum());
		// The checkbox state is taken from isChecked, not from the recycled view, so a reused row
		// shows the state of its own position.
		if(isChecked.get(position)){
			mHolder.cb_select.setChecked(true);
		}else{
			mHolder.cb_select.setChecked(false);
		}
		
		
		final ViewHolder holder = mHolder;
		mHolder.cb_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The counter goes up before the branch, so an uncheck also uses up a number.
				// Checking A, unchecking A and then checking B gives A index 1 and B index 3.
				count++;
				if (!isChecked.get(position)) {
					holder.cb_select.setChecked(true);
					isChecked.set(position, true);
					list.get(position).setIndex(count);
					activity.list_select.add(list.get(position));

				} else {
					holder.cb_select.setChecked(false);
					isChecked.set(position, false);
					// List.remove matches by equals, and here it gets the same bean instance that
					// was added.
					activity.list_select.remove(list.get(position));
				}
			}
		});

		return convertView;
	}


	private class ViewHolder {
		private CheckBox cb_select;
		private TextView tv_name;
		private TextView tv_idnum;
	}
}
