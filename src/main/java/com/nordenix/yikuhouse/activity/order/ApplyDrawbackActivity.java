/*
 * Lets a guest request a refund for one order. The screen fetches the refundable amount for the
 * order and room passed in the launching intent. The user picks a reason from a wheel in a bottom
 * popup, adds an optional explanation, and submits the request. Both server calls answer through
 * callbacks that only set fields and post a message code to mHandler, which does all view updates
 * and toasts; on success it broadcasts order-change notices and opens DrawBackSuccessActivity with
 * the refund details. Submission waits until the amount fetch has filled backprice, and error code
 * 1 from either call clears the stored user and logs out.
 */
package com.nordenix.yikuhouse.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.DrawBackBean;
import com.nordenix.yikuhouse.bean.ParserDrawbackBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.Arrays;

/**
 * Implements OnWheelChangedListener so the reason wheel reports each scroll to onChanged, which
 * keeps mCurrentreason in step with the wheel.
 */
public class ApplyDrawbackActivity extends BaseActivity implements OnWheelChangedListener{

    private Context mContext;
    private RelativeLayout container_reason;
    private LinearLayout drawback_container;
    private CommonTopView common_top;
    private TextView tv_reason_exp; //显示和加载选定的退款信息
    private PopupWindow mPopuWindow;
    private DialogLoading dialogLoading;
    private TextView submit_drawback;   //提交申请
    private TextView tv_money;
    private EditText et_explain;
    private ImageView iv_nitify;

    /**
     * Refund record returned by a successful submit; if it stays null, the success screen gets no
     * code or time extras.
     */
    private DrawBackBean drawback;


    /**
     * Message codes posted to mHandler by the network callbacks; each one selects one branch of
     * handleMessage.
     */
    private static final int handlemessagegetpricesuccess = 0;
    private static final int handlemessagesubmitapplysuccess = 1;
    private static final int handlemessagesubmitapplyfailed = 2;
    private static final int handlerloginfail = 3;

