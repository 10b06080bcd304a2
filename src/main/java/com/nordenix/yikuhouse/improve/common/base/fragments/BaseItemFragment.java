/*
 * Base fragment for a pull-to-refresh RecyclerView list that also pages with load-more. Subclasses
 * supply the layout manager, divider and adapter, start requests in RefreshData or
 * onLoadMoreRequested, and take results in netSuccess. The isRefreshingLoading flag decides
 * whether a network outcome finishes the refresh spinner or updates the adapter's load-more state.
 * initWidget must run before initData, because initData uses the views it finds.
 */
package com.nordenix.yikuhouse.improve.common.base.fragments;

import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;

/**
 * Fragment基类 需要recyclerview 加载列表的。
 * 实现功能：加载更多、下拉刷新、加载布局、空布局
 */
public abstract class BaseItemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    private BaseQuickAdapter mAdapter;
    protected int maxSize = 30;
    /**
     * True from onRefresh until the next network callback; while false, every outcome is treated
     * as the answer to a load-more request.
     */
    private boolean isRefreshingLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_item;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        // 初始化 recyclerView
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.addItemDecoration(setDividerItemDecoration());
        // The adapter is asked for once and cached; every later callback talks to this instance.
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Binds load-more to this recycler view, so reaching the end of the list calls
        // onLoadMoreRequested here.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    /**
     * 子类需要重新定义recyclerview的布局类型的时候实现
     * @return RecyclerView.LayoutManager
     */
    public abstract RecyclerView.LayoutManager initLayoutManager();

    /**
     * 子类需要重新定义RecyclerView 分割线的时候实现
     * @return RecyclerView.ItemDecoration
     */
    public abstract RecyclerView.ItemDecoration setDividerItemDecoration();

    /**
     * 子类实现这个即可
     * @return BaseQuickAdapter
     */
    public abstract BaseQuickAdapter getAdapter();


    @Override
    public void onRefresh() {
        // Set before the request starts so its answer is routed to the refresh branch.
        isRefreshingLoading = true;
        /**
         * 实现下拉刷新的逻辑，即RefreshData的时候去加载网络数据
         */
        RefreshData();
        // Stops the spinner after 1000 ms even if no answer has come yet; a success answer also
        // stops it.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                completeRefreshing(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        /**
         * 实现 onLoadMoreRequested 的逻辑，即加载网络数据 去调用 netSuccess返回的数据即可
         */
    }

    public void RefreshData(){
        //子类实现这个请求网络
    }

    public  void   completeRefreshing(boolean complete){
        // The flag is inverted: true means done, so the spinner stops.
        mRefreshLayout.setRefreshing(!complete);
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // Example: after a load-more, the flag is false, so netSuccess runs and then
        // loadMoreComplete. After a pull, the flag is cleared, netSuccess runs and the spinner
        // stops.
        if (!isRefreshingLoading) {
            netSuccess(result);
            mAdapter.loadMoreComplete();
        } else {
            // Cleared first so that the next answer is handled as load-more again.
            isRefreshingLoading = false;
            netSuccess(result);
            completeRefreshing(true);
        }
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        // A failed page marks load-more as failed on the adapter; a failed refresh only resets the
        // flag and leaves the spinner to the delayed runnable.
        if (!isRefreshingLoading) {
            mAdapter.loadMoreFail();
        } else {
            isRefreshingLoading = false;
        }
    }

    @Override
    protected void netResultOnError(int apiType, String msg) {
        super.netResultOnError(apiType, msg);
        if (!isRefreshingLoading) {
            mAdapter.loadMoreFail();
        } else {
            isRefreshingLoading = false;
        }
    }

    @Override
    protected void netResultIsNull() {
        super.netResultIsNull();
        // Unlike the failure paths, both modes end here the same way, so an empty refresh also
        // reaches loadMoreEnd.
        isRefreshingLoading = false;
        mAdapter.loadMoreEnd(false);
    }

    /**
     * Needs mAdapter, so it may only be called after initData; the view is inflated without a
     * parent and handed to the adapter.
     */
    protected void setEmptyView(@DrawableRes int imgId,String message){
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_layout,null);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(imgId);
        tvEmpty.setText(message);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Does nothing here; subclasses override it to put the parsed result into their adapter.
     */
    public void netSuccess(ParserResult result){
        //子类去实现这个即可
    }

    /**
     * When disabled, the pull gesture no longer starts onRefresh.
     */
    public void setEableRefresh(boolean b){
        mRefreshLayout.setEnabled(b);
    }
}
