/*
 * Shows a checkable list of nearby airports and stations for one room and collects the IDs of the
 * ticked rows. initData reads RoomID and CityID from the intent extras and requests the list with
 * status "2". On success the callback appends rows to mList and posts a message, so the handler
 * builds the adapter. Ticking or unticking a row updates the shared strings list of IDs and
 * rebuilds newList. The 下一步 button opens SettingPositionActivity with the room ID and sends
 * newList with status "1".
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.AllBusinessBean;
import com.nordenix.yikuhouse.bean.BusinessBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirPortOrStationActivity extends BaseActivity {

    private ListView listView;
    private FrameLayout default_title_bar;
    private TextView tv_default_title;
    private TextView tv_the_next;
    private ImageView back;
    /**
     * Rows from the server, appended to on each successful status "2" load and handed to every
     * adapter built in the handler.
     */
    private List<BusinessBean> mList = new ArrayList<BusinessBean>();
    private Context mContext;
    private AirportAdapter adapter;
    private int theRoomID;
    private String theCityID;
    /**
     * Comma-separated form of strings, made by cutting the brackets off the list's toString. For
     * example, IDs "12" and "15" give "[12, 15]" and so "12, 15", and an empty list gives "". It
     * stays null until a box first changes state, and that null is what 下一步 passes as AddressID.
     */
    private String newList;
    private static final int getdatasuccess = 0;
    private static final int handlerloginfail = 1;

    /**
     * The network callbacks only post message codes here, and all list and view work happens in
     * handleMessage.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Posted by the error callback after code 1, once the stored user info has been
                // set to null.
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                case getdatasuccess:
                    if (null != mList) {
                        // A new adapter restores its state map from the IDs kept in strings, so
                        // ticked rows stay ticked after each successful load.
                        adapter = new AirportAdapter(mContext, mList);
                        listView.setAdapter(adapter);
                    }
                    break;
            }
        }
    };

    @Override protected void onResume() {
        super.onResume();
        default_title_bar.setVisibility(View.VISIBLE);
        // The title bar is shown and titled again on every resume.
        tv_default_title.setText("周边机场/车站");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The next screen is started first, and then the ticked IDs go out with status "1".
            case R.id.tv_the_next:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, SettingPositionActivity.class);
                bundle.putInt("RoomID", theRoomID);
                intent.putExtras(bundle);
                startActivity(intent);
                getAirPort("Airport", newList, "1");
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.airport_station_layout);
        // getAirPort and the adapter read mContext, so it has to be assigned before they run.
        mContext = this;
    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        back = (ImageView) findViewById(R.id.back);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        tv_the_next = (TextView) findViewById(R.id.tv_the_next);
        listView = (ListView) findViewById(R.id.lv_airport_station);
    }

    @Override
    public void initData() {

        Bundle mBundle = getIntent().getExtras();

        // getExtras() must not be null here: RoomID is read as an int and CityID as a string.
        theRoomID = mBundle.getInt("RoomID");
        theCityID = mBundle.getString("CityID");

        // The first load sends an empty AddressID with status "2", which is the only status whose
        // result fills mList.
        getAirPort("Airport", "", "2");
    }


    @Override
    public void initListener() {
        back.setOnClickListener(this);
        tv_the_next.setOnClickListener(this);
    }

    /**
     * IDs of the ticked rows, shared by the activity and every adapter it builds. Because it
     * outlives adapter rebuilds, a new adapter can re-tick rows from it, and the contains checks
     * in the change listener keep duplicates out.
     */
    List<String> strings = new ArrayList<String>();

    class AirportAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<BusinessBean> mList;

        public AirportAdapter(Context context, List<BusinessBean> mList) {
            super();
            this.mContext = context;
            this.mList = mList;
            mLayoutInflater = LayoutInflater.from(context);
            // Keys are row positions, and only ticked rows get a key. An unticked row has no entry
            // rather than a false value.
            state = new HashMap<Integer, Boolean>();
            for (int i = 0; i < mList.size(); i++) {
                // Matching is by ID, so a row is re-ticked here wherever it sits in the new list.
                if (strings.contains(mList.get(i).getID())) {
                    state.put(i, true);
                }
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        HashMap<Integer, Boolean> state;//思想是通过这个HashMap的状态值是否为false和true判断每个CheckBox是否被选择

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_business_circle, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_circle_name);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_circle_check);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(mList.get(position).getAddress());
            // The listener is replaced on each bind, before setChecked below. That way, in a
            // recycled row, the callback fired by setChecked updates this position and not the
            // row's earlier one.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                String string_list;
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        state.put(position, isChecked);
                        // An ID already in strings is not added again, so rebinding a ticked row
                        // leaves strings and newList unchanged.
                        boolean isExistence = strings.contains(mList.get(position).getID());
                        if (!isExistence) {
                            addList(mList.get(position).getID());
                            string_list = String.valueOf(strings);
                            newList = string_list.substring(1, string_list.length() - 1);
                        }
                    } else {
                        // Removing the key, rather than storing false, matches the null test in
                        // setChecked below.
                        state.remove(position);
                        boolean isExistence = strings.contains(mList.get(position).getID());
                        if (isExistence) {
                            deleList(mList.get(position).getID());
                            string_list = String.valueOf(strings);
                            newList = string_list.substring(1, string_list.length() - 1);
                        }
                    }
                }
            });
            // A missing key means the box is unticked.
            viewHolder.checkBox.setChecked(state.get(position) == null ? false : true);


            return convertView;
        }

        private void addList(String id){
            strings.add(id);
        }

        private void deleList(String id){
            strings.remove(id);
        }

        private class ViewHolder {
            private CheckBox checkBox;
            private TextView textView;
        }
    }

    /**
     * Without a network this only shows a toast and sends nothing. theRoomID goes out as its
     * decimal string, together with the city from the intent and the token from
     * AppContext.userinfo.
     */
    private void getAirPort(String Type, String AddressID, String Status) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

            ServerDataManager.getInstance(mContext).FindNearAddress(theRoomID + "", Type, AddressID,
                    theCityID , Status,
                    AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

                        @Override
                        public void onResultFailed() {

                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            // On code 1 the saved user info is overwritten with null and the
                            // in-memory copy is cleared. The handler then runs the logout on the
                            // activity's thread.
                            if (errorCode == 1) {

                                try {
                                    SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                                AppContext.userinfo = null;
                                mHandler.sendEmptyMessage(handlerloginfail);

                            }
                        }

                        @Override
                        public void onResult(ParserResult result) {

                            // A null result casts without error and is then stopped by the check
                            // below.
                            AllBusinessBean allBusinessBean = (AllBusinessBean) result;

                            // Status 0 is success. Only the first load (status "2") fills mList;
                            // the answer to the save on 下一步 (status "1") adds no rows again.
                            if (null != result && result.getStatus() == 0 && "2".equals(Status)) {
                                mList.addAll(allBusinessBean.getData());
                                mHandler.sendEmptyMessage(getdatasuccess);
                            }
                        }
                    });

        } else {
            ToastTools.showToast(mContext, "请检查您的网络设置");
        }
    }

}
