/*
 * Shows a room's check-in requirements in a window sized to 80% of the screen. initData reads the
 * room id from the intent and calls getInfo, which asks ServerDataManager for the data only when a
 * network is present. The network callback stores the result in info, or the error text in
 * errormsg, then posts a message so that handler fills the text views. The bed description is
 * split into rows by getData and shown in lv_out through BedAdapter. The handler writes to the
 * views bound in findView, so they must be bound before a reply arrives.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.ParserReceptionBean;
import com.nordenix.yikuhouse.bean.ReceptionBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceptionActivity extends BaseActivity {
    private TextView tv_sex, tv_iscash, tv_ReTime, tv_id, tv_despoit, tv_days, tv_in, tv_days_most;
    private ListView lv_out;
    private ImageView iv_close_re;
    private Context mContext;
    private ReceptionBean info = null;
    private String errormsg = null;
    /**
     * Message codes shared by the network callback, which sends them, and handler, which switches
     * on them.
     */
    private static final int handlemessagesuccess = 0;
    private static final int handlemessagefailed = 1;
    /**
     * Copied from info just before BedAdapter is attached, because getData splits this field
     * rather than reading info.
     */
    private String bedinfo;
    /**
     * Replaced with a new list on every getData call, so the adapter never sees a list left over
     * from an earlier call.
     */
    private List<HashMap<String, Object>> mHashMaps;
    private HashMap<String, Object> map;
    private String roomId;

    /**
     * 用于更新UI
     */
    private Handler handler = new Handler() {
        // The Handler is built with no Looper argument during activity construction, so these
        // messages run on the thread that created the activity, not on the network callback's
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagesuccess:
                    if (info != null) {
                        // A cash flag of "1" means an online deposit; any other value is shown as
                        // an offline deposit.
                        if (info.getISCash().equals("1")) {
                            tv_iscash.setText("线上押金");
                        } else
                            tv_iscash.setText("线下押金");
                        if (info.getInSex() != null) {
                            // Sex codes "0", "1" and "2" mean no restriction, men only and women
                            // only; any other code leaves the layout's default text.
                            if (info.getInSex().equals("0")) {
                                tv_sex.setText("不限");
                            } else if (info.getInSex().equals("1")) {
                                tv_sex.setText("限男生");
                            } else if (info.getInSex().equals("2")) {
                                tv_sex.setText("限女生");
                            }
                        }
                        if (info.getReTime() != null) {
                            // An empty value or the literal text "null" is treated as missing and
                            // shown as "0天". For example, "3" is shown as "3天".
                            if (!StringUtil.isEmpty(info.getReTime()) && !info.getReTime().equals("null"))
                                tv_ReTime.setText(info.getReTime() + "天");
                            else tv_ReTime.setText("0天");

                        }
                        if (info.getIsID() != null) {
                            if (info.getIsID().equals("0")) {
                                tv_id.setText("否");
                            } else if (info.getIsID().equals("1")) {
                                tv_id.setText("是");
                            }
                        }
                        if (info.getRoomCash() != null) {
                            tv_despoit.setText(info.getRoomCash() + "元");
                        }
                        // The minimum stay is shown only when the maximum stay is also present.
                        if (info.getLeastDay() != null && info.getMostDay() != null) {
                            tv_days.setText(info.getLeastDay() + "晚");
                        }
                        if (info.getCheckIn() != null) {
                            tv_in.setText(info.getCheckIn() + "以后");
                        }
                        // bedinfo must be set before the adapter is attached, since the adapter
                        // rebuilds its rows from it.
                        if (info.getBedinfo() != null) {
                            bedinfo = info.getBedinfo();
                            lv_out.setAdapter(new BedAdapter(mContext));
                        }
                        if (info.getMostDay() != null) {
                            tv_days_most.setText(info.getMostDay() + "晚");
                        }
                    }
                    break;
                case handlemessagefailed:
                    // Falls back to a default message when no server text was stored, such as
                    // after onResultFailed.
                    ToastTools.showToast(mContext, errormsg != null ? errormsg : "获取入住要求失败");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close_re:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_reception_layout);
        mContext = ReceptionActivity.this;
        WindowManager m = getWindowManager();
        // The window is sized to 80% of the display on each axis, with the cast truncating. For
        // example, 1080×1920 gives 864×1536.
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void findView() {
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_iscash = (TextView) findViewById(R.id.tv_iscash);
        tv_ReTime = (TextView) findViewById(R.id.tv_ReTime);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_despoit = (TextView) findViewById(R.id.tv_deposit_num);
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_in = (TextView) findViewById(R.id.tv_in);
        lv_out = (ListView) findViewById(R.id.lv_out);
        iv_close_re = (ImageView) findViewById(R.id.iv_close_re);
        tv_days_most = (TextView) findViewById(R.id.tv_days_most);
    }

    @Override
    public void initData() {
        // The room id arrives under the intent extra key "roomID". A missing extra passes null on
        // to the request.
        roomId = getIntent().getStringExtra("roomID");
        getInfo(roomId);
    }

    @Override
    public void initListener() {
        iv_close_re.setOnClickListener(this);
    }

    /**
     * 获取入住要求
     * @param roomid
     */
    private void getInfo(String roomid) {
        // With no network, only a toast is shown, no request is sent, and the views keep their
        // layout defaults.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

            ServerDataManager.getInstance(mContext).getAcceptInfo(roomid, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    handler.sendEmptyMessage(handlemessagefailed);
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // errormsg is written on the callback side and read later in handler, where it
                    // is shown in a toast.
                    errormsg = errorText;
                    handler.sendEmptyMessage(handlemessagefailed);
                }

                @Override
                public void onResult(ParserResult result) {
                    // A null result or a non-zero status sends no message, so the screen stays
                    // unchanged. The cast relies on this request's parser returning a
                    // ParserReceptionBean.
                    if (result != null && result.getStatus() == 0) {
                        ParserReceptionBean bean = (ParserReceptionBean) result;
                        info = bean.getInfo();
                        handler.sendEmptyMessage(handlemessagesuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Splits bedinfo on "张" followed by a space, one row per piece. For example, "A张 B张" becomes
     * the rows "A" and "B张". String.split drops trailing empty pieces, so a trailing delimiter
     * adds no blank row.
     */
    private List<HashMap<String, Object>> getData() {
        mHashMaps = new ArrayList<HashMap<String, Object>>();
        String[] bedArr = bedinfo.split("张 ");
        for (int i = 0; i < bedArr.length; i++) {
            map = new HashMap<String, Object>();
            map.put("bedinfo", bedArr[i]);
            mHashMaps.add(map);
        }

        return mHashMaps;
    }

    /**
     * 设置列表
     */
    class BedAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public BedAdapter(Context mContext) {
            this.mContext = mContext;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {

            // The row list is rebuilt from bedinfo each time the count is asked for, and again in
            // getView.
            return getData().size();
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no item object or id; getView reads its text straight from getData.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the view's tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_simple_textview, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_bed_info);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText((String) getData().get(position).get("bedinfo"));
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
