/*
 * Shows the user's invoice history as a list. initData sets up the top bar and, when a user is
 * logged in, calls getHistory with that user's ID and token. The network callback stores either
 * the returned records in list or an error text in errmsg, then posts a message code to mHandler.
 * The handler either builds the adapter from list or shows errmsg as a toast. The callback and the
 * handler share list and errmsg, so each is written before its message is sent.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.adapter.DebitHistoryAdapter;
import com.nordenix.yikuhouse.bean.DebitBean;
import com.nordenix.yikuhouse.bean.ParserDebitBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

//开票历史
public class DebitHistoryActivity extends BaseActivity {
    private CommonTopView debit_history_common_top;
    private Context mContext;
    private ListView lv_debit_history;
    private DebitHistoryAdapter adapter;
    /**
     * Message codes posted by the getHistory callback and switched on in mHandler.
     */
    private final static int handlemessagegetdatasuccess=0;
    private final static int handlemessagegetdatafailed=1;
    /**
     * Written by the callback just before handlemessagegetdatafailed is posted, so the toast shows
     * that text.
     */
    private String errmsg="";
    /**
     * Filled only with records from a successful response. It is passed to DebitHistoryAdapter as
     * is.
     */
    private List<DebitBean> list=new ArrayList<>();
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
               // The adapter is created here, after the callback has filled list, so the ListView
               // only gets an adapter once data has arrived.
               case handlemessagegetdatasuccess:
                   adapter=new DebitHistoryAdapter(mContext,list);
                   lv_debit_history.setAdapter(adapter);
                   break;
                case handlemessagegetdatafailed:
                    // Shows either the fixed network message or the server's errorText, whichever
                    // the callback stored last.
                    ToastTools.showToast(mContext,errmsg);
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {

        setContentView(R.layout.activity_debit_history_layout);
        mContext=this;
    }

    @Override
    public void findView() {
        debit_history_common_top=(CommonTopView) findViewById(R.id.debit_history_common_top);
        lv_debit_history=(ListView)findViewById(R.id.lv_debit_history);
    }

    @Override
    public void initData() {
        debit_history_common_top.setTitleText("开票历史");
        debit_history_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Without a logged-in user no request is made. The list then never gets an adapter and no
        // message is shown.
        if (AppContext.userinfo!=null){
            getHistory(AppContext.userinfo.getUserID(),AppContext.userinfo.getToken());
        }
    }

    @Override
    public void initListener() {

    }
    private void getHistory(String UserID,String UserToken){
        // When there is no network the toast is shown directly, not through the handler, because
        // no callback is involved.
        if (NetworkUtil.getNetworkType(mContext)!=NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getDebitData(UserID, UserToken, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    // A failed request is reported to the user as a network problem.
                    errmsg="请检查网络连接";
                    mHandler.sendEmptyMessage(handlemessagegetdatafailed);
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // A server error shows the server's own text. The error code is not used.
                    errmsg=errorText;
                    mHandler.sendEmptyMessage(handlemessagegetdatafailed);
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result!=null){
                        // Only status 0 with a non-null record list leads to an update. Any other
                        // status, or a null list, leaves the screen blank without a toast.
                        if (result.getStatus()==0){
                            ParserDebitBean bean=(ParserDebitBean)result;
                            if (bean.getDebitBeans()!=null){
                                // Records are appended without clearing first. This is correct
                                // only because getHistory runs once, from initData.
                                list.addAll(bean.getDebitBeans());
                                mHandler.sendEmptyMessage(handlemessagegetdatasuccess);
                            }
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }
}
