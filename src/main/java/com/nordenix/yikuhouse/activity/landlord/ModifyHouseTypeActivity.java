/*
 * Lists the available house types and stores the one the user picks. initData requests the
 * "room_type" list. onResult appends it to mList and posts a message, so mHandler binds
 * ModifyHousType on the handler's thread. Tapping a row writes the type's name and ID to the
 * "data" preferences, sends a broadcast and closes the screen, so the pick travels through
 * preferences rather than a result intent. Error code 1 clears the stored user and logs out.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.HouseTypeBean;
import com.nordenix.yikuhouse.bean.ModifyHouseTypeBean;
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
 * 房源类型修改页面
 */
public class ModifyHouseTypeActivity extends BaseActivity {
    private TextView title;
    private ImageView back;
    private ListView listView;
    private Context mContext;
    private ModifyHousType adapter;
    private List<HouseTypeBean> mList;
    private String theHouseTypeName;
    private String theHouseTypeId;
    /**
     * Preferences file "data", opened in private mode in setContentView. The editor is reused by
     * the row click handler.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private String roomTypeName;
    private String roomTypeId;

    /**
     * Message codes handled by mHandler. Each value must be unique for the switch.
     */
    private static final int getdatasuccess = 0;
    private static final int handlerloginfail = 1;

    @Override
    protected void onResume() {
        super.onResume();
        title.setText("房源类型");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        mList = new ArrayList<>();
        mContext = this;
        setContentView(R.layout.modify_house_type_layout);
        sp = getSharedPreferences("data", 0);
        // Reads the previously stored type name and ID, with empty strings as defaults.
        theHouseTypeName = sp.getString("houseTypeName", "");
        theHouseTypeId = sp.getString("houseTypeId", "");
        editor = sp.edit();
    }

    @Override
    public void findView() {
        title = (TextView) findViewById(R.id.tv_default_title);
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.lv_contentview);
    }

    @Override
    public void initData() {
        // "room_type" selects which type list the server returns.
        QueryHouse("room_type");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the bean from the adapter. The adapter wraps mList, so this is the same
                // entry at that position.
                HouseTypeBean bean = (HouseTypeBean) parent.getAdapter().getItem(position);
                roomTypeName = bean.getRoomTypeName();
                roomTypeId = bean.getRoomTypeID();
                // The name is stored under "roomTypeName" and the ID under "houseTypeId". Readers
                // must use these exact keys.
                editor.putString("roomTypeName", roomTypeName);
                editor.putString("houseTypeId", roomTypeId);
                // The commit is synchronous and runs before the broadcast, so a receiver that
                // reads the preferences sees the new values.
                editor.commit();
                Intent intent = new Intent();
                intent.setAction("com.alexkear_yikuhouse.ACTION_HOUSE_TYPE");
                mContext.sendBroadcast(intent);
                finish();
            }
        });
    }

    private void QueryHouse(String Type) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            // The global user info must be non-null here, because its token is read for the
            // request.
            ServerDataManager.getInstance(mContext).QueryType(Type, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Only error code 1 is handled. Other error codes show nothing.
                    if (errorCode == 1) {
                        //用户凭证过期或被挤下线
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
                    // The cast runs before the null check. A null result casts to null without
                    // error, and the check then skips it.
                    ModifyHouseTypeBean modifyHouseTypeBean = (ModifyHouseTypeBean) result;
                    if (result != null && result.getStatus() == 0) {

                        // Appends to mList without clearing it first.
                        mList.addAll(modifyHouseTypeBean.getRoom_Type());
                        mHandler.sendEmptyMessage(getdatasuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }


    /**
     * 房源类型适配器
     */
    class ModifyHousType extends BaseAdapter {
        /**
         * Shares the activity's mList by reference, so the list and the click handler see the same
         * items.
         */
        private Context mContext;
        private List<HouseTypeBean> mList;
        private LayoutInflater mLayoutInflater;

        public ModifyHousType(Context mContext, List<HouseTypeBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
            mLayoutInflater = LayoutInflater.from(mContext);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in a recycled row's tag instead of looking its views up
            // again.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_lease_layout, null);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_all_lease_title);
                viewHolder.titleIcon = (ImageView) convertView.findViewById(R.id.all_lease_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only the type name is bound. The icon view is kept in the holder but never changed.
            viewHolder.titleText.setText(mList.get(position).getRoomTypeName());
            return convertView;
        }
    }

    /**
     * Holds a row's title text and icon, and is stored as the row's tag.
     */
    class ViewHolder {
        private TextView titleText;
        private ImageView titleIcon;
    }



    /**
     * The handler is created with the activity, so adapter binding and logout run on that thread
     * rather than in the network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    if (mList != null) {
                        // Each success builds a new adapter over the same list.
                        adapter = new ModifyHousType(mContext, mList);
                        listView.setAdapter(adapter);
                    }
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
            }
        }
    };
}
