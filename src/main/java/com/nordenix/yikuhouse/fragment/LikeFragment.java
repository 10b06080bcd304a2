/*
 * Shows the signed-in user's favourite rooms in a list and keeps it current. initList asks
 * ServerDataManager for the list, and its callback fills the shared list field and posts message
 * codes to the handler, which updates the views: the list and count, an empty-state panel, a
 * toast, or a re-login dialog. The fetch runs from onCreateView, from the refresh text, and from
 * broadcasts for like changes and login success, caught by a receiver registered on the first
 * onResume. Tapping an item opens the room detail screen with that room's ID.
 */
package com.nordenix.yikuhouse.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.view.AppDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LikeFragment extends Fragment implements View.OnClickListener {
    /**
     * Pull-to-refresh wrapper; lv_content is the ListView inside it that holds the adapter and
     * receives item clicks.
     */
    private PullToRefreshListView lv;

    private ListView lv_content;

    private ImageView iv_no_network, iv_no_resources;

    /**
     * Empty-state panels: each state branch below shows at most one of these or the list and hides
     * the rest.
     */
    private RelativeLayout rl_no_network_connect, rl_no_resources;

    private FavouriteAdapter adapter;

    private TextView tv_refresh, tv_num;

    /**
     * Message codes sent from the network callback to the handler, one per view state.
     */
    private static final int handlemessagesuccess = 0;
    private static final int handlemessageneterror = 1;
    private static final int handlemessagegerefreshend = 2;
    private static final int handleloginfail = 3;
    private static final int handlegetlistfail = 4;

    private YiKuBroadCastReceiver mReceiver;

    /**
     * Shared with the callback: it is cleared and refilled on each successful fetch, and the
     * adapter is built over this same list.
     */
    private List<NewRoomBean> list = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * these view updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Rebuilds the adapter over the refilled list and shows its size, e.g. 3 rooms
                // give "3个房源".
                case handlemessagesuccess:
                    if (list != null) {
                        tv_num.setVisibility(View.VISIBLE);
                        rl_no_resources.setVisibility(View.GONE);
                        rl_no_network_connect.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        adapter = new FavouriteAdapter(getActivity(), list);
                        lv_content.setAdapter(adapter);
                        tv_num.setText(list.size() + "个房源");
                    } else {
                        if (list.get(0) == null) {
                            tv_num.setVisibility(View.GONE);
                        }
                    }
                    break;
                case handlemessageneterror:
                    ToastTools.showToast(getActivity(), "请检查网络连接");
                    break;
                // Stops the refresh indicator; sent after a successful load and for error codes
                // other than 1 and 2.
                case handlemessagegerefreshend:
                    lv.onRefreshComplete();
                    break;
                case handleloginfail:
                    // Saved user info is already cleared, and finishing the host activity leaves
                    // the login screen in front.
                    AppDialog.showSingleNormalDialog(getActivity(), "提示", "检测到您的账号在别处登陆，请重新登陆", "重新登陆", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    break;
                // Empty favourites: shows the no-like image and hides the count, the list and the
                // network panel.
                case handlegetlistfail:
                    tv_num.setVisibility(View.GONE);
                    iv_no_resources.setImageResource(R.drawable.no_like_house);
                    rl_no_resources.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    rl_no_network_connect.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initList reads the views it finds.
        View view = inflater.inflate(R.layout.fragment_like, null);
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        rl_no_network_connect = (RelativeLayout) view.findViewById(R.id.rl_no_network_connect);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        iv_no_resources = (ImageView) view.findViewById(R.id.iv_no_resources);
        rl_no_resources = (RelativeLayout) view.findViewById(R.id.rl_no_resources);
        iv_no_network = (ImageView) view.findViewById(R.id.no_network_connect);
        lv = (PullToRefreshListView) view.findViewById(R.id.lv_like);
        lv_content = lv.getRefreshableView();
        // Stretches the inner ListView to fill the pull-to-refresh wrapper.
        ViewGroup.LayoutParams params = lv_content.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lv_content.setLayoutParams(params);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        // 禁用上拉下拉
        lv.setCanPullDown(false);
        lv.setCanPullUp(false);
    }

    private void initData() {
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // The null check keeps repeated onResume calls from registering a second receiver; it
        // stays registered until onDestroy, including while paused.
        if (mReceiver == null) {
            mReceiver = new YiKuBroadCastReceiver() {
                @Override
                public void onLikeStatusChangedReceive(Context context, Intent intent) {
                    super.onLikeStatusChangedReceive(context, intent);
                    // A like or unlike elsewhere changes the favourites, so the list is fetched
                    // again.
                    initList();
                }

                @Override
                public void onLoginSuccessReceive(Context context, Intent intent) {
                    super.onLoginSuccessReceive(context, intent);
                    initList();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // These action strings must match the ones the broadcasts are sent with, or the
            // refetches never fire.
            intentFilter.addAction("com.nordenix.yikuhouse.LIKE_AND_CANCLE_CHANGED");
            intentFilter.addAction("com.nordenix.yikuhouse.BROADCAST_LOGIN_SUCCESS");
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // Cleared after unregistering so a second onDestroy does not unregister it twice.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    private void initListener() {
        // 设置点击监听
        tv_refresh.setOnClickListener(this);

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through the parent's adapter keeps the position matched to what
                // the ListView shows, even if it wraps the adapter for header rows.
                NewRoomBean bean = (NewRoomBean) parent.getAdapter().getItem(position);
                Intent intent_recommond = new Intent(getActivity(), HotelRoomDetailActivity.class);
                // The room ID is passed as a string extra under "roomId".
                intent_recommond.putExtra("roomId", "" + bean.getRoomID());
                startActivity(intent_recommond);
            }
        });

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(int curentMode) {
                // 1 为下拉刷新
                if (curentMode == 1) {
                    initList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the refresh text retries the whole fetch, including the network check.
            case R.id.tv_refresh:
                initList();
                break;

            default:
                break;
        }
    }

    private void initList() {
        // With no signed-in user nothing is fetched and the views stay as they are.
        if (AppContext.userinfo == null) {
        } else {
            // Offline: shows the no-network panel without calling the server.
            if (NetworkUtil.getNetworkType(getActivity()) == NetworkUtil.NETWORK_NONE) { // 没有网络
                ToastTools.showToast(getActivity(), "请检查网络连接");
                rl_no_resources.setVisibility(View.GONE);
                iv_no_network.setImageResource(R.drawable.no_network_connect);
                rl_no_network_connect.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            } else {
                // The request is identified by the stored user ID and token; the outcome comes
                // back through one of the three callbacks below.
                ServerDataManager.getInstance(getActivity()).getFavouriteList(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(),
                        new NetworkManager.NetResultCallBack() {

                            @Override
                            public void onResultFailed() {

                            }

                            @Override
                            public void onResultError(int errorCode, String errorText) {
                                // Code 1 logs the user out: it clears the saved user info on disk
                                // and in memory before the dialog, so later screens see no user.
                                if (errorCode == 1) {
                                    try {
                                        SPUtils.saveObject(getActivity(), Constant.SP_FILE_NAME, Constant.SP_KEY_USERINFO,
                                                null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AppContext.userinfo = null;
                                    handler.sendEmptyMessage(handleloginfail);
                                } else if (errorCode == 2) {
                                    handler.sendEmptyMessage(handlegetlistfail);
                                } else {
                                    handler.sendEmptyMessage(handlemessagegerefreshend);
                                }
                            }

                            @Override
                            public void onResult(ParserResult result) {
                                if (result != null) {
                                    // Only errorcode 0 loads data; any other value leaves the list
                                    // and views unchanged.
                                    if (result.getErrorcode() == 0) {
                                        // Clearing first makes each load replace the old entries
                                        // instead of appending to them.
                                        list.clear();
                                        FavouriteParserResult infolist = (FavouriteParserResult) result;
                                        // If the parsed list is null, the list stays cleared but
                                        // no message is sent, so the views keep showing the
                                        // previous data.
                                        if (infolist.getList() != null) {
                                            list.addAll(infolist.getList());
                                            // Posted in this order, so the list is shown before
                                            // the refresh indicator stops.
                                            handler.sendEmptyMessage(handlemessagesuccess);
                                            handler.sendEmptyMessage(handlemessagegerefreshend);
                                        }
                                    }
                                }
                            }
                        });
            }

        }
    }
}
