/*
 * Shows the nearby business districts and sights for one room as a checklist and saves the chosen
 * set. initData reads the RoomID extra and fetches the list. onResult refills mList and resets the
 * parallel isChecked flags to false. mHandler then marks the entries whose Is flag is "true" and
 * binds ModifyBusinessAdapter. The adapter and the activity share mList, isChecked and
 * mList_select, so checkbox taps change the selection that the save button later reads. Saving
 * joins the selected IDs with commas and sends them with the room's city ID.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.BusinessChildBean;
import com.nordenix.yikuhouse.bean.ModifyBusinessBean;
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
 * 修改配套附近信息---商圈---景点
 */
public class ModifyBus extends BaseActivity {
    /**
     * Set by the fetch callback. The save path reads its city ID, and it can only be reached once
     * entries are selected, which happens after a load.
     */
    private ModifyBusinessBean modifyBusinessBean;
    private TextView tv_default_title, tv_show_details;
    private ImageView back;
    private Context mContext;
    private ModifyBusinessAdapter adapter;

    private ListView listView;

    private FrameLayout default_title_bar;

    /**
     * Room ID taken from the launching intent. It is sent to the server as a decimal string.
     */
    private int theRoomID;
    /**
     * Selected entries in the order they were picked. Entries are removed with
     * List.remove(Object), which matches by equals.
     */
    private List<BusinessChildBean> mList_select;      //已经选择的
    /**
     * Parallel to mList: index i says whether entry i is checked. Both lists must keep the same
     * length, or getView's isChecked.get(position) throws.
     */
    private List<Boolean> isChecked;//是否勾选了
    private List<BusinessChildBean> mList;

    /**
     * Message codes handled by mHandler. Each value must be unique for the switch to route
     * correctly.
     */
    private static final int getdatasuccess = 0;
    private static final int savesuccess = 1;
    private static final int savefail = 2;
    private static final int handlerloginfail = 3;
    private static final int getdatafail = 4;

