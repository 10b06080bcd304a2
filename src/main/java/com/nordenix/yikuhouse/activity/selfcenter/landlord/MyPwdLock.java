/*
 * Shows the landlord's password-locked rooms as a list and sends remote lock commands for them
 * through ServerDataManager. Network callbacks never touch views directly: they post a Message to
 * mHandler, and handleMessage updates the list, the empty and no-network panels, or shows a toast.
 * The fetch reads mContext and the views, so setContentView and findView must run before initData
 * and before a refresh click. Server error code 1 on the fetch, open or clear calls wipes the
 * saved and in-memory login and then logs out. Each list row lets the user open the door, clear
 * the password, set a password or view records for that room.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.LockPasswordBean;
import com.nordenix.yikuhouse.bean.LockPawLandlordBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar, list and status panels are all found in findView. The list is rebuilt in full
 * each time a fetch succeeds.
 */
public class MyPwdLock extends BaseActivity {
    /**
     * 开启成功
     */
    private static final int opendoorsuccess = 1;
    /**
     * 清除密码成功
     */
    private static final int cleandoorpwdsuccess = 2;
    /**
     * Posted after server error code 1 has cleared the stored login, so that handleMessage runs
     * the logout.
     */
    private static final int handlerloginfail = 3;
    /**
     * Posted only by isOpen, when both status and error code come back as 0.
     */
    private static final int handlerchecklockstate = 4;
    /**
     * Equal to 0, the default value of Message.what. The untagged Message that getHousePwdInfo
     * sends therefore lands in this case.
     */
    private static final int getdatasuccess = 0;
    private String newStartTime;
    private String newStopTime;
    private Context mContext;
    private FrameLayout default_title_bar;
    private TextView tv_default_title;
    private ImageView rightBack;
    private RelativeLayout rl_no_network_connect, rl_no_resources;
    private ImageView iv_no_network, iv_no_resources;
    private TextView tv_refresh;
    private ListView ll_my_key;
    /**
     * The list exactly as parsed from the last successful fetch. Its null case picks the empty
     * panel.
     */
    private List<LockPasswordBean> lockPasswordBeans;
    private MyKeyListAdapter adapter;
    /**
     * The copy of lockPasswordBeans that the current adapter reads from. It is replaced on every
     * successful fetch.
     */
    private List<LockPasswordBean> mList;

    /**
     * Re-applies the title bar's visibility and text on each resume, so they also come back after
     * returning from a screen opened from a row.
     */
    @Override
    protected void onResume() {
        super.onResume();

        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("我的密码锁");

    }

