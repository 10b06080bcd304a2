/*
 * Lets a landlord edit their personal introduction and save it to the server. The field is
 * pre-filled from the global user info. Tapping the confirm view reads the text, rejects empty
 * input, and calls EditIntroduce, which first checks connectivity. The network callbacks post one
 * of three message codes to mHandler. On success the handler stores the text in the "data"
 * preferences, updates and persists the global user object, sends a broadcast and closes the
 * screen.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 房东编辑个人信息
 */
public class LandlordIntroduceActivity extends BaseActivity {
    private CommonTopView ctv_title;
    private EditText ed_your_introduce;
    private TextView login_ensure;
    /**
     * Holds the text read at confirm time. The success branch of the handler reuses it, so it must
     * still be the submitted value when the message arrives.
     */
    private String myIntroduce;
    private Context mContext;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Message codes posted from the network callbacks to mHandler. They must stay distinct because
     * handleMessage switches on them.
     */
    private static final int getdatasuccess = 0;
    private static final int getdatafail = 1;
    private static final int handlerloginfail = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_ensure:
                myIntroduce = ed_your_introduce.getText().toString();
                // Only the empty string is rejected, so whitespace-only text such as " " is sent
                // as is.
                if (myIntroduce != null && !myIntroduce.equals("")) {
                    // Reads the user ID from the global user info, which must be non-null here or
                    // the call throws.
                    EditIntroduce(AppContext.userinfo.getUserID(), myIntroduce);
                } else {
                    ToastTools.showToast(mContext, "介绍不可为空");
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        mContext = this;
        setContentView(R.layout.landlord_introduce_layout);
        // Opens the "data" preferences file in private mode (0). The editor is kept so the
        // handler's success branch can write with it.
        sp = getSharedPreferences("data", 0);
        sp.getString("indtroduce", "");
        editor = sp.edit();
    }

    @Override
    public void findView() {
        ed_your_introduce = (EditText) findViewById(R.id.ed_your_introduce);
        login_ensure = (TextView) findViewById(R.id.login_ensure);
        ctv_title = (CommonTopView) findViewById(R.id.ctv_title);
    }

    @Override
    public void initData() {
        ctv_title.setTitleText("个人介绍");
        ctv_title.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onNextClick() {

            }
        });
        // Pre-fills the field with the introduction currently held in the global user info.
        ed_your_introduce.setText(AppContext.userinfo.getPersonal());
    }

    @Override
    public void initListener() {
        login_ensure.setOnClickListener(this);
    }


    private void EditIntroduce(String UserID, String Personal) {
        // With no network the request is not sent and only a toast is shown.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).EditIntroduce(UserID, Personal, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    mHandler.sendEmptyMessage(getdatafail);
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 0 is treated as success, 1 as an invalid session, and any other
                    // code as a failure.
                    if (errorCode == 0) {
                        mHandler.sendEmptyMessage(getdatasuccess);
                    } else if (errorCode == 1) {
                        //用户凭证过期或被挤下线
                        try {
                            // Clears the persisted user object before the in-memory one. A failure
                            // to save is only logged, so the logout message is still sent.
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;

                        mHandler.sendEmptyMessage(handlerloginfail);
                    } else {
                        mHandler.sendEmptyMessage(getdatafail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    // Success needs a non-null result with status 0 and error code 0. Any other
                    // result posts no message.
                    if (result != null && result.getStatus() == 0 && result.getErrorcode() == 0) {
                        mHandler.sendEmptyMessage(getdatasuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * The handler is built when the activity is, so messages from the network callbacks are
     * handled on that thread, where toasts and finish() run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    ToastTools.showToast(mContext, "编辑成功");
                    // Stores the new text under the key "indtroduce" and commits synchronously.
                    editor.putString("indtroduce", myIntroduce);
                    editor.commit();
                    // Updates the in-memory user first, then persists that whole object, so the
                    // saved copy carries the new text.
                    AppContext.userinfo.setPersonal(myIntroduce);

                    SPUtils.saveObject(mContext, "yiku", "userinfo", AppContext.userinfo);
                    Intent intent = new Intent();
                    // Receivers match this action string exactly, including its casing.
                    intent.setAction("com.alexkear_yikuhouse.ACTION_MODIFY_iNTRODUCE");
                    mContext.sendBroadcast(intent);
                    finish();
                    break;
                case getdatafail:
                    ToastTools.showToast(mContext, "编辑失败");
                    break;
                case handlerloginfail:
                    // Runs after the stored and in-memory user were already cleared in the error
                    // callback.
                    LogoutUtil.logout();
                    break;
            }
        }
    };


}
