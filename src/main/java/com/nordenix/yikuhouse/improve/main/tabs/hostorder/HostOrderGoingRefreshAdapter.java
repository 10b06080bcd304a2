/*
 * Binds each in-progress host order to one row of item_host_order_going. showCommonData first
 * fills the room and stay fields that every row shares. convert then chooses the status text and
 * which of the three action bars to show. For waiting-check-in and checked-in orders,
 * setupShowKeyView packs order, room, tenant and lock fields into a Bundle and passes it to
 * setupKeyTypeShow. That method wires the key icon and the "门锁密码" prompt to a password screen
 * picked by lock type, and shows one or the other depending on the stored key and its end time.
 */
package com.nordenix.yikuhouse.improve.main.tabs.hostorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.landlord.EstablishPasswordActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.SettingDoorPwdActivity;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.util.List;

public class HostOrderGoingRefreshAdapter extends BaseQuickAdapter<WFSOrderStatusBean, BaseViewHolder> {
    /**
     * These two values choose which bar's key views setupShowKeyView drives: the call-center bar
     * ids or the other-operation bar ids.
     */
    private static final int STATUS_CETER_CALL = 1;//呼叫中心栏中的密钥视图
    private static final int STATUS_OTHER = 2;//其他操作栏中的密钥视图
    /**
     * The caller's context is used only to build the password-screen intents and to start them.
     */
    private Context mContext;

