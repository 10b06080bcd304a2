/*
 * Shows the business circles near a room as a checkable list and sends the checked ones to the
 * server before moving on to the subway station step. initData reads RoomID and CityID from the
 * launch extras and calls getBusinessCircle with Status "2". The callback fills mList and posts to
 * mHandler, which attaches or refreshes the adapter. Checking rows in the adapter updates the
 * shared strings list and its joined form newList. The next button starts SubwayStationsActivity
 * with the same IDs, then calls getBusinessCircle again with Status "1" and newList as the address
 * IDs.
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

/**
 * Description：周围商圈
 *
 */
public class BusinessCircleActivity extends BaseActivity {
    /**
     * Message codes for mHandler: 0 means the list loaded and 1 means the server reported a lost
     * login.
     */
    private static final int getdatasuccess = 0 ;
    private static final int handlerloginfail = 1 ;
    private FrameLayout default_title_bar;
    private ImageView back;
    private TextView tv_default_title;
    private TextView tv_the_next;
    private ListView listView;
    private TheBusinessCircleAdapter adapter;
    private Context mContext;
    /**
     * Rows from the server. The adapter holds this same list, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<BusinessBean> mList=new ArrayList<BusinessBean>();
    private String theCityID;
    private int theRoomID;
    /**
     * IDs of the checked rows, in the order they were checked and without duplicates. The adapter
     * adds and removes entries as its boxes change.
     */
    List<String> strings = new ArrayList<String>();
    /**
     * Comma-joined form of strings. For example, IDs "3" and "7" give "3, 7". It stays null until
     * a box is first checked.
     */
    private String newList;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title bar is shown and titled again each time the activity
        // returns to the foreground.
        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("周围商圈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_the_next:
                Intent intent=new Intent();
                intent.setClass(mContext,SubwayStationsActivity.class);
                Bundle bundle = new Bundle();
                // Passes the same RoomID and CityID on, so the next step works on the same room.
                bundle.putInt("RoomID",theRoomID);
                bundle.putString("CityID",theCityID);
                intent.putExtras(bundle);
                startActivity(intent);
                // Sends the checked IDs with Status "1" after starting the next screen. With that
                // status the callback adds no rows to the list.
                getBusinessCircle("Business",newList,"1");
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.business_circle_layout);
        // mContext is assigned here. getBusinessCircle, the toasts and the adapter all use it.
        mContext=this;
    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        back= (ImageView) findViewById(R.id.back);
        tv_default_title= (TextView) findViewById(R.id.tv_default_title);
        tv_the_next= (TextView) findViewById(R.id.tv_the_next);
        listView= (ListView) findViewById(R.id.lv_business_circle);
    }

    @Override
    public void initData() {
        // Expects the launching intent to carry RoomID as an int and CityID as a String. getExtras
        // returns null when no extras were put.
        Bundle bundle = getIntent().getExtras();
        theRoomID = bundle.getInt("RoomID");
        theCityID = bundle.getString("CityID");
        // First load: an empty address list and Status "2", the only status whose reply fills the
        // list.
        getBusinessCircle("Business","","2");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        tv_the_next.setOnClickListener(this);
    }
    /**
     * Requests nearby addresses of the given Type for theRoomID and theCityID. AddressID carries a
     * comma-joined ID list. Status is "2" for the first load and "1" when the next button sends
     * the selection. With no network it only shows a toast. Replies reach the views only through
     * mHandler.
     */
    public void getBusinessCircle(String Type,String AddressID,String Status){
        if (NetworkUtil.getNetworkType(mContext)!= NetworkUtil.NETWORK_NONE) {
            // Needs a logged-in user, because AppContext.userinfo supplies the token. The room ID
            // is sent as a string.
            ServerDataManager.getInstance(mContext).FindNearAddress("" + theRoomID, Type, AddressID, theCityID, Status,AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 is treated as a lost login: the saved user info and the
                    // in-memory copy are cleared, then the handler runs the logout.
                    if (errorCode==1) {
                        try {
                            // A storage failure is only printed, so the in-memory user is still
                            // cleared and logout still happens.
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo=null;
                        // Posts to mHandler rather than calling logout here, so the logout runs on
                        // the handler's thread.
                        mHandler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    AllBusinessBean allBusinessBean = (AllBusinessBean) result;
                    if (result != null) {
                        if (result.getStatus()==0 && "2".equals(Status)) {
                            // Only the first load (status 0 to Status "2") fills the list; the
                            // answer to the save on 下一步 (Status "1") adds no rows again.
                            mList.addAll(allBusinessBean.getData());
                            mHandler.sendEmptyMessage(getdatasuccess);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查您的网络设置");
        }
    }
    /**
     * Binds each BusinessBean's address to a row with a checkbox. The state map keeps which
     * positions are checked, because rows are recycled and a reused CheckBox would otherwise show
     * the previous row's tick.
     */
    class TheBusinessCircleAdapter extends BaseAdapter {
        private Context mContext;
        private List<BusinessBean> mList;
        private LayoutInflater mLayoutInflater;
        /**
         * Maps a position to true for checked rows. Unchecked positions are removed, not stored as
         * false.
         */
        HashMap<Integer, Boolean> state;
        public TheBusinessCircleAdapter(Context context, List<BusinessBean> originalList) {
            this.mContext = context;
            // Keeps the activity's list itself rather than a copy, so additions to mList show
            // after notifyDataSetChanged.
            this.mList = originalList;
            mLayoutInflater = LayoutInflater.from(context);
            state = new HashMap<>();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Reuses the recycled row when one is given. The holder stored in its tag saves
            // repeated findViewById calls.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.item_business_circle, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.tv_circle_name);
                viewHolder.checkBox= (CheckBox) view.findViewById(R.id.cb_circle_check);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            //设置数据
            viewHolder.textView.setText(mList.get(position).getAddress());
            // The listener is replaced on every bind so that it refers to this position. It is set
            // before setChecked below, so restoring the tick also runs through it. The contains
            // checks stop that repeated call from adding or removing an ID twice.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                String string_list;
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        state.put(position, isChecked);
                        boolean isExistence=strings.contains(mList.get(position).getID());
                        if (!isExistence){
                            addList(mList.get(position).getID());
                            // String.valueOf on the list gives "[a, b]", and the substring drops
                            // the brackets. For example, ["3","7"] becomes "[3, 7]" and then "3,
                            // 7", and a single ID "5" becomes "5".
                            string_list = String.valueOf(strings);
                            newList = string_list.substring(1,  string_list.length()-1);
                        }
                    } else {
                        state.remove(position);
                        boolean isExistence=strings.contains(mList.get(position).getID());
                        if (isExistence){
                            deleList(mList.get(position).getID());
                            // Unchecking the last ID gives "[]", so newList becomes an empty
                            // string.
                            string_list = String.valueOf(strings);
                            newList = string_list.substring(1,  string_list.length()-1);
                        }
                    }
                }
            });
            // Restores the tick from state. A null entry, meaning never checked or since
            // unchecked, gives false.
            viewHolder.checkBox.setChecked((state.get(position) == null ? false : true));
            return view;
        }
        /**
         * addList and deleList change the activity-wide strings list, not a per-adapter copy.
         * remove(Object) drops the first equal ID.
         */
        private void addList(String id) {
            strings.add(id);
        }
        private void deleList(String id) {
            strings.remove(id);
        }
        private class ViewHolder {
            private TextView textView;
            private CheckBox checkBox;
        }
    }
    /**
     * Builds the adapter on the first successful load and refreshes it on later loads.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case getdatasuccess:
                    if (mList!=null){
                        if (adapter==null){
                            adapter=new TheBusinessCircleAdapter(mContext,mList);
                            listView.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case handlerloginfail:
                    // Runs the logout after onResultError has already cleared the stored and
                    // in-memory user.
                    LogoutUtil.logout();
                    break;
            }
        }
    };
}
