/*
 * Binds NewRoomBean rooms to list rows with a picture, title, star rating, address, price and an
 * optional room-type label, reusing rows through a ViewHolder tag. The price shows only the text
 * before the first dot of today's price. The rating turns a comment of "0" into five stars and
 * otherwise parses the comment as a float. The room-type label is hidden when the type name is
 * empty, null or the literal text "null".
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.StarView;

import java.util.List;

public class NewRoomAdapter extends BaseAdapter{

	private List<NewRoomBean> list;
	private Context mContext;
	private int frompage = -1;
	private String houseType = "-1";
	public NewRoomAdapter(Context mContext,List<NewRoomBean> list,int frompage) {
		this.mContext=mContext;
		this.list=list;
		this.frompage = frompage;
		this.houseType = houseType;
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

		ViewHolder mHolder;
		// Only a fresh row looks up its six views; a recycled row gets them back from its tag.
		if(convertView==null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.new_room_item_layout, null);
			mHolder.iv_hotel_pic=(ImageView) convertView.findViewById(R.id.iv_hotel_pic);
			mHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			mHolder.sv_comments=(StarView) convertView.findViewById(R.id.sv_comments);
			mHolder.tv_house_small_type=(TextView) convertView.findViewById(R.id.tv_house_small_type);
			mHolder.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
			mHolder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		NewRoomBean newRoomBean = list.get(position);
		// The picture path is appended to a fixed image base address, and R.drawable.pic is passed
		// to ImageLoader as the default image.
		ImageLoader.loadImage(mContext, mHolder.iv_hotel_pic, "http://img.lodging.example/AppImage/"+newRoomBean.getPicUrl(), R.drawable.pic);
		mHolder.tv_title.setText(newRoomBean.getRoomTitle());		
		// A null price or a non-numeric comment is only logged. It skips the rest of this block,
		// so a failed price also leaves the star mark cleared.
		mHolder.tv_price.setText("");
		mHolder.sv_comments.setStarMark(0F);
		try {
			// Worked example: "268.50" splits into ["268", "50"] and shows 268, while "300" has no
			// dot and shows 300 unchanged.
			String[] strings = newRoomBean.getTodayPrice().split("\\.");//由于价格可能为小数，所以这里就转成string保留整数
			mHolder.tv_price.setText(strings[0]);
			// A comment of "0" is shown as a full five stars instead of zero. Any other value,
			// such as "4.5", is parsed and shown as 4.5 stars.
			if("0".equals(newRoomBean.getComment())){
				mHolder.sv_comments.setStarMark(5.0F);
			}else{
				Float commentNum = Float.valueOf(newRoomBean.getComment());
				mHolder.sv_comments.setStarMark(commentNum);
			}
		} catch (Exception e) {
			ILog.e("Try_Error",e.getMessage());
		}
		mHolder.tv_address.setText(newRoomBean.getAddress());
		houseType = newRoomBean.getPlatformID();
		String roomTypeName = newRoomBean.getRoomTypeName();
		// The literal "null" is checked separately from TextUtils.isEmpty, which only covers a
		// null reference or "".
		if("null".equals(newRoomBean.getRoomTypeName()) || TextUtils.isEmpty(roomTypeName)){
			mHolder.tv_house_small_type.setVisibility(View.GONE);
		}else{
			mHolder.tv_house_small_type.setText(newRoomBean.getRoomTypeName());			
			mHolder.tv_house_small_type.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Caches the picture, star view and four text views of one row so that recycled rows are
	 * rebound without lookups.
	 */
	class ViewHolder{
		 private ImageView iv_hotel_pic;
		 private TextView tv_title;
		 private StarView sv_comments;
		 private TextView tv_house_small_type;
		 private TextView tv_address;
		 private TextView tv_price;
	}
}