    /**
     * The initial mCurrentreason equals the first entry, and mCurrentreason is only ever set from
     * this array, so indexOf in initPopupWindowView always finds it; the seven entries match
     * setVisibleItems(7), so the whole list is visible.
     */
    private String[] reasons = {"行程改变","不能支付","房东没房","重新预定","房东一直不回复消息",
            "找到了更好的房间","其他原因"};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_reason:
                // The popup content is rebuilt on each opening so the wheel starts at the current
                // reason; the window is dimmed to 0.4 alpha while the popup is open, and the
                // dismiss listener set in initData restores it.
                initPopupWindowView();
                // 0x000000 has zero alpha, so the popup background is fully transparent.
                ColorDrawable cd = new ColorDrawable(0x000000);
                mPopuWindow.setBackgroundDrawable(cd);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                mPopuWindow.showAtLocation(drawback_container,Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_nitify:
                AppDialog.showTextDialog(ApplyDrawbackActivity.this,
                        "易酷退款规则",refund).show();
                break;
            case R.id.submit_drawback:
                if(StringUtil.isEmpty(mCurrentreason)){
                    ToastTools.showToast(mContext,"请选择退款原因");
                    break;
                }
                // backprice stays empty until getDrawbackPrice gets status 0, so submitting waits
                // for the amount; it stays empty for good when the intent lacked roomid or orderid
                // or the fetch did not succeed.
                if(StringUtil.isEmpty(backprice)){
                    ToastTools.showToast(mContext,"未获取到退款金额");
                    break;
                }
                // explain is kept in a field because the success branch of mHandler passes it to
                // the success screen.
                explain = et_explain.getText().toString();
                submitApply(orderid,backprice,mCurrentreason,explain);
                break;
        }
    }

    /**
     * Reason to submit; onChanged updates it live while the wheel scrolls, so the popup's cancel
     * button has to restore it.
     */
    private String mCurrentreason = "行程改变";

    private String explain = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_apply_drawback_layout);
        // initData, the click handlers and the callbacks all use mContext, so it must be set here
        // before they run.
        this.mContext = this;
    }

    @Override
    public void findView() {
       common_top = (CommonTopView)findViewById(R.id.common_top);
        container_reason = (RelativeLayout)findViewById(R.id.container_reason);
        drawback_container = (LinearLayout)findViewById(R.id.drawback_container);
        tv_reason_exp = (TextView)findViewById(R.id.tv_reason_exp);
        submit_drawback = (TextView)findViewById(R.id.submit_drawback);
        tv_money = (TextView)findViewById(R.id.tv_money);
        et_explain = (EditText)findViewById(R.id.et_explain);
        iv_nitify = (ImageView)findViewById(R.id.iv_nitify);
    }

    private String roomid;
    private String orderid;

    @Override
    public void initData() {
        roomid = getIntent().getStringExtra("roomid");
        orderid = getIntent().getStringExtra("orderid");
        ILog.e("DrawbackDebug","roomId   :  "+roomid+"   orderId   :   "+orderid);
        // The price lookup needs both ids; if either extra is missing, no request is sent and
        // backprice stays empty, which blocks submit.
        if(roomid!=null&&orderid!=null){
            getDrawbackPrice(roomid,orderid);
        }
        dialogLoading = new DialogLoading();
        common_top.setTitleText("申请退款");
        common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                ApplyDrawbackActivity.this.finish();
            }
        });
        // One popup is created here and reused; initPopupWindowView swaps in a new content view
        // each time it opens.
        mPopuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);
        mPopuWindow.setOutsideTouchable(true);
        mPopuWindow.setFocusable(true);
        mPopuWindow.update();
        mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 dimming applied when the popup was shown, whichever way it was
                // dismissed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initPopupWindowView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_drawback_reason_layout, null);
        // Snapshot of the reason taken before the wheel moves; cancel writes it back because
        // onChanged overwrites mCurrentreason while the wheel scrolls.
        final String shownReason = mCurrentreason;
        WheelView mReason = (WheelView)view.findViewById(R.id.id_reason);
        mReason.addChangingListener(this);
        TextView tv_ensure = (TextView)view.findViewById(R.id.tv_ensure);
        /** 确认*/
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only copies the already-tracked reason into the label.
                tv_reason_exp.setText(mCurrentreason);
                mPopuWindow.dismiss();
            }
        });
        TextView tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentreason = shownReason;
                mPopuWindow.dismiss();
            }
        });
        mPopuWindow.setContentView(view);
        mPopuWindow.update();
        mReason.setViewAdapter(new ArrayWheelAdapter<String>(mContext,reasons));
        // Puts the wheel on the current reason; for example, after the fourth entry is confirmed,
        // reopening the popup starts at index 3.
        mReason.setCurrentItem(Arrays.asList(reasons).indexOf(mCurrentreason));
        mReason.setVisibleItems(7);
    }

    @Override
    public void initListener() {
        container_reason.setOnClickListener(this);
        submit_drawback.setOnClickListener(this);
        iv_nitify.setOnClickListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the wheel's index into reasons.
        mCurrentreason = reasons[newValue];
    }

    /**
     * Refund amount as text from the server; it is shown after a ￥ sign and sent unchanged with
     * the request.
     */
    private String backprice = "";

    private void getDrawbackPrice(String roomId,String orderId){
        // 0 means no network connection
        if(NetworkUtil.getNetworkType(mContext)!= NetworkUtil.NETWORK_NONE){
            ServerDataManager.getInstance(mContext).getReturnMoney(orderId, roomId,
                    AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                        @Override
                        public void onResultFailed() {

                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            // Code 1 drops the saved user both on disk and in memory, then logs
                            // out through mHandler; other error codes are ignored for the price
                            // lookup.
                            if(errorCode == 1){
                                try {
                                    SPUtils.saveObject(mContext,"yiku","userinfo",null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppContext.userinfo = null;
                                mHandler.sendEmptyMessage(handlerloginfail);
                            }
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            if(result != null && result.getStatus() == 0){
                                // Only status 0 stores the amount; the label is updated by
                                // mHandler rather than here.
                                backprice = result.getTotalAmount();
                                mHandler.sendEmptyMessage(handlemessagegetpricesuccess);
                            }
                        }
                    });
        }else{
            ToastTools.showToast(mContext,"请检查网络连接");
        }
    }


    private String errorinfo = "";

    private void submitApply(String OrderID,String Price,String Wherefore,String Explanation){
        // The loading dialog stays up until mHandler receives a message, since handleMessage
        // dismisses it first for every code.
        dialogLoading.showLoading(mContext,"正在提交申请...");
        if(NetworkUtil.getNetworkType(mContext)!= NetworkUtil.NETWORK_NONE){
            ServerDataManager.getInstance(mContext).submitDrawBack(AppContext.userinfo.getUserID(),
                    OrderID, Price, Wherefore, Explanation, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                        @Override
                        public void onResultFailed() {
                            // Failure text goes into errorinfo so the handler can toast it.
                            errorinfo = "请检查网络连接";
                            mHandler.sendEmptyMessage(handlemessagesubmitapplyfailed);
                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            if(errorCode == 1){
                                try {
                                    SPUtils.saveObject(mContext,"yiku","userinfo",null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppContext.userinfo = null;
                                mHandler.sendEmptyMessage(handlerloginfail);
                            }else{
                                errorinfo = errorText;
                                mHandler.sendEmptyMessage(handlemessagesubmitapplyfailed);
                            }
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            if(result != null && result.getStatus() == 0){
                                // A status 0 result is cast to ParserDrawbackBean to read the
                                // refund record.
                                ParserDrawbackBean bean = (ParserDrawbackBean) result;
                                drawback = bean.getBean();
                                mHandler.sendEmptyMessage(handlemessagesubmitapplysuccess);
                            }
                        }
                    });
        }else{
            // No request is made, so the dialog is dismissed here directly.
            dialogLoading.dismissLoading();
            ToastTools.showToast(mContext,"请检查网络连接");
        }
    }


    /**
     * Text shown in the dialog opened from iv_nitify.
     */
    private String refund = "      易酷规定房间一经预订并支付成功，您与房东即达成交易协议，您需严格遵守由房东制定的相关规则.";


    /**
     * As a field, this Handler binds to the thread that constructs the activity, and handleMessage
     * runs there; this is how the network callbacks hand off all view, toast and navigation work.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(dialogLoading != null) {
                dialogLoading.dismissLoading();
            }
            switch (msg.what){
                case handlemessagegetpricesuccess:
                    tv_money.setText("￥"+backprice);
                    break;
                case handlemessagesubmitapplysuccess:
                    // Two broadcasts tell other screens that the order changed; the second carries
                    // refresh flags in its extras.
                    Intent intent_bro = new Intent();
                    intent_bro.setAction("com.nordenix.yikuhouse.ORDER_STATUS_CHANGED_DATA");
                    sendBroadcast(intent_bro);
                    Intent notice = new Intent();
                    notice.setAction("yik_broadcast_refresh");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("guest_order_refresh",true);
                    bundle.putBoolean("bank_card_change",true);
                    notice.putExtras(bundle);
                    sendBroadcast(notice);
                    // These extra keys must match the ones read in
                    // DrawBackSuccessActivity.initData.
                    Intent intent_success = new Intent(ApplyDrawbackActivity.this,DrawBackSuccessActivity.class);
                    if(drawback != null) {
                        intent_success.putExtra("code",drawback.getRefundCode());
                        intent_success.putExtra("time",drawback.getRefundtime());
                    }
                    intent_success.putExtra("money",backprice);
                    intent_success.putExtra("reason",mCurrentreason);
                    intent_success.putExtra("des",explain);
                    startActivity(intent_success);
                    // Finishing removes the apply screen, so pressing back on the success screen
                    // skips it.
                    finish();
                    break;
                case handlemessagesubmitapplyfailed:
                    ToastTools.showToast(mContext,errorinfo);
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
            }
        }
    };
}
