/*
 * Collects the values from ed_wisdom_number and et_room_code, checks that both are non-empty, and
 * submits them with the logged-in user's ID and token through developResource. The network
 * callback stores any error text in the shared error field and posts a message code to mHandler.
 * The handler then shows either that text or a success toast. On success it also sends the
 * ACTION_SAVE_INFORMATION broadcast and closes the screen.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 发展房源界面
 */

public class DevelopmentActivity extends BaseActivity {


    /**
     * Message codes: 0 when the submission was accepted, 1 when the server reported a non-zero
     * error code.
     */
    private static final int handlercommitsuccess = 0;
    private static final int handlercommitfaile = 1;
    private EditText et_room_code, ed_wisdom_number;
    private CommonTopView tv_title_bar;
    private String roomCode;
    private String zhCode;
    private LinearLayout ll_commit_info;
    private Context mContext;

    @Override
    public void setContentView() {
        this.mContext = this;
        setContentView(R.layout.activity_develop_layout);
    }

    @Override
    public void findView() {
        this.tv_title_bar = (CommonTopView) findViewById(R.id.tv_title_bar);
        this.ed_wisdom_number = (EditText) findViewById(R.id.ed_wisdom_number);
        this.et_room_code = (EditText) findViewById(R.id.et_room_code);
        this.ll_commit_info = (LinearLayout) findViewById(R.id.ll_commit_info);
    }

    @Override
    public void initData() {
        tv_title_bar.setTitleText("发展房源");
        tv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {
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
        // The activity itself is the click listener, and onClick dispatches by view id.
        ll_commit_info.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commit_info://提交信息
                // Both inputs are trimmed, so whitespace-only input counts as empty. The wisdom
                // number is checked first, so when both fields are empty only its toast appears.
                zhCode = this.ed_wisdom_number.getText().toString().trim();
                roomCode = this.et_room_code.getText().toString().trim();
                if (!zhCode.equals("") && zhCode != null) {
                    if (!roomCode.equals("") && roomCode != null) {
                        // Requires a logged-in user: userinfo is read directly for the ID here and
                        // for the token in addDevelopResource.
                        addDevelopResource(AppContext.userinfo.getUserID(), roomCode, zhCode);
                    } else {
                        ToastTools.showToast(mContext, "房间号不能为空!");
                    }
                } else {
                    ToastTools.showToast(mContext, "智慧号不能为空!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the request only when a network is available; otherwise it shows a toast and sends
     * nothing. Success needs a non-null result whose getStatus() is 0. This checks the status, not
     * the error code.
     */
    private void addDevelopResource(String UserID, String RoomCode, String ZhCode) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).developResource(UserID, RoomCode, ZhCode, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // The text is stored before the message is posted, so the handler's toast
                    // shows it. An error callback with code 0 records the text but posts nothing.
                    error = errorText;
                    if (errorCode != 0) {
                        mHandler.sendEmptyMessage(handlercommitfaile);
                    }

                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            //提交成功
                            mHandler.sendEmptyMessage(handlercommitsuccess);
                        }
                    }

                }
            });

        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Written by the network callback and read by the handler; holds the most recent server error
     * text.
     */
    private String error;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlercommitsuccess:
                    ToastTools.showToast(mContext, "提交成功,请等待审核!");
                    Intent intent = new Intent();
                    // Signals to any receiver registered for this action that the submission went
                    // through, then the screen closes.
                    intent.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
                    sendBroadcast(intent);
                    finish();
                    break;
                case handlercommitfaile:
                    ToastTools.showToast(mContext, error);
                    break;
                default:
                    break;
            }
        }
    };

}
