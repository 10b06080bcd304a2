/*
 * Shows a list of platform types fetched from the server and saves the one the user taps. initData
 * requests the "platform" list. On success the items are appended to mList, and a message to
 * mHandler builds a ModifyPlatformAdapter over that same list. Tapping a row writes its name and
 * id under "platformName" and "platformId" in the "data" preferences, broadcasts ACTION_PLATFORM
 * and closes the screen. A server error code of 1 clears the saved user info and logs out through
 * the handler.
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
import com.nordenix.yikuhouse.bean.ModifyPlatformBean;
import com.nordenix.yikuhouse.bean.PlatformBean;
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

public class ModifyPlatformActivity extends BaseActivity {
    private Context mContext;
    private TextView title;
    private ImageView back;
    private ListView listView;
    private ModifyPlatformAdapter adapter;

    /**
     * Filled only by the query callback and shared by reference with the adapter.
     */
    private List<PlatformBean> mList = new ArrayList<PlatformBean>();
    /**
     * Message codes for mHandler: 0 shows the fetched list, 1 logs the user out.
     */
    private static final int getdatasuccess = 0;
    private static final int handlerloginfail = 1;

    /**
     * Values saved by an earlier selection, read when the content view is set up.
     */
    private String thePlatformName;
    private String thePlatformId;

    /**
     * Name and id of the row just tapped, written to the preferences before the broadcast.
     */
    private String platformName;
    private String platformNameId;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;


    /**
     * Built with the activity, so it runs messages on that thread's looper. Callbacks hand UI work
     * to it instead of touching the list view directly.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    if (mList != null) {
                        // 给AdapterList设置布局转换器
                        adapter = new ModifyPlatformAdapter(mContext, mList);
                        listView.setAdapter(adapter);
                    }
                    break;
                case handlerloginfail:
                    // Reached only after onResultError has cleared the stored user info.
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
        // mContext is assigned here because findView, initData and the listeners depend on it, so
        // this method must run before them.
        mContext = this;
        setContentView(R.layout.modify_platform_type_layout);

        sp = getSharedPreferences("data", MODE_PRIVATE);
        thePlatformName = sp.getString("platformName", "");
        thePlatformId = sp.getString("platformId", "");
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
        // Request key for the platform list; nothing else loads data.
        QueryHouse("platform");

    }


    @Override
    public void initListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter indexes the same list as mList, so the position maps straight to a
                // PlatformBean.
                PlatformBean mPlatformBean = (PlatformBean) parent.getAdapter().getItem(position);
                platformName = mPlatformBean.getPlatformName();
                platformNameId = mPlatformBean.getPlatformID();

                editor.putString("platformName", platformName);
                editor.putString("platformId", platformNameId);
                // commit stores the values synchronously before the broadcast below goes out.
                editor.commit();
                Log.e("ooooooo", platformName);

                Intent intent = new Intent();
                // The intent carries no extras; the choice is passed only through the "data"
                // preferences.
                intent.setAction("com.alexkear_yikuhouse.ACTION_PLATFORM");
                mContext.sendBroadcast(intent);
                finish();
            }
        });


    }

    /**
     * 请求网络，得到所有的平台类型
     */
    private void QueryHouse(String Type) {
        // With no network, a toast is shown and no request is sent, so the list stays empty.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        // Unlike the rental-type query, this request sends no user token, only the type key.
        ServerDataManager.getInstance(mContext).QueryPlatform(Type, new NetworkManager.NetResultCallBack() {

            @Override
            public void onResultFailed() {
            }

            @Override
            public void onResultError(int errorCode, String errorText) {
                // Only code 1 is handled: the stored user object is overwritten with null, the
                // in-memory user is dropped, and logout is posted. A failed save is only printed.
                // Other codes and onResultFailed do nothing.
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

                // The parsed result is cast to ModifyPlatformBean, and a status of 0 is treated as
                // success.
                ModifyPlatformBean mModifyPlatformBean = (ModifyPlatformBean) result;
                if (result.getStatus() == 0 && result != null) {
                    // Its getRoom_Type list holds PlatformBean items here. The call appends, so a
                    // repeated query would add a second copy of every type.
                    mList.addAll(mModifyPlatformBean.getRoom_Type());
                    mHandler.sendEmptyMessage(getdatasuccess);


                }
            }
        });
    }


    /**
     * 服务器回来的平台类型
     */
    class ModifyPlatformAdapter extends BaseAdapter {
        /**
         * The same list object the activity filled; the adapter only reads it.
         */
        private List<PlatformBean> mList;
        private LayoutInflater mLayoutInflater;
        private Context mContext;

        public ModifyPlatformAdapter(Context mContext, List<PlatformBean> mList) {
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
            // The position doubles as the id, matching getItem.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated only when no recycled view is offered, reusing the row layout of
            // the rental-type list. The ViewHolder tag avoids repeated lookups on reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_lease_layout_second, null);
                viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.tv_all_lease_title);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 获取项数据并且关联控件
            viewHolder.titleTextView.setText(mList.get(position).getPlatformName());
            // The image path is the item's PlatformImg after a fixed host prefix, with
            // user_headpic passed as the default drawable.
            ImageLoader.loadImage(mContext, viewHolder.imageView, "http://images.example/AppImage/" + mList.get(position).getPlatformImg(), R.drawable.user_headpic);

            return convertView;
        }

        class ViewHolder {
            public TextView titleTextView;
            public ImageView imageView;
        }
    }


}
