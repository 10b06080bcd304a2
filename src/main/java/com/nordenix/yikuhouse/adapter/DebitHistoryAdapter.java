/*
 * Lists past receipt requests, one row per DebitBean. Each row shows the receipt type as company
 * or individual, the receipt name, the balance and the remark, plus the bean's KD and KDH values.
 * Rows are recycled through a holder.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.DebitBean;

import java.util.List;

public class DebitHistoryAdapter extends BaseAdapter {

	private Context mContext ;
	private List<DebitBean> list ;
			
	public DebitHistoryAdapter(Context mContext, List<DebitBean> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder ;
		
		// The holder is stored in the view's tag, so the six text views are looked up only once
		// for each inflated row.
		if(convertView==null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_debit_history_layout, null);
			
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_debit_type);
			mHolder.tv_head = (TextView) convertView.findViewById(R.id.tv_debit_head);
			mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_debit_price);
			mHolder.tv_plus = (TextView) convertView.findViewById(R.id.tv_debit_plus);
			mHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_debit_company);
			mHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_debit_number);
			
			convertView.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only "1" and "2" set the type label. Any other value leaves the text the recycled row
		// last showed, or the layout's default text on a new row.
		if(list.get(position).getReceiptType().equals("1")){
			mHolder.tv_type.setText("公司");
		}else if (list.get(position).getReceiptType().equals("2")) {
			mHolder.tv_type.setText("个人");
		}
		
		// The remaining fields are copied straight from the bean with no formatting.
		mHolder.tv_head.setText(list.get(position).getReceiptName());
		mHolder.tv_price.setText(list.get(position).getReceiptBalance());
		mHolder.tv_plus.setText(list.get(position).getRemark());
		mHolder.tv_company.setText(list.get(position).getKD());
		mHolder.tv_number.setText(list.get(position).getKDH());
		
		
		return convertView;
	}

	class ViewHolder {
		private TextView tv_type ;
		private TextView tv_head ;
		private TextView tv_price ;
		private TextView tv_plus ;
		private TextView tv_company ;
		private TextView tv_number ;
	}
	
}
