/*
 * Lists the rooms YikApi returns for list type 1, using the adapter shared with the auditing tab,
 * and wires up its clicks. Tapping a row opens the room detail screen. Three buttons inside a row
 * open the rent-blocking time screen, the room editor and the comment list, each with its own
 * extras. A resource_online notice reloads the list only when house_resource_refresh is set.
 */
package com.nordenix.yikuhouse.improve.main.tabs.resource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.landlord.SetOutlineTimeActivity;
import com.nordenix.yikuhouse.bean.LandlordOnLineBean;
import com.nordenix.yikuhouse.bean.RoomResourceOperateBean;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.CommentDetailActivity;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;
import com.nordenix.yikuhouse.improve.resource.OperateRoomResourceActivity;

import java.util.List;

public class ResourceOnlineFragment extends OrderBaseFragment<RoomResourceOperateBean> {
    private BaseQuickAdapter mOnlineAdapter;
    private static String CLASS_NAME = "resource_online";

    @Override
    protected void initData() {
        super.initData();
        tvDataEmpty.setText(getResources().getString(R.string.no_specified_room_resource));
        ivDataEmpty.setImageResource(R.drawable.search_empty);
    }

    @Override
    protected void loadData() {
        YikApi.getHouseResourcesList(mContext, 1, netCallBack);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Both listeners are attached only when the adapter is first built, so they are registered
        // once however often the base asks for the adapter.
        if (mOnlineAdapter == null) {
            mOnlineAdapter = new OnlineAndAuditingItemRefreshAdapter(list);
            mOnlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RoomResourceOperateBean roomReSourceOperateBean = (RoomResourceOperateBean) adapter.getItem(position);

                    Intent intent = new Intent(mContext, HotelRoomDetailActivity.class);
                    // The detail screen receives the id as a String, so the int id is concatenated
                    // onto an empty string.
                    intent.putExtra("roomId", "" + roomReSourceOperateBean.getRoomID());
                    startActivity(intent);
                }
            });

            mOnlineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    RoomResourceOperateBean roomReSourceOperateBean = (RoomResourceOperateBean) adapter.getItem(position);
                    // Holds the room id as text for the extras below that take a String id.
                    StringBuilder sbRoomId = new StringBuilder();
                    sbRoomId.append(roomReSourceOperateBean.getRoomID());
                    switch (view.getId()) {
                        case R.id.resource_tv_online_setup_no_rent:
                            Bundle blNoRent = new Bundle();
                            blNoRent.putString("RoomID", sbRoomId.toString());
                            // The time screen gets flags "1" and empty RentID, StartTime and
                            // StopTime, so no existing rent period is handed over.
                            blNoRent.putString("flags", "1");
                            blNoRent.putString("RentID", "");
                            blNoRent.putString("StartTime", "");
                            blNoRent.putString("StopTime", "");
                            readyGo(SetOutlineTimeActivity.class, blNoRent);
                            break;
                        case R.id.resource_tv_online_change_room_info:
                            Bundle blRoomInf = new Bundle();
                            // Here the id is sent as an int under roomId and step is fixed at "0",
                            // while the outline tab passes the bean's own step. Key spelling and
                            // value type differ for each target screen, so keep each one as
                            // written.
                            blRoomInf.putInt("roomId", roomReSourceOperateBean.getRoomID());
                            blRoomInf.putString("step", "0");
                            blRoomInf.putInt("roomStatus", roomReSourceOperateBean.getRoomStatus());
                            readyGo(OperateRoomResourceActivity.class, blRoomInf);
                            break;
                        case R.id.resource_tv_online_check_comment:
                            Bundle blComment = new Bundle();
                            blComment.putString("roomid", sbRoomId.toString());
                            blComment.putString("roomTitle", roomReSourceOperateBean.getRoomTitle());
                            readyGo(CommentDetailActivity.class, blComment);
                            break;
                    }
                    // Returns true for every child view, including ids not matched by any case.
                    return true;
                }
            });
        }
        return mOnlineAdapter;
    }

    @Override
    protected String getNoticeFlag() {
        return "house_online_num";
    }

    @Override
    protected List<RoomResourceOperateBean> changeListData(ParserResult obj) {
        return ((LandlordOnLineBean)obj).getSuiteBeans();
    }

    @Override
    public void onNoticeArrived(Bundle data, String flag) {
        if (CLASS_NAME.equals(flag)) {
            if(data.getBoolean("house_resource_refresh", false)){
            loadData();}
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
