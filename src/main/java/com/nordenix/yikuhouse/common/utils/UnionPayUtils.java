/*
 * Starts a UnionPay payment in two steps. startUnionPay converts the amount to whole cents and
 * asks the app server, through ServerDataManager, for a transaction number (tn) for the order,
 * stamped with the current time. The network callback stores tn in the field and posts a success
 * or failure code to a Handler. The Handler either launches UPPayAssistEx.startPay with tn and the
 * fixed mode, or shows a failure toast.
 */
package com.nordenix.yikuhouse.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc: 银联支付相关工具类
 */
public class UnionPayUtils {

    //获取流水号的结果
    public static final int GET_TRADE_TN_SUCCESS = 0;
    /**
     * Message codes posted to mHandler; any other what value is ignored.
     */
    public static final int GET_TRADE_TN_FAIL = 1;
    // 银联支付用流水号
    public String tn ;
    //银联支付模式
    public final String mode = "00";

    private Activity mActivity;
    private Handler mHandler;

    public UnionPayUtils(Activity activity) {
        super();
        // A Handler built with no Looper argument binds to the Looper of the constructing thread,
        // so this constructor must run on a thread that has one. Messages are then handled on that
        // thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_TRADE_TN_SUCCESS:
                        // mActivity and tn are read when the message is handled, not when the
                        // Handler is built. So the assignment of mActivity below the Handler still
                        // takes effect, and tn is the value stored just before the post.
                        UPPayAssistEx.startPay(mActivity, null, null, tn, mode);
                        break;
                    case GET_TRADE_TN_FAIL:
                        Toast.makeText(mActivity, "交易失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        mActivity = activity;
    }

    /**
     * 开始银联支付
     * @param orderNum
     */
    public void startUnionPay(String orderNum, String moneyCount, String Type) {
        float aFloat = Float.valueOf(moneyCount);
        // The amount is turned into cents by rounding to the nearest cent, e.g. "12.5" gives 1250.
        // Non-numeric text throws NumberFormatException.
        int money = Math.round(aFloat * 100);
        // The cents value is sent as a decimal string; for example, "19.99" becomes 1999 and is
        // passed as "1999".
        getTn(mActivity,orderNum,""+money, Type);
    }

    //获取银联交易流水号
    private void getTn(Activity context, String orderNum, String moneyCount, String Type) {
        // With no network, only a toast is shown. With no logged-in user or an empty order number,
        // nothing happens at all and no Handler message is sent.
        if (NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(context, "请检查网络连接");
        } else {
            if (AppContext.userinfo != null) {
                if (!StringUtil.isEmpty(orderNum)) {
                    // Sends the order number, the current transaction time, the amount in cents,
                    // the user's phone number and token, and the type.
                    ServerDataManager.getInstance(context).getUnionPayTn(orderNum,getTxnTime(),moneyCount,AppContext.
                            getUserInfo().getPhoneNo(), AppContext.getUserInfo().getToken(), Type, new NetworkManager.NetResultCallBack() {
                        @Override
                        public void onResultFailed() {
                            mHandler.sendEmptyMessage(GET_TRADE_TN_FAIL);
                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            // The error code only chooses the log text. Every error, listed or
                            // not, ends in the failure message.
                            if (errorCode == -3) {
                                Log.e("PayTag","缺少参数！！！");
                            }else if(errorCode == 4) {
                                Log.e("PayTag"," 订单号不能为空");
                            }else if(errorCode == 5) {
                                Log.e("PayTag"," 订单发送时间不能为空");
                            }else if(errorCode == 6) {
                                Log.e("PayTag"," 交易金额不能为空");
                            }else if(errorCode == 7) {
                                Log.e("PayTag"," 获取失败");
                            }
                            mHandler.sendEmptyMessage(GET_TRADE_TN_FAIL);
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            if (result != null) {
                                // A null result or a nonzero status sends the failure message,
                                // so the user gets the failure toast.
                                if (result.getStatus() == 0) {
                                    // tn must be written before the post so the handler reads the
                                    // new value.
                                    tn = result.getTn();
                                    mHandler.sendEmptyMessage(GET_TRADE_TN_SUCCESS);
                                } else {
                                    mHandler.sendEmptyMessage(GET_TRADE_TN_FAIL);
                                }
                            } else {
                                mHandler.sendEmptyMessage(GET_TRADE_TN_FAIL);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * @return 订单发送时间 yyyyMMddHHmmss格式
     */
    public String getTxnTime() {
        Date currentTime = new Date();
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
        // result is 14 digits in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(currentTime);
    }

}