    public HostOrderGoingRefreshAdapter(Context context, List<WFSOrderStatusBean> data) {
        // Every row inflates the same layout, so all three bars exist in each row and convert only
        // toggles their visibility.
        super(R.layout.item_host_order_going, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WFSOrderStatusBean item) {
        // Common fields are filled before the switch, so rows whose status matches no case still
        // show room, date and price.
        showCommonData(helper, item);
        // Statuses 1 to 4 each show at most one of three bars: status_one, status_other or
        // call_center. Any other status sets no status text and no bar visibility here.
        int status = item.getOrderStatus();
        switch (status) {
            case WFSOrderStatusBean.ORDER_STATUS_WAITING_SURE:
                helper.setText(R.id.host_order_going_tv_status, "待确认");
                helper.setVisible(R.id.host_order_going_ll_order_status_other, false);
                helper.setVisible(R.id.host_order_going_ll_order_status_one, true);
                helper.setVisible(R.id.host_order_going_ll_call_center, false);
                break;

            case WFSOrderStatusBean.ORDER_STATUS_WAITING_PAY:
                // The left and right texts are reset on each bind because the lightning case
                // writes different text into the same two views.
                helper.setText(R.id.host_order_going_tv_status, "待付款");
                helper.setText(R.id.host_order_going_tv_left, "拒绝订单");
                helper.setText(R.id.host_order_going_tv_right, "联系Ta");
                helper.setVisible(R.id.host_order_going_ll_order_status_other, true);
                helper.setVisible(R.id.host_order_going_ll_order_status_one, false);
                helper.setVisible(R.id.host_order_going_ll_call_center, false);
                break;
            case WFSOrderStatusBean.ORDER_STATUS_WAITING_CHECK_IN:
                helper.setText(R.id.host_order_going_tv_status, "待入住");
                // Lightning "2" shows the call-center bar with its key view. "1" shows the other
                // bar with a refuse-lightning action. Any other value hides all three bars.
                if (WFSOrderStatusBean.ORDER_STATUS_NO_LIGHTNING.equals(item.getLightning())) {
                    // The key views are set up before the bar is made visible; this break leaves
                    // the switch directly, which has the same effect as reaching the later break.
                    setupShowKeyView(helper, item,STATUS_CETER_CALL);
                    helper.setVisible(R.id.host_order_going_ll_order_status_other, false);
                    helper.setVisible(R.id.host_order_going_ll_order_status_one, false);
                    helper.setVisible(R.id.host_order_going_ll_call_center, true);
                    break;
                } else if (WFSOrderStatusBean.ORDER_STATUS_IS_LIGHTNING.equals(item.getLightning())) {
                    setupShowKeyView(helper, item,STATUS_OTHER);
                    helper.setText(R.id.host_order_going_tv_left, "拒绝闪电入住");
                    helper.setText(R.id.host_order_going_tv_right, "联系Ta");
                    helper.setVisible(R.id.host_order_going_ll_order_status_other, true);
                    helper.setVisible(R.id.host_order_going_ll_order_status_one, false);
                    helper.setVisible(R.id.host_order_going_ll_call_center, false);

                } else {
                    helper.setVisible(R.id.host_order_going_ll_order_status_other, false);
                    helper.setVisible(R.id.host_order_going_ll_order_status_one, false);
                    helper.setVisible(R.id.host_order_going_ll_call_center, false);
                }
                break;
            case WFSOrderStatusBean.ORDER_STATUS_CHECKED_IN:
                // Checked-in orders always use the call-center key views, whatever the lightning
                // value.
                setupShowKeyView(helper, item,STATUS_CETER_CALL);
                helper.setText(R.id.host_order_going_tv_status, "住店中");
                helper.setVisible(R.id.host_order_going_ll_order_status_other, false);
                helper.setVisible(R.id.host_order_going_ll_order_status_one, false);
                helper.setVisible(R.id.host_order_going_ll_call_center, true);
                break;

        }
        // All six clickable views are registered on every bind, whichever bar is visible, so the
        // adapter's child-click handler receives the clicked view id.
        helper.addOnClickListener(R.id.host_order_going_tv_accept_order)
                .addOnClickListener(R.id.host_order_going_tv_refuse_order)
                .addOnClickListener(R.id.host_order_going_tv_call_ta)
                .addOnClickListener(R.id.host_order_going_tv_left)
                .addOnClickListener(R.id.host_order_going_tv_right)
                .addOnClickListener(R.id.host_order_going_tv_call_center);
    }

    private void showCommonData(BaseViewHolder helper, WFSOrderStatusBean item) {
        // The image URL is a fixed prefix plus picUrl, and R.drawable.pic is passed as the default
        // image; a day value of "3" shows as " 共3晚".
        ImageLoader.loadImage(AppContext.getInstance(), (ImageView) helper.getView(R.id.host_order_going_iv_room), "http://www.img-host.example/AppImage/" + item.getPicUrl(), R.drawable.pic);
        helper.setText(R.id.host_order_going_tv_city, item.getCityName());
        helper.setText(R.id.host_order_going_tv_type, item.getRoomCzName());
        helper.setText(R.id.host_order_going_tv_date, TDevice.getShowDate(item));//入住日期
        helper.setText(R.id.host_order_going_tv_days, " 共" + item.getDay() + "晚");//住的天数
        helper.setText(R.id.host_order_going_tv_title, item.getRoomTitle());
        helper.setText(R.id.host_order_going_tv_address, item.getAddress());
        helper.setText(R.id.host_order_going_tv_price, item.getTodayPrice());
    }

    //设置锁密钥显示
    private void setupShowKeyView(BaseViewHolder helper, WFSOrderStatusBean item, int type) {
        // The Bundle holds all the data the password screen receives; orderID and orderStatus
        // become strings by concatenation, so orderID 1024 is stored as "1024".
        String lockType = item.getLockType();
        final String lockPaw = item.getLockPaw();
        final String lockEndTime = item.getLockEndTime();
        final Bundle bundle = new Bundle();
        bundle.putString("RoomID", item.getRoomID2());
        bundle.putString("orderID", "" + item.getOrderID());
        bundle.putString("city", item.getCityName());
        bundle.putString("type", item.getRoomCzName());
        bundle.putString("name", item.getRoomTitle());
        bundle.putString("orderStatus", "" + item.getOrderStatus());
        bundle.putString("date", TDevice.getShowDate(item));
        bundle.putString("dayNum", item.getDay());
        bundle.putString("address", item.getAddress());
        bundle.putString("tenantName", item.getUid());
        bundle.putString("tenantPhone", item.getTelephone());
        bundle.putString("price", item.getTodayPrice());
        bundle.putString("picUrl", item.getPicUrl());
        bundle.putString("LockType", lockType);
        bundle.putString("lockPaw", item.getLockPaw());
        bundle.putString("lockStartTime", item.getLockStartTime());
        bundle.putString("lockEndTime", item.getLockEndTime());
        bundle.putString("StartTime", item.getStartTime());
        bundle.putString("EndTime", item.getEndTime());

        // A lock type of "无" hides the key views on both bars, whatever type was asked for; any
        // type value other than the two constants changes nothing.
        if ("无".equals(lockType)) {
            helper.setVisible(R.id.host_order_going_iv_other_setup_key, false);
            helper.setVisible(R.id.host_order_going_ll_other_unSetup_key, false);
            helper.setVisible(R.id.host_order_going_iv_call_center_setup_key, false);
            helper.setVisible(R.id.host_order_going_ll_call_center_unSetup_key, false);
        } else if (STATUS_CETER_CALL == type)
            setupKeyTypeShow(helper, R.id.host_order_going_iv_call_center_setup_key, R.id.host_order_going_ll_call_center_unSetup_key, R.id.host_order_going_tv_call_center_unSetup_key, lockType, bundle, lockPaw, lockEndTime);
        else if (STATUS_OTHER == type) {
            setupKeyTypeShow(helper, R.id.host_order_going_iv_other_setup_key, R.id.host_order_going_ll_other_unSetup_key, R.id.host_order_going_tv_other_unSetup_key, lockType, bundle, lockPaw, lockEndTime);
        }


    }

    /**
     * @param helper     ViewHolder
     * @param lockType   锁类型
     * @param bundle     包含订单，房间，用户信息的想要跳去页面的参数
     * @param lockRawKey 密钥
     */
    private void setupKeyTypeShow(BaseViewHolder helper, @IdRes final int setup, @IdRes final int unSetup, @IdRes final int unSetupTv, final String lockType, Bundle bundle, final String lockRawKey, final String lockEndTime) {
        //第三方的页面
        final Intent intentSetupThird = new Intent(mContext, EstablishPasswordActivity.class);
        // Both intents are built on every bind and captured by the click handlers below, so a
        // click opens the screen with this row's bundle.
        intentSetupThird.putExtra("data", bundle);
        //个人云平台
        final Intent intentSetupSelf = new Intent(mContext, SettingDoorPwdActivity.class);
        intentSetupSelf.putExtra("data", bundle);

        // The setup icon and the unset prompt open the same screen, chosen by lock type in
        // openActivity.
        helper.setOnClickListener(setup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(lockType, intentSetupSelf, intentSetupThird);
            }
        });
        helper.setOnClickListener(unSetup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(lockType, intentSetupSelf, intentSetupThird);
            }
        });
        // A key stored as the text "null" or a single space counts as unset, so only the prompt
        // shows; an actual null reference fails both checks and takes the time check below.
        if ("null".equals(lockRawKey) || " ".equals(lockRawKey)) {
            helper.setVisible(setup, false);
            helper.setVisible(unSetup, true);
            helper.setText(unSetupTv, "门锁密码");
            bundle.putBoolean("IsValid",false);
        } else {
            // When TDevice.judgeTimeIsValid accepts lockEndTime, the setup icon replaces the
            // prompt; otherwise the prompt shows again with the "门锁密码" text.
            if (TDevice.judgeTimeIsValid(lockEndTime)) {
                //密钥未过期
                helper.setVisible(setup, true);
                helper.setVisible(unSetup, false);
                bundle.putBoolean("IsValid",true);
            } else {
                //密钥过期
                helper.setVisible(setup, false);
                helper.setVisible(unSetup, true);
                helper.setText(unSetupTv, "门锁密码");
                bundle.putBoolean("IsValid",true);
            }
        }
    }

    /**
     * Only the exact lock type "豪力士" opens SettingDoorPwdActivity; every other value, null
     * included, opens EstablishPasswordActivity.
     */
    private void openActivity(String lockType, Intent intentSetupSelf, Intent intentSetupThird) {
        //锁类型是豪力士进行自己的平台
        if ("豪力士".equals(lockType))
            mContext.startActivity(intentSetupSelf);
        else mContext.startActivity(intentSetupThird);
    }
}
