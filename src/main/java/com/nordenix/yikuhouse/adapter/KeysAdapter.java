/*
 * Lists KeysBean orders as rows showing a room picture, title, stay dates, night count, room type
 * and order total. Each row has two actions: showing the lock password in a dialog, and asking the
 * server to unlock the door. openDoor checks connectivity, then calls ServerDataManager with the
 * order id, the user token and the fixed value "2". Its callbacks post messages to mHandler, which
 * shows the toast. For a failure, the callback first stores the text in errormsg, and the handler
 * reads it when the message is handled.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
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
import com.nordenix.yikuhouse.bean.KeysBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.AppDialog;

import java.util.List;

public class KeysAdapter extends BaseAdapter{

	private Context mContext;
	private List<KeysBean> list;
	/**
	 * Failure text shared between the network callbacks, which write it before posting
	 * handlemessageopenfailed, and the handler, which reads it when that message runs.
	 */
	private String errormsg="";
	public KeysAdapter(Context mContext,List<KeysBean> list){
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
	
	private static final int handlemessageopensuccess=0x00;
	private static final int handlemessageopenfailed=0x01;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter.
	 * Toasts are therefore shown on that thread, not on the thread that delivers the network
	 * callbacks.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case handlemessageopensuccess:
				ToastTools.showToast(mContext, "开锁成功");
				break;
			case handlemessageopenfailed:
				ToastTools.showToast(mContext, errormsg);
				break;
			}
		}
	};
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_keys_layout, null);
			mHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			mHolder.tv_days = (TextView) convertView.findViewById(R.id.tv_days);
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			mHolder.tv_password = (TextView) convertView.findViewById(R.id.tv_password);
			mHolder.tv_open = (TextView) convertView.findViewById(R.id.tv_open);
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The item's picture path is appended to a fixed image base address, and R.drawable.pic is
		// passed to ImageLoader as the default image.
		ImageLoader.loadImage(mContext, mHolder.iv_pic, "http://img.lodging.example/AppImage/"+list.get(position).getPic(), R.drawable.pic);
		mHolder.tv_title.setText(list.get(position).getRoomTitle());
		// The dates read as "start to end", the nights as "total N nights", and the price is
		// prefixed with "order total ￥".
		mHolder.tv_date.setText(list.get(position).getStartTime()+"到"+list.get(position).getEndTime());
		mHolder.tv_days.setText("共"+list.get(position).getDay()+"晚");
		mHolder.tv_type.setText(list.get(position).getRoomCzName());
		mHolder.tv_price.setText("订单总额￥"+list.get(position).getTotalAmount());
		// Both listeners are set again on every bind and capture the final position, so a recycled
		// row acts on the order it currently shows.
		mHolder.tv_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the current item's lock password in a single-button dialog whose button
				// listener is empty.
				AppDialog.showSingleNormalDialog(mContext, "房间密码:", list.get(position).getLockPaw(), "确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}
		});
		mHolder.tv_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openDoor(list.get(position).getOrderID());
			}
		});
		return convertView;
	}
	
	/**
	 * 开锁
	 */
	private void openDoor(String OrderID){
		// With no network, a "please check network connection" toast is shown directly and no
		// request is sent.
		if(NetworkUtil.getNetworkType(mContext)!=NetworkUtil.NETWORK_NONE){
			// AppContext.userinfo is dereferenced here without a check, so a user must be signed
			// in before this runs.
			ServerDataManager.getInstance(mContext).openDoor(OrderID, AppContext.userinfo.getToken(), "2", new NetworkManager.NetResultCallBack() {
				@Override
				public void onResultFailed() {					
					// A request that fails outright is reported as a connectivity problem, the
					// same text as the offline branch.
					errormsg="请检查网络连接！";
					mHandler.sendEmptyMessage(handlemessageopenfailed);
				}
				/**
				 * 开锁失败
				 */
				@Override
				public void onResultError(int errorCode, String errorText) {
					// The server's own error text is passed through unchanged to the toast.
					errormsg=errorText;
					mHandler.sendEmptyMessage(handlemessageopenfailed);
				}
				/**
				 * 开锁成功
				 */
				@Override
				public void onResult(ParserResult result) {
					// Success is shown only for a non-null result with status 0. Other statuses
					// show nothing.
					if(result!=null && result.getStatus()==0){
						mHandler.sendEmptyMessage(handlemessageopensuccess);
					}
				}
			});
		}else{//网络错误
			ToastTools.showToast(mContext, "请检查网络连接！");
		}
	}
	
	/**
	 * Caches a row's image and seven text views so that a recycled row is rebound without lookups.
	 */
	class ViewHolder{
		private ImageView iv_pic;
		private TextView tv_title;
		private TextView tv_date;
		private TextView tv_days;
		private TextView tv_type;
		private TextView tv_price;
		private TextView tv_password;
		private TextView tv_open;
	}
}
