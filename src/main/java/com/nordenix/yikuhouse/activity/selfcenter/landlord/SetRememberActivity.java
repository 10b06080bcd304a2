/*
 * Lets the landlord switch four notification reminders on or off and send the choice to the
 * server. Each toggle writes its state to the private "RemmenberConfig" preferences and to a
 * string field, "2" for on and "1" for off. The commit row sends those four strings. initData asks
 * the server for the saved settings (type "1"), and the reply, posted through the handler,
 * re-checks the toggles, which fires onCheckedChanged again and rewrites the fields and
 * preferences. setContentView and findView must run before initData and initListener, which use
 * the preferences and views.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.SetRemenberBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

/**
 * @Description 设置提醒界面
 */
public class SetRememberActivity extends BaseActivity implements
    CompoundButton.OnCheckedChangeListener {

    private TextView tv_default_title;
    private ImageView rightBack;
    private FrameLayout default_title_bar;
    private ToggleButton tb_release_house;
    private ToggleButton tb_comment_house;
    private ToggleButton tb_cancel_order;
    private ToggleButton tb_order_house;
    private LinearLayout ll_commit;
    private Context mContext;
    private SetRemenberBean setRemenberBean;
    private SharedPreferences sp;
    /**
     * Message codes posted by the network callbacks and switched on in handleMessage, so each
     * value must stay distinct.
     */
    private static final int getimformationsuccess = 0, handlerloginfail = 1,
        commitnoticationsuccess = 2, commitnoticationrepeat = 3;
    /**
     * Server flags for the four reminders, "2" meaning on and "1" off. They start at "1", which
     * matches an unchecked toggle, and only onCheckedChanged changes them, so the commit sends
     * whatever the toggles last showed.
     */
    private String RoomRelease = "1";
    private String RoomComment = "1";
    private String OrderCancel = "1";
    private String OrderTime = "1";

    /**
     * Built with no looper argument, so it runs on the thread that creates the activity; the
     * server callbacks only post codes here, and the view changes happen in handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getimformationsuccess:
                    tb_release_house.setVisibility(View.VISIBLE);
                    tb_comment_house.setVisibility(View.VISIBLE);
                    tb_cancel_order.setVisibility(View.VISIBLE);
                    tb_order_house.setVisibility(View.VISIBLE);

                    // Only the first entry of the notice list is read. A "2" checks the matching
                    // toggle and any other value unchecks it. Each setChecked that changes a
                    // toggle triggers onCheckedChanged, so the fields and saved preferences follow
                    // the server values.
                    if (setRemenberBean.getNoticeInfos() != null) {
                        if (setRemenberBean.getNoticeInfos().get(0)
                            .getRoomRelease().equals("2")) {
                            tb_release_house.setChecked(true);
                        } else {
                            tb_release_house.setChecked(false);
                        }
                        if (setRemenberBean.getNoticeInfos().get(0)
                            .getRoomComment().equals("2")) {
                            tb_comment_house.setChecked(true);
                        } else {
                            tb_comment_house.setChecked(false);
                        }
                        if (setRemenberBean.getNoticeInfos().get(0)
                            .getOrderCancel().equals("2")) {
                            tb_cancel_order.setChecked(true);
                        } else {
                            tb_cancel_order.setChecked(false);
                        }
                        if (setRemenberBean.getNoticeInfos().get(0)
                            .getOrderTime().equals("2")) {
                            tb_order_house.setChecked(true);
                        } else {
                            tb_order_house.setChecked(false);
                        }
                    }

                    break;
                // Sent after an error code 1 has cleared the stored user record and the in-memory
                // user.
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;

                case commitnoticationsuccess:
                    ToastTools.showToast(mContext, "设置成功");
                    // Closes the screen once the server has accepted the settings; the retry case
                    // below keeps it open so the user can submit again.
                    finish();
                    break;
                case commitnoticationrepeat:
                    ToastTools.showToast(mContext, "提交失败,请重新设置");
                    break;

                default:
                    break;
            }
        };
    };

    @Override
    protected void onResume() {
        super.onResume();
        tv_default_title.setText("通知设置");
    }

    @Override
    public void setContentView() {
        mContext = this;
        setContentView(R.layout.activity_set_remember);
        // Must be set before initListener runs, because initListener reads the saved toggle states
        // from this file.
        sp = getSharedPreferences("RemmenberConfig", MODE_PRIVATE);
    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        rightBack = (ImageView) findViewById(R.id.back);
        tb_release_house = (ToggleButton) findViewById(R.id.tb_release_house);
        tb_order_house = (ToggleButton) findViewById(R.id.tb_order_house);
        tb_cancel_order = (ToggleButton) findViewById(R.id.tb_cancel_order);
        tb_comment_house = (ToggleButton) findViewById(R.id.tb_comment_house);
        ll_commit = (LinearLayout) findViewById(R.id.ll_commit);
    }

    @Override
    public void initData() {
        default_title_bar.setBackgroundColor(mContext.getResources().getColor(
            R.color.color_theme));

        // Type "1" asks the server for the current settings, so the four flag arguments are sent
        // empty.
        ReceiveNotification("1", "", "", "", "");
    }

    @Override
    public void initListener() {
        rightBack.setOnClickListener(this);
        // Listeners are attached before the saved states are applied below. Each setChecked that
        // changes a toggle therefore runs onCheckedChanged and sets the matching flag, while a
        // toggle left unchecked keeps its default "1". A missing preference key defaults to on.
        tb_release_house.setOnCheckedChangeListener(this);
        tb_comment_house.setOnCheckedChangeListener(this);
        tb_cancel_order.setOnCheckedChangeListener(this);
        tb_order_house.setOnCheckedChangeListener(this);
        ll_commit.setOnClickListener(this);
        // 加载sp数据
        tb_release_house.setChecked(sp.getBoolean("release", true));
        tb_comment_house.setChecked(sp.getBoolean("comment", true));
        tb_cancel_order.setChecked(sp.getBoolean("cancel", true));
        tb_order_house.setChecked(sp.getBoolean("order", true));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commit:
                // Type "2" submits the four current flags; CommitNotication handles the server
                // answer.
                CommitNotication("2", RoomRelease, RoomComment, OrderCancel,
                    OrderTime);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * type值为1时 以下参数可固定为空字符串填补以下为type值为1时用到的参数
     */
    private void ReceiveNotification(String Type, String RoomRelease,
        String RoomComment, String OrderCancel, String OrderTime) {
        // With no connection only a toast is shown, and the toggles keep the states loaded from
        // preferences.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        // AppContext.userinfo must be non-null here because its user ID and token are read.
        ServerDataManager.getInstance(mContext).ReceiveNotification(
            AppContext.userinfo.getUserID(), Type, RoomRelease, RoomComment,
            OrderCancel, OrderTime, AppContext.userinfo.getToken(),
            new NetworkManager.NetResultCallBack() {

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 clears the saved user record and the in-memory user before
                    // logging out; other codes are ignored.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(SetRememberActivity.this,
                                "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResult(ParserResult result) {
                    // Only a non-null result with status 0 is taken as the settings. The cast
                    // requires the parser to have produced a SetRemenberBean for this request.
                    if (result != null && result.getStatus() == 0) {
                        setRemenberBean = (SetRemenberBean) result;
                        handler.sendEmptyMessage(getimformationsuccess);

                    }
                }
            });

    }

    /**
     * type值为2时 以下用到的参数是type值为2时用到的参数
     */
    private void CommitNotication(String Type, String RoomRelease,
        String RoomComment, String OrderCancel, String OrderTime) {
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        // Calls the same server method as ReceiveNotification; only the type and the flag
        // arguments differ.
        ServerDataManager.getInstance(mContext).ReceiveNotification(
            AppContext.userinfo.getUserID(), Type, RoomRelease, RoomComment,
            OrderCancel, OrderTime, AppContext.userinfo.getToken(),
            new NetworkManager.NetResultCallBack() {

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Code 10 shows a retry toast and keeps the screen open. Code 1 clears the
                    // user and forces logout, as in ReceiveNotification.
                    if (errorCode == 10) {
                        handler.sendEmptyMessage(commitnoticationrepeat);
                    } else if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(SetRememberActivity.this,
                                "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResult(ParserResult result) {
                    // Success here is judged by the error code, not by the status that
                    // ReceiveNotification checks.
                    if (result != null && result.getErrorcode() == 0) {
                        handler.sendEmptyMessage(commitnoticationsuccess);
                    }
                }
            });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change writes only its own key and flag, and apply() saves the preferences
        // asynchronously. Example: unchecking the order toggle stores "order"=false and sets
        // OrderTime to "1".
        SharedPreferences.Editor editor = sp.edit();
        ILog.e("TaoTao", "选择切换了");
        switch (buttonView.getId()) {
            case R.id.tb_release_house:
                if (isChecked) {
                    editor.putBoolean("release", true);
                    RoomRelease = "2";
                } else {
                    editor.putBoolean("release", false);
                    RoomRelease = "1";
                }
                break;

            case R.id.tb_order_house:
                if (isChecked) {
                    editor.putBoolean("order", true);
                    OrderTime = "2";
                } else {
                    editor.putBoolean("order", false);
                    OrderTime = "1";
                }
                break;

            case R.id.tb_cancel_order:
                if (isChecked) {
                    editor.putBoolean("cancel", true);
                    OrderCancel = "2";
                } else {
                    editor.putBoolean("cancel", false);
                    OrderCancel = "1";
                }
                break;

            case R.id.tb_comment_house:
                if (isChecked) {
                    editor.putBoolean("comment", true);
                    RoomComment = "2";
                } else {
                    editor.putBoolean("comment", false);
                    RoomComment = "1";
                }
                break;
        }
        editor.apply();
    }

}
