/*
 * Fills each in-progress order row with its text fields, room image, key icon and visibility, plus
 * a status label and left/right button texts chosen by order status. It registers child clicks on
 * the key and both buttons, and the fragment's onItemChildClick reads the same status to decide
 * what each tap does. The key icon and its visibility follow the lock's time window, type and
 * password.
 */
package com.nordenix.yikuhouse.improve.main.tabs.guestorder;

import android.content.Context;
import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.util.List;

/**
 * 房客订单-进行中 adapter
 */

public class GuestOrderGoingRefreshAdapter extends BaseQuickAdapter<CommonOrderBean, BaseViewHolder> {
    /**
     * Used only for resource color lookups in convert.
     */
    private Context mContext;

    public GuestOrderGoingRefreshAdapter(Context context, List<CommonOrderBean> data) {
        // Every row uses the same item layout, and the data list is handed to the base adapter.
        super(R.layout.lv_order_going_item_layout, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonOrderBean item) {

        // The price text shows the total amount string as received, and the nights text wraps the
        // day count, e.g. 3 becomes "共3晚".
        helper.setText(R.id.host_order_going_tv_city, item.getCityName())
                .setText(R.id.host_order_going_tv_title, item.getRoomTitle())
                .setText(R.id.host_order_going_tv_date, TDevice.getShowDate(item))
                .setText(R.id.host_order_going_tv_days, "共" + item.getDay() + "晚")
                .setText(R.id.host_order_going_tv_address, item.getAddress())
                .setText(R.id.host_order_going_tv_price, item.getTotalAmount())
                .setText(R.id.host_order_going_tv_type, item.getRoomCzName());
        // The room picture URL is a fixed base path with the order's picUrl appended, and
        // R.drawable.pic is passed as the fallback image.
        ImageLoader.loadImage(AppContext.getInstance(), (ImageView) helper.getView(R.id.host_order_going_iv_room), "http://www.app-host.example/AppImage/" + item.getPicUrl(), R.drawable.pic);//加载房源图片

        //根据门锁有效期显示钥匙图标
        if (TDevice.judgeTimeIsValid(item.getLockEndTime()) && !TDevice.judgeTimeIsValid(item.getLockStartTime())) {
            //显示正常钥匙
            helper.setImageResource(R.id.host_order_going_iv_key, R.drawable.my_order_item_key_true);
        } else if (TDevice.judgeTimeIsValid(item.getLockStartTime())) {
            //尚未生效
            helper.setImageResource(R.id.host_order_going_iv_key, R.drawable.my_order_item_key_false);
        } else {
            //过期
            helper.setImageResource(R.id.host_order_going_iv_key, R.drawable.my_order_item_key_false);
        }

        // Integer.valueOf throws for a non-numeric status. A status outside the four handled below
        // skips setBottomDataShow, so those views keep whatever the layout or an earlier bind left
        // in them.
        Integer status = Integer.valueOf(item.getOrderStatus());
        if (WFSOrderStatusBean.ORDER_STATUS_WAITING_SURE == status) {
            // Waiting-confirm is the only status whose right button uses the darker grey; the
            // other three use the theme color.
            setBottomDataShow(helper, "待确认", mContext.getResources().getColor(R.color.color_5c5c5c),
                    "取消订单", "修改订单", true, true);
        } else if (WFSOrderStatusBean.ORDER_STATUS_WAITING_PAY == status) {
            setBottomDataShow(helper, "待支付", mContext.getResources().getColor(R.color.color_theme),
                    "取消订单", "去支付", true, true);
        } else if (WFSOrderStatusBean.ORDER_STATUS_WAITING_CHECK_IN == status) {
            setBottomDataShow(helper, "待入住", mContext.getResources().getColor(R.color.color_theme),
                    "申请退款", "导航住店", true, true);
        } else if (WFSOrderStatusBean.ORDER_STATUS_CHECKED_IN == status) {
            // Checked-in rows offer only a refund on the left; the right button text is empty and
            // the button is hidden.
            setBottomDataShow(helper, "住店中", mContext.getResources().getColor(R.color.color_theme),
                    "申请退款", "", false, true);
        }

        /**
         * 门锁类型为"无"或没有密码时隐藏钥匙，否则待入住、住店中的订单显示钥匙
         */
        if (("无".equals(item.getLockType()) || "null".equals(item.getLockPaw()) || " ".equals(item.getLockPaw()))) {
            // Hidden when the lock type is "无" or the password is "null" or a single space.
            // Otherwise it is shown only for statuses 3 and 4 and hidden for the others.
            helper.setVisible(R.id.host_order_going_iv_key, false);
        } else {
            //待入住，住店中
            helper.setVisible(R.id.host_order_going_iv_key, WFSOrderStatusBean.ORDER_STATUS_WAITING_CHECK_IN == status || WFSOrderStatusBean.ORDER_STATUS_CHECKED_IN == status);
        }

        //添加钥匙和左右按钮的点击事件
        helper.addOnClickListener(R.id.host_order_going_iv_key)
                .addOnClickListener(R.id.host_order_going_tv_left)
                .addOnClickListener(R.id.host_order_going_tv_right);

    }

    /**
     * 设置不一样的状态下的item的文本显示
     */
    private void setBottomDataShow(BaseViewHolder helper, String tvStatus, int tvRightColor, String tvLeftStr,
                                   String tvRightStr, boolean isVisibleRight, boolean isVisibleMoreStep) {
        // Every caller passes true for isVisibleMoreStep, so the button container is always shown
        // for the four handled statuses.
        helper.setText(R.id.host_order_going_tv_status, tvStatus);

        // The color is applied only to the right button; the status label and left button keep
        // their layout colors.
        helper.setTextColor(R.id.host_order_going_tv_right, tvRightColor);
        helper.setText(R.id.host_order_going_tv_left, tvLeftStr);
        helper.setText(R.id.host_order_going_tv_right, tvRightStr);
        helper.setVisible(R.id.host_order_going_tv_right, isVisibleRight);
        helper.setVisible(R.id.host_order_going_ll_container_more_step, isVisibleMoreStep);
    }
}
