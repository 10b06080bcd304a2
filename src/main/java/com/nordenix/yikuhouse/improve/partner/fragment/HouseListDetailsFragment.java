/*
 * Shows one tab's list of rooms with income. The "base_what" argument is either a "yyyy-MM" key or
 * TOTAL_NAME, and initData uses it to choose between the monthly hasIncomeRooms request and the
 * totals getTotalBGRooms request. Both requests answer through netCallBack into netSuccess.
 * netSuccess appends each non-null page of rooms to the adapter and to mAllRooms, so a row click
 * can find the same room by position and request its brokerage detail, which opens a calendar
 * dialog. onLoadMoreRequested fetches further pages until the count from the last response is
 * passed. A notice carrying this class's name switches later loads to the totals request.
 */
package com.nordenix.yikuhouse.improve.partner.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.divider.DividerLinearLayout;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener.OnItemChildClickListener;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseItemFragment;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.partner.adapter.PartnerListAdapter;
import com.nordenix.yikuhouse.improve.partner.module.P6BrokerageDetailModule;
import com.nordenix.yikuhouse.improve.partner.module.P6CityRoomModule;
import com.nordenix.yikuhouse.improve.partner.module.P6HasInRoomsModule;
import com.nordenix.yikuhouse.improve.partner.module.PartnerListModule;
import com.nordenix.yikuhouse.improve.widget.NoScrollLinearLayoutManager;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房东6  分页Item数据
 */
public class HouseListDetailsFragment extends BaseItemFragment {


    /**
     * Assigned in getAdapter, and the same instance receives every page in netSuccess.
     */
    PartnerListAdapter mAdapter;

    /**
     * Holds only the most recently received page of rooms.
     */
    private List<P6CityRoomModule.RoomsBean> mRooms;

    private P6HasInRoomsModule roomModule;

    /**
     * Each non-null page is appended here in arrival order, the same order as the adapter's rows,
     * so the click listener can index it by adapter position.
     */
    private List<P6CityRoomModule.RoomsBean> mAllRooms = new ArrayList<>();

    /**
     * Returned by getFlagName and compared against the notice name in onNoticeArrived.
     */
    private final String CLASS_NAME = "HouseListDetailsFragment";
    private List<PartnerListModule> mList = new ArrayList<>();

    /**
     * Marks the totals tab: the container adds it as the last tab title, and this fragment
     * compares against it instead of parsing a year and month.
     */
    public static final String TOTAL_NAME = "HouseList_total";

    /**
     * Monthly paging starts at page 1. mPageCount is the page count from the latest response and
     * stays 0 until a response gives a non-empty value.
     */
    private int pageNo = 1;
    private int mPageCount = 0;

    /**
     * The totals request's page is advanced separately, by pre-increment, in onLoadMoreRequested.
     */
    private int mTotalPageNo = 1;
    private int mtotalPageCount = 0;

    private String mWhat;

    private String year;

    private String month;
    /**
     * Only onNoticeArrived changes this, and only to 1.
     */
    private int type=0;//0非总计,1总计

    private LinearLayoutManager manager;    //recyclerView的布局管理器

