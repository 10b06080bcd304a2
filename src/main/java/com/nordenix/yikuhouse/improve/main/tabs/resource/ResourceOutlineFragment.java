/*
 * Lists offline rooms from YikApi list type 2 in OutLineMultiItemRefreshAdapter and handles
 * editing and deletion according to room status. The list reloads on every onResume and also on a
 * resource_outline notice carrying house_resource_refresh. A row tap opens the editor for status
 * 0, 2 or 4 and the detail screen for status 5. A long press offers deletion for status 0, 4 or 5
 * and refuses it for status 2 with a toast. A resource_change_check notice arms the adapter's
 * one-time automatic expansion of a rejection reason.
 */
package com.nordenix.yikuhouse.improve.main.tabs.resource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.LandlordOnLineBean;
import com.nordenix.yikuhouse.bean.RoomResourceOperateBean;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;
import com.nordenix.yikuhouse.improve.resource.OperateRoomResourceActivity;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.AppDialog;

import java.util.List;

public class ResourceOutlineFragment extends OrderBaseFragment<RoomResourceOperateBean> {
    private BaseQuickAdapter mOutlineAdapter;
    private static String CLASS_NAME = "resource_outline";

    @Override
    protected void initData() {
        super.initData();
        tvDataEmpty.setText(getResources().getString(R.string.no_specified_room_resource));
        ivDataEmpty.setImageResource(R.drawable.search_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the tab comes back into view, for example
        // after returning from the editor opened on tap.
        loadData();
    }

    @Override
    protected void loadData() {
        YikApi.getHouseResourcesList(mContext, 2, netCallBack);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mOutlineAdapter == null) {
            mOutlineAdapter = new OutLineMultiItemRefreshAdapter(list);
            mOutlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RoomResourceOperateBean roomReSourceOperateBean = (RoomResourceOperateBean) adapter.getItem(position);
                    int status = roomReSourceOperateBean.getRoomStatus();
                    // These are the same status values the adapter registers as view types. Unlike
                    // the online tab, the editor gets the bean's own step, and any status not
                    // listed does nothing on tap.
                    if (2 == status || 0 == status || 4 == status) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("roomId", roomReSourceOperateBean.getRoomID());
                        bundle.putString("step", roomReSourceOperateBean.getStep());
                        bundle.putInt("roomStatus", roomReSourceOperateBean.getRoomStatus());
                        readyGo(OperateRoomResourceActivity.class, bundle);
                    } else if (roomReSourceOperateBean.getRoomStatus() == 5) {
                        Intent intent = new Intent(mContext, HotelRoomDetailActivity.class);
                        intent.putExtra("roomId", "" + roomReSourceOperateBean.getRoomID());
                        startActivity(intent);
                    }
                }
            });

            mOutlineAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                    final RoomResourceOperateBean item = (RoomResourceOperateBean) adapter.getItem(position);
                    int status = item.getRoomStatus();
                    // The method returns true whatever the status, so the long press is consumed
                    // even when nothing is offered.
                    if (0 == status ||
                            4 == status || 5 == status) {
                        // The cancel listener is empty, so only the delete button triggers any
                        // work.
                        AppDialog.showNormalDialog(mContext, "提示", "是否删除此房源", "取消", "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes by room id with the fixed argument "1". Only errorcode 0
                                // and 10 get a response; any other code, and both error callbacks,
                                // leave the list unchanged without a message.
                                YikApi.deleteOutlineResource(mContext, item.getRoomID(), "1", new NetworkManager.NetResultCallBack() {
                                    @Override
                                    public void onResult(ParserResult obj) {
                                        if (obj.getErrorcode() == 0) {
                                            YikToast.show("删除成功");
                                            // The list change is posted through srlOrder, so it
                                            // runs on the main thread from the view's message
                                            // queue after this callback returns.
                                            srlOrder.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Removes the item captured when the long press
                                                    // happened.
                                                    list.remove(item);
                                                    // Publishes the new count under the same flag that
                                                    // getNoticeFlag returns; for example, deleting one
                                                    // of 3 rooms sends 2.
                                                    sendNotice("house_outline_num", list.size());
                                                    // An emptied list goes through showType(257) instead
                                                    // of an adapter refresh.
                                                    if (list.size() == 0) {
                                                        showType(257);
                                                    } else {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                        } else if (obj.getErrorcode() == 10) {
                                            YikToast.show("删除失败");
                                        }
                                    }

                                    @Override
                                    public void onResultError(int error, String errorstr) {

                                    }

                                    @Override
                                    public void onResultFailed() {

                                    }
                                });

                            }
                        });
                    } else if (2 == status) {
                        ToastTools.showToast(mContext, "对不起,下线状态的房间不可删除");

                    }

                    return true;
                }
            });
        }
        return mOutlineAdapter;
    }

    @Override
    protected String getNoticeFlag() {
        return "house_outline_num";
    }

    @Override
    protected List<RoomResourceOperateBean> changeListData(ParserResult obj) {
        return ((LandlordOnLineBean) obj).getSuiteBeans();
    }

    @Override
    public void onNoticeArrived(Bundle data, String flag) {
        if (CLASS_NAME.equals(flag)) {
            if (data.getBoolean("house_resource_refresh", false)) {
                loadData();
            }
            // mOutlineAdapter must already have been built by getAdapter at this point. The cast
            // holds because getAdapter only ever creates an OutLineMultiItemRefreshAdapter.
            if (data.getBoolean("resource_change_check", false)) {
                ((OutLineMultiItemRefreshAdapter) mOutlineAdapter).setIsCheck(true);
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }

}
