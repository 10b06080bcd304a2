/*
 * Lets a landlord view and edit the free-text requirements for one room, identified by the RoomID
 * extra. initData fetches the stored text through ModifyLandlordWant, and the save button sends
 * the edited text through save. Network callbacks and the length watcher write shared fields
 * (claiminfo, surplusNum) and then post a code to mHandler, which reads those fields and updates
 * the views. mContext is set in setContentView and the views in findView, and both must be set
 * before initData starts a request or configures the title bar.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.CommonTopView;

public class HandlordWantActivity extends BaseActivity{

	private Context mContext;
	private CommonTopView ctv_title_bar;
	private EditText et_input_content;
	private TextView tv_number;

	/**
	 * content is read from the edit text when save is pressed; claiminfo is written by the fetch
	 * callback just before the message that displays it.
	 */
	private String content, claiminfo;
	/**
	 * surplusNum is written by the watcher and then read by the handler, e.g. 250 characters typed
	 * gives 750 here.
	 */
	private int roomID,surplusNum;

	private static final int handlersavesuccess = 0;
	private static final int handlerloginfail = 1;
	// 如果要求未审核，则加载以前缓存的内容
	private static final int changeclaimsuccesssecond = 2;
	// 拿到接口的要求内容
	private static final int changeclaimsuccess = 3;
	// 设置剩余的字符数
	private static final int surplusunmber = 4;
	// 剩余字符数为0
	private static final int surplusunmberzero = 5;
	// 内容没有修改
	private static final int handlersavefalse = 6;

	/**
	 * Network callbacks and the length watcher post these codes here, so every view update runs on
	 * the main thread.
	 */
	private Handler mHandler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlersavesuccess:
				TDevice.hideSoftKeyboard(et_input_content);
				ToastTools.showToast(mContext, "保存成功");
				// The broadcast carries update_room_msg=true so any receiver registered for this
				// action can reload room data before this screen closes.
				Intent notice = new Intent();
				notice.setAction("yik_broadcast_refresh");
				Bundle bundle = new Bundle();
				bundle.putBoolean("update_room_msg", true);
				notice.putExtras(bundle);
				sendBroadcast(notice);
				finish();
				break;

			case handlerloginfail:
				LogoutUtil.logout();
				break;

			case changeclaimsuccesssecond:
				// 如果要求已经提交过，并且正在修改中
				et_input_content.setText(claiminfo+"(新要求正在审核中)");
				et_input_content.setEnabled(false);
				et_input_content.setFocusable(false);
				ctv_title_bar.setNextTextVisibility(View.INVISIBLE);
				break;

			case changeclaimsuccess:
				et_input_content.setText(claiminfo);
				break;

			case surplusunmber:
				// With surplusNum 750 this shows "250/1000".
				tv_number.setText(1000 - surplusNum + "/1000");
				break;

			case surplusunmberzero:
				// Reached when the text is 1000 characters or longer, since the watcher sends this
				// for zero or negative remaining counts.
				tv_number.setText("1000/1000");
				et_input_content.setFocusable(true);
				et_input_content.setFocusableInTouchMode(true);
				break;

			case handlersavefalse:
				ToastTools.showToast(mContext, "你没有重新修改信息");
				break;

			}
		};
	};
	@Override
	public void onClick(View v) {

	}

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.handlord_want_layout);
	}

	@Override
	public void findView() {
		ctv_title_bar = (CommonTopView) findViewById(R.id.ctv_title_bar);
		et_input_content = (EditText) findViewById(R.id.et_input_content);
		tv_number = (TextView) findViewById(R.id.tv_number);

	}

	@Override
	public void initData() {
		// The launching intent must carry extras. If RoomID is absent, getInt returns 0.
		roomID = getIntent().getExtras().getInt("RoomID");

		// The request runs asynchronously, so the title bar below is set up while it is pending,
		// and the handler fills the text later.
		ModifyLandlordWant("" + roomID, "Claim");

		ctv_title_bar.setTitleText("房东要求");
		ctv_title_bar.setNextText("保存");
		ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
				content = et_input_content.getText().toString();
				// Only an empty string is rejected; whitespace-only text is sent as is.
				if(content.equals("") || content == null){
					ToastTools.showToast(mContext, "内容不可为空");
				} else {
					// The save is only started here. The activity finishes when the server reports
					// success, through handlersavesuccess.
					save("" + roomID, content);

					Intent intent = new Intent();
					intent.setAction("com.alexkear_yikuhouse.ACTION_THEME_TYPE");
					sendBroadcast(intent);
					TDevice.hideSoftKeyboard(et_input_content);
				}

			}

			@Override
			public void onBackClick() {
				TDevice.hideSoftKeyboard(et_input_content);
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		// This limit must match the hard-coded 1000 in the watcher's count and the handler texts.
		et_input_content.addTextChangedListener(new MaxLengthWatcher(
				1000, et_input_content));
	}


	/***
	 * 编辑内容的Edittext的字数监听，也可以用来给Edittext填值添加影响剩余字符数
	 * 大于最大值时回弹
	 *
	 */
	class MaxLengthWatcher implements TextWatcher {

		/**
		 * maxLen drives only the truncation; the remaining-count math below uses its own 1000.
		 */
		private int maxLen = 0;
		private EditText editText = null;

		public MaxLengthWatcher(int maxLen, EditText editText) {
			this.maxLen = maxLen;
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			Editable editable = editText.getText();
			int len = editable.length();

			// Example: a paste that brings the text to 1005 characters keeps the first 1000, and a
			// cursor at 1005 is clamped to 1000. The setText call re-enters this method, but that
			// inner pass sees exactly maxLen characters and does not truncate again.
			if (len > maxLen) {
				int selEndIndex = Selection.getSelectionEnd(editable);
				String str = editable.toString();
				//截取新字符串
				String newStr = str.substring(0, maxLen);
				editText.setText(newStr);
				// setText replaces the Editable, so it is fetched again before the selection is
				// set.
				editable = editText.getText();

				//新字符串的长度
				int newLen = editable.length();
				//旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = editable.length();
				}
				//设置新光标所在的位置
				Selection.setSelection(editable, selEndIndex);

			}
			//处理changetext事件
			//剩余数量
			surplusNum = 1000 - editable.length();
			mHandler.sendEmptyMessage(surplusunmber);
			// Counts the current text, which is already truncated on the overlong pass.
			if (surplusNum == 0 || surplusNum < 0) {
				mHandler.sendEmptyMessage(surplusunmberzero);

			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private void save(String RoomID, String Claim) {

		// Offline, only a toast is shown and no request is made.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

			ServerDataManager.getInstance(mContext).HandlordWant(RoomID, Claim,
					AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
							// Posted to the handler, which was created with the activity, so the
							// toast runs on the main thread.
							mHandler.post(new Runnable() {
								public void run() {
									ToastTools.showToast(mContext, "保存失败");
								}
							});

						}

						@Override
						public void onResultError(int errorCode,
												  String errorText) {

							// Error code 1 clears the cached user object both on disk and in
							// AppContext, then logs out on the main thread.
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(handlerloginfail);
							}
							// Code 10 means the server saw no change. The screen stays open.
							if (errorCode == 10) {
								mHandler.sendEmptyMessage(handlersavefalse);
							}



						}

						@Override
						public void onResult(ParserResult result) {
							// 0成功
							if (result != null) {

								int status = result.getStatus();

								// Only status 0 closes the screen; any other status leaves it open
								// with no message.
								if (status == 0) {
									mHandler.sendEmptyMessage(handlersavesuccess);
								}
							}


						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	private void ModifyLandlordWant(String RoomID, String Type) {

		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

			// The request asks for the "Claim" field of the room, and the callback reads it with
			// getClaim.
			ServerDataManager.getInstance(mContext)
					.modifyHouseTitleAndDescription(RoomID, Type,
							AppContext.userinfo.getToken(),
							new NetworkManager.NetResultCallBack() {

								@Override
								public void onResultFailed() {


								}

								@Override
								public void onResultError(int errorCode,
														  String errorText) {
									if (errorCode == 1) {
										try {
											SPUtils.saveObject(mContext, "yiku",
													"userinfo", null);
										} catch (Exception e) {
											e.printStackTrace();
										}
										AppContext.userinfo = null;
										mHandler.sendEmptyMessage(handlerloginfail);
									}
								}

								@Override
								public void onResult(ParserResult result) {
									if (result != null) {
										int status = result.getStatus();
										if (status == 0) {
											// 得到房东要求内容
											claiminfo = result.getClaim();
											String titleUp = result.getTitleUp();
											// titleUp "0" together with a non-null claim selects
											// the locked review state; every other combination
											// just shows claiminfo.
											if (titleUp.equals("0")
													&& claiminfo != null) {
												mHandler.sendEmptyMessage(changeclaimsuccesssecond);
											} else {
												mHandler.sendEmptyMessage(changeclaimsuccess);
											}
										}
									}

								}
							});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed for both key down and key up, so it closes the keyboard and never adds
		// a line break to the text.
		if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputUtil.closeSoftInput(this);
			return true;
		} else {

			return super.dispatchKeyEvent(event);
		}
	}
}