    public static HouseListDetailsFragment newInstance(String what) {
        HouseListDetailsFragment fragment = new HouseListDetailsFragment();
        Bundle bundle = new Bundle();
        // initBundle reads this value back under the same key.
        bundle.putString("base_what", what);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void netSuccess(ParserResult result) {
        if (result instanceof P6HasInRoomsModule) {   //非总计
            roomModule = (P6HasInRoomsModule) result;
            // The count is parsed with Integer.valueOf, so a non-numeric, non-empty string throws
            // NumberFormatException. An empty string keeps the previous count.
            if(!TextUtils.isEmpty(roomModule.getPageCount())){
                mPageCount = Integer.valueOf(roomModule.getPageCount());
            }

            mRooms=roomModule.getRooms();
            // A null room list only shows the empty view; the rows already shown and mAllRooms are
            // left untouched.
            if(mRooms==null){
                setEmptyView(R.drawable.search_empty,getResources().getString(R.string.partner_city_d_empty));
            }else{
                mAllRooms.addAll(mRooms);
                mAdapter.addData(mRooms);
            }

        } else if (result instanceof P6BrokerageDetailModule) {    //佣金明细
            P6BrokerageDetailModule model = (P6BrokerageDetailModule) result;
            DayPickerView.DataModel bean = model.getDataModel();
            // The rent-out count and total brokerage arrive as strings and are parsed here, so a
            // null or non-numeric value throws before the dialog opens.
            AppDialog.ShowCalendarDialog(getActivity(), Integer.valueOf(model.getRentOut()), Double.valueOf(model.getTotalBrokerage()), bean.monthCount - 2, bean, null);
        }
    }

    @Override
    protected void netResultOnError(int errorCode, String errorText) {
        super.netResultOnError(errorCode, errorText);
        // mContext can be null when the fragment is no longer attached; the empty view is then
        // skipped.
        if(mContext!=null){
            setEmptyView(R.drawable.search_empty,mContext.getResources().getString(R.string.partner_city_d_empty));
        }
    }

    @Override
    public PartnerListAdapter getAdapter() {
        mAdapter = new PartnerListAdapter();
        return mAdapter;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        // The manager is kept because setDividerItemDecoration reads its orientation, so this must
        // run before that method.
        return manager = new NoScrollLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        return new DividerLinearLayout(mContext,manager.getOrientation(), ScreenUtil.dip2px(0.5F),Color.parseColor("#d0d0d0"));
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mWhat = bundle.getString("base_what");
        // A key such as "yyyy-MM" splits into year and month, and any extra dash-separated parts
        // are ignored. TOTAL_NAME, an empty key or a key without a dash leaves both fields null.
        if (!TextUtils.isEmpty(mWhat) && !mWhat.equals(TOTAL_NAME)) {
            String[] arry = mWhat.split("-");
            if (arry.length >= 2) {
                year = arry[0];
                month = arry[1];
            }
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Pull-to-refresh is off, so new pages arrive only through load-more.
        setEableRefresh(false);
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TOTAL_NAME.equals(mWhat)) {
            YikApi.hasIncomeRooms(mContext, String.valueOf(pageNo), "", year, month, netCallBack);
        } else {
            YikApi.getTotalBGRooms(mContext, String.valueOf(mTotalPageNo), "", netCallBack);
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Registering here lets onNoticeArrived receive the totals flag.
        NoticeManager.addNoticeNotifyListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //佣金明细
                P6CityRoomModule.RoomsBean module = mAllRooms.get(position);
                // The position indexes mAllRooms. On the totals tab, year and month are still null
                // and are passed as they are.
                if (module != null) {
                    YikApi.getBrokerageDetail(mContext, module.getRoomId(), "1", year, month, netCallBack );
                }
            }
        });


    }

    @Override
    public void RefreshData() {
        ToastTools.showToast(mContext, "执行了");
    }


    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // pageNo is raised before the check. With mPageCount 3, after pages 1 to 3 the next call
        // makes pageNo 4, and 4 > 3 ends loading. While mPageCount is still 0, the first call ends
        // it. The check uses pageNo in both modes.
        pageNo++;
        if (pageNo > mPageCount) {  //没有更多
            mAdapter.loadMoreEnd(true);
        } else {    //非总计
            if (type == 0) {
                YikApi.hasIncomeRooms(mContext, String.valueOf(pageNo), "", year, month, netCallBack);
            } else {    //总计
                YikApi.getTotalBGRooms(mContext, String.valueOf(++mTotalPageNo), "", netCallBack);
            }
        }
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String noticeName) {
        if (CLASS_NAME.equals(noticeName)) {
            // A missing or false flag leaves type unchanged.
            boolean flag = bundle.getBoolean("p6_house_detail_total", false);
            if (flag) {
                type=1;
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }
}