    /**
     * Refresh fetches again with the current user's ID, so AppContext.userinfo must still be set
     * at that point. The back image finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                getHousePwdInfo(AppContext.userinfo.getUserID());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        // mContext has to be set before the first fetch, because getHousePwdInfo, the handler and
        // the adapter all use it.
        this.mContext = this;
        setContentView(R.layout.my_pwd_lock_landrand);
    }

    @Override
    public void findView() {
        rl_no_network_connect = (RelativeLayout) findViewById(R.id.rl_no_network_connect);
        iv_no_network = (ImageView) findViewById(R.id.iv_no_network);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        iv_no_resources = (ImageView) findViewById(R.id.iv_no_resources);
        rl_no_resources = (RelativeLayout) findViewById(R.id.rl_no_resources);
        ll_my_key = (ListView) findViewById(R.id.ll_my_key);


        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        rightBack = (ImageView) findViewById(R.id.back);

    }

    @Override
    public void initData() {
        // The first fetch, using the logged-in user's ID and token from AppContext.userinfo.
        getHousePwdInfo(AppContext.userinfo.getUserID());
    }

    @Override
    public void initListener() {
        // The activity is the click listener for both views, and onClick tells them apart by view
        // ID.
        rightBack.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
    }

    /**
     * The Handler is built without a Looper argument, so messages run on the looper of the thread
     * that creates the activity. View updates from network callbacks go through it for that
     * reason.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    // The cast holds because only getHousePwdInfo's onResult sends what 0, and it
                    // always attaches a LockPawLandlordBean.
                    LockPawLandlordBean wifiPasswordinfo = (LockPawLandlordBean) msg.obj;
                    lockPasswordBeans = wifiPasswordinfo.getLockPawLandlord();
                    // Any non-null list shows the list view, even an empty one, which then shows
                    // zero rows. Only a null list switches to the no-resources panel.
                    if (lockPasswordBeans != null) {
                        rl_no_resources.setVisibility(View.GONE);
                        ll_my_key.setVisibility(View.VISIBLE);
                        rl_no_network_connect.setVisibility(View.GONE);
                        // A fresh copy and a fresh adapter on every success. Rows from an earlier
                        // fetch never mix with the new ones.
                        mList = new ArrayList<>();
                        mList.addAll(lockPasswordBeans);
                        adapter = new MyKeyListAdapter(mList, mContext);
                        ll_my_key.setAdapter(adapter);
                    } else {
                        ll_my_key.setVisibility(View.GONE);
                        iv_no_resources.setImageResource(R.drawable.no_key_resources);
                        rl_no_resources.setVisibility(View.VISIBLE);
                        rl_no_network_connect.setVisibility(View.GONE);
                    }
                    break;
                case handlerloginfail:

                    // Reached only after the callback has already nulled AppContext.userinfo and
                    // overwritten the saved "userinfo" entry.
                    LogoutUtil.logout();
                    break;
                case opendoorsuccess:
                    ToastTools.showToast(mContext, "门锁开启成功");
                    break;
                case cleandoorpwdsuccess:
                    ToastTools.showToast(mContext, "清除密码成功");
                    break;
                case handlerchecklockstate:
                    ToastTools.showToast(mContext, "");
                    break;

            }
        }

    };


    private void getHousePwdInfo(String UserID) {

        // With no network, no request is made. The no-network panel is shown in place of the list,
        // with its refresh button for retrying.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).MyPwdAndRoomInfo(UserID, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errcode, String errorMsg) {
                    // Only code 1 is handled here. Other error codes leave the screen as it was,
                    // with no message or panel change.
                    switch (errcode) {
                        case 1: {
                            try {
                                // If clearing the saved login throws, the trace is printed and the
                                // in-memory login is still cleared below.
                                SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            AppContext.userinfo = null;
                            // Logout goes through the handler, not this callback, so it runs on
                            // the handler's thread.
                            mHandler.sendEmptyMessage(handlerloginfail);
                            break;
                        }
                    }

                }

                @Override
                public void onResult(ParserResult result) {
                    // The cast happens before the status check. Only status 0 reaches the UI, and
                    // any other status leaves the list unchanged.
                    LockPawLandlordBean wifiPasswordinfo = (LockPawLandlordBean) result;
                    if (result.getStatus() == 0) {
                        // Leaving what unset (0) routes this message to the getdatasuccess case.
                        Message msg = new Message();
                        msg.obj = wifiPasswordinfo;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");

            // The list and the empty panel are both hidden, so only the no-network panel and its
            // refresh button stay visible.
            ll_my_key.setVisibility(View.GONE);
            rl_no_resources.setVisibility(View.GONE);
            iv_no_network.setImageResource(R.drawable.no_network_connect);
            rl_no_network_connect.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the remote-open request for one room with the user's token and the literal "1".
     * Nothing changes in the list afterwards; only a toast reports success.
     */
    private void RemotelyOpenDoor(String RoomID) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).RemotelyDoor(RoomID, AppContext.userinfo.getToken(), "1", new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errcode, String errorMsg) {
                    // Error code 0 arriving on the error path is treated as a successful open, the
                    // same as the onResult path below.
                    if (errcode == 0) {
                        mHandler.sendEmptyMessage(opendoorsuccess);
                    }
                    switch (errcode) {
                        case 1: {
                            try {
                                SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            AppContext.userinfo = null;
                            mHandler.sendEmptyMessage(handlerloginfail);
                            break;
                        }
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    // A success toast needs a non-null result with both status and error code
                    // equal to 0. Anything else passes silently.
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            if (result.getErrorcode() == 0) {
                                mHandler.sendEmptyMessage(opendoorsuccess);
                            }

                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Clears a room's lock password. It follows the same network check, code-1 logout and
     * success-toast rules as RemotelyOpenDoor.
     */
    private void CleanPwd(String RoomID) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).cleanUserPwd(RoomID, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errcode, String errorMsg) {
                    // As with opening, error code 0 on this path still posts the success toast.
                    if (errcode == 0) {
                        mHandler.sendEmptyMessage(cleandoorpwdsuccess);
                    }
                    switch (errcode) {
                        case 1: {
                            try {
                                SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            AppContext.userinfo = null;
                            mHandler.sendEmptyMessage(handlerloginfail);
                            break;
                        }
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        // Both checks must pass, for example status 0 with error code 0. Status 0
                        // with any other error code shows nothing.
                        if (result.getStatus() == 0) {
                            if (result.getErrorcode() == 0) {
                                mHandler.sendEmptyMessage(cleandoorpwdsuccess);
                            }

                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * 查询门锁状态
     *
     * @param RoomID 房间ID
     */
    private void isOpen(String RoomID) {
        // Errors and failures are ignored here. Only status 0 with error code 0 posts
        // handlerchecklockstate.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).CheckLockState(RoomID, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errcode, String errorMsg) {
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            if (result.getErrorcode() == 0) {
                                mHandler.sendEmptyMessage(handlerchecklockstate);
                            }

                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Binds each LockPasswordBean to a row and wires that row's buttons to the activity's request
     * methods and screens.
     */
    class MyKeyListAdapter extends BaseAdapter {


        private List<LockPasswordBean> mList;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        /**
         * The adapter holds the list it is given, not a copy. The activity passes a new list each
         * time, so later fetches never change this adapter's rows.
         */
        public MyKeyListAdapter(List<LockPasswordBean> mList, Context context) {
            this.mContext = context;
            this.mList = mList;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are just positions, so an ID is only valid for the current list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are found once per inflated row and cached in a ViewHolder tag. Recycled rows
            // skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the row's root layout parameters are not resolved
                // against the ListView.
                convertView = mLayoutInflater.inflate(R.layout.item_mykey_list, null);
                viewHolder.housePic = (ImageView) convertView.findViewById(R.id.iv_house_pic);
                viewHolder.tv_open_the_door = (TextView) convertView.findViewById(R.id.tv_open_the_door);
                viewHolder.tv_clean_user = (TextView) convertView.findViewById(R.id.tv_clean_user);
                viewHolder.tv_set_pwd = (TextView) convertView.findViewById(R.id.tv_set_pwd);
                viewHolder.tv_record = (TextView) convertView.findViewById(R.id.tv_record);

                viewHolder.houseTitle = (TextView) convertView.findViewById(R.id.tv_the_house_title);
                viewHolder.houseTypeText = (TextView) convertView.findViewById(R.id.tv_the_house_style);

                viewHolder.tv_locking_house = (TextView) convertView.findViewById(R.id.tv_locking_house);
                viewHolder.tv_unlock_house = (TextView) convertView.findViewById(R.id.tv_unlock_house);
                viewHolder.tv_query_door_status = (TextView) convertView.findViewById(R.id.tv_query_door_status);
                viewHolder.tv_query_communication = (TextView) convertView.findViewById(R.id.tv_query_communication);
                viewHolder.tv_query_electricity = (TextView) convertView.findViewById(R.id.tv_query_electricity);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Row text is re-bound on every call because a recycled view still shows the previous
            // position's data.
            viewHolder.houseTitle.setText(mList.get(position).getRoomTitle());
            viewHolder.houseTypeText.setText(mList.get(position).getRoomCzName());
            // The picture URL is a fixed base path plus getPic(). R.drawable.pic is the
            // placeholder drawable passed to the loader.
            ImageLoader.loadImage(mContext, viewHolder.housePic, "http://www.lodging.example/AppImage/" + mList.get(position).getPic(), R.drawable.pic);
            // Listeners are replaced on every bind, so a recycled row acts on the room at its
            // current position, not on the one it was first built for.
            viewHolder.tv_open_the_door.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //开门
                    RemotelyOpenDoor(mList.get(position).getRoomID());

                }
            });
            viewHolder.tv_clean_user.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //清除用户
                    CleanPwd(mList.get(position).getRoomID());
                }
            });
            // Passes the room's current password and its start and end times, so the next screen
            // opens with the existing values.
            viewHolder.tv_set_pwd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //设置密码
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // SettingDoorPwdActivity gets the room, its order, password and times inside
                    // a nested bundle under the "data" extra.
                    intent.setClass(mContext, SettingDoorPwdActivity.class);
                    bundle.putString("RoomID", mList.get(position).getRoomID());
                    bundle.putString("orderID", mList.get(position).getOrderID());
                    bundle.putString("lockPaw", mList.get(position).getLockPaw());
                    bundle.putString("lockStartTime", mList.get(position).getStartTime());
                    bundle.putString("lockEndTime", mList.get(position).getEndTime());
                    intent.putExtra("data", bundle);
                    mContext.startActivity(intent);

                }
            });
            // QueryRecordActivity gets a flat extra, keyed "OrderID" with a capital O, not a
            // nested bundle.
            viewHolder.tv_record.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //查看记录
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(mContext, QueryRecordActivity.class);
                    bundle.putString("OrderID", mList.get(position).getOrderID());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });
            // This button and the unlock, communication, battery and door-status buttons below
            // only show a toast with their own label. They send no request.
            viewHolder.tv_locking_house.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //锁定门
                    ToastTools.showToast(mContext, "锁定门");
                }
            });
            viewHolder.tv_unlock_house.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //解锁门
                    ToastTools.showToast(mContext, "解锁门");

                }
            });
            viewHolder.tv_query_communication.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //查询通信盒
                    ToastTools.showToast(mContext, "查询通信盒");
                }
            });
            viewHolder.tv_query_electricity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //查询电量
                    ToastTools.showToast(mContext, "查询电量");
                }
            });
            viewHolder.tv_query_door_status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //查看门状态
                    ToastTools.showToast(mContext, "查询门状态");
                }
            });

            return convertView;
        }

    }

    /**
     * Caches one row's views between getView calls, so binding a recycled row does no view
     * lookups.
     */
    class ViewHolder {
        private ImageView housePic;
        private TextView houseTitle, houseTypeText;
        private TextView tv_clean_user, tv_open_the_door, tv_set_pwd, tv_record;
        private TextView tv_locking_house, tv_unlock_house, tv_query_communication, tv_query_electricity, tv_query_door_status;//关于门的操作
    }
}
