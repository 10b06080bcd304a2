/*
 * Shows the bank list fetched from the server and saves the tapped bank's name and code in the
 * "BankList" shared preferences before closing. initData starts getBankList. Its network callback
 * fills the shared list field and posts handlemessagesuccess to mHandler, which builds a
 * BankListAdapter over that same list and attaches it to the ListView. The item click listener
 * reads the tapped bank from the adapter and writes it through the editor created in initData, so
 * the choice can be read back from the preferences after this screen finishes.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.BankInfoBean;
import com.nordenix.yikuhouse.bean.BankListBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡界面
 */
public class BankListActivity extends BaseActivity {

    /**
     * Codes posted to mHandler: 1 after the list has been filled, 0 after a login failure has
     * cleared the stored user.
     */
    private static final int handlemessagesuccess = 1;
    private static final int handlerloginfail = 0;
    private ListView lv_bank_list;
    private CommonTopView ctv_title_bar;
    /**
     * Filled by the server callback and passed to the adapter by reference. It is cleared before
     * each fill, so a repeated result replaces the entries instead of duplicating them.
     */
    private List<BankInfoBean> list = new ArrayList<>();
    private Context mContext;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    public void setContentView() {
        setContentView(R.layout.bank_list_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        lv_bank_list = (ListView) findViewById(R.id.lv_bank_list);
        ctv_title_bar = (CommonTopView) findViewById(R.id.ctv_title_bar);
    }

    private BankListAdapter adapter;

    @Override
    public void initData() {
        // A token is passed only when a user is logged in. getBankList also returns without a
        // request when userinfo is null, so a null token is never sent.
        getBankList(AppContext.userinfo != null ? AppContext.userinfo.getToken() : null);
        // Mode 0 is Context.MODE_PRIVATE. The "BankList" file and its "BankName"/"BankCode" keys
        // carry the selection out of this screen.
        sp = getSharedPreferences("BankList", 0);
        sp.getString("BankName", "");
        sp.getString("BankCode", "");
        // Kept as a field because the item click listener writes the selection through it.
        editor = sp.edit();
        ctv_title_bar.setTitleText("选择银行");
        ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        lv_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter by position. These are the same objects as in
                // list, because the adapter wraps that list directly.
                BankInfoBean bean = (BankInfoBean) parent.getAdapter().getItem(position);
                editor.putString("BankName", bean.getBankName());
                editor.putString("BankCode", bean.getBankCode());
                // commit writes synchronously, so both values are stored before finish() closes
                // this screen.
                editor.commit();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends a request only when a user is logged in and the network type is not NETWORK_NONE. With
     * no network it shows a toast, and with no user it does nothing. Error code 1 is treated as a
     * failed login: the stored user object under "yiku"/"userinfo" is overwritten with null, the
     * in-memory user is cleared, and handlerloginfail is posted.
     */
    private void getBankList(String UserToken) {
        if (AppContext.userinfo != null) {
            if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
                ServerDataManager.getInstance(mContext).BankCardList(UserToken, new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResultFailed() {

                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        if (errorCode == 1) {
                            try {
                                // A failure while saving is only printed, so the in-memory reset
                                // below still runs.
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
                        // Only errorcode 0 counts as success. The cast below relies on
                        // BankCardList producing a BankListBean.
                        if (result != null && result.getErrorcode() == 0) {
                            //请求数据成功
                            list.clear();
                            BankListBean bankListBean = (BankListBean) result;
                            list.addAll(bankListBean.getBankInfoBeans());
                            mHandler.sendEmptyMessage(handlemessagesuccess);

                        }
                    }
                });
            } else {
                ToastTools.showToast(mContext, "请检查网络连接");
            }
        }

    }

    /**
     * Created during field initialisation, so it is bound to the thread that constructs the
     * activity. Messages posted from the network callback are handled on that thread, where the
     * ListView may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagesuccess:

                    if (list != null) {
                        // Each success message builds a fresh adapter over the shared list instead
                        // of notifying an existing one.
                        adapter = new BankListAdapter(mContext, list);
                        lv_bank_list.setAdapter(adapter);
                    }
                    break;
                case handlerloginfail:

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Read-only view over the list it is given. The item id is the position, and each row shows
     * only the bank name.
     */
    class BankListAdapter extends BaseAdapter {

        private Context mContext;
        private List<BankInfoBean> mList;
        private LayoutInflater mLayoutInflater;

        public BankListAdapter(Context context, List<BankInfoBean> list) {
            this.mContext = context;
            this.mList = list;
            this.mLayoutInflater = LayoutInflater.from(context);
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            BankListAdapter.ViewHolder holder;
            // Recycled rows reuse the holder stored in the view's tag. The layout is inflated only
            // when no view is passed in, which avoids repeated findViewById lookups.
            if (view == null) {
                holder = new BankListAdapter.ViewHolder();
                view = mLayoutInflater.inflate(R.layout.item_bank_list, null);
                holder.bankname = (TextView) view.findViewById(R.id.tv_bankname);
                view.setTag(holder);
            } else {
                holder = (BankListAdapter.ViewHolder) view.getTag();
            }
            holder.bankname.setText(mList.get(i).getBankName());
            return view;
        }

        class ViewHolder {
            TextView bankname;
        }
    }

}
