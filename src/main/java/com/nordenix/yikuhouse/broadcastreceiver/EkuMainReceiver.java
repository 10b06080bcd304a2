/*
 * Reports the push-service device token to the server when a MESSAGE_TOKEN_REPORK broadcast
 * arrives. onReceive first reads the token cached in the app's shared preferences. If one exists
 * and a user is logged in, it is uploaded at once; otherwise the Umeng PushAgent is asked to
 * register, and the token it returns is cached and then uploaded. uploadToken sends the token only
 * when a user is logged in and a network is available.
 */
package com.nordenix.yikuhouse.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class EkuMainReceiver extends BroadcastReceiver {
	private String device_token = "";
	private Context mContext;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;

		sp = AppContext.getSharedPreferences();
		editor = sp.edit();
		// An empty string means no token has been cached yet, and that sends control to push
		// registration below.
		device_token = sp.getString("device_token", "");
		ILog.e("devuser", "device_token" + device_token);
		// 上报设备token
		if (intent.getAction().equals(YiKuBroadCast.MESSAGE_TOKEN_REPORK)) {
			// With a cached token but no logged-in user, nothing is sent and no registration
			// starts; the token is read again on the next broadcast.
			if (!StringUtil.isEmpty(device_token)) {
				if (null != AppContext.userinfo) {
					uploadToken(device_token);
				}
			} else {
				PushAgent mPushAgent = PushAgent.getInstance(mContext);
				// 接受Device Token
				mPushAgent.register(new IUmengRegisterCallback() {

					@Override
					public void onSuccess(String deviceToken) {
						device_token = deviceToken;
						// commit writes synchronously, so a later broadcast finds the cached token
						// and skips registration.
						editor.putString("device_token", device_token);
						editor.commit();
						uploadToken(device_token);
					}

					@Override
					public void onFailure(String s, String s1) {
						Log.e("pushAgent onFailure", "EkuMainReceiver ：  " + s
								+ "::::" + s1);
					}
				});
			}
		}
	}

	/**
	 * 
	 * @param devicetoken
	 * @Description 上报设备token值给服务器
	 */
	private void uploadToken(String devicetoken) {
		if (AppContext.userinfo != null) {
			// With no network the user only sees a toast, and the token is not kept for a later
			// attempt by this method.
			if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
				ServerDataManager.getInstance(mContext).reportDeviceToken(
						AppContext.userinfo.getUserID(),
						AppContext.userinfo.getToken(), devicetoken,
						AppContext.userinfo.getPhoneNo(),
						new NetworkManager.NetResultCallBack() {

							@Override
							public void onResultFailed() {
								ILog.e("devuser", "token上报失败1111111");
							}

							@Override
							public void onResultError(int errorCode,
									String errorText) {
								ILog.e("devuser", "token上报失败22222222" + errorText);
							}

							@Override
							public void onResult(ParserResult result) {
								ILog.e("devuser", "token上报成功");
							}
						});
			} else {
				ToastTools.showToast(mContext, "请检查网络连接");
			}
		}
	}

}
