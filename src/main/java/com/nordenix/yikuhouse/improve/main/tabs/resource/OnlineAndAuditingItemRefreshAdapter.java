/*
 * Binds room listing rows that share one layout: the picture, title, price, address and room code
 * are filled for every row, then itemType 1 shows the online action bar and registers its three
 * clickable views, while itemType 3 shows the audit label.
 */
package com.nordenix.yikuhouse.improve.main.tabs.resource;

import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.RoomResourceOperateBean;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.List;

public class OnlineAndAuditingItemRefreshAdapter extends BaseQuickAdapter<RoomResourceOperateBean, BaseViewHolder> {
    public OnlineAndAuditingItemRefreshAdapter(List<RoomResourceOperateBean> data) {
        // Online and auditing rows share this single layout, which holds both the online bar and
        // the audit label.
        super(R.layout.item_house_resource_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomResourceOperateBean item) {
        // Picture URL is a fixed prefix plus picUrl with R.drawable.pic as default; price "199"
        // shows as "￥199".
        ImageLoader.loadImage(AppContext.getInstance(), (ImageView) helper.getView(R.id.resource_iv_pic), ("http://www.img-host.example/AppImage/" + item.getPicUrl()), R.drawable.pic);
        helper.setText(R.id.resource_tv_title, item.getRoomTitle());
        helper.setText(R.id.resource_tv_price, "￥" + item.getTodayPrice());
        helper.setText(R.id.resource_tv_address, item.getAddress());
        helper.setText(R.id.resource_tv_room_code, "房间编号:" + item.getRoomCode());
        // Item types other than 1 and 3 set neither view, so both keep the visibility they were
        // last bound with.
        switch (item.getItemType()) {
            case 1: // 在线
                helper.setVisible(R.id.resource_tv_status_audit, false);
                helper.setVisible(R.id.resource_ll_status_online, true);
                // Only online rows register child clicks for the no-rent, comment and edit-info
                // views.
                helper.addOnClickListener(R.id.resource_tv_online_setup_no_rent)
                        .addOnClickListener(R.id.resource_tv_online_check_comment)
                        .addOnClickListener(R.id.resource_tv_online_change_room_info);
                break;
            case 3: // 审核中
                helper.setVisible(R.id.resource_tv_status_audit, true);
                helper.setVisible(R.id.resource_ll_status_online, false);
                break;
        }
    }
}
