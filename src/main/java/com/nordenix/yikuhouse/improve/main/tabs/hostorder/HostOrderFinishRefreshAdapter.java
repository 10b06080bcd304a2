/*
 * Binds one finished landlord order to a row of item_host_order_finish: room picture, title, date
 * range, nights, rent type, total and a status label. It also decides whether the deposit line and
 * the deposit-return button show. It registers that button so its clicks reach the fragment's
 * child-click listener.
 */
package com.nordenix.yikuhouse.improve.main.tabs.hostorder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.constant.ConfigNet;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.WFPOrderStatusBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.util.List;

/**
 * 房东已完成订单AdapterRV
 */
public class HostOrderFinishRefreshAdapter extends BaseQuickAdapter<WFPOrderStatusBean, BaseViewHolder> {

    public HostOrderFinishRefreshAdapter(List<WFPOrderStatusBean> data) {
        super(R.layout.item_host_order_finish, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WFPOrderStatusBean item) {
        // The picture URL is built by putting ConfigNet.SERVICE_REQUEST_PICTURE_URL in front of
        // the item's picUrl.
        ImageLoader.loadImage(AppContext.getInstance(), (ImageView) helper.getView(R.id.host_order_finish_iv_room),
                ConfigNet.SERVICE_REQUEST_PICTURE_URL + item.getPicUrl(), R.drawable.pic);
        helper.setText(R.id.host_order_finish_tv_title, item.getRoomTitle());
        helper.setText(R.id.host_order_finish_tv_date, TDevice.getShowDate(item.getStartTime(), item.getEndTime()));
        helper.setText(R.id.host_order_finish_tv_days, "共" + item.getDay() + "晚");
        helper.setText(R.id.host_order_finish_tv_type, item.getRoomCzName());
        helper.setText(R.id.host_order_finish_tv_price, "订单总额:￥" + item.getTotalAmount() + "元");
        helper.setText(R.id.host_order_finish_tv_status, getStatusText(item.getOrderStatus()));

        // Deposit: after check-out (6, 7) an unreturned deposit can be returned; retreat_cash is
        // the amount already returned.
        boolean hasCash = WFSOrderStatusBean.ORDER_STATUS_IS_CASH.equals(item.getISCash());
        String retreat = item.getRetreat_cash();
        // The literal string "null" counts as empty. For retreat "200", returned is true and the
        // row shows 已退押金:200元; for "null" it shows the room deposit instead.
        boolean returned = !TextUtils.isEmpty(retreat) && !"null".equals(retreat);
        int status = item.getOrderStatus();
        // Visibility is set on every bind because rows are recycled. equals is called on the
        // constant, so a null ISCash gives false and hides the deposit line.
        helper.setVisible(R.id.host_order_finish_tv_cash, hasCash);
        if (hasCash) {
            helper.setText(R.id.host_order_finish_tv_cash, returned ? "已退押金:" + retreat + "元" : "押金:" + item.getRoomCash() + "元");
        }
        // The return button needs all three: a deposit, nothing returned yet, and a
        // waiting-comment or commented status. A refund or cancel status keeps it hidden even with
        // an unreturned deposit.
        helper.setVisible(R.id.host_order_finish_tv_retreat, hasCash && !returned && (status == WFSOrderStatusBean.ORDER_STATUS_WAITING_COMMENT || status == WFSOrderStatusBean.ORDER_STATUS_COMMENTED));
        // Registered on every row, shown or not; a hidden view takes no taps, so only visible
        // buttons reach onItemChildClick.
        helper.addOnClickListener(R.id.host_order_finish_tv_retreat);
    }

    private String getStatusText(int status) {
        switch (status) {
            case WFSOrderStatusBean.ORDER_STATUS_WAITING_REFUND:
                return "待退款";
            case WFSOrderStatusBean.ORDER_STATUS_WAITING_COMMENT:
                return "待评价";
            case WFSOrderStatusBean.ORDER_STATUS_COMMENTED:
                return "已评价";
            case WFSOrderStatusBean.ORDER_STATUS_CANCELED:
                return "已取消";
            case WFSOrderStatusBean.ORDER_STATUS_REFUNDED:
                return "已退款";
            default:
                // Any status outside the five finished states leaves the label empty.
                return "";
        }
    }
}
