/*
 * Lists coupons in a ListView with one row per CouponBean. Each row shows the coupon amount on a
 * highlighted badge, the minimum spend and the valid date range.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.CouponBean;

import java.util.List;

public class AllCouponAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<CouponBean> list;

	public AllCouponAdapter(List<CouponBean> list, Context context) {
		this.list = list;
		this.mContext = context;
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
		// A new row is inflated on every call and convertView is not reused, so no state carries
		// over from one row to the next.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.my_coupon_item_layout, null);
		TextView tv_coupon_size = (TextView) convertView
				.findViewById(R.id.tv_coupon_size);
		TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		TextView tv_least_money = (TextView) convertView
				.findViewById(R.id.tv_least_money);
		TextView tv_start_end = (TextView) convertView
				.findViewById(R.id.tv_start_end);

		// Every row gets the same badge background and white text; no coupon value changes the
		// style.
		tv_coupon_size.setBackgroundResource(R.drawable.coupons_on);
		tv_coupon_size.setTextColor(mContext.getResources().getColor(R.color.color_white));

		tv_coupon_size.setText(list.get(position).getCouponPrice());
		// The minimum spend and the start/end range are wrapped in fixed label text around the
		// bean's values.
		tv_least_money.setText("满" + list.get(position).getPrice() + "元可用");
		tv_start_end.setText(list.get(position).getStartTime() + "至"
				+ list.get(position).getEndTime() + "可用");
		return convertView;
	}
}
