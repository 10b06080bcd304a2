/*
 * Binds a list of favourite rooms to rows that show a picture, price, title, score, room type,
 * address and a heart icon. Tapping the heart checks network and login, then sends that room's ID
 * through ServerDataManager.setLike. The callbacks post to mHandler, which on success removes the
 * room with that ID from the shared list, refreshes the view and sends the LIKE_AND_CANCLE_CHANGED
 * broadcast; on failure it shows a toast. The list passed in is changed in place, so the caller's
 * copy shrinks as well.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.List;

public class FavouriteAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewRoomBean> list;
	/**
	 * Holds the position of the most recent heart tap. The success handler removes the item whose
	 * room ID was sent with the message.
	 */
	private int tag = 0;

	public FavouriteAdapter(Context mContext, List<NewRoomBean> list) {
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

	/**
	 * Uses the ViewHolder pattern: a new row is inflated once and its child views are cached in
	 * the tag, and a recycled row reuses them, so every field below must be set on every bind or
	 * stale data from another room stays visible.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.new_love_item_layout, null);
			mHolder.iv_hotel_pic = (ImageView) convertView
					.findViewById(R.id.iv_hotel_pic);
			mHolder.iv_love = (ImageView) convertView
					.findViewById(R.id.iv_love);
			mHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			mHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			mHolder.tv_comments = (TextView) convertView
					.findViewById(R.id.tv_comments);
			mHolder.tv_roomtype = (TextView) convertView
					.findViewById(R.id.tv_roomtype);
			mHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		 // The picture URL is the fixed image base plus the bean's picUrl; R.drawable.pic is the
		 // fallback image.
		 ImageLoader.loadImage(mContext, mHolder.iv_hotel_pic, "http://images.example/AppImage/"+ list.get(position).getPicUrl(), R.drawable.pic);
		mHolder.tv_price.setText("￥" + list.get(position).getTodayPrice()+"/晚");
		mHolder.tv_title.setText(list.get(position).getRoomTitle());
		// An empty comment score is shown as the default "5分" rather than a blank.
		if(StringUtil.isEmpty(list.get(position).getComment())){
			mHolder.tv_comments.setText("5分");
		}else{
			mHolder.tv_comments.setText(list.get(position).getComment()+"分");
		}
		mHolder.tv_roomtype.setText(list.get(position).getRoomCzName());
		mHolder.tv_address.setText(list.get(position).getAddress());
		// The listener is replaced on every bind so that a recycled row captures the current
		// position, not the one it was first built for.
		mHolder.iv_love.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tag = position;
				// The room ID is turned into a string by concatenating "", the same conversion the
				// handler uses when it matches the ID, so the two compare equal.
				setLike(list.get(position).getRoomID()+"");
			}
		});
		return convertView;
	}
	class ViewHolder {
		private ImageView iv_hotel_pic;
		private TextView tv_price;
		private TextView tv_title;
		private TextView tv_comments;
		private TextView tv_roomtype;
		private TextView tv_address;
		private ImageView iv_love;
	}
	
	/**
	 * Message codes for mHandler; the success message carries the room ID as obj, while the
	 * failure message carries nothing.
	 */
	private static final int handlemessagesetlikesuccess = 1;
	private static final int handlemessagesetlikefailed = 2;
	private void setLike(final String roomid){
		// No request is sent when there is no network or no logged-in user; each case only shows a
		// toast.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			if(AppContext.userinfo!=null){
				ServerDataManager.getInstance(mContext).setLike(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), roomid, new NetworkManager.NetResultCallBack() {

					@Override
					public void onResultFailed() {
						mHandler.sendEmptyMessage(handlemessagesetlikefailed);
					}

					@Override
					public void onResultError(int errorCode, String errorText) {
						mHandler.sendEmptyMessage(handlemessagesetlikefailed);
					}

					@Override
					public void onResult(ParserResult result) {
						// Only a non-null result with errorcode 0 posts success. Any other result
						// posts nothing, so the row stays and no toast appears.
						if(result != null){
							if(result.getErrorcode() == 0){
								mHandler.sendMessage(mHandler.obtainMessage(handlemessagesetlikesuccess, roomid));
							}
						}
					}
				});
			}else{
				ToastTools.showToast(mContext, "请先登录");
			}
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	/**
	 * Created without a Looper, so it runs on the thread that built the adapter; network callbacks
	 * post here so the list change and notifyDataSetChanged happen on that thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagesetlikesuccess:
				// Matches by room ID rather than by the tapped position, because positions can
				// shift between the tap and the reply. Only the first match is removed.
				for (int i = 0; i < list.size(); i++) {
					if ((list.get(i).getRoomID() + "").equals(msg.obj)) {
						list.remove(i);
						break;
					}
				}
				notifyDataSetChanged();
				Intent intent_bro = new Intent();
				intent_bro.setAction("com.nordenix.yikuhouse.LIKE_AND_CANCLE_CHANGED");
				mContext.sendBroadcast(intent_bro);
				break;
			case handlemessagesetlikefailed:
				ToastTools.showToast(mContext, "取消收藏失败");
				break;

			default:
				break;
			}
		}
	};
}
