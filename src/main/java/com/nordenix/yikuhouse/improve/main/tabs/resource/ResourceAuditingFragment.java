/*
 * Shows the room list that YikApi returns for list type 3 in the adapter shared with the online
 * tab, with no click handling. The base fragment's netCallBack receives the result, and
 * changeListData casts it to LandlordOnLineBean and returns its suite beans. Notices carrying the
 * same flag that getFlagName returns can trigger a reload.
 */
package com.nordenix.yikuhouse.improve.main.tabs.resource;

import android.os.Bundle;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.LandlordOnLineBean;
import com.nordenix.yikuhouse.bean.RoomResourceOperateBean;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ResourceAuditingFragment extends OrderBaseFragment<RoomResourceOperateBean> {
    private BaseQuickAdapter mAuditingAdapter;
    private static String CLASS_NAME = "resource_other";

    public ResourceAuditingFragment() {
        // Required empty public constructor
    }

    @Override
    protected void loadData() {
        YikApi.getHouseResourcesList(mContext, 3, netCallBack);
    }

    @Override
    protected void initData() {
        super.initData();
        tvDataEmpty.setText(getResources().getString(R.string.no_specified_room_resource));
        ivDataEmpty.setImageResource(R.drawable.search_empty);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Created once and then reused, so every call hands the base the same adapter over the
        // same list.
        if (mAuditingAdapter == null) {
            mAuditingAdapter = new OnlineAndAuditingItemRefreshAdapter(list);
        }
        return mAuditingAdapter;
    }
    @Override
    protected String getNoticeFlag() {
        return "house_other_num";
    }

    @Override
    protected List<RoomResourceOperateBean> changeListData(ParserResult obj) {
        return ((LandlordOnLineBean)obj).getSuiteBeans();
    }

    @Override
    public void onNoticeArrived(Bundle data, String flag) {
        if (CLASS_NAME.equals(flag)) {
            // Reloads on either the general resource refresh or the refresh aimed only at this
            // tab; a notice with neither flag is ignored.
            if(data.getBoolean("house_resource_refresh", false)||data.getBoolean("house_resource_other_refresh",false)){
                loadData();
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
