/*
 * Shows the signed-in user's favourite rooms in a list and opens a room's detail page when one is
 * tapped. initList is the single loading path. It runs from initData, from the refresh text, from
 * a pull refresh and from broadcasts about favourite changes or a successful login. The server
 * callback refills the shared list field and posts what-codes to handler, which switches the
 * screen between the room list, the empty-favourites panel and the no-network panel on the main
 * thread. The broadcast receiver is registered on the first onResume and unregistered in
 * onDestroy.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.adapter.FavouriteAdapter;
import com.nordenix.yikuhouse.bean.FavouriteParserResult;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.view.AppDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * MyLikeActivity
 *
 * @describe 我的喜欢的房源
 */
public class MyLikeActivity extends BaseActivity {

    /**
     * Pull-to-refresh wrapper around lv_content; findView turns off both pull directions.
     */
    private PullToRefreshListView lv;

    /**
     * Shared between the network callback, which clears and refills it, and handler, which hands
     * it to a new FavouriteAdapter. It is never reassigned in this class, so it is never null.
     */
    private List<NewRoomBean> list = new ArrayList<>();

    private ListView lv_content;

    private FavouriteAdapter adapter;

    /**
     * Message codes for handler; each network outcome posts one or more of these.
     */
    private static final int handlemessagesuccess = 0;

    private static final int handlemessageneterror = 1;

    private static final int handlemessagegerefreshend = 2;

    private static final int handleloginfail = 3;

    private static final int handlegetlistfail = 4;

    /**
     * Set in initData and used by the network check, ServerDataManager and every Intent, so it
     * must be set before the first initList.
     */
    private Context mContext;

    private RelativeLayout rl_no_network_connect;

    private ImageView iv_no_network;

    private TextView tv_refresh;

    private ImageView iv_back;

    private ImageView iv_no_resources;

    private RelativeLayout rl_no_resources;

    private TextView tv_num;

    // 广播接收者
    private YiKuBroadCastReceiver mReceiver;

    @Override
    public void setContentView() {
        // The fragment_like layout must contain every id looked up in findView.
        setContentView(R.layout.fragment_like);
    }

    @Override
    public void findView() {
        rl_no_network_connect = (RelativeLayout) findViewById(R.id.rl_no_network_connect);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        iv_no_resources = (ImageView) findViewById(R.id.iv_no_resources);
        rl_no_resources = (RelativeLayout) findViewById(R.id.rl_no_resources);
        iv_no_network = (ImageView) findViewById(R.id.no_network_connect);
        lv = (PullToRefreshListView) findViewById(R.id.lv_like);
        iv_back = (ImageView) findViewById(R.id.iv_fragment_like_back);
        lv_content = lv.getRefreshableView();
        // Forces the inner ListView to fill its parent in both width and height.
        ViewGroup.LayoutParams params = lv_content.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lv_content.setLayoutParams(params);
        tv_num = (TextView) findViewById(R.id.tv_num);
        // With both directions off, reloads come from the refresh text and the broadcasts rather
        // than from gestures.
        lv.setCanPullDown(false);
        lv.setCanPullUp(false);
    }

    @Override
    public void initData() {
        mContext = this;
        // Runs after mContext is assigned because initList needs it.
        initList();
    }

