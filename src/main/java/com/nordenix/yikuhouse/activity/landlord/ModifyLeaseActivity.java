/*
 * Shows a list of rental types fetched from the server and saves the one the user taps. initData
 * requests the "room_cz" list with the current user's token. On success the items are appended to
 * mList, and a message to mHandler builds a ModifyLeaseAdapter over that same list. Tapping a row
 * writes its name and id under "leaseName" and "leaseId" in the "data" preferences, broadcasts
 * ACTION_LEASE_TYPE and closes the screen. A server error code of 1 clears the saved user info and
 * logs out through the same handler.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.nordenix.yikuhouse.bean.LeaseBean;
import com.nordenix.yikuhouse.bean.ModifyLeaseBean;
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

public class ModifyLeaseActivity extends BaseActivity {
    private Context mContext;
    private TextView title;
    private ImageView back;
    private ListView listView;
    private ModifyLeaseAdapter adapter;

    /**
     * Filled only by the query callback. The adapter is given this same list object, not a copy,
     * so both see the same items.
     */
    private List<LeaseBean> mList = new ArrayList<LeaseBean>();
    /**
     * Message codes for mHandler: 0 shows the fetched list, 1 logs the user out.
     */
    private static final int getdatasuccess = 0;
    private static final int handlerloginfail = 1;
    /**
     * Values saved by an earlier selection, read when the content view is set up.
     */
    private String theLeaseName;
    private String theLeaseId;
    /**
     * Name and id of the row just tapped, written to the preferences before the broadcast.
     */
    private String czName;
    private String czId;

    /**
     * Preferences file "data". The editor is created from it in setContentView and used by the
     * item click listener.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;


    /**
     * Created along with the activity, so its messages run on the looper of the thread that built
     * it. Network callbacks send it a message instead of touching the list view themselves.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    if (mList != null) {
                        // 给AdapterList设置布局转换器
                        adapter = new ModifyLeaseAdapter(mContext, mList);
                        listView.setAdapter(adapter);
                    }
                    break;
                case handlerloginfail:
                    // Reached only after onResultError has already cleared the stored user info.
                    LogoutUtil.logout();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume; title exists only after findView has run.
        title.setText("出租类型");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:

                break;
        }

    }

    @Override
    public void setContentView() {
        // mContext is assigned first because findView, initData and the listeners all use it, so
        // this method must run before them.
        mContext = this;

        setContentView(R.layout.modify_lease_type_layout);

        sp = getSharedPreferences("data", MODE_PRIVATE);
        theLeaseName = sp.getString("leaseName", "");
        theLeaseId = sp.getString("leaseId", "");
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

        // Request key for the rental-type list. Nothing else loads data, so the list stays empty
        // if this query returns early.
        QueryHouse("room_cz");

    }

    ;

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter indexes the same list as mList, so the clicked position maps
                // straight to a LeaseBean.
                LeaseBean mLeaseBean = (LeaseBean) parent.getAdapter().getItem(position);
                czName = mLeaseBean.getRoomCzName();
                czId = mLeaseBean.getRoomCzID();

                editor.putString("leaseName", czName);
                editor.putString("leaseId", czId);
                // commit writes synchronously, so the new values are stored before the broadcast
                // goes out and can be read by whoever handles it.
                editor.commit();
                Log.e("ooooooo", czName + "==" + czId);

                Intent intent = new Intent();
                // The intent carries no extras; a receiver can learn the choice only from the
                // preferences written above.
                intent.setAction("com.alexkear_yikuhouse.ACTION_LEASE_TYPE");
                mContext.sendBroadcast(intent);
                finish();
            }
        });

    }

    /**
     * 请求网络，得到所有的出租类型
     */
    private void QueryHouse(String Type) {
        // With no network, a toast is shown and no request is sent, so the list stays empty for
        // this visit.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        // Sends the token from AppContext.userinfo, so a logged-in user is required. The reply
        // arrives through the callback below.
        ServerDataManager.getInstance(mContext).QueryHouse(Type,
                AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

                    @Override
                    public void onResultFailed() {
                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        // Only code 1 is handled. The object saved under "yiku"/"userinfo" is
                        // overwritten with null, the in-memory user is dropped, and logout is
                        // posted to mHandler. A failed save is only printed and does not stop the
                        // logout. Other codes and onResultFailed do nothing.
                        if (errorCode == 1) {
                            try {
                                SPUtils.saveObject(mContext, "yiku",
                                        "userinfo", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppContext.userinfo = null;
                            mHandler.sendEmptyMessage(handlerloginfail);

                        }
                    }

                    @Override
                    public void onResult(ParserResult result) {

                        // For this request the parsed result is cast to ModifyLeaseBean, and a
                        // status of 0 is treated as success.
                        ModifyLeaseBean mModifyLeaseBean = (ModifyLeaseBean) result;
                        if (result.getStatus() == 0 && result != null) {
                            // Appends rather than replaces, so a second successful query would add
                            // its items after the first ones.
                            mList.addAll(mModifyLeaseBean.getRoom_Type());
                            mHandler.sendEmptyMessage(getdatasuccess);


                        }
                    }
                });
    }

    /**
     * 服务器回来的出租类型
     */
    class ModifyLeaseAdapter extends BaseAdapter {
        /**
         * The same list object the activity filled; the adapter only reads it.
         */
        private List<LeaseBean> mList;
        private LayoutInflater mLayoutInflater;
        private Context mContext;

        public ModifyLeaseAdapter(Context mContext, List<LeaseBean> mList) {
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
            // The position doubles as the id, matching the index getItem uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated only when no recycled view is offered. The ViewHolder kept as the
            // tag saves repeating findViewById when a row is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(
                        R.layout.item_lease_layout_second, null);
                viewHolder.titleTextView = (TextView) convertView
                        .findViewById(R.id.tv_all_lease_title);
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.iv_pic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 获取项数据并且关联控件
            viewHolder.titleTextView.setText(mList.get(position)
                    .getRoomCzName());
            // The image path is the item's CzImg appended to a fixed host prefix, and user_headpic
            // is passed as the default drawable.
            ImageLoader.loadImage(mContext, viewHolder.imageView,
                    "http://images.example/AppImage/" + mList.get(position).getCzImg(),
                    R.drawable.user_headpic);

            return convertView;
        }

        class ViewHolder {
            public TextView titleTextView;
            public ImageView imageView;
        }
    }
}
