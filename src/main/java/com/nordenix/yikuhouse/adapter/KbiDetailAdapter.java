/*
 * Adapts a list of KbiBean records to list rows, reusing recycled rows through a ViewHolder tag.
 * For each record, getView maps KBtype to a title, a sign and a colour for the amount, then sets
 * the time and remark text. Types 0, 1 and 7 are outgoing, shown with a minus sign in the theme
 * colour, and are titled spending or withdrawal. Types 2 to 6 are incoming, shown with a plus sign
 * in red, and are titled recharge or income.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.KbiBean;

import java.util.List;

public class KbiDetailAdapter extends BaseAdapter{

	private Context mContext;
	private List<KbiBean> list;
	public KbiDetailAdapter(Context mContext,List<KbiBean> list){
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
		// The id is the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kbi_detail_item_layout, null);
			mHolder.tv_kbi_title = (TextView) convertView.findViewById(R.id.tv_kbi_title);
			mHolder.tv_kbi_counts = (TextView) convertView.findViewById(R.id.tv_kbi_counts);
			mHolder.tv_kbi_date = (TextView) convertView.findViewById(R.id.tv_kbi_date);
			mHolder.tv_kbi_des = (TextView) convertView.findViewById(R.id.tv_kbi_des);
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		// A type outside 0–7 sets no title, amount text or colour, so a recycled row keeps
		// whatever the last record it showed left there.
		int type = list.get(position).getKBtype();		
		// Types 0 and 7 render identically, as spending.
		if(type == 0){
			mHolder.tv_kbi_title.setText("消费");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_theme));
			mHolder.tv_kbi_counts.setText("-"+list.get(position).getKBprice());
		}else if(type == 7){
			mHolder.tv_kbi_title.setText("消费");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_theme));
			mHolder.tv_kbi_counts.setText("-"+list.get(position).getKBprice());
		}else if(type == 1){
			// Type 1 is a withdrawal and is still shown as outgoing, with a minus sign and the
			// theme colour.
			mHolder.tv_kbi_title.setText("提现");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_theme));
			mHolder.tv_kbi_counts.setText("-"+list.get(position).getKBprice());
		}else if(type == 2){
			// Type 2 is the only incoming type with its own title, recharge. Types 3 to 6 all read
			// as income and look the same.
			mHolder.tv_kbi_title.setText("充值");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_red));
			mHolder.tv_kbi_counts.setText("+"+list.get(position).getKBprice());
		}else if(type == 3){
			mHolder.tv_kbi_title.setText("收入");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_red));
			mHolder.tv_kbi_counts.setText("+"+list.get(position).getKBprice());
		}else if(type == 4){
			mHolder.tv_kbi_title.setText("收入");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_red));
			mHolder.tv_kbi_counts.setText("+"+list.get(position).getKBprice());
		}else if(type == 5){
			mHolder.tv_kbi_title.setText("收入");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_red));
			mHolder.tv_kbi_counts.setText("+"+list.get(position).getKBprice());
		}else if(type == 6){
			mHolder.tv_kbi_title.setText("收入");
			mHolder.tv_kbi_counts.setTextColor(mContext.getResources().getColor(R.color.color_red));
			mHolder.tv_kbi_counts.setText("+"+list.get(position).getKBprice());
		}
		// Time and remark are set for every record, whichever branch above ran.
		mHolder.tv_kbi_date.setText(list.get(position).getKBtime());
		mHolder.tv_kbi_des.setText(list.get(position).getKBremark());
		
		return convertView;
	}
	
	/**
	 * Caches a row's four text views so that a recycled row is rebound without lookups.
	 */
	class ViewHolder{
		private TextView tv_kbi_title;
		private TextView tv_kbi_counts;
		private TextView tv_kbi_date;
		private TextView tv_kbi_des;
	}
}
