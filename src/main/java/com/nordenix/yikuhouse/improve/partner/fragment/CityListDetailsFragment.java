/*
 * Shows a paged list of city partner rooms for one of two kinds, "0" or "1", taken from the
 * "base_what" argument, and appends each page to the adapter. Requests go through YikApi with the
 * shared netCallBack, and netSuccess branches on the result type: room pages grow the list and set
 * the page count, while brokerage details open a calendar dialog. Notices tagged with this
 * fragment's flag name set year and month, which an item child click later sends with its
 * brokerage request. Once paging passes the last page, a footer is shown whose click handler can
 * copy a string resource to the clipboard.
 */
package com.nordenix.yikuhouse.improve.partner.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.divider.DividerLinearLayout;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener.OnItemClickListener;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseItemFragment;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.partner.adapter.PartnerListAdapter;
import com.nordenix.yikuhouse.improve.partner.module.P6BrokerageDetailModule;
import com.nordenix.yikuhouse.improve.partner.module.P6CityRoomModule;
import com.nordenix.yikuhouse.improve.widget.NoScrollLinearLayoutManager;
import com.nordenix.yikuhouse.improve.widget.PartnerLoadMoreView;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

import java.util.List;

public class CityListDetailsFragment extends BaseItemFragment implements View.OnClickListener {

    private String mWhat;
    private PartnerListAdapter mAdapter;
    /**
     * Page index for the next request; the first page is 1, and onLoadMoreRequested raises it
     * before each request.
     */
    private int pageNo = 1;
    private View mFooterView;
    private List<P6CityRoomModule.RoomsBean> mRooms;
    /**
     * Stays 0 until a room response reports a page count, so a load-more before any response ends
     * paging at once, since 2 > 0.
     */
    private int mPageCount = 0;
    private LinearLayout mLlContainer;
    private final String CITYLISTDETAILSFRAGMENT = "cityListDetailsFragment";
    /**
     * Both are null until a matching notice arrives.
     */
    private String year,month;
    private int mClickCount = 0;
    private P6CityRoomModule roomModule;
    private LinearLayoutManager manager;

    /**
     * The name is stored under "base_what", and initBundle reads it back into mWhat.
     */
    public static CityListDetailsFragment newInstance(String whatName){
        CityListDetailsFragment itemFragment = new CityListDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("base_what",whatName);
        itemFragment.setArguments(bundle);
        return itemFragment;
    }

    @Override
    public void netSuccess(ParserResult result) {
        if (result instanceof  P6CityRoomModule){
            roomModule = (P6CityRoomModule) result;
            // An empty page count keeps the previous value.
            if (!TextUtils.isEmpty(roomModule.getPageCount())){
                mPageCount = Integer.valueOf(roomModule.getPageCount());
            }
            mRooms = roomModule.getRooms();
            if (mRooms != null) {
                // addData appends, so each page adds to the rooms already shown rather than
                // replacing them.
                mAdapter.addData(mRooms);
            }
        }else if (result instanceof P6BrokerageDetailModule){
            P6BrokerageDetailModule broker = (P6BrokerageDetailModule) result;
            DayPickerView.DataModel model = broker.getDataModel();
            AppDialog.ShowCalendarDialog(getActivity(), Integer.valueOf(broker.getRentOut()), Double.valueOf(broker.getTotalBrokerage()),model.monthCount-2 ,model, null);

        }

    }

    @Override
    public PartnerListAdapter getAdapter() {
        // A new adapter is built and kept in mAdapter, and every other method of this fragment
        // uses that field.
        mAdapter = new PartnerListAdapter();
        return mAdapter;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        // Kept in a field because setDividerItemDecoration reads its orientation, so this must run
        // first.
        manager = new NoScrollLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        return manager;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // The 0.5 dp line height is turned into pixels for the divider.
        return new DividerLinearLayout(mContext,
                (manager).getOrientation(), ScreenUtil.dip2px(0.5f), Color.parseColor("#d0d0d0"));
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mWhat = bundle.getString("base_what");
    }

