/*
 * Shows CouponBean coupons in one of two modes fixed at construction. Type 0 (usable) highlights
 * the amount in white and shows a checkbox; type 1 (unusable) greys it and hides the checkbox.
 * Clicking a row's checkbox stores that coupon through AppContext.setCurrentCouponBean and then
 * finishes the hosting screen. The context is cast to ToPayCouponActivity at that point, so the
 * adapter must be built with that activity.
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
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.order.ToPayCouponActivity;
import com.nordenix.yikuhouse.bean.CouponBean;

import java.util.List;

public class MyCouponAdapter extends BaseAdapter{

	private List<CouponBean> list;
	private Context mContext;
	private int type;
	public MyCouponAdapter(List<CouponBean> list,Context mContext,int type){
		this.list = list;
		this.mContext = mContext;
		this.type = type;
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
		
		// Every call inflates a fresh row and ignores convertView, so no state carries over from a
		// previous row.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.topay_coupon_item_layout, null);
		TextView tv_coupon_size = (TextView) convertView.findViewById(R.id.tv_coupon_size);
		TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		TextView tv_least_money = (TextView) convertView.findViewById(R.id.tv_least_money);
		TextView tv_start_end = (TextView) convertView.findViewById(R.id.tv_start_end);
		CheckBox cb_use = (CheckBox) convertView.findViewById(R.id.cb_use);
		// A type other than 0 or 1 keeps the layout's default background, text colour and checkbox
		// visibility.
		if(type == 0){//可用					
			tv_coupon_size.setBackgroundResource(R.drawable.coupons_on);
			tv_coupon_size.setTextColor(mContext.getResources().getColor(R.color.color_white));
			cb_use.setVisibility(View.VISIBLE);
		}else if(type == 1){//不可用							
			tv_coupon_size.setBackgroundResource(R.drawable.coupons);
			tv_coupon_size.setTextColor(mContext.getResources().getColor(R.color.color_5c5c5c));
			cb_use.setVisibility(View.GONE);
		}
		tv_coupon_size.setText(list.get(position).getCouponPrice());
		// The minimum spend reads "usable from N yuan" and the validity reads "usable from start
		// to end".
		tv_least_money.setText("满"+list.get(position).getPrice()+"元可用");
		tv_start_end.setText(list.get(position).getStartTime()+"至"+list.get(position).getEndTime()+"可用");
		cb_use.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Throws ClassCastException if the adapter was built with any other kind of
				// context.
				ToPayCouponActivity activity = (ToPayCouponActivity) mContext;
				// The choice is kept in AppContext static state before finishing, so it is still
				// available after this activity closes.
				AppContext.setCurrentCouponBean(list.get(position));
				activity.finish();
			}
			
			
		});
		
		return convertView;
	}

}
