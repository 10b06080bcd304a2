/*
 * Shows the subway stations near a room as a checklist and records the IDs the landlord ticks.
 * Server replies go through mHandler, which builds a fresh adapter; that adapter rebuilds its row
 * check state from the shared strings list of selected IDs. Each check change rewrites strings and
 * its comma-joined form newList. Tapping next opens AirPortOrStationActivity with the room and
 * city IDs and sends newList to the server with status "1".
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
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 获取房源周边地铁站
 */

public class SubwayStationsActivity extends BaseActivity {
    private Context mContext;
    private ImageView back;
    private FrameLayout default_title_bar;
    private List<BusinessBean> businessBeans;
    private ListView listView;
    private List<BusinessBean> mList;
    private SubwaySatationAdapter adapter;
    private int theRoomID;
    private TextView tv_default_title,tv_the_next;
    private String theCityID;
    /**
     * Selected station IDs. This list belongs to the activity, so it outlives each adapter and
     * keeps selections across reloads.
     */
    List<String> strings = new ArrayList<>();
    /**
     * strings without its brackets, for example "12, 15"; it stays null until a box is first
     * checked.
     */
    private String newList;
    /**
     * A bare new Message() has a what of 0, so messages built in getSubwatStation land on this
     * case.
     */
    private static final int getdatasuccess = 0;

    @Override
    protected void onResume() {
        super.onResume();
        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("周边地铁站");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_the_next:{
                Intent intent = new Intent();
                intent.setClass(mContext,AirPortOrStationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("RoomID",theRoomID);
                bundle.putString("CityID",theCityID);
                intent.putExtras(bundle);
                startActivity(intent);
                // The request is asynchronous and starts after the next screen is launched. If no
                // box was ever checked, newList is still null and is passed as it is.
                getSubwatStation("subway",newList,"1");
                break;
            }
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.subway_stations_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout)findViewById(R.id.default_title_bar);
        back = (ImageView)findViewById(R.id.back);
        tv_default_title = (TextView)findViewById(R.id.tv_default_title);
        tv_the_next = (TextView)findViewById(R.id.tv_the_next);
        listView = (ListView)findViewById(R.id.lv_subway_station);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        theRoomID = bundle.getInt("RoomID");
        theCityID = bundle.getString("CityID");
        // The first load sends an empty AddressID and status "2", unlike the "1" sent from the
        // next button.
        getSubwatStation("subway","","2");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        tv_the_next.setOnClickListener(this);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case getdatasuccess:{
                    businessBeans = ((AllBusinessBean)msg.obj).getData();
                    if (businessBeans != null){
                        // A new adapter is built on every response. Its per-row check state is
                        // restored from the IDs already in strings, which are kept.
                        mList = new ArrayList<BusinessBean>();
                        mList.addAll(businessBeans);
                        adapter = new SubwaySatationAdapter(mContext,mList);
                        listView.setAdapter(adapter);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Failures and error codes are ignored. onResult casts the reply to AllBusinessBean and
     * forwards it only when the status is 0.
     */
    private void getSubwatStation(String Type, String AddressID,String Status){
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE){
            ServerDataManager.getInstance(mContext).FindNearAddress(""+theRoomID, Type, AddressID,theCityID, Status, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    AllBusinessBean allBusinessBean = (AllBusinessBean)result;
                    if (result.getStatus() == 0){
                        Message msg = new Message();
                        msg.obj = allBusinessBean;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }else {
            ToastTools.showToast(mContext,"请检查您的网络设置");
        }
    }

    /**
     * state maps a row position to true for checked rows; unchecked rows have no entry. It is
     * seeded by matching row IDs against strings.
     */
    class SubwaySatationAdapter extends BaseAdapter{
        private Context mContext;
        private List<BusinessBean> mList;
        private LayoutInflater mLayoutInflater;
        HashMap<Integer, Boolean> state;
        public SubwaySatationAdapter(Context mContext,List<BusinessBean> List){
            this.mContext = mContext;
            this.mList = List;
            mLayoutInflater = LayoutInflater.from(mContext);
            state = new HashMap<Integer, Boolean>();
            for (int i = 0; i < List.size(); i++) {
                if (strings.contains(List.get(i).getID())) {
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_business_circle,null);
                viewHolder.textView = (TextView)convertView.findViewById(R.id.tv_circle_name);
                viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_circle_check);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.textView.setText(mList.get(position).getAddress());
            // A fresh listener is set before setChecked on a recycled view. Otherwise setChecked
            // would fire the old listener with the previous row's position.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                String string_list;
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        state.put(position, isChecked);
                        boolean isExistence;
                        // The contains check keeps IDs unique in strings, because setChecked calls
                        // this listener again whenever a row is rebound.
                        isExistence = strings.contains(mList.get(position).getID());
                        if (!isExistence) {
                            addList(mList.get(position).getID());
                            string_list = String.valueOf(strings);
                            // String.valueOf on ["12", "15"] gives "[12, 15]", and dropping the
                            // first and last characters leaves "12, 15".
                            newList = string_list.substring(1, string_list.length()- 1);
                        }
                    } else {
                        state.remove(position);
                        boolean isExistence;
                        isExistence = strings.contains(mList.get(position).getID());
                        if (isExistence) {
                            deleList(mList.get(position).getID());
                            string_list = String.valueOf(strings);
                            newList = string_list.substring(1, string_list.length()- 1);
                        }
                    }
                }
            });
            // Check state comes from the state map, because the recycled CheckBox still holds the
            // previous row's value.
            viewHolder.checkBox.setChecked(state.get(position) != null);

            return convertView;
        }

        private class ViewHolder{
            private TextView textView;
            private CheckBox checkBox;
        }
        private void addList(String id){
            strings.add(id);
        }
        private void deleList(String id){
            // List.remove(Object) drops the first equal ID; the contains check above keeps at most
            // one copy in the list.
            strings.remove(id);
        }
    }
}
