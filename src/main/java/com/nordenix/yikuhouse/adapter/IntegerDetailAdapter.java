/*
 * Supplies list rows for a caller-owned list of IntegerBean records, one row per record. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag. It fills the title, detail and
 * date text, then picks the sign and colour of the count from the record's type. The constructor
 * keeps the list reference itself, so the caller must call notifyDataSetChanged after changing
 * that list.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.IntegerBean;

import java.util.List;

public class IntegerDetailAdapter extends BaseAdapter{

	private Context mContext;
	private List<IntegerBean> list;
	public IntegerDetailAdapter(Context mContext,List<IntegerBean> list){
		this.mContext = mContext;
		this.list = list;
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
		// The id is just the row position, so it does not follow a record when the list is
		// reordered or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a fresh row looks up its views; a recycled row gets them back from its tag, which
		// avoids repeated findViewById calls.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.integer_detail_item_layout, null);
			mHolder.tv_integer_title = (TextView) convertView.findViewById(R.id.tv_integer_title);
			mHolder.tv_integer_counts = (TextView) convertView.findViewById(R.id.tv_integer_counts);
			mHolder.tv_integer_detail = (TextView) convertView.findViewById(R.id.tv_integer_detail);
			mHolder.tv_integer_date = (TextView) convertView.findViewById(R.id.tv_integer_date);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_integer_title.setText(list.get(position).getTitle());
		mHolder.tv_integer_detail.setText(list.get(position).getDetail());
		mHolder.tv_integer_date.setText(list.get(position).getDate());
		// Type 0 shows the count with a minus sign in the theme colour, and type 1 with a plus
		// sign in red. Any other type leaves the count's text and colour unchanged, which on a
		// recycled row are the previous record's values.
		int type = list.get(position).getType();
		if(type == 0){//消费减号
			mHolder.tv_integer_counts.setTextColor(mContext.getResources().getColor(R.color.color_theme));
			mHolder.tv_integer_counts.setText("-"+list.get(position).getCounts());
		}else if(type == 1){//收入加号
			mHolder.tv_integer_counts.setTextColor(mContext.getResources().getColor(R.color.color_red));
			mHolder.tv_integer_counts.setText("+"+list.get(position).getCounts());
		}
		return convertView;
	}
	
	/**
	 * Caches the four text views of one inflated row so that rebinding a recycled row needs no
	 * lookups.
	 */
	class ViewHolder{
		private TextView tv_integer_title;
		private TextView tv_integer_counts;
		private TextView tv_integer_detail;
		private TextView tv_integer_date;
	}

}