    /**
     * The title text, bar color and save label are reapplied every time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_default_title.setText("周边商圈/景点");
        default_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
        tv_show_details.setText("保存");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_show_details:
                // With nothing selected the tap does nothing: no request is sent and no message is
                // posted.
                if (mList_select.size() > 0) {
                    // Publishes the selection to the global AppContext before the request is sent.
                    AppContext.setBusinessChildBeans(mList_select);
                    if (AppContext.getBusinessChildBeans() != null && AppContext.getBusinessChildBeans().size() > 0) {
                        // Builds a comma-separated ID list: for IDs 3, 7 and 9 the loop appends
                        // "3,", then "7,", then "9", giving "3,7,9".
                        temp = "";
                        for (int i = 0; i < mList_select.size(); i++) {
                            if (i < mList_select.size() - 1) {
                                temp = temp + mList_select.get(i).getID();
                                temp = temp + ",";
                            } else {
                                temp = temp + mList_select.get(i).getID();
                                // The request is sent only in the last iteration, so it fires once
                                // with the complete string. Type is "Business" and status is "1".
                                SaveBusChange(theRoomID + "", "Business", temp, modifyBusinessBean.getCityID(), "1");
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        // Created here so the lists exist before any callback or adapter writes to them.
        mList = new ArrayList<>();      //接收数据
        mList_select = new ArrayList<>();      //已经选择的
        isChecked = new ArrayList<>();//是否勾选了

        mContext = this;
        setContentView(R.layout.modify_bus_layout);
    }

    @Override
    public void findView() {
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        back = (ImageView) findViewById(R.id.back);
        tv_show_details = (TextView) findViewById(R.id.tv_show_details);
        listView = (ListView) findViewById(R.id.lv_buss);
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
    }

    @Override
    public void initData() {
        // getExtras() must be non-null. A missing RoomID key yields 0.
        theRoomID = this.getIntent().getExtras().getInt("RoomID");
        ModifyEquipment(theRoomID + "", "Business");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        tv_show_details.setOnClickListener(this);

    }

    private void ModifyEquipment(String RoomID, String Type) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).ModifyNearEquipment(RoomID, Type, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    mHandler.sendEmptyMessage(getdatafail);
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Code 0 counts as success, 1 clears the stored session and logs out, and
                    // codes above 1 fail. Negative codes post no message because none of the three
                    // checks covers them.
                    if (errorCode == 0) {
                        mHandler.sendEmptyMessage(getdatasuccess);
                    }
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
                    if (errorCode > 1) {
                        mHandler.sendEmptyMessage(getdatafail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    // All three lists are cleared before refilling, so a repeated fetch replaces
                    // the old entries. isChecked gets one false per entry, which keeps it the same
                    // length as mList.
                    if (result != null && result.getStatus() == 0) {
                        mList.clear();      //接收数据
                        mList_select.clear();      //已经选择的
                        isChecked.clear();      //是否勾选了
                        // The parser must return a ModifyBusinessBean for this request, or this
                        // cast throws.
                        modifyBusinessBean = (ModifyBusinessBean) result;
                        mList.addAll(modifyBusinessBean.getBusiness());
                        for (int i = 0; i < mList.size(); i++) {
                            isChecked.add(false);
                        }
                        mHandler.sendEmptyMessage(getdatasuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    private void SaveBusChange(String RoomID, String Type, String AddressID, String CityID, String Status) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            // The save request carries the joined IDs as AddressID, along with the room, type,
            // city and status.
            ServerDataManager.getInstance(mContext).FindNearAddress(RoomID, Type, AddressID, CityID, Status, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Any nonzero error code, including an expired session, is reported only as a
                    // save failure.
                    if (errorCode == 0) {
                        mHandler.sendEmptyMessage(savesuccess);
                    } else {
                        mHandler.sendEmptyMessage(savefail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null && result.getStatus() == 0 && result.getErrorcode() == 0) {
                        mHandler.sendEmptyMessage(savesuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }



    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    // If the fetched list is empty no adapter is set, and the list view keeps
                    // whatever it showed before.
                    if (modifyBusinessBean.getBusiness().size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            // Is is compared as the string "true". A null Is would throw here.
                            if (mList.get(i).getIs().equals("true")) {
                                isChecked.set(i, true);
                                mList_select.add(mList.get(i));
                            }
                        }

                        // Each load builds a new adapter over the activity's own lists, so toggles
                        // in the adapter update the same lists the save reads.
                        adapter = new ModifyBusinessAdapter(mList, mContext,isChecked);
                        listView.setAdapter(adapter);
                    }
                    break;
                case savesuccess:
                    ToastTools.showToast(mContext, "保存成功");
                    ModifyBus.this.finish();
                    break;
                case savefail:
                    ToastTools.showToast(mContext, "保存失败");
                    break;
                case getdatafail:
                    ToastTools.showToast(mContext, "获取数据失败");
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
            }
        }
    };
    List<String> strings = new ArrayList<>();
    /**
     * Reset to empty on each save tap before the IDs are appended.
     */
    private String temp = "";

    private void addList(String id) {
        strings.add(id);
    }

    private void deleList(String id) {
        strings.remove(id);
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView textView;
        private CheckBox checkBox;
    }

    /**
     * Binds each entry's address text and a checkbox driven by the shared isChecked list.
     */
    class ModifyBusinessAdapter extends BaseAdapter {
        private Context mContext;
        private List<BusinessChildBean> mList;
        private LayoutInflater mLayputInflater;
        private List<Boolean> isChecked;

        public ModifyBusinessAdapter(List<BusinessChildBean> mList, Context mContext,List<Boolean> isChecked) {
            this.mContext = mContext;
            this.mList = mList;
            this.isChecked = isChecked;
            mLayputInflater = LayoutInflater.from(mContext);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayputInflater.inflate(R.layout.item_business_circle, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_circle_name);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_circle_check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(mList.get(position).getAddress());
            // The box state is set from isChecked on every bind, because a recycled row may still
            // show another position's state.
            if (isChecked.get(position)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            final  ViewHolder holder = viewHolder;
            // A new listener is attached on each bind and captures this position, replacing the
            // listener from the row's previous position.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Toggles from isChecked rather than the box's own state. For example,
                           // an unchecked position 2 becomes checked, its flag becomes true and
                           // its entry is appended to mList_select. A second tap reverses all
                           // three.
                           if (!isChecked.get(position)) {
                               holder.checkBox.setChecked(true);
                               isChecked.set(position, true);
                               mList_select.add(mList.get(position));
                           } else {
                               holder.checkBox.setChecked(false);
                               isChecked.set(position, false);
                               mList_select.remove(mList.get(position));
                           }
                       }
                   }

            );

            return convertView;
        }
    }
}
