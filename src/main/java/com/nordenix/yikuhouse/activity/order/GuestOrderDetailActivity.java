/*
 * Shows one guest order's details and lets the guest open the room page or chat with the host.
 * initData reads orderId from the launching intent and getData requests the detail with the user's
 * token. The network callbacks store results in fields and post message codes to handler, which
 * does all view updates. Code 0 renders info and refundBean, 1 toasts and closes, 2 shows
 * errormsg, and 3 logs out. onClick reads info and zhcode, so the room rows and host chat only act
 * once the detail has loaded.
 */
package com.nordenix.yikuhouse.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.ParseGuestOrderDetailBean;
import com.nordenix.yikuhouse.bean.RefundBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.hyphenate.chatuidemo.db.ChatHelper;

public class GuestOrderDetailActivity extends BaseActivity {
    private Context mContext;

    private CommonTopView setting_common_top;

    private TextView tv_orderno;
    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_days;
    private TextView tv_size;
    private TextView tv_number;

    private TextView tv_price;//room price
    private TextView tv_discount;//discount
    private TextView tv_totle;//total order price
    private TextView tv_deposite;//deposite
    private TextView tv_guestname;//live person
    private TextView tv_bookname;//order persion
    private TextView tv_phonenum;
    private TextView tv_left;
    private TextView tv_middle;
    private TextView tv_right;
    private TextView tv_status;
    private TextView tv_hostname;
    private TextView tv_noti;
    private TextView tv_iscash;
    private RelativeLayout rl_house_info;
    private RelativeLayout rl_title;
    private TextView tv_host_communicate;

    private LinearLayout drawback_container;
    private LinearLayout drawback_success_container;

    private TextView tv_de_reason;
    private TextView tv_de_money;
    private TextView tv_de_des;
    private TextView tv_de_time;

    private ImageView iv_room;
    private TextView tv_sucess_money;//tuikuan's price
    private TextView tv_success_account;

    /**
     * Parsed order detail, assigned only by getData's success callback; it stays null until then,
     * which is why onClick and the render branch check it first.
     */
    private ParseGuestOrderDetailBean info;
    /**
     * Refund record taken from info at the same moment; when it is non-null the render branch
     * shows the refund container and fills its four fields, whatever the order status.
     */
    private RefundBean refundBean;

    private String orderId;

    private String hostName;
    /**
     * Host's code, copied from getDZ() during rendering and compared with the logged-in user's
     * code in onClick; until then it is empty, so tapping the chat link does nothing.
     */
    private String zhcode = "";

    /**
     * Written by a network callback just before it posts code 2, then read by the handler to
     * choose the toast text.
     */
    private String errormsg = "";

    private TextView apply_fast_back;

