/*
 * Lists the user's saved guests, showing the name and the ID kind with its number, inside
 * GuestManagerActivity. A delete icon appears while the activity is in edit mode. Tapping it sends
 * deleteGuest with the row's check-in ID and the user's token. mHandler then either removes the
 * matching guest and confirms, shows an error toast, or, for error code 1, clears the stored login
 * and shows a dialog that opens LoginActivity and finishes the activity.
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
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.activity.selfcenter.GuestManagerActivity;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.AppDialog;

import java.util.List;

public class GuestsManagerAdapter extends BaseAdapter {
	private List<GuestsBean> list;
	private Context mContext;
	private String errorinfo;
	/**
	 * Message codes for mHandler: success carries the check-in ID as obj, while failure uses
	 * errorinfo.
	 */
	private static final int handlemessagesuccess = 0;
	private static final int handlemessagefailed = 1;
	private static final int handlerLoginfail = 2;
	private int curposition;

	public GuestsManagerAdapter(Context mContext, List<GuestsBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.guest_manager_item_layout, null);
			mHolder = new ViewHolder();
			mHolder.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			mHolder.tv_idnum = (TextView) convertView
					.findViewById(R.id.tv_idnum);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_name.setText(list.get(position).getName());
		mHolder.tv_idnum.setText(list.get(position).getIDKind() + "/"
				+ list.get(position).getIdNum());
		// The context must be a GuestManagerActivity or this cast throws. isEdit is read on every
		// bind, so switching edit mode takes effect only after the list redraws.
		GuestManagerActivity activity = (GuestManagerActivity) mContext;
		if (activity.isEdit) {
			mHolder.iv_delete.setVisibility(View.VISIBLE);
		} else {
			mHolder.iv_delete.setVisibility(View.GONE);
		}

		mHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the tapped row. The success handler removes the item with the deleted check-in ID.
				curposition = position;
				delGuest(list.get(position).getCheckInID());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_idnum;
		private ImageView iv_delete;
	}

	/**
	 * Requires AppContext.userinfo to be non-null, because its token is read directly before the
	 * request is sent.
	 */
	public void delGuest(final String CheckInID) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			// 删除常用入住人
			ServerDataManager.getInstance(mContext).deleteGuest(CheckInID,AppContext.userinfo.getToken(),new NetworkManager.NetResultCallBack() {
			
				@Override
				public void onResultFailed() {
					// errorinfo is a shared field written just before posting, so with several
					// deletes in flight the toast shows the last message written.
					errorinfo = "请检查网络连接";
					mHandler.sendEmptyMessage(handlemessagefailed);
				}
		
				@Override
				public void onResultError(int errorCode, String errorText) {
					// Error code 1 is handled as the session being used elsewhere: the saved user
					// info and the in-memory one are both cleared before the re-login dialog is
					// shown.
					if(errorCode == 1){
						try {
							SPUtils.saveObject(mContext, "yiku", "userinfo", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						mHandler.sendEmptyMessage(handlerLoginfail);
					}else{
						errorinfo = errorText;
						mHandler.sendEmptyMessage(handlemessagefailed);
					}
				}
		
				@Override
				public void onResult(ParserResult result) {
					if (result != null) {
						// Success needs a non-null result with status 0; any other result posts
						// nothing and the row stays.
						if (result.getStatus() == 0) {
							mHandler.obtainMessage(handlemessagesuccess, CheckInID).sendToTarget();
						}
					}
				}
			});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * Bound to the thread that created the adapter, so removing from the list and refreshing
	 * happen there rather than on the network callback's thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagesuccess:
				for (int i = 0; i < list.size(); i++) {
					// Matches by check-in ID rather than position, since rows may have moved
					// before the reply. A null obj never matches, and only the first match is
					// removed.
					if (msg.obj != null && msg.obj.equals(list.get(i).getCheckInID())) {
						list.remove(i);
						break;
					}
				}
				notifyDataSetChanged();
				ToastTools.showToast(mContext, "删除成功");
				break;
			case handlemessagefailed:
				ToastTools.showToast(mContext, errorinfo);
				break;
			case handlerLoginfail:
				AppDialog.showSingleNormalDialog(mContext, "提示", "检测到您的账号在别处登陆，请重新登陆", "重新登陆",  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
						// Finishes the host screen only if the context really is a
						// GuestManagerActivity, after starting the login screen.
						if(GuestManagerActivity.class.isInstance(mContext)){
							GuestManagerActivity activity = (GuestManagerActivity)mContext;
							activity.finish();
						}
					}
				});
				break;
			default:
				break;
			}
		};
	};
}
