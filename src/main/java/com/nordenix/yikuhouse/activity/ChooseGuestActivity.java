/*
 * Lets the user pick which saved guests will check in, and publishes that choice to other screens.
 * initData parses the "checkin" extra, a comma-separated list of already chosen check-in ids, into
 * arrCheck. onResume calls initGuests, which fetches the user's guests and posts to mHandler. The
 * handler then ticks the guests whose ids are in arrCheck, or selects the first guest when
 * arrCheck is null. list, isChecked and list_select are rebuilt together on each fetch.
 * sendGuestChange joins the selected ids, stores them in AppContext, and sends two broadcasts so
 * listeners can refresh.
 */
package com.nordenix.yikuhouse.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.selfcenter.AddGuestActivity;
import com.nordenix.yikuhouse.adapter.ChooseGuestAdapter;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.bean.ParserGuestsBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGuestActivity extends BaseActivity{
    private Context mContext;
    private CommonTopView common_top;
    private ListView lv_content;
    private TextView tv_add;
    private ChooseGuestAdapter adapter;
    /**
     * The full guest list from the server. It is cleared and refilled on every successful fetch.
     */
    private List<GuestsBean> list=new ArrayList<GuestsBean>();
    /**
     * The guests currently chosen. Its contents go to AppContext and the broadcasts in
     * sendGuestChange.
     */
    public final List<GuestsBean> list_select=new ArrayList<GuestsBean>();
    private final int TAKEPHOTO_CODE=2;
    private String errorinfo="";
    /**
     * Parallel to list: index i says whether list.get(i) is ticked, so both must always have the
     * same size. It is handed to ChooseGuestAdapter together with list.
     */
    private List<Boolean> isChecked=new ArrayList<Boolean>();
    private final static int handlemessagesuccess=0;
    private final static int handlemessagefailed=1;
    private final static int handlemessageaddsuccess=2;
    private final static int handlerloginfail=3;
    private final static int handlemessagefirstinfo=4;
    private String allcheckinid="";
    /**
     * Check-in ids from the "checkin" extra, or null when the extra was empty or after the user
     * went to add a guest. Null makes the handler select the first guest by default.
     */
    private String[] arrCheck=null;
    @Override
    public void onClick(View view) {
		switch (view.getId()) {
            // The bottom button confirms the selection and closes the screen, but only if at least
            // one guest is selected.
            case R.id.tv_add:
                /*入住人添加*/
                sendGuestChange(true);
                break;
            default:
                break;
        }
    }

    /**
     * 将当前选中人返回房间
     */
    private void sendGuestChange(boolean isFinish) {
        // With nothing selected, the user gets a toast and the screen stays open. AppContext is
        // left unchanged.
        if (list_select.size()>0) {
            String guests_id="";
            // Joins the check-in ids with commas and no trailing comma. For example, ids "12",
            // "15", "20" give "12,15,20", and a single id "12" gives "12".
            for (int i=0;i<list_select.size();i++) {
                if (i<list_select.size()-1) {//最后一个用户没有Id间隔
                    guests_id=guests_id+list_select.get(i).getCheckInID();
                    guests_id=guests_id+",";
                } else {
                    guests_id=guests_id+list_select.get(i).getCheckInID();
                }
            }
            //入住人名称组合
            List<GuestsBean> guests=new ArrayList<GuestsBean>();
            guests.clear();
            guests.addAll(list_select);
            AppContext.guests_id=guests_id;
            AppContext.selectguest=guests;
            //通知房间更新入住人
            Intent intent_bro=new Intent();
			// The first broadcast carries no extras. Receivers are expected to read the new guests
			// from AppContext.guests_id and AppContext.selectguest.
			intent_bro.setAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
			mContext.sendBroadcast(intent_bro);

            Intent intent=new Intent();
            // The second broadcast goes to the shared "yik_broadcast_refresh" action with
            // guest_info_changed set to true.
            intent.setAction("yik_broadcast_refresh");
            Bundle bundle=new Bundle();
            bundle.putBoolean("guest_info_changed", true);
            intent.putExtras(bundle);
            mContext.sendBroadcast(intent);
            // The automatic first-guest selection passes false, so the broadcasts go out without
            // closing the screen. The confirm button passes true.
            if (isFinish) {
                finish();
            }
        } else {
            ToastTools.showToast(mContext,"请选择入住人");
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_chooseguest_layout);
        mContext=this;
    }

    @Override
    public void findView() {
        common_top=(CommonTopView) findViewById(R.id.common_top);
        lv_content=(ListView) findViewById(R.id.lv_content);
        tv_add=(TextView) findViewById(R.id.tv_add);
    }

    @Override
    public void initData() {
        common_top.setTitleText("选择入住人");
        common_top.setNextText("添加");
        // For example, "12,15" becomes ["12","15"] and "12" becomes ["12"]. A missing or empty
        // extra leaves arrCheck null.
        allcheckinid=getIntent().getStringExtra("checkin");
        if (!StringUtil.isEmpty(allcheckinid)) {
            if (allcheckinid.contains(",")) {
                //多个已选择的入住人，间隔解析
                arrCheck=allcheckinid.split(",");
            } else {
                //单个已选择的入住人
                arrCheck=new String[]{allcheckinid};
            }
        }
        common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {
                // Dropping the preselection means that, once AddGuestActivity returns and onResume
                // fetches again, the first guest is chosen and broadcast by default.
                arrCheck=null;
                Intent intent_result=new Intent(mContext,AddGuestActivity.class);
                startActivity(intent_result);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than initData reloads the list each time the screen returns
        // to the front, for example after a guest was added.
        initGuests();
    }
    @Override
    public void initListener() {
        tv_add.setOnClickListener(this);
    }
    private void initGuests() {
        if (NetworkUtil.getNetworkType(mContext)!=NetworkUtil.NETWORK_NONE) {
            // The request uses the user ID and token held in AppContext.userinfo.
            ServerDataManager.getInstance(mContext).getGuests(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 is treated as a failed login: the saved "userinfo" entry is
                    // overwritten with null, the in-memory user is cleared, and the handler calls
                    // LogoutUtil.logout. Other error codes are ignored.
                    if (errorCode==1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo=null;
                        mHandler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result!=null) {
                        if (result.getStatus()==0) {
                            // All three lists are reset together, so the ticks and the selection
                            // are rebuilt from arrCheck or the default on every reload.
                            list.clear();
                            list_select.clear();
                            isChecked.clear();
                            ParserGuestsBean beans=(ParserGuestsBean)result;
                            list.addAll(beans.getList());

                            //开始初始化isCkecked赋值为false，当前控件selector为默认亮色，为false
                            if (beans.getList().size()>0) {//当前用户列表不为空时
                                // Every guest starts unticked, which keeps isChecked the same
                                // length as list before the handler marks any entry.
                                for (int i=0;i<list.size();i++) {
                                    isChecked.add(false);
                                }
                            }
                            // Selection and adapter setup happen in mHandler.
                            // handlemessagefirstinfo, sent next, hits a case that does nothing.
                            mHandler.sendEmptyMessage(handlemessagesuccess);

                            mHandler.sendEmptyMessage(handlemessagefirstinfo);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Runs the view work after each fetch, plus logout on a login failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case handlemessagefailed:
                    ToastTools.showToast(mContext,errorinfo);
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                case handlemessagesuccess:
                    //初始化当前选择人信息
                    if (list.size()>0&&arrCheck != null) {
                        for (int i=0;i<list.size();i++) {
                            for (int j=0;j<arrCheck.length;j++) {
                                ILog.e("TaoTao", list.get(i).getCheckInID()+"==="+arrCheck[j]);
                                if (list.get(i).getCheckInID().equals(arrCheck[j])) {
                                    isChecked.set(i, true);
                                    list_select.add(list.get(i));
                                }
                            }
                        }

                        // The adapter is set even when no id matched, in which case every row
                        // stays unticked and list_select stays empty.
                        adapter=new ChooseGuestAdapter(mContext, list,isChecked);
                        lv_content.setAdapter(adapter);
                    }else if (list.size()>0) {
                        //首次进入默认选择第一人
                        isChecked.set(0, true);
                        list_select.add(list.get(0));

                        adapter=new ChooseGuestAdapter(mContext, list,isChecked);
                        lv_content.setAdapter(adapter);
                        sendGuestChange(false);
                    }
                    break;
                case handlemessageaddsuccess:
                    // Refetches the guest list, which rebuilds all three lists through the success
                    // path.
                    initGuests();
                    break;
                case handlemessagefirstinfo:
                    break;
                default:
                    break;
            }
        };
    };
}