    @Override
    public void initListener() {
        tv_refresh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The room is read from the parent's adapter at the tapped position, and its id is
                // turned into a String by appending "" before it goes out as the "roomId" extra.
                NewRoomBean bean = (NewRoomBean) parent.getAdapter().getItem(position);
                Intent intent_recommond = new Intent(mContext, HotelRoomDetailActivity.class);
                intent_recommond.putExtra("roomId",bean.getRoomID()+"");
                startActivity(intent_recommond);
            }
        });

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int curentMode) {
                // Only mode 1 reloads the list; other modes do nothing.
                if (curentMode == 1) {
                    initList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                // Retry button on the no-network panel.
                initList();
                break;
            case R.id.iv_fragment_like_back:
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
        // 注册监听收藏改变和登录成功广播，刷新列表
        if (mReceiver == null){
            mReceiver = new YiKuBroadCastReceiver() {
                @Override
                public void onLikeStatusChangedReceive(Context context, Intent intent) {
                    super.onLikeStatusChangedReceive(context, intent);
                    initList();
                }

                @Override
                public void onLoginSuccessReceive(Context context, Intent intent) {
                    super.onLoginSuccessReceive(context, intent);
                    initList();
                }
            };
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the ones the senders broadcast.
        intentFilter.addAction("com.nordenix.yikuhouse.LIKE_AND_CANCLE_CHANGED");
        intentFilter.addAction("com.nordenix.yikuhouse.BROADCAST_LOGIN_SUCCESS");
        registerReceiver(mReceiver,intentFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and clears the receiver before the activity is destroyed, pairing with the
        // single registration in onResume.
        if (mReceiver != null){
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化喜欢房源列表
     */
    private void initList() {
        // With no signed-in user nothing is requested and the views keep their current state.
        if (AppContext.userinfo != null){
            if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

                // The request is asynchronous, and its callbacks change the UI only by posting to
                // handler.
                ServerDataManager.getInstance(mContext).getFavouriteList(AppContext.userinfo.getUserID() , AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResultFailed() {
                        // A transport failure shows a toast and stops the refresh indicator.
                        handler.sendEmptyMessage(handlemessageneterror);
                        handler.sendEmptyMessage(handlemessagegerefreshend);
                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        // Error code 1 means the account is logged in elsewhere. The saved user
                        // info is overwritten with null and the in-memory user cleared, so later
                        // initList calls skip loading, then the re-login dialog is shown. Code 2
                        // shows the empty-favourites panel, and any other code only ends the
                        // refresh.
                        if (errorCode == 1){
                            try {
                                SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (AppContext.userinfo != null) {
                                AppContext.userinfo = null;
                            }

                            handler.sendEmptyMessage(handleloginfail);
                        }else if (errorCode == 2){
                            handler.sendEmptyMessage(handlegetlistfail);
                        }else {
                            handler.sendEmptyMessage(handlemessagegerefreshend);
                        }
                    }

                    @Override
                    public void onResult(ParserResult result) {
                        // Only errorcode 0 replaces the data. The list is cleared first, and the
                        // success and refresh-end messages are posted only when the parsed list is
                        // non-null.
                        if (result != null && result.getErrorcode() == 0) {
                            list.clear();
                            FavouriteParserResult infolist = (FavouriteParserResult) result;
                            if (infolist.getList() != null) {
                                list.addAll(infolist.getList());
                                handler.sendEmptyMessage(handlemessagesuccess);
                                handler.sendEmptyMessage(handlemessagegerefreshend);
                            }
                        }

                    }
                });


            } else {
                // Offline: shows a toast and hides the list and the empty panel behind the
                // no-network panel, whose tv_refresh retries.
                ToastTools.showToast(mContext, "请检查网络连接");
                rl_no_resources.setVisibility(View.GONE);
                iv_no_network.setImageResource(R.drawable.no_network_connect);
                rl_no_network_connect.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so every case below runs on
     * the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagesuccess:// 获取网络数据成功
                    // Builds a new FavouriteAdapter on each success instead of updating the old
                    // one. The count text follows the list size, so 3 rooms gives "3个房源".
                    if (list != null) {
                        tv_num.setVisibility(View.VISIBLE);
                        rl_no_resources.setVisibility(View.GONE);
                        rl_no_network_connect.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        adapter = new FavouriteAdapter(mContext, list);
                        lv_content.setAdapter(adapter);
                        tv_num.setText(list.size() + "个房源");
                    } else {
                        if (list.get(0) == null)

                        {
                            tv_num.setVisibility(View.GONE);
                        }
                    }
                    break;
                case handlemessageneterror:// 网络未连接
                    ToastTools.showToast(mContext, "请检查网络连接");
                    break;
                case handlemessagegerefreshend:// 获取数据完成
                    lv.onRefreshComplete();
                    break;
                case handleloginfail:// 别处登陆
                    // The dialog's only button opens LoginActivity and finishes this screen.
                    AppDialog.showSingleNormalDialog(mContext, "提示", "检测到您的账号在别处登陆，请重新登陆", "重新登陆", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                    break;
                case handlegetlistfail:
                    // Server code 2: hides the count and the list and shows the empty-favourites
                    // image.
                    tv_num.setVisibility(View.GONE);
                    iv_no_resources.setImageResource(R.drawable.no_like_house);
                    rl_no_resources.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    rl_no_network_connect.setVisibility(View.GONE);
                    break;
            }
        }

        ;
    };

}
