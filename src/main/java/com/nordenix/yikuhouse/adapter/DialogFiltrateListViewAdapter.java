/*
 * Fills one list in a filter dialog from strings of the form name=...=flag. It shows the first
 * part and picks the text colour from the third. listViewType is fixed at construction and chooses
 * the row layout: 0 uses the first-item layout, and any other value uses the second.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

import java.util.List;

public class DialogFiltrateListViewAdapter extends BaseAdapter{
	
	private List<String> data;
	private Context mContext;
	private int listViewType;
	/**
	 * 文字的蓝色 32b4c1
	 */
	private int color_32b4c1;
	/**
	 * 正常情况下的黑色
	 */
	private int color_333333;
	
	public DialogFiltrateListViewAdapter(List<String> data,Context context,int listViewType) {
		super();
		this.data = data;
		this.mContext = context;
		this.listViewType = listViewType;
		color_32b4c1 = mContext.getResources().getColor(R.color.color_32b4c1);
		color_333333 = mContext.getResources().getColor(R.color.color_333333);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null){
			
			// The layout is chosen only when a row is inflated, and recycled rows keep it. This
			// works because one adapter has only one listViewType.
			if(listViewType==0){
				convertView = View.inflate(mContext, R.layout.dialog_filtrate_position_listview_first_item, null);
			}else{
				convertView = View.inflate(mContext, R.layout.dialog_filtrate_position_listview_second_item, null);
			}
			
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_first_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// An entry with fewer than three '='-separated parts throws on strings[2] and is skipped
		// silently, so the row keeps its previous text and colour.
		try {
			String[] strings = data.get(position).split("=");
			// For "Downtown=5=0" the text is "Downtown" in the 32b4c1 colour. Any third part other
			// than "0" gives the 333333 colour.
			if("0".equals(strings[2])){
				holder.tv.setTextColor(color_32b4c1);
			}else{
				holder.tv.setTextColor(color_333333);
			}
			holder.tv.setText(strings[0]);
		} catch (Exception e) {
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tv;
	}

}