    @Override
    protected void initWidget(View v) {
        super.initWidget(v);
        // Pull-to-refresh is off, so new rows come only from load-more.
        setEableRefresh(false);
        // Inflated once here; it is added to the list only after the last page.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.partner_c_d_footer, null);
        mLlContainer = (LinearLayout) mFooterView.findViewById(R.id.ll_copy);
    }

    @Override
    protected void initData() {
        super.initData();
        // A value other than "0" or "1" sends no request, so the list stays empty.
        if(!TextUtils.isEmpty(mWhat)){
            if (mWhat.equals("0")) {
                YikApi.getCityPartnerRooms(mContext, "0", String.valueOf(pageNo), "", netCallBack);
            } else if (mWhat.equals("1")) {
                YikApi.getCityPartnerRooms(mContext, "1", String.valueOf(pageNo), "", netCallBack);
            }
        }
        PartnerLoadMoreView view = new PartnerLoadMoreView();
        mAdapter.setLoadMoreView(view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registered here and removed in onDestroy under the same flag name.
        NoticeManager.addNoticeNotifyListener(this);
        mFooterView.setOnClickListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes every room loaded so far (the adapter's list). year and month
                // are whatever the last notice set, and they are null before any notice arrives.
                P6CityRoomModule.RoomsBean roomsBean = mAdapter.getItem(position);

                if (roomsBean != null){
                    YikApi.getBrokerageDetail(mContext,roomsBean.getRoomId(),"0",year,month,netCallBack);
                }
            }
        });
    }

    @Override
    public void RefreshData() {
        ToastTools.showToast(mContext,"执行了");
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // Example with three pages: the first page loads in initData, two load-more calls request
        // pages 2 and 3, and the next call makes pageNo 4, which is greater than 3, so paging ends
        // and the footer is added.
        pageNo++;
        if (pageNo > mPageCount){
            mAdapter.loadMoreEnd(true);
            mAdapter.addFooterView(mFooterView);
        }else {
            if (mWhat.equals("0")) {
                YikApi.getCityPartnerRooms(mContext, "0", String.valueOf(pageNo), "", netCallBack);
            } else if (mWhat.equals("1")) {
                YikApi.getCityPartnerRooms(mContext, "1", String.valueOf(pageNo), "", netCallBack);
            }
        }
    }


    @Override
    public void onNoticeArrived(Bundle bundle, String flagName) {
        // Notices carrying other flag names are ignored.
        if (flagName.equals(CITYLISTDETAILSFRAGMENT)){
            String data = bundle.getString("p6_city_list","");
            if (!TextUtils.isEmpty(data)){
                // Only the first two parts are used, so "a-b-c" gives year "a" and month "b"; text
                // with no "-" leaves year and month unchanged.
                String[] dates = data.split("-");
                if (dates.length >= 2){
                    year = dates[0];
                    month = dates[1];
                }
            }
        }

    }

    @Override
    public String getFlagName() {
        return CITYLISTDETAILSFRAGMENT;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_copy:
                // Clicks whose view id is ll_copy are counted.
                mClickCount++;
                // The count goes back to 0 after each copy, so the second, fourth and later even
                // clicks copy the text.
                if (mClickCount == 2){
                    mClickCount = 0;
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    String value  = mContext.getResources().getString(R.string.partner_city_d_copy_value);
                    ClipData mClipData = ClipData.newPlainText("cityUrl", value);
                    // 将ClipData内容放到系统剪贴板里。
                    clipboardManager.setPrimaryClip(mClipData);
                    YikToast.show(getResources().getString(R.string.partner_copy_sueecss));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed by the same flag name that getFlagName returns.
        NoticeManager.removeNoticeNotifyListener(CITYLISTDETAILSFRAGMENT);
    }
}
