/*
 * Going-orders page of the landlord's order tabs: it loads current orders into
 * HostOrderGoingRefreshAdapter and turns each row button into an action. Accepting changes the
 * status at once, while refusing an order or a lightning check-in goes through a confirm dialog
 * first; the chat and dial buttons reach the guest. Each server action reports through
 * ActionCallBack, which on success sends "host_order_refresh". The page itself reloads only when
 * that notice is addressed to its own flag name.
 */
package com.nordenix.yikuhouse.improve.main.tabs.hostorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chatuidemo.db.ChatHelper;
import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.LandlordWaitForSureBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;
import com.nordenix.yikuhouse.view.AppDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 房东订单-进行中 fragment（待确认、待付款、待入住、住店中）
 */
public class HostOrderGoingFragment extends OrderBaseFragment<WFSOrderStatusBean> {

    private static String CLASS_NAME = "host_order_going_fragment";
    private BaseQuickAdapter mHostOrderGoAdapter;
    /**
     * Main-looper handler used to run logout on the UI thread from a network error callback.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initData() {
        super.initData();
        tvDataEmpty.setText(getResources().getString(R.string.no_specified_order));
        ivDataEmpty.setImageResource(R.drawable.no_order_resources);
    }

    @Override
    protected void loadData() {
        YikApi.getHostOrderGoingListInfo(mContext, 1, netCallBack);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Built once; later calls return the same adapter and listener.
        if (mHostOrderGoAdapter == null) {
            mHostOrderGoAdapter = new HostOrderGoingRefreshAdapter(mContext, list);
            // The key views are handled by the adapter itself; the bars' buttons come here.
            mHostOrderGoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    WFSOrderStatusBean bean = (WFSOrderStatusBean) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.host_order_going_tv_accept_order:
                            acceptOrder(bean);
                            break;
                        case R.id.host_order_going_tv_refuse_order:
                            refuseOrder(bean);
                            break;
                        case R.id.host_order_going_tv_left:
                            // Status 2: 拒绝订单; status 3 (lightning "1"): 拒绝闪电入住.
                            if (WFSOrderStatusBean.ORDER_STATUS_WAITING_CHECK_IN == bean.getOrderStatus()) {
                                refuseLightning(bean);
                            } else {
                                refuseOrder(bean);
                            }
                            break;
                        // Both buttons open the chat with the guest; neither places a call.
                        case R.id.host_order_going_tv_call_ta:
                        case R.id.host_order_going_tv_right:
                            contactGuest(bean);
                            break;
                        // This id dials the guest's phone rather than opening a chat.
                        case R.id.host_order_going_tv_call_center:
                            callGuest(bean);
                            break;
                    }
                    // Every child click is reported as handled, including ids with no case.
                    return true;
                }
            });
        }
        return mHostOrderGoAdapter;
    }

    /**
     * 接受订单：待确认 -> 待付款
     */
    private void acceptOrder(WFSOrderStatusBean bean) {
        // Without a logged-in user there is no id to send, so the accept is skipped without any
        // toast.
        if (AppContext.userinfo == null) {
            return;
        }
        // The new status is sent directly as WAITING_PAY, with no confirm dialog, unlike both
        // refusal paths.
        YikApi.changeStatusOrderList(mContext, AppContext.userinfo.getUserID(), WFSOrderStatusBean.ORDER_STATUS_WAITING_PAY,
                bean.getOrderID(), new ActionCallBack("已接受订单"));
    }

    /**
     * 拒绝订单（待确认、待付款），Type 为订单当前状态
     */
    private void refuseOrder(final WFSOrderStatusBean bean) {
        // The cancel listener is empty, so only the second button sends a request.
        AppDialog.showNormalDialog(mContext, "提示", "确定拒绝该订单吗", "取消", "拒绝订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status and order id are sent as strings built by concatenation; for example,
                // status 2 and order 105 become "2" and "105".
                YikApi.isRefuse(mContext, "" + bean.getOrderStatus(), "" + bean.getOrderID(), new ActionCallBack("已拒绝订单"));
            }
        });
    }

    /**
     * 拒绝闪电入住
     */
    private void refuseLightning(final WFSOrderStatusBean bean) {
        AppDialog.showNormalDialog(mContext, "提示", "确定拒绝闪电入住吗", "取消", "拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the order id is sent; unlike refuseOrder, the current status is not.
                YikApi.refuseLightningOrder(mContext, "" + bean.getOrderID(), new ActionCallBack("已拒绝闪电入住"));
            }
        });
    }

    private void contactGuest(WFSOrderStatusBean bean) {
        // A guest without a zhCode cannot be chatted with; TextUtils.isEmpty treats null and empty
        // alike.
        if (TextUtils.isEmpty(bean.getZhCode())) {
            ToastTools.showToast(mContext, "无法联系该房客");
            return;
        }
        ChatHelper.openChatActivity(mContext, bean.getZhCode());
    }

    /**
     * 拨打房客电话（打开拨号界面）
     */
    private void callGuest(WFSOrderStatusBean bean) {
        if (TextUtils.isEmpty(bean.getTelephone())) {
            ToastTools.showToast(mContext, "暂无房客电话");
            return;
        }
        // ACTION_DIAL only fills the dialer with the number, so no call permission is needed and
        // the user still presses call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTelephone())));
    }

    /**
     * Result of an order action: on success both host lists reload through "host_order_refresh".
     */
    private class ActionCallBack implements NetworkManager.NetResultCallBack {
        /**
         * Toast text shown on success; each action passes its own.
         */
        private String okText;

        ActionCallBack(String okText) {
            this.okText = okText;
        }

        @Override
        public void onResult(ParserResult result) {
            // Only status 0 counts as success; any other status, or a null result, ends here with
            // no message.
            if (result != null && result.getStatus() == 0) {
                ToastTools.showToast(mContext, okText);
                sendNotice("host_order_refresh");
            }
        }

        @Override
        public void onResultError(int code, String errorText) {
            // Error code 1 logs the user out; every other code shows the server's text, or 操作失败
            // when that text is empty.
            if (code == 1) {
                // Posted to the main thread so logout runs there, whichever thread delivers the
                // error.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogoutUtil.logout();
                    }
                });
            } else {
                ToastTools.showToast(mContext, TextUtils.isEmpty(errorText) ? "操作失败" : errorText);
            }
        }

        @Override
        public void onResultFailed() {
            ToastTools.showToast(mContext, "操作失败,请检查网络");
        }
    }

    @Override
    protected String getNoticeFlag() {
        return "host_order_going_num";
    }

    @Override
    protected List<WFSOrderStatusBean> changeListData(ParserResult result) {
        List<WFSOrderStatusBean> orders = ((LandlordWaitForSureBean) result).getTheOrderStatus();
        // A missing order array becomes an empty list, so callers never receive null.
        return orders == null ? new ArrayList<WFSOrderStatusBean>() : orders;
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String toWho) {
        // Reloads only for this page's flag name with host_order_refresh set; a missing key counts
        // as false.
        if (CLASS_NAME.equals(toWho) && bundle.getBoolean("host_order_refresh", false)) {
            loadData();
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
