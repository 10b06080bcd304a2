/*
 * Binds each guest row with the name and ID number, and registers a delete icon whose click is
 * left to the code that listens on this adapter.
 */
package com.nordenix.yikuhouse.improve.book.adapter;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;

import java.util.List;

public class OrderGuestAdapter extends BaseQuickAdapter<GuestsBean, BaseViewHolder> {
    public OrderGuestAdapter(List<GuestsBean> data) {
        super(R.layout.order_guest_item_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuestsBean item) {
        helper.setText(R.id.order_guest_item_tv_name, item.getName());
        // The ID number is masked only when it passes StringUtil's regex check. Any other value,
        // for example a malformed number, is shown as stored.
        if (StringUtil.vIDNumByRegex(item.getIdNum())) {
            helper.setText(R.id.order_guest_item_tv_id_card, StringUtil.hideIdCardNum(item.getIdNum()));
        } else {
            helper.setText(R.id.order_guest_item_tv_id_card, item.getIdNum());
        }
        // Only registers the delete icon as a clickable child. Removing the guest from the list
        // happens in the listener, not here.
        helper.addOnClickListener(R.id.order_guest_item_iv_delete);
    }
}
