/*
 * Finished-orders page of the landlord's order tabs: it loads the finished list, hands it to
 * HostOrderFinishRefreshAdapter and routes taps. A tap on the deposit-return button opens
 * DamageActivity, and a row tap opens RefundActivity only for the two refund states. The page
 * reloads on a "host_order_refresh" notice addressed to its flag name. It publishes its count
 * under "host_order_finish_num", the key HostOrderFragment reads to label the finished tab.
 */
package com.nordenix.yikuhouse.improve.main.tabs.hostorder;

import android.os.Bundle;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.landlord.DamageActivity;
import com.nordenix.yikuhouse.activity.landlord.RefundActivity;
import com.nordenix.yikuhouse.bean.LandlordWaitForPayBean;
import com.nordenix.yikuhouse.bean.WFPOrderStatusBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 房东订单-已完成 fragment（待退款、待评价、已评价、已取消、已退款）
 */
public class HostOrderFinishFragment extends OrderBaseFragment<WFPOrderStatusBean> {

    /**
     * Flag name this page answers to; onNoticeArrived ignores notices addressed to any other name.
     */
    private static String CLASS_NAME = "host_order_finish_fragment";
    private BaseQuickAdapter mHostOrderFinishAdapter;

    @Override
    protected void initData() {
        super.initData();
        // Replaces the base class's empty-state text and image with the no-order ones; it runs
        // after super.initData so these values are the last ones set.
        tvDataEmpty.setText(getResources().getString(R.string.no_specified_order));
        ivDataEmpty.setImageResource(R.drawable.no_order_resources);
    }

    @Override
    protected void loadData() {
        YikApi.getHostOrderFinishListInfo(mContext, 2, netCallBack);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter and its listeners are built once, so repeated getAdapter calls return the
        // same instance bound to list.
        if (mHostOrderFinishAdapter == null) {
            mHostOrderFinishAdapter = new HostOrderFinishRefreshAdapter(list);
            mHostOrderFinishAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    WFPOrderStatusBean bean = (WFPOrderStatusBean) adapter.getItem(position);
                    if (view.getId() == R.id.host_order_finish_tv_retreat) {
                        // 退还押金（全额或扣除部分）
                        Bundle bundle = new Bundle();
                        bundle.putString("Cash", bean.getRoomCash());
                        // DamageActivity gets OrderId as a String here, while RefundActivity below
                        // gets it as an int, so each screen must read the type it is sent.
                        bundle.putString("OrderId", "" + bean.getOrderID());
                        readyGo(DamageActivity.class, bundle);
                    }
                    // Returns true for every child click, including ids other than the retreat
                    // button, which are otherwise ignored.
                    return true;
                }
            });
            mHostOrderFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WFPOrderStatusBean bean = (WFPOrderStatusBean) adapter.getItem(position);
                    // Only refund orders have the refund record the detail screen shows.
                    int status = bean.getOrderStatus();
                    if (WFSOrderStatusBean.ORDER_STATUS_WAITING_REFUND == status || WFSOrderStatusBean.ORDER_STATUS_REFUNDED == status) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("OrderId", bean.getOrderID());
                        bundle.putInt("OrderStatus", status);
                        bundle.putString("RoomCzName", bean.getRoomCzName());
                        readyGo(RefundActivity.class, bundle);
                    }
                }
            });
        }
        return mHostOrderFinishAdapter;
    }

    @Override
    protected String getNoticeFlag() {
        return "host_order_finish_num";
    }

    @Override
    protected List<WFPOrderStatusBean> changeListData(ParserResult result) {
        List<WFPOrderStatusBean> orders = ((LandlordWaitForPayBean) result).getOrderStatus();
        // A missing order array becomes an empty list, so callers never receive null.
        return orders == null ? new ArrayList<WFPOrderStatusBean>() : orders;
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String toWho) {
        // A bundle without the key counts as false, so only an explicit refresh request reloads
        // the list.
        if (CLASS_NAME.equals(toWho) && bundle.getBoolean("host_order_refresh", false)) {
            loadData();
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
