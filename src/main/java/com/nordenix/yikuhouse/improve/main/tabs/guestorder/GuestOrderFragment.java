/*
 * Container for the guest order tabs. It supplies the in-progress and finished fragments to the
 * base container. It also updates the two tab titles with order counts taken from notices
 * addressed to its flag name.
 */
package com.nordenix.yikuhouse.improve.main.tabs.guestorder;

import android.os.Bundle;

import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderContainerFragment;

/**
 * 房客订单Fragment
 */
public class GuestOrderFragment extends OrderContainerFragment {
    private static String CLASS_NAME = "guest_order";

    @Override
    protected OrderBaseFragment getGoingFragment() {
        return new GuestOrderGoingFragment();
    }

    @Override
    protected OrderBaseFragment getFinishFragment() {
        return new GuestOrderFinishFragment();
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String toWho) {
        if (CLASS_NAME.equals(toWho)) {
            // A default of -1 marks a missing key and leaves that tab's title unchanged. A count
            // of 0 shows the bare title, and for example 3 gives "已完成(3)".
            int going = bundle.getInt("guest_order_going_num", -1);
            int finish = bundle.getInt("guest_order_finish_num", -1);
            if (going != -1) {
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
