/*
 * Shows the guest's finished orders in a list. loadData requests the order list, the base class's
 * netCallBack receives the response, and changeListData pulls the rows out of it. getAdapter
 * builds the row adapter once and attaches two listeners: button taps inside a row act according
 * to the order status, and a tap on the row itself opens the order detail screen. A notice
 * addressed to this fragment's flag name, carrying the refresh flag, triggers a new load.
 * getNoticeFlag returns the same key that GuestOrderFragment reads the finished count from.
 */
package com.nordenix.yikuhouse.improve.main.tabs.guestorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.order.GuestOrderDetailActivity;
import com.nordenix.yikuhouse.activity.order.MyOrderCommentActivity;
import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.ParseOrderBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.comment.GuestGoCommentActivity;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;

import java.util.List;

/**
 * 房客已完成订单
 */
public class GuestOrderFinishFragment extends OrderBaseFragment<CommonOrderBean> {
    /**
     * This one value is both the flag name returned by getFlagName and the filter in
     * onNoticeArrived, so changing it changes which notices reach this fragment.
     */
    private static String CLASS_NAME = "guest_order_finish_fragment";
    /**
     * Created lazily in getAdapter, so its listeners are attached only once however often
     * getAdapter is called.
     */
    private BaseQuickAdapter mGuestOrderFinishAdapter;

    @Override
    protected void initData() {
        super.initData();
        // Replaces the generic empty-state text and image with order-specific ones once the base
        // setup has run.
        tvDataEmpty.setText(getResources().getString(R.string.no_specified_order));
        ivDataEmpty.setImageResource(R.drawable.no_order_resources);
    }

    @Override
    protected void loadData() {
        // The response goes to netCallBack, which the base class owns; rows are then taken out by
        // changeListData below.
        YikApi.getGuestOrderListInfo(mContext, "2", "0", netCallBack);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mGuestOrderFinishAdapter == null) {
            // The adapter is built over the base class's list field, so it renders whatever rows
            // the base class keeps there.
            mGuestOrderFinishAdapter = new GuestOrderFinishRefreshAdapter(list);
            mGuestOrderFinishAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CommonOrderBean bean = (CommonOrderBean) adapter.getItem(position);
                    // Integer.valueOf throws NumberFormatException for a null or non-numeric
                    // status or ID, whereas the adapter maps a null status to canceled before
                    // parsing.
                    int status = Integer.valueOf(bean.getOrderStatus());
                    final int orderID = Integer.valueOf(bean.getOrderID());
                    switch (view.getId()) {
                        // The left button's meaning depends on the status. A waiting-comment order
                        // sends a change to the canceled status with the current user's ID. A
                        // commented order opens the comment view.
                        case R.id.guest_order_finish_tv_left:
                            if (WFSOrderStatusBean.ORDER_STATUS_WAITING_COMMENT == status) {//取消订单
                                YikApi.changeStatusOrderList(mContext, AppContext.userinfo.getUserID(), WFSOrderStatusBean.ORDER_STATUS_CANCELED, orderID, new NetworkManager.NetResultCallBack() {
                                    @Override
                                    public void onResult(ParserResult result) {
                                    }

                                    @Override
                                    public void onResultFailed() {

                                    }

                                    @Override
                                    public void onResultError(int code, String errMsg) {

                                    }
                                });
                            } else if (WFSOrderStatusBean.ORDER_STATUS_COMMENTED == status) {//查看评价
                                Intent intent_comment = new Intent(mContext, MyOrderCommentActivity.class);
                                // The key here is the lowercase "orderid", unlike the "orderId"
                                // used for the detail and comment screens, so the receiving
                                // activity must read this exact spelling.
                                intent_comment.putExtra("orderid", bean.getOrderID());
                                mContext.startActivity(intent_comment);
                            }
                            break;
                        case R.id.guest_order_finish_tv_right:
                            // The adapter shows the right button only for waiting-comment orders,
                            // so this is the only status that acts here.
                            if (WFSOrderStatusBean.ORDER_STATUS_WAITING_COMMENT == status) {//去评价
                                Bundle bundle = new Bundle();
                                bundle.putString("roomTitle", bean.getRoomTitle());
                                bundle.putString("roomId", bean.getRoomID());
                                bundle.putString("orderId", bean.getOrderID());
                                // The comment screen receives the room title, room ID and order ID
                                // under these exact bundle keys.
                                readyGo(GuestGoCommentActivity.class, bundle);
                            }
                            break;
                    }
                    // Every child click is reported as handled, including taps whose status
                    // matched no branch.
                    return true;
                }
            });
            mGuestOrderFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CommonOrderBean bean = (CommonOrderBean) adapter.getItem(position);
                    Intent intent_detail = new Intent(mContext, GuestOrderDetailActivity.class);
                    intent_detail.putExtra("orderId", bean.getOrderID());
                    mContext.startActivity(intent_detail);
                }
            });
        }
        return mGuestOrderFinishAdapter;
    }

    @Override
    protected String getNoticeFlag() {
        return "guest_order_finish_num";
    }

    @Override
    protected List<CommonOrderBean> changeListData(ParserResult result) {
        // Assumes the parser produced a ParseOrderBean; any other result type fails here with
        // ClassCastException.
        return ((ParseOrderBean) result).getList();
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String toWho) {
        if (CLASS_NAME.equals(toWho)) {
            // The default of false means a notice without this key is ignored and causes no
            // reload.
            boolean isGuestShowRefresh = bundle.getBoolean("guest_order_refresh", false);
            if (isGuestShowRefresh) {
                loadData();
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
