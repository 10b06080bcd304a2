/*
 * Shows the details of one refund order. initData reads the order ID, status and room label from
 * the intent, shows a loading dialog, builds a popup window and calls request. request fetches the
 * refund details with the user's token. The callbacks pass either the bean or an error text to the
 * handler, which fills the occupant list, the refund fields and the order fields on the activity's
 * thread, then dismisses the dialog. The contact button opens a chat with the user named in the
 * first order detail once details has been set.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.DetailsGenderAdapter;
import com.nordenix.yikuhouse.bean.DetailsGenderBean;
import com.nordenix.yikuhouse.bean.OrderDetail;
import com.nordenix.yikuhouse.bean.OrderDetailsRefundBean;
import com.nordenix.yikuhouse.bean.RefundBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.nordenix.yikuhouse.view.MyListView;
import com.hyphenate.chatuidemo.db.ChatHelper;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity {
    private Context mContext;
    /**
     * Read from the intent in initData. orderId identifies the order in the server request.
     */
    private int orderId, orderStatus;
    private TextView isRefund;
    private ImageView houseImage;
    private TextView liveTime, leaveTime;
    private TextView totalDay, roonAndhall, address;
    private TextView customerPay, serverPay, cash;
    private TextView compensation;
    private TextView refundReason, refundExplain, applyTime, reservationPerson, phone;
    private TextView tv_contact_customer;
    /**
     * refund and details are set by the handler from the loaded bean. details stays null until
     * then, which onClick checks.
     */
    private List<RefundBean> refund;
    private List<OrderDetail> details;
    private FrameLayout default_title_bar;
    private TextView tv_default_title;
    private ImageView rightBack;
    private List<DetailsGenderBean> genderBeans;
    /**
     * A new list filled from genderBeans, so the adapter holds its own list rather than the
     * bean's.
     */
    private List<DetailsGenderBean> mList;
    private DetailsGenderAdapter adapter;
    private MyListView genderListview;
    private TextView tv_liver_number;
    private DialogLoading mLoadingDialog;
    private TextView tv_order_id;
    private PopupWindow mPopuWindow;

    /**
     * Shown as the room-type text in place of any field from the server.
     */
    private String theRoomCzName;
    /** The handler's message for a failed load; the loaded order comes as message 0. */
    private static final int LOAD_FAILED = 1;
    @Override
    protected void onResume() {
        super.onResume();
        // Makes the title bar visible with the theme color each time the screen resumes.
        default_title_bar.setVisibility(View.VISIBLE);
        default_title_bar.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme));
        tv_default_title.setText("订单详情");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_contact_customer:
                // The chat target is the KZ field of the first order detail. Chat is refused when
                // it equals the current user's ZhCode, so a user does not open a chat with
                // themself. Until the order has loaded there is no one to chat with.
                if (details == null) {
                    break;
                }
                String target = details.get(0).getKZ();
                if(!target.equals(AppContext.userinfo.getZhCode())){
                    ChatHelper.openChatActivity(mContext, target);
                }else{
                    ToastTools.showToast(mContext,"您就是这个房东");
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_refund);
        mContext = this;
    }

    @Override
    public void findView() {
        isRefund = (TextView) findViewById(R.id.wait_for_sure);
        liveTime = (TextView) findViewById(R.id.start_time);
        houseImage = (ImageView) findViewById(R.id.iv_hourse_photo);
        leaveTime = (TextView) findViewById(R.id.end_time);
        totalDay = (TextView) findViewById(R.id.tv_daynumber);
        roonAndhall = (TextView) findViewById(R.id.tv_house_stype);
        address = (TextView) findViewById(R.id.tv_specific);
        customerPay = (TextView) findViewById(R.id.tv_customer_pay_price);
        serverPay = (TextView) findViewById(R.id.tv_platform_server_price);
        cash = (TextView) findViewById(R.id.tv_out_line_deposit_price);
        compensation = (TextView) findViewById(R.id.tv_estimate_compensation);
        refundReason = (TextView) findViewById(R.id.refundReason);
        refundExplain = (TextView) findViewById(R.id.refundExplain);
        applyTime = (TextView) findViewById(R.id.applyTime);
        reservationPerson = (TextView) findViewById(R.id.tv_reservation_person);
        phone = (TextView) findViewById(R.id.phoneNumber);
        tv_contact_customer = (TextView) findViewById(R.id.tv_contact_customer);
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        rightBack = (ImageView) findViewById(R.id.back);
        genderListview = (MyListView) findViewById(R.id.lv_liver_name);
        tv_liver_number = (TextView) findViewById(R.id.tv_liver_number);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getExtras() must not return null, so the caller has to pass extras. A missing int key
        // reads as 0.
        orderId = intent.getExtras().getInt("OrderId");
        orderStatus = intent.getExtras().getInt("OrderStatus");
        // Null if the caller passed no "RoomCzName" extra.
        theRoomCzName=intent.getExtras().getString("RoomCzName");
        mLoadingDialog = new DialogLoading();
        // The handler dismisses this dialog after every view has been filled or when the load
        // fails; request() dismisses it when there is no connection.
        mLoadingDialog.showLoading(mContext, "数据加载中...");

        // A full-width, wrap-height popup that takes focus and closes on a touch outside it.
        mPopuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopuWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopuWindow.setOutsideTouchable(true);
        mPopuWindow.setFocusable(true);
        mPopuWindow.update();
        mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //消除遮罩层
                WindowManager.LayoutParams lParams = getWindow().getAttributes();
                // Sets the activity window's alpha back to 1, fully opaque, whenever the popup is
                // dismissed.
                lParams.alpha = 1f;
                getWindow().setAttributes(lParams);
            }
        });

        // Runs last because the no-connection branch dismisses mLoadingDialog, which must already
        // exist.
        request();
    }

    @Override
    public void initListener() {
        rightBack.setOnClickListener(this);
        tv_contact_customer.setOnClickListener(this);
    }

    /**
     * Receives the OrderDetailsRefundBean in msg.obj on the main thread. It reads only index 0 of
     * the refund and order-detail lists, so each must hold at least one entry. A LOAD_FAILED
     * message carries instead the text of a failed load, shown once the dialog is dismissed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_FAILED) {
                mLoadingDialog.dismissLoading();
                ToastTools.showToast(mContext, (String) msg.obj);
                return;
            }
            // The gender entries become the occupant list, and its size gives the head count. For
            // example, three entries show "3人入住".
            genderBeans = ((OrderDetailsRefundBean) msg.obj).getGenders();
            mList = new ArrayList<DetailsGenderBean>();
            mList.addAll(genderBeans);
            adapter = new DetailsGenderAdapter(mList, mContext);
            genderListview.setAdapter(adapter);
            int liverNumber = mList.size();
            tv_liver_number.setText(liverNumber + "人入住");

            refund = ((OrderDetailsRefundBean) msg.obj).getRefundBeans();
            refundReason.setText(refund.get(0).getWherefore());
            // getExplanation must not return null here. An empty string is replaced by a
            // placeholder line.
            if (refund.get(0).getExplanation().equals("")) {
                refundExplain.setText("----暂时没有退款说明----");
            } else {
                refundExplain.setText(refund.get(0).getExplanation());
            }
            applyTime.setText(refund.get(0).getRefundtime());
            // Assigning details here is what lets the contact button open a chat.
            details = ((OrderDetailsRefundBean) msg.obj).getOrderDetails();
            liveTime.setText(details.get(0).getStartTime());
            leaveTime.setText(details.get(0).getEndTime());
            totalDay.setText(details.get(0).getDay());
            roonAndhall.setText(theRoomCzName);
            address.setText(details.get(0).getAddress());
            customerPay.setText(details.get(0).getTotalAmount());
            serverPay.setText(details.get(0).getCommission());
            cash.setText(details.get(0).getCash());
            phone.setText(details.get(0).getPhoneNo());
            reservationPerson.setText(details.get(0).getUid());
            compensation.setText(details.get(0).getReceivables());
            tv_order_id.setText("订单号:"+details.get(0).getOrderCode());
            // The order's picture path is appended to a fixed image URL prefix. R.drawable.pic is
            // the placeholder passed to ImageLoader.
            ImageLoader.loadImage(mContext, houseImage,
                    "http://www.lodging.example/AppImage/" + details.get(0).getPicUrl(),R.drawable.pic);
            if (mLoadingDialog != null){
                mLoadingDialog.dismissLoading();
            }
        }
    };
    /**
     * Needs mLoadingDialog to exist and AppContext.userinfo to be set, because its token is sent
     * with the request.
     */
    private void request() {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getOrderDetailsRefundList(orderId, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    // obtainMessage carries the text in obj, so the toast is shown on the
                    // handler's thread after the dialog closes.
                    handler.obtainMessage(LOAD_FAILED, "请检查网络连接").sendToTarget();
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    handler.obtainMessage(LOAD_FAILED, errorText).sendToTarget();
                }

                @Override
                public void onResult(ParserResult result) {
                    OrderDetailsRefundBean bean = (OrderDetailsRefundBean) result;
                    // Only status 0 reaches the handler with the bean. Failures and error codes
                    // send their text to it from the callbacks above.
                    if (result.getStatus() == 0) {
                        // A new Message has what set to 0, which the handler treats as a loaded
                        // order rather than LOAD_FAILED.
                        Message msg = new Message();
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            // With no connection, no request is sent and the loading dialog shown in initData
            // is dismissed.
            mLoadingDialog.dismissLoading();
            ToastTools.showToast(mContext, "请检查网络连接");
        }

    }
}