    /**
     * Message codes for handler; the callbacks send the literal numbers 0 to 3 instead of these
     * names, so changing a value here would desynchronise the two sides.
     */
    private final static int handlemessagegetdatasuccess = 0;
    private final static int handlemessageapplysuccess = 1;
    private final static int handlemessageapplyfailed = 2;
    private final static int handlerloginfail = 3;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread creating the
     * activity, so every view update below runs there, not on the thread that delivers the network
     * result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagegetdatasuccess:
                    if (info != null) {
                        // Render path: each view is filled from the detail bean, and the host code
                        // and name are kept in fields for onClick.
                        zhcode = info.getDetailBean().getDZ();
                        tv_orderno.setText("订单号:" + info.getDetailBean().getOrderCode());
                        tv_title.setText(info.getDetailBean().getRoomTitle());
                        tv_date.setText("入住时段:" + info.getDetailBean().getStartTime() + "到" + info.getDetailBean().getEndTime());
                        tv_days.setText("共" + info.getDetailBean().getDay() + "晚");
                        tv_size.setText("预定类型:" + info.getDetailBean().getHtypeRoom() + "室" + info.getDetailBean().getHtypeHall() + "厅");
                        tv_number.setText("房间地址:" + info.getDetailBean().getAddress());
                        hostName = info.getDetailBean().getHostName();
                        tv_hostname.setText(hostName);
                        tv_totle.setText(info.getDetailBean().getTotalAmount());
                        tv_deposite.setText("￥" + info.getDetailBean().getCash());
                        tv_bookname.setText(info.getDetailBean().getUid());
                        tv_phonenum.setText(info.getDetailBean().getPhoneNo());
                        tv_price.setText("￥" + info.getDetailBean().getTotalAmount());

                        ImageLoader.loadImage(mContext,iv_room, "http://www.hotel-images.example/AppImage/" + info.getDetailBean().getPicUrl(),R.drawable.pic);
                        // Any ISCash value other than "1" is shown as an offline deposit.
                        if (info.getDetailBean().getISCash().equals("1")) {
                            tv_iscash.setText("线上支付押金");
                        } else {
                            tv_iscash.setText("线下支付押金");
                        }
                        // Each guest name is followed by the separator, so guests A and B give
                        // "A、B、"; a null or empty list leaves the text empty.
                        String guests = "";
                        if (info.getList() != null && info.getList().size() > 0) {
                            for (int i = 0; i < info.getList().size(); i++) {
                                guests += info.getList().get(i).getChInName() + "、";
                            }
                        }
                        tv_guestname.setText(guests);
                        // Order status codes "1" to "9" each set a status label and a notice.
                        // Codes 6, 7 and 9 also call refundShow to describe the deposit. Any other
                        // code leaves both texts as the layout had them.
                        if (info.getDetailBean().getOrderStatus().equals("1")) {
                            tv_status.setText("待确认");
                            tv_noti.setText("房东正在查看您的订单，接受后即可付款入住，请耐心等待...");
                        } else if (info.getDetailBean().getOrderStatus().equals("2")) {
                            tv_status.setText("待支付");
                            tv_noti.setText("您的订单未完成，请尽快完成支付");
                        } else if (info.getDetailBean().getOrderStatus().equals("3")) {
                            tv_status.setText("待入住");
                            tv_noti.setText("您已成功预定，祝您旅途愉快！");
                        } else if (info.getDetailBean().getOrderStatus().equals("4")) {
                            tv_status.setText("已入住");
                            tv_noti.setText("祝您玩得开心，住的安心！");
                        } else if (info.getDetailBean().getOrderStatus().equals("5")) {
                            tv_status.setText("退款中");
                            tv_noti.setText("正在处理退款申请...");
                        } else if (info.getDetailBean().getOrderStatus().equals("6")) {
                            tv_status.setText("未评价");
                            tv_noti.setText("感谢您的入住，欢迎下次光临！");
                            refundShow();
                        } else if (info.getDetailBean().getOrderStatus().equals("7")) {
                            tv_status.setText("已评价");
                            tv_noti.setText("感谢您的入住，欢迎下次光临！");
                            refundShow();
                        } else if (info.getDetailBean().getOrderStatus().equals("8")) {
                            tv_status.setText("已取消");
                            tv_noti.setText("您已取消订单");
                        } else if (info.getDetailBean().getOrderStatus().equals("9")) {
                            tv_status.setText("退款成功");
                            tv_noti.setText("退款已处理，请查看账户余额.");
                            refundShow();
                        }
                        // Runs after the status chain, so the refund block can appear alongside
                        // any status label.
                        if (refundBean != null) {
                            drawback_container.setVisibility(View.VISIBLE);
                            tv_de_reason.setText(refundBean.getWherefore());
                            tv_de_money.setText("￥" + refundBean.getPrice());
                            tv_de_des.setText(refundBean.getExplanation());
                            tv_de_time.setText(refundBean.getRefundtime());
                        }
                    }
                    break;
                // A successful refund application ends this screen, returning the user to the
                // previous one.
                case handlemessageapplysuccess:
                    ToastTools.showToast(mContext, "退款申请提交成功，请等待!");
                    finish();
                    break;
                case handlemessageapplyfailed:
                    // The server's duplicate-submit message is replaced by a toast saying the
                    // request was already submitted.
                    if ("重复提交".equals(errormsg)) {
                        ToastTools.showToast(mContext, "已成功提交");
                    } else {
                        ToastTools.showToast(mContext, errormsg);
                    }
                    break;
                // By now the callback has already cleared the cached user and set
                // AppContext.userinfo to null.
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
            }
        }
    };

    /**
     * Sets the deposit-return notice from ISCash: "2" says the deposit has gone back to the K-coin
     * account, and "1" says it will after the host confirms. Other values leave the text
     * unchanged. It reads info without a null check, so it must only be called from the render
     * branch.
     */
    private void refundShow() {
        String isCash = info.getDetailBean().getISCash();
        if (isCash.equals("2")) {
            apply_fast_back.setText("押金已退回至K币账户");
        } else if (isCash.equals("1")) {
            apply_fast_back.setText("押金将在房东确认后退回至K币账户");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows do nothing until the detail request has succeeded and info is set.
            case R.id.rl_title:
                if (info == null) {
                    break;
                }
                Intent intent = new Intent(mContext, HotelRoomDetailActivity.class);
                intent.putExtra("roomId", info.getDetailBean().getRoomID());
                startActivity(intent);
                break;
            case R.id.rl_house_info:
                if (info == null) {
                    break;
                }
                Intent intent2 = new Intent(mContext, HotelRoomDetailActivity.class);
                intent2.putExtra("roomId", info.getDetailBean().getRoomID());
                startActivity(intent2);
                break;
            // Opening a chat needs a non-empty host code. If it matches the current user's own
            // code, a toast says they are the host instead. This dereferences AppContext.userinfo,
            // which is null after a token failure.
            case R.id.tv_host_communicate:
                if (zhcode != null && !StringUtil.isEmpty(zhcode)) {
                    if (zhcode.equals(AppContext.userinfo.getZhCode())) {
                        ToastTools.showToast(mContext, "您就是这个房东");
                    } else {
                        ChatHelper.openChatActivity(mContext, zhcode);
                    }
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_guest_order_detail_layout);
        // Other methods use mContext for toasts, intents and network calls, so this must run
        // before any of them.
        mContext = this;

    }

    @Override
    public void findView() {
        rl_house_info = (RelativeLayout) findViewById(R.id.rl_house_info);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        setting_common_top = (CommonTopView) findViewById(R.id.setting_common_top);
        iv_room = (ImageView) findViewById(R.id.iv_room);
        tv_noti = (TextView) findViewById(R.id.tv_noti);
        tv_iscash = (TextView) findViewById(R.id.tv_iscash);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        apply_fast_back = (TextView) findViewById(R.id.apply_fast_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_number = (TextView) findViewById(R.id.tv_number);

        tv_hostname = (TextView) findViewById(R.id.tv_hostname);
        tv_host_communicate = (TextView) findViewById(R.id.tv_host_communicate);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_totle = (TextView) findViewById(R.id.tv_totle);
        tv_deposite = (TextView) findViewById(R.id.tv_deposite);
        tv_guestname = (TextView) findViewById(R.id.tv_guestname);
        tv_bookname = (TextView) findViewById(R.id.tv_bookname);
        tv_phonenum = (TextView) findViewById(R.id.tv_phone_num);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_right = (TextView) findViewById(R.id.tv_right);

        drawback_container = (LinearLayout) findViewById(R.id.drawback_container);
        drawback_success_container = (LinearLayout) findViewById(R.id.drawback_success_container);
        tv_de_reason = (TextView) findViewById(R.id.tv_de_reason);
        tv_de_money = (TextView) findViewById(R.id.tv_de_money);
        tv_de_des = (TextView) findViewById(R.id.tv_de_des);
        tv_de_time = (TextView) findViewById(R.id.tv_de_time);

        tv_sucess_money = (TextView) findViewById(R.id.tv_sucess_money);
        tv_success_account = (TextView) findViewById(R.id.tv_success_account);
    }

    @Override
    public void initData() {
      // Uses views bound in findView, so findView must already have run.
      setting_common_top.setTitleText("订单详情");
        setting_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {
            }
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Order id from the launching intent; if the extra is absent it is null and is sent to the
        // server as-is.
        orderId = getIntent().getStringExtra("orderId");
        getData();
    }

    @Override
    public void initListener() {
        tv_host_communicate.setOnClickListener(this);
        apply_fast_back.setOnClickListener(this);
        rl_house_info.setOnClickListener(this);
        rl_title.setOnClickListener(this);
    }

    /**
     * Requests the order detail. The network callback only stores fields and posts a message code,
     * and the handler applies the result to the views.
     */
    private void getData() {
        // With no network only a toast is shown and no request is made, so the screen keeps its
        // layout defaults.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getGuestOrderDetail(orderId, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                }
                @Override
                public void onResultError(int statusCode, String msg) {
                    // Cache clearing is wrapped in try/catch so that a failed save still nulls the
                    // user and posts code 3 for logout. Any other error code passes the server
                    // message through errormsg and code 2.
                    if (statusCode == 1) {//token未传过来或者失效了，要重新登录
                        try {
                            //清空本地用户缓存信息
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(3);
                    } else {
                        errormsg = msg;
                        handler.sendEmptyMessage(2);
                    }
                }
                @Override
                public void onResult(ParserResult result) {
                    // Only status 0 is treated as success; a null result or any other status posts
                    // nothing, so the views stay unfilled.
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            // The cast relies on the parser returning a ParseGuestOrderDetailBean
                            // for this request; refundBean is read right after so both are set
                            // before code 0 is handled.
                            info = (ParseGuestOrderDetailBean) result;
                            refundBean = info.getRefund();
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Submits a refund application with the same callback pattern as getData: token failure logs
     * out, other errors toast the server message, and status 0 posts code 1 to close the screen.
     */
    private void retrateCash(String UserID, String OrderID, String UserToken) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).applyRetreat(UserID, OrderID, UserToken, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                }
                @Override
                public void onResultError(int statusCode, String msg) {
                    if (statusCode == 1) {//token未传过来或者失效了，要重新登录
                        try {
                            //清空本地用户缓存信息
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(3);
                    } else {
                        errormsg = msg;
                        handler.sendEmptyMessage(2);
                    }
                }
                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

}
