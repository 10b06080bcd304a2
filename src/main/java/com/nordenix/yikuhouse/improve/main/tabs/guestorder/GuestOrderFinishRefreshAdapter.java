/*
 * Fills one finished-order row from a CommonOrderBean. It sets the room title, the trimmed stay
 * dates, the night count, the room type, the total amount and a room image whose URL is a fixed
 * base path plus the bean's picture path. The order status then chooses the status label and which
 * bottom buttons setBottomDataShow shows. Both bottom buttons are registered as child-click views,
 * which is how taps reach GuestOrderFinishFragment's child-click listener.
 */
package com.nordenix.yikuhouse.improve.main.tabs.guestorder;

import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.List;

/**
 * 房客已完成AdapterRV
 */
public class GuestOrderFinishRefreshAdapter extends BaseQuickAdapter<CommonOrderBean, BaseViewHolder> {

    public GuestOrderFinishRefreshAdapter(List<CommonOrderBean> data) {
        // Every row inflates the same finished-order layout; the view IDs used below must exist in
        // it.
        super(R.layout.lv_order_finished_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonOrderBean item) {
        helper.setText(R.id.guest_order_finish_tv_title, item.getRoomTitle());
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        StringBuilder sb = new StringBuilder();
        // Dates are set only when both are present and longer than 9 characters. The last 9
        // characters are dropped, so a 19-character string keeps its first 10. Otherwise the date
        // text is left as it is.
        if (startTime != null && endTime != null && startTime.length() > 9 && endTime.length() > 9) {
            sb.append(startTime.substring(0, startTime.length() - 9))
                    .append("到")
                    .append(endTime.substring(0, endTime.length() - 9));
            helper.setText(R.id.guest_order_finish_tv_date, sb.toString());
        }
        // Shown as "共N晚", for example a day value of 3 gives "共3晚".
        helper.setText(R.id.guest_order_finish_tv_days, "共" + item.getDay() + "晚");
        helper.setText(R.id.guest_order_finish_tv_size, item.getRoomCzName());
        helper.setText(R.id.guest_order_finish_tv_price, "订单总额:￥" + item.getTotalAmount() + "元");

        ImageLoader.loadImage(AppContext.getInstance(), (ImageView) helper.getView(R.id.guest_order_finish_iv_room),
                "http://www.img-host.example/AppImage/" + item.getPicUrl(), R.drawable.pic);

        Integer status;
        // A missing status is treated as canceled, which gives the "已取消" label with the bottom bar
        // hidden.
        if (item.getOrderStatus() == null) {
            status = WFSOrderStatusBean.ORDER_STATUS_CANCELED;
        } else {
            status = Integer.valueOf(item.getOrderStatus());
        }
        // A status outside these four branches leaves the status label and the bottom-bar
        // visibility unchanged from what the view already held.
        if (WFSOrderStatusBean.ORDER_STATUS_WAITING_COMMENT == status) {
            setBottomDataShow(helper, true, "未评价", mContext.getResources().getColor(R.color.color_red),
                    false, "", true, "去评价", mContext.getResources().getColor(R.color.color_theme));
        } else if (WFSOrderStatusBean.ORDER_STATUS_COMMENTED == status) {
            setBottomDataShow(helper, true, "已评价", mContext.getResources().getColor(R.color.color_red),
                    true, "查看评价", false, "", -1);
        } else if (WFSOrderStatusBean.ORDER_STATUS_CANCELED == status) {
            setBottomDataShow(helper, false, "已取消", mContext.getResources().getColor(R.color.color_red),
                    false, "", false, "", -1);
        } else if (WFSOrderStatusBean.ORDER_STATUS_REFUNDED == status) {
            setBottomDataShow(helper, false, "退款成功", mContext.getResources().getColor(R.color.color_red),
                    false, "", false, "", -1);
        }
        // Without this registration, taps on the two buttons would not reach the fragment's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.guest_order_finish_tv_left)
                .addOnClickListener(R.id.guest_order_finish_tv_right);
    }

    /**
     * Always sets the status text and colour. When isShowBottom is false, the whole bottom
     * container is hidden and the left and right arguments are ignored. A rightColor of -1 keeps
     * the button's current text colour.
     */
    private void setBottomDataShow(BaseViewHolder helper, boolean isShowBottom, String status, int statusColor, boolean isShowLeft, String left, boolean isShowRight, String right, int rightColor) {
        helper.setTextColor(R.id.guest_order_finish_tv_status, statusColor);
        helper.setText(R.id.guest_order_finish_tv_status, status);
        if (isShowBottom) {
            helper.setVisible(R.id.guest_order_finish_more_step_status, true);
            if (isShowLeft) {
                helper.setVisible(R.id.guest_order_finish_tv_left, true);
                helper.setText(R.id.guest_order_finish_tv_left, left);
            } else {
                helper.setVisible(R.id.guest_order_finish_tv_left, false);
            }
            if (isShowRight) {
                helper.setVisible(R.id.guest_order_finish_tv_right, true);
                helper.setText(R.id.guest_order_finish_tv_right, right);
                if (rightColor != -1) {
                    helper.setTextColor(R.id.guest_order_finish_tv_right, rightColor);
                }
            } else {
                helper.setVisible(R.id.guest_order_finish_tv_right, false);
            }
        } else {
            helper.setVisible(R.id.guest_order_finish_more_step_status, false);
        }
    }
}
