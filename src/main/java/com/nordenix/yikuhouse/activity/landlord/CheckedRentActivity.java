/*
 * Lists a room's unavailable periods, each showing start and end times with a delete action.
 * initData reads RoomID and RentID from the intent and calls getRentList. Its callback replaces
 * the contents of info and posts to mHandler, which builds a new adapter over that list. Tapping a
 * row's delete text records the row position in index and calls deleRentList. On success the
 * handler removes info at index, refreshes the view, shows a toast and reloads the whole list from
 * the server.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.NorentBean;
import com.nordenix.yikuhouse.bean.RentTimeBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可租
 */

public class CheckedRentActivity extends BaseActivity {
    private ListView lv_rent_list;
    private Context mContext;
    /**
     * Rows shown by the adapter. The adapter holds this same list, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<NorentBean> info=new ArrayList<>();
    private CheckedRentAdapter adapter;
    private String roomid;
    private String rentid;
    /**
     * Position of the row last bound or last tapped for deletion. The delete-success branch
     * removes this position from info.
     */
    private int index;
    @Override
    public void onClick(View v) {

    }
    private CommonTopView ctv_title_bar;

    @Override
    public void setContentView() {
        mContext=this;
        setContentView(R.layout.checked_rent_layout);
    }

    @Override
    public void findView() {
        lv_rent_list= (ListView) findViewById(R.id.lv_rent_list);
        ctv_title_bar= (CommonTopView) findViewById(R.id.ctv_title_bar);
    }

    @Override
    public void initData() {
        // Both extras are read as Strings. roomid is kept so the list can be reloaded after a
        // delete.
        roomid=getIntent().getStringExtra("RoomID");
        rentid=getIntent().getStringExtra("RentID");
        ctv_title_bar.setTitleText("不可租详情");
        // Only the back action does anything here; the next action is empty.
        ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {

            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                CheckedRentActivity.this.finish();
            }
        });
        getRentList(roomid);
    }

    @Override
    public void initListener() {

    }
    /**
     * Loads the unavailable periods for RoomID using the user's token. With no network it only
     * shows a toast. Failures and error codes are ignored, so the list keeps its previous content.
     */
    private void getRentList(String RoomID) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).NoRentList(RoomID,AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            if (info != null) {
                                // Clears before adding, so a reload replaces the rows instead of
                                // appending to them. The reply must be a RentTimeBean for the cast
                                // to succeed.
                                info.clear();
                                RentTimeBean rentTimeBean= (RentTimeBean) result;
                                info.addAll(rentTimeBean.getNorentBeans());
                                mHandler.sendEmptyMessage(handlemessagesuccess);
                            }
                        }
                    }
                }
            });
        }else {
            ToastTools.showToast(mContext,"请检查网络连接");
        }
    }
    /**
     * Deletes one period by its own ID. Only status 0 reaches the handler; other outcomes give no
     * feedback.
     */
    private void deleRentList(String RentID) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).deleRent(RentID,AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            mHandler.sendEmptyMessage(handlerdelesuccess);
                        }
                    }
                }
            });
        }else {
            ToastTools.showToast(mContext,"请检查网络连接");
        }
    }
    /**
     * Wraps info in rows that show the start time, the end time and a delete text.
     */
    class CheckedRentAdapter extends BaseAdapter{
        private android.view.LayoutInflater inflater;
        private List<NorentBean> mList;
        private Context mContext;
        public CheckedRentAdapter(List<NorentBean> list, Context context){
            this.mContext=context;
            this.mList=list;
            inflater=android.view.LayoutInflater.from(mContext);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
             // Each bind overwrites index, so it holds the last position drawn until a tap sets it
             // again.
             index=position;
            ViewHolder viewHolder;
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView=inflater.inflate(R.layout.item_checked_rent,null);
                viewHolder.tv_start_time= (TextView) convertView.findViewById(R.id.tv_start_time);
                viewHolder.tv_stop_time= (TextView) convertView.findViewById(R.id.tv_stop_time);
                viewHolder.tv_dele_time= (TextView) convertView.findViewById(R.id.tv_dele_time);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_start_time.setText(mList.get(position).getStartTime());
            viewHolder.tv_stop_time.setText(mList.get(position).getEndTime());
            viewHolder.tv_dele_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // remember the clicked row so the delete callback removes this one
                    index=position;
                    // Sends the period's ID to the server, not the row position.
                    deleRentList(mList.get(position).getId());
                }
            });
            return convertView;
        }
        class ViewHolder{
            TextView tv_start_time;
            TextView tv_stop_time;
            TextView tv_dele_time;
        }
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case handlemessagesuccess:
                    if (info!=null){
                        // A new adapter is created on every load instead of reusing the old one.
                        adapter=new CheckedRentAdapter(info,mContext);
                        lv_rent_list.setAdapter(adapter);
                    }
                    break;
                case handlerdelesuccess:
                        // Removes the tapped row locally before the reload answers. getRentList
                        // then replaces info with the server's list. For example, with rows 0 to
                        // 2, tapping row 1 removes it at once, and the reload then redraws
                        // whatever the server returns.
                        info.remove(index);
                        adapter.notifyDataSetChanged();
                        ToastTools.showToast(mContext,"删除成功");
                        getRentList(roomid);
                    break;
            }
        }
    };
    /**
     * Message codes for mHandler: 0 means the list loaded and 1 means a delete succeeded.
     */
    private static final int handlemessagesuccess=0;
    private static final int handlerdelesuccess=1;
}
