/*
 * Container for the landlord's going and finished order pages. A broadcast receiver, live from
 * onCreate to onDestroy, turns either order-change action into a "host_order_refresh" notice. The
 * notice handler writes the child pages' counts into the two tab labels.
 */
package com.nordenix.yikuhouse.improve.main.tabs.hostorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCast;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderContainerFragment;

/**
 * 房东订单Fragment（进行中 / 已完成）
 */
public class HostOrderFragment extends OrderContainerFragment {
    private static String CLASS_NAME = "host_order";

    /** A deposit returned (DamageActivity) or a door password set (EstablishPasswordActivity) reloads both pages. */
    private BroadcastReceiver mOrderChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read, so both actions trigger the same refresh.
            sendNotice("host_order_refresh");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(YiKuBroadCast.ACTION_REFLASH);
        filter.addAction(YiKuBroadCast.ACTION_LANDLORD_ORDER_CHANGE_STATUS);
        // This registration is paired with unregisterReceiver in onDestroy. Dropping the register
        // side makes onDestroy throw IllegalArgumentException, and dropping the unregister side
        // leaks the receiver.
        mContext.registerReceiver(mOrderChanged, filter);
    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(mOrderChanged);
        super.onDestroy();
    }

    @Override
    protected OrderBaseFragment getGoingFragment() {
        // A new child instance is returned on each call.
        return new HostOrderGoingFragment();
    }

    @Override
    protected OrderBaseFragment getFinishFragment() {
        return new HostOrderFinishFragment();
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String toWho) {
        if (CLASS_NAME.equals(toWho)) {
            // Counts sent by the two child pages under their getNoticeFlag keys; -1 = absent.
            int going = bundle.getInt("host_order_going_num", -1);
            int finish = bundle.getInt("host_order_finish_num", -1);
            if (going != -1) {
                // Zero shows the bare label, so an empty tab carries no count; for example, 3
                // gives 进行中(3).
                tv_going.setText(going == 0 ? "进行中" : "进行中(" + going + ")");
            }
            if (finish != -1) {
                tv_finished.setText(finish == 0 ? "已完成" : "已完成(" + finish + ")");
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
