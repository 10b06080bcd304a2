/*
 * Shows the user's rooms with their income, loaded from the server by a Type taken from the
 * fromPage extra. fromPage 1 requests Type "1". fromPage 2 requests Type "2" and adds a title-bar
 * action that opens DevelopmentActivity. The list reloads on launch, on pull-down refresh and on a
 * save-information broadcast, whose receiver is registered in onResume and unregistered in
 * onDestroy. Network callbacks refill the shared list and post to mHandler, which ends the refresh
 * animation and, after a successful load, sets a new ResourceAdapter over that list. Error code 1
 * clears the saved user and logs out.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.nordenix.yikuhouse.bean.HouseListBean;
import com.nordenix.yikuhouse.bean.RoomListBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源管理   页面
 */
public class ResourceManagerActivity extends BaseActivity {

    private CommonTopView ctv_title_bar;
    private PullToRefreshListView refresh;
    private  ListView listview;
    private Context mContext;
    private ResourceAdapter adapter;
    /**
     * Shared by the network callback and the adapter. It is cleared and refilled on each
     * successful load, and the adapter keeps this same list.
     */
    private List<RoomListBean> list = new ArrayList<RoomListBean>();
    /**
     * Selects the Type for every load. It defaults to 1 when the intent has no "fromPage" extra.
     */
    private int fromPage=1;
    /**
     * Message codes for mHandler: list loaded, login lost, and refresh finished without new data.
     */
    private static final int handlergetlistsuccess=0;
    private static final int handlerloginfail=1;
    private static final int handlerrefreshdone=2;
    /**
     * Left empty. The title bar uses its own IOnclickListener, and no view here registers this
     * activity for clicks.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        mContext=this;
        setContentView(R.layout.activity_resource_manager_layout);
    }

    @Override
    public void findView() {
        ctv_title_bar=(CommonTopView)findViewById(R.id.ctv_title_bar);
        refresh=(PullToRefreshListView)findViewById(R.id.pull_refresh);
        listview=refresh.getRefreshableView();
        // The inner list view is forced to fill its parent in both width and height.
        ViewGroup.LayoutParams params=listview.getLayoutParams();
        params.height= ViewGroup.LayoutParams.MATCH_PARENT;
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        listview.setLayoutParams(params);
        refresh.setCanPullUp(false);

    }

    @Override
    public void initData() {
        ctv_title_bar.setTitleText("房源管理");
        fromPage=getIntent().getIntExtra("fromPage",1);

        // Only fromPage 2 gets the next-button text and a working next action. For any other
        // value, onNextClick does nothing.
        if(fromPage==2){
            ctv_title_bar.setNextText("发展新房源");
        }


        ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {
                if(fromPage==2){
                    Intent intent=new Intent(mContext,DevelopmentActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });


        // Nothing loads when no user is signed in. A fromPage other than 1 or 2 also loads nothing
        // here, although refresh and the broadcast would still pass that value on as the Type.
        if(AppContext.userinfo!=null){
            if(fromPage==1){
                getHouseList(AppContext.userinfo.getUserID(),"1");
            }else if(fromPage==2){
                getHouseList(AppContext.userinfo.getUserID(),"2");
            }
        }

    }

    @Override
    public void initListener() {
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int curentMode) {
                // Only mode 1 reloads, with the Type that matches fromPage.
                if(curentMode==1){
                    if(AppContext.userinfo!=null){
                        getHouseList(AppContext.userinfo.getUserID(),String.valueOf(fromPage));
                    }else{
                        // With no user, the refresh is ended at once so the pull indicator does
                        // not keep spinning.
                        refresh.onRefreshComplete();
                    }
                }
            }
        });
    }

    private YiKuBroadCastReceiver   mReceiver;
    @Override

    protected void onResume() {
        super.onResume();

        // Creating the receiver only while mReceiver is null keeps a single registration across
        // repeated resumes. It stays registered while the screen is paused and is removed only in
        // onDestroy.
        if(mReceiver==null){
            mReceiver=new YiKuBroadCastReceiver(){
                @Override
                public void onSaveInformation(Context context, Intent intent) {
                    super.onSaveInformation(context, intent);
                    // A save-information broadcast reloads the list of this page's Type.
                    if(AppContext.userinfo!=null){
                        getHouseList(AppContext.userinfo.getUserID(),String.valueOf(fromPage));
                    }
                }
            };
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
            // Registered on the activity context, and onDestroy unregisters it from that same
            // context.
            mContext.registerReceiver(mReceiver,intentFilter);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy and clears the field, so a later onResume would
        // register a fresh receiver.
        if(mReceiver!=null){
            mContext.unregisterReceiver(mReceiver);
            mReceiver=null;
        }

        super.onDestroy();
    }

    /**  获取房源列表*/
    private void  getHouseList(String UserID, final String Type){
        // Reads AppContext.userinfo again for the token. Every caller checks it for null before
        // calling.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getHouseList(UserID, Type,AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    // Every failure path posts handlerrefreshdone, so the pull indicator always
                    // ends.
                    mHandler.sendEmptyMessage(handlerrefreshdone);
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 wipes the saved and global user and posts the logout.
                    // handlerrefreshdone is still posted after it.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext,"yiku","userinfo",null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo=null;
                        mHandler.sendEmptyMessage(handlerloginfail);

                    }
                    mHandler.sendEmptyMessage(handlerrefreshdone);
                }

                @Override
                public void onResult(ParserResult result) {
                    if(result!=null&&result.getStatus()==0){
                        // The list is cleared before the new rows are added, so each reload
                        // replaces the rows instead of appending. The cast requires the parser to
                        // return a HouseListBean for this request.
                        list.clear();
                        HouseListBean info= (HouseListBean) result;
                        list.addAll(info.getList());
                        mHandler.sendEmptyMessage(handlergetlistsuccess);
                    } else {
                        mHandler.sendEmptyMessage(handlerrefreshdone);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext,"请检查网络连接");
            // The no-network path ends the refresh directly, because no callback will arrive.
            refresh.onRefreshComplete();
        }
    }


    private Handler mHandler=new Handler(){
      @Override
      public void handleMessage(final Message msg){
          switch (msg.what){
              case handlergetlistsuccess:
                  refresh.onRefreshComplete();
                  // A new adapter is set after every successful load, so the list view rebinds to
                  // the refreshed rows.
                  if(list!=null){
                      adapter=new ResourceAdapter(mContext,list);
                      listview.setAdapter(adapter);
                  }
                  break;
              case handlerloginfail:
                  LogoutUtil.logout();
                  break;
              case handlerrefreshdone:
                  refresh.onRefreshComplete();
                  break;
              default:
                  break;
          }
      }
    };



    /**
     * Reads rows straight from the list it is given. Here that is the activity's list, so the
     * adapter sees changes made to it.
     */
    class ResourceAdapter extends BaseAdapter{
        private Context mContext;
        private List<RoomListBean> mList;
        private LayoutInflater mLayoutInflater;
        /**
         * Leaves mList and the inflater unset. Only the two-argument constructor is used in this
         * screen.
         */
        public ResourceAdapter(){

        }

        public ResourceAdapter(Context context,List<RoomListBean> list){
            mContext=context;
            mList=list;
            mLayoutInflater= LayoutInflater.from(context);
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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered, and its two TextViews are
            // cached in the tag so reused rows skip findViewById.
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView= mLayoutInflater.inflate(R.layout.item_house_resource,null);
                viewHolder.RoomCode= (TextView) convertView.findViewById(R.id.tv_room_code);
                viewHolder.Income= (TextView) convertView.findViewById(R.id.tv_income);
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag();
            }

            // Each row shows the room code and the total amount with fixed labels, e.g. a total of
            // 120 shows "收入:¥120".
            viewHolder.RoomCode.setText("房间编号:"+mList.get(position).getRoomCode());
            viewHolder.Income.setText("收入:¥"+mList.get(position).getCsTotalAmount());


            return convertView;
        }

        class ViewHolder{
            TextView RoomCode,Income;
        }
    }



}
