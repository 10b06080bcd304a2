/*
 * A form for a new payout account. The Account extra ("1", "2" or "3") picks the field label in
 * initData and later decides what the save button does. Save first checks the network, then
 * requires non-empty input. For "1" or "2" it shows a confirmation dialog with the entered
 * account. mHandler defines the outcome steps: on success it shows a toast, sends the
 * ACTION_SAVE_INFORMATION broadcast, calls removeActivitys and finishes. On failure it shows
 * errorinfo, and on a lost login it logs out.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.umeng.socialize.utils.Log;

/***
 * 新增收款账号
 */
public class SelectMyAccountActivity extends BaseActivity {

	private CommonTopView modifyuserinfo_top;
	private TextView tv_save, tv_typename;
	private EditText et_content;
	private Context mContext;
	private static final int handlerupsuccess = 0;
	private static final int handlerloginfail = 1;
	private static final int handlermessagefailed = 2;
	/**
	 * account holds the type code from the Account extra, name holds the entered text, and
	 * selectValue holds the SelectValue extra, which is logged.
	 */
	private String account, name, selectValue;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
				// An empty entry leads to the empty-account toast; the network check has already
				// passed at this point.
				name = et_content.getText().toString();
				if (name != null && !name.equals("")) {
					// account must be non-null here, since it is set from the Account extra in
					// initData.
					if (account.equals("2")) {
						// The dialog shows a warning text, with the typed account as its content
						// and cancel/confirm buttons.
						AppDialog.showNormalDialog(mContext,
								"再次确认您的账号,因为自己的失误而导致的损失,本平台概不负责", name, "取消", "确认",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
									}
								}, new View.OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								});
					}
					if (account.equals("1")) {
						AppDialog.showNormalDialog(mContext,
								"再次确认您的账号,因为自己的失误而导致的损失,本平台概不负责", name, "取消", "确认",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
									}
								}, new View.OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								});
					}

				} else {
					ToastTools.showToast(mContext, "账号不可为空");
				}
			} else {
				ToastTools.showToast(mContext, "请检查网络连接");
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.modify_user_text_layout);
		mContext = this;

	}

	@Override
	public void findView() {
		modifyuserinfo_top = (CommonTopView) findViewById(R.id.modifyuserinfo_top);
		tv_typename = (TextView) findViewById(R.id.tv_typename);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_save = (TextView) findViewById(R.id.tv_save);
	}

	@Override
	public void initData() {

		// The starting intent must carry extras, or the getString calls below throw.
		Bundle bundle = getIntent().getExtras();
		account = bundle.getString("Account");
		selectValue = bundle.getString("SelectValue");
		Log.e("account", account);
		// Appending "" turns a null selectValue into the text "null" before logging; account is
		// logged as it is.
		Log.e("selectValue", selectValue + "");

		modifyuserinfo_top.setTitleText("新增收款账号");
		
		// Each known code sets its own label; any other value leaves the label from the layout.
		if (account.equals("1")) {
			tv_typename.setText("支付宝账号:");
		} else if (account.equals("2")) {
			tv_typename.setText("微信账号:");
		} else if (account.equals("3")) {
			tv_typename.setText("银行卡账号:");
		}
		modifyuserinfo_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		tv_save.setOnClickListener(this);
	}

	/**
	 * Text shown for handlermessagefailed; it stays empty until something assigns it.
	 */
	private String errorinfo = "";

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlerupsuccess:
				ToastTools.showToast(mContext, "保存上传成功！");
				Intent intent = new Intent();
				// Broadcast so that other registered screens can react to the saved account.
				intent.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
				sendBroadcast(intent);
				removeActivitys(SelectMyAccountActivity.class);
				finish();

				break;
			case handlermessagefailed:
				ToastTools.showToast(mContext, errorinfo);
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			default:
				break;
			}
		}
	};

}
