/*
 * Shows the signed-in user's points total and a list of point records. initData requests them only
 * when AppContext.userinfo is set, passing its phone number and token. The callback stores the
 * parsed result in bean, appends the records to list and posts to handler, which writes the total
 * and builds IntegerDetailAdapter on the handler's thread. Error code 1 clears the saved and
 * in-memory user and then logs out through LogoutUtil.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.IntegerDetailAdapter;
import com.nordenix.yikuhouse.bean.IntegerBean;
import com.nordenix.yikuhouse.bean.ParserIntegerBean;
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

public class MyIntegralActivity extends BaseActivity{

    private ListView lv_integer_details;
    private TextView tv_rules;
    private TextView tv_integrals;
    private Context mContext;
    /**
     * Records are only ever appended here, never cleared; initData makes a single request, so each
     * record appears once.
     */
    private List<IntegerBean> list = new ArrayList<IntegerBean>();
    private IntegerDetailAdapter adapter;
    /**
     * Set only by a successful result and read by the success message, which is posted after the
     * assignment.
     */
    private ParserIntegerBean bean;
    private static final int handlemessagesuccess = 0;
    private static final int handlerloginfail = 1;//loginfail

    private CommonTopView integral_top;


    @Override
    public void onClick(View v) {
        // No view ID is handled, so the tv_rules click registered in initListener has no effect.
        switch (v.getId()){

            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.integral_activity_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        integral_top = (CommonTopView) findViewById(R.id.integral_top);
        lv_integer_details = (ListView) findViewById(R.id.lv_integer_details);
        tv_rules = (TextView) findViewById(R.id.tv_rules);
        tv_integrals = (TextView) findViewById(R.id.tv_integrals);
    }

    @Override
    public void initData() {
        integral_top.setTitleText("我的积分");
        integral_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {


            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Without a user no request is made and the screen stays empty.
        if(AppContext.userinfo != null){
            initListData();
        }
    }

    @Override
    public void initListener() {
        tv_rules.setOnClickListener(this);
    }

    /**
     * Built without a looper argument, so messages run on the thread that created the activity.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagesuccess:
                    // A null or empty total leaves tv_integrals with its current text. The adapter
                    // is still built, even from an empty list.
                    if(bean.getTotal() == null || StringUtil.isEmpty(bean.getTotal())){
                    }else{
                        tv_integrals.setText(bean.getTotal());
                    }
                    adapter = new IntegerDetailAdapter(mContext,list);
                    lv_integer_details.setAdapter(adapter);
                    break;

                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                default:
                    break;
            }
        }
    };



    private void initListData() {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getIntegralDetails(AppContext.userinfo.getPhoneNo(),AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

                @Override
                public void onResultFailed() {
                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                    // Code 1 is handled as an expired login. The persisted user is overwritten
                    // with null, then the in-memory one, before the logout message is posted.
                    // Other errors and failures do nothing.
                    if (errorCode == 1) {
                        //重新登录
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {

                    if (result != null) {
                        // Only status 0 is used. A null or empty detail list still posts the
                        // success message, so the total is shown.
                        if (result.getStatus() == 0) {
                            bean = (ParserIntegerBean) result;
                            if (bean.getDetails()!=null && bean.getDetails().size()>0){
                                list.addAll(bean.getDetails());
                            }
                            handler.sendEmptyMessage(handlemessagesuccess);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }
}
