/*
 * Lists the logged-in user's keys, switching between three views: the key list, a no-records panel
 * and a no-network panel with a refresh button. initData fetches once when a user is logged in,
 * and the refresh button fetches again. getMyKeys either shows the no-network panel at once or
 * sends a request. The callback appends the returned keys to list_keys and posts a code to
 * mhandler, which picks the visible view. Error code 1 clears the stored user and logs out, and
 * code 10 shows the no-records panel.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.adapter.KeysAdapter;
import com.nordenix.yikuhouse.bean.KeysBean;
import com.nordenix.yikuhouse.bean.ParserKeysBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途：我的钥匙页面
 */

public class MyKeysActivity extends BaseActivity {

    /**
     * Rebuilt on each success message over the shared list_keys.
     */
    private KeysAdapter adapter;
    /**
     * Keys from each successful fetch are appended here; nothing in this class clears it, so a
     * later fetch adds to what is already held.
     */
    private List<KeysBean> list_keys = new ArrayList<>();
    private ImageView iv_no_resources;
    private ImageView iv_no_network;
    private RelativeLayout rl_no_resources;
    private RelativeLayout rl_no_network_connect;
    private TextView tv_refresh;
    private ImageView iv_back;
    private Context mContext;
    private ListView lv_keys;
    /**
     * The last parsed result, kept after its keys are copied into list_keys.
     */
    private ParserKeysBean bean;
    /**
     * Written by the error callback before the error message is posted, then shown as-is.
     */
    private String errormsg = "";
    /**
     * Message codes posted by the request callback and handled in mhandler.
     */
    private static final int handlemessagegetkeyssuccess = 0;
    private static final int handlemessageerrormsg = 1;
    private static final int handlerloginfail = 2;
    private static final int handlernorecord = 3;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_keys_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_keys = (ListView) findViewById(R.id.lv_keys);
        iv_no_resources = (ImageView) findViewById(R.id.iv_no_resources);
        rl_no_resources = (RelativeLayout) findViewById(R.id.rl_no_resources);
        rl_no_network_connect = (RelativeLayout) findViewById(R.id.rl_no_network_connect);
        iv_no_network = (ImageView) findViewById(R.id.iv_no_network);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        // Without a logged-in user the screen only shows a toast asking to log in, and no view is
        // switched.
        if (AppContext.userinfo != null){
            getMyKeys(AppContext.userinfo.getUserID());
        }else{
            ToastTools.showToast(mContext,"请登录");
        }
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refresh:
                // The refresh button sits in the no-network panel and re-runs the same fetch for
                // the current user.
                getMyKeys(AppContext.userinfo.getUserID());
                break;
        }
    }

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the list, hides both panels and attaches a new KeysAdapter over list_keys.
                case handlemessagegetkeyssuccess:
                    rl_no_resources.setVisibility(View.GONE);
                    rl_no_network_connect.setVisibility(View.GONE);
                    lv_keys.setVisibility(View.VISIBLE);
                    adapter = new KeysAdapter(mContext, list_keys);
                    lv_keys.setAdapter(adapter);
                    break;
                case handlemessageerrormsg:
                    ToastTools.showToast(mContext, errormsg);
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                // Reached on error code 10: hides the list and shows the no-records panel with the
                // key image.
                case handlernorecord:
                    lv_keys.setVisibility(View.GONE);
                    iv_no_resources.setImageResource(R.drawable.no_key_resources);
                    rl_no_resources.setVisibility(View.VISIBLE);
                    rl_no_network_connect.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 获取我的钥匙数据
     */
    private void getMyKeys(String UserID) {
        // With no network the list and no-records panel are hidden and the no-network panel is
        // shown; no request is made.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            lv_keys.setVisibility(View.GONE);
            rl_no_resources.setVisibility(View.GONE);
            iv_no_network.setImageResource(R.drawable.no_network_connect);
            rl_no_network_connect.setVisibility(View.VISIBLE);
        } else {
            // The token comes from AppContext.userinfo while the user ID comes from the caller.
            ServerDataManager.getInstance(mContext).getMyKeys(UserID, AppContext.userinfo.getToken(),
                    new NetworkManager.NetResultCallBack() {

                        // A failed request shows nothing and leaves the current view in place.
                        @Override
                        public void onResultFailed() {
                            // 网络请求失败
                        }

                        @Override
                        public void onResultError(int errorCode,
                                                  String errorText) {
                            // 接口返回错误
                            if (errorCode == 1) {
                                try {
                                    SPUtils.saveObject(mContext,
                                            "yiku",
                                            "userinfo", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                AppContext.userinfo = null;
                                mhandler.sendEmptyMessage(handlerloginfail);
                            } else if (errorCode == 10) {
                                mhandler.sendEmptyMessage(handlernorecord);
                            } else {
                                errormsg = errorText;
                                mhandler.sendEmptyMessage(handlemessageerrormsg);
                            }
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            // 请求成功，并且返回正确数据
                            if (result != null && result.getStatus() == 0) {
                                bean = (ParserKeysBean) result;
                                // An empty key list still posts the success code, so a first load
                                // with 0 keys shows an empty list rather than the no-records
                                // panel.
                                if (bean.getKeysBeans().size() > 0) {
                                    list_keys.addAll(bean.getKeysBeans());
                                }
                                mhandler.sendEmptyMessage(handlemessagegetkeyssuccess);
                            }

                        }
                    });
        }

    }
}
