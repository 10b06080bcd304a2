/*
 * Shows the room themes fetched from the server as a list and saves the theme the user taps.
 * initData asks ServerDataManager for themes of type "room_theme" using the logged-in user's
 * token. A status-0 result fills mList and posts getdatasuccess, and the handler then builds the
 * adapter on the activity's thread. Tapping a row commits its name and ID under "themeName" and
 * "themeId" in the "data" preferences, sends a broadcast and closes the screen. An error code of 1
 * clears the stored user and reaches logout through the same handler.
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
import com.nordenix.yikuhouse.bean.HouseTheme;
import com.nordenix.yikuhouse.bean.ModifyThemeBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

public class ModifyThemeActivity extends BaseActivity {
    private Context mContext;
    /**
     * Filled only by a successful query. The adapter is given this same list reference, not a
     * copy, so both see the same entries.
     */
    private List<HouseTheme> mList = new ArrayList<HouseTheme>();
    private TextView title;
    private ListView listView;
    private ModifyThemeAdapter adapter;
    private ImageView back;
    private SharedPreferences sp;
    /**
     * Hold the values saved by an earlier pick, read from preferences when the layout is set.
     */
    private String theThemeName,theThemeId;
    /**
     * Set from the tapped row just before they are written to preferences.
     */
    private String themeName, themeId;
    private SharedPreferences.Editor editor;
    /**
     * Message codes for mHandler. The success message carries no payload because the handler reads
     * mList directly.
     */
    private static final int getdatasuccess = 0;
    /**登录失效，需要退出登录*/
    private static final int handlerloginfail = 1;

    /**
     * Created during construction, so it runs on the activity's thread and the view work triggered
     * by the network callbacks happens there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    if (mList != null) {
                        // A new adapter is built for each success message. An empty list just
                        // shows no rows.
                        adapter = new ModifyThemeAdapter(mContext, mList);
                        listView.setAdapter(adapter);
                    }
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the title is applied again each time the screen comes back to the
        // front.
        title.setText("房间主题");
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
        mContext = this;
        setContentView(R.layout.modify_house_type_layout);
        // The private "data" file is where the picked themeName and themeId are stored.
        sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        theThemeName = sp.getString("themeName", "");
        theThemeId=sp.getString("themeId","");
        // One editor is kept as a field and reused for every pick.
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
        // The type string selects which list the server query returns.
        QueryHouse("room_theme");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the adapter, so the position maps into the list the adapter was
                // built on.
                HouseTheme bean = (HouseTheme) parent.getAdapter().getItem(position);
                themeName = bean.getRoomThemeName();
                themeId = bean.getRoomThemeID();
                editor.putString("themeName", themeName);
                editor.putString("themeId", themeId);
                // commit writes synchronously, so the values are stored before the broadcast goes
                // out.
                editor.commit();
                Intent intent = new Intent();
                intent.setAction("com.alexkear_yikuhouse.ACTION_THEME_TYPE");
                mContext.sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * 获取房间主题
     */
    private void QueryHouse(String Type) {
        // Without a network only a toast is shown and the list stays empty.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).QueryTheme(Type, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 means an expired login. The saved user object and
                    // AppContext.userinfo are both cleared before the handler runs logout.
                    if (errorCode == 1) {
                        try {
                            // Saving null overwrites the stored user. A failure here is only
                            // printed, so the in-memory user is still cleared and logout still
                            // runs.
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
                    ModifyThemeBean modifyThemeBean = (ModifyThemeBean) result;
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            // The returned themes are appended to mList before the handler is told
                            // to show them.
                            mList.addAll(modifyThemeBean.getRoom_Type());
                            mHandler.sendEmptyMessage(getdatasuccess);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Shows each theme's name in the lease row layout. The row's ImageView is looked up, but this
     * adapter sets only the text.
     */
    class ModifyThemeAdapter extends BaseAdapter {
        private Context mContext;
        private List<HouseTheme> mList;
        private LayoutInflater mLayoutInflater;

        public ModifyThemeAdapter(Context mContext, List<HouseTheme> mList) {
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
            // The position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Only a new row is inflated and has its views looked up. A recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_lease_layout, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.all_lease_img);
                viewHolder.textView = (TextView ) convertView.findViewById(R.id.tv_all_lease_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(mList.get(position).getRoomThemeName());
            return convertView;
        }
    }

    /**
     * Caches a row's views so getView skips findViewById when a row is recycled.
     */
    class ViewHolder{
        public ImageView imageView;
        public TextView textView;
    }
}
