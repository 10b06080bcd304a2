/*
 * Base for one page of orders. Four status views (loading, empty, network error, load failed) are
 * shown through the adapter's empty view, and showType picks which one. initData starts the first
 * load only when there is a network and isInitData is set. On success, the list is refilled from
 * changeListData and the item count is sent through sendNotice under the subclass's notice flag.
 * Pull-to-refresh reloads only when there is a network.
 */
package com.nordenix.yikuhouse.improve.common.base.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 子页面Fragment基类
 *
 * @param <T> 订单实体类型
 */
public abstract class OrderBaseFragment<T> extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView rvOrder;
    protected SwipeRefreshLayout srlOrder;
    protected ImageView ivDataEmpty;
    protected TextView tvDataEmpty;

    protected View loadDataView;
    protected View noDataView;
    protected View errorView;
    protected View loadFailView;
    protected BaseQuickAdapter adapter;
    /**
     * Cleared and refilled in place, never replaced, so an adapter built on this same list sees
     * every change.
     */
    protected List<T> list = new ArrayList<>();

    protected LinearLayout popupContainer;
    /**
     * A subclass can set this to false before initData to skip the first automatic load.
     */
    protected boolean isInitData = true;

    /**
     * Set by the container fragment so the page knows which layout to use for popups.
     */
    public void setPopupContainer(LinearLayout popupContainer) {
        this.popupContainer = popupContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordertolive_layout;
    }

    @Override
    protected void initWidget(View root) {
        // Order matters: rvOrder must exist before initStatusView, because the status views take
        // their layout params from its parent. getAdapter comes last, so a subclass may already
        // use the status views.
        super.initWidget(root);
        rvOrder = (RecyclerView) findView(R.id.rv_order);
        srlOrder = (SwipeRefreshLayout) findView(R.id.srl_order);
        srlOrder.setColorSchemeColors(mContext.getResources().getColor(R.color.color_theme));
        rvOrder.setHasFixedSize(true);
        rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        initStatusView();
        adapter = getAdapter();
        rvOrder.setAdapter(adapter);

    }

    private void initStatusView() {
        // Inflated against the list's parent but not attached; each view only appears when
        // showType gives it to the adapter.
        loadDataView = mInflater.inflate(R.layout.view_load_layout, (ViewGroup) rvOrder.getParent(), false);
        noDataView = mInflater.inflate(R.layout.view_empty_layout, (ViewGroup) rvOrder.getParent(), false);
        errorView = mInflater.inflate(R.layout.view_net_error_layout, (ViewGroup) rvOrder.getParent(), false);
        loadFailView = mInflater.inflate(R.layout.view_load_fail_layout, (ViewGroup) rvOrder.getParent(), false);
        // The empty view's image and text are kept so subclasses can change them per page.
        ivDataEmpty = (ImageView) noDataView.findViewById(R.id.iv_empty);
        tvDataEmpty = (TextView) noDataView.findViewById(R.id.tv_empty);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a network, the error view is shown and no load starts, even when isInitData is
        // true.
        if (!TDevice.isHasNetwork()) {
            showType(NETWORK_ERROR);
            return;
        }
        if (isInitData){
            showType(LOAD_DATA);
            loadData();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        srlOrder.setOnRefreshListener(this);
        rvOrder.setOnClickListener(this);
        // Taps on any status view go to onClick, which subclasses can override to retry.
        loadDataView.setOnClickListener(this);
        noDataView.setOnClickListener(this);
        errorView.setOnClickListener(this);
        loadFailView.setOnClickListener(this);
    }

    /**
     * Key under which the page's item count is sent with sendNotice.
     */
    protected  abstract String getNoticeFlag();

    /**
     * 子类重写即可
     * @return BaseQuickAdapter
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 子类重写即可
     * @return List<T> 改变对应 list 类型即可
     */
    protected abstract List<T>changeListData(ParserResult result);

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        srlOrder.setRefreshing(false);
        showType(LOAD_FAILED);
    }

    @Override
    protected void netResultOnError(int apiType, String msg) {
        super.netResultOnError(apiType, msg);
        srlOrder.setRefreshing(false);
        // 4: 数据为空；1: 需要登录
        if (apiType == 4) {
            showType(EMPTY_DATA);
            // A count of 0 is sent so listeners learn the page is empty.
            sendNotice(getNoticeFlag(),0);
        } else if (apiType == 1){
            // Only this exact message logs the user out; other code-1 errors just stop the spinner
            // and keep the current view.
            if ("代表用户未登入".equals(msg)){
                LogoutUtil.logout();
            }
        }else {
            showType(LOAD_FAILED);
        }
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // Example: 3 orders give a list of 3, a redraw, and sendNotice(flag, 3). 0 orders switch
        // to the empty view before the redraw and send 0.
        list.clear();
        list.addAll(changeListData(result));
        if (list.size() == 0) {
            showType(EMPTY_DATA);
        }
        adapter.notifyDataSetChanged();
        srlOrder.setRefreshing(false);
        sendNotice(getNoticeFlag(), list.size());
    }

    /**
     * Distinct codes, compared only in showType; their values carry no other meaning.
     */
    protected final int LOAD_DATA = 0x111;
    protected final int EMPTY_DATA = 0x101;
    protected final int NETWORK_ERROR = 0x110;
    protected final int LOAD_FAILED = 0x001;

    /**
     * 用于控制页面的显示
     *
     * @param type 页面状态 @LOAD_DATA 加载进度条默认的是这个；@EMPTY_DATA 无数据；@LOAD_FAILED 加载失败；@NETWORK_ERROR 无网络
     */
    protected void showType(int type) {
        // Every state change empties the list first, so the adapter falls back to the chosen empty
        // view. An unknown type only clears the list.
        list.clear();
        adapter.notifyDataSetChanged();
        switch (type) {
            case LOAD_DATA:
                adapter.setEmptyView(loadDataView);
                break;
            case EMPTY_DATA:
                adapter.setEmptyView(noDataView);
                break;
            case NETWORK_ERROR:
                adapter.setEmptyView(errorView);
                break;
            case LOAD_FAILED:
                adapter.setEmptyView(loadFailView);
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh() {
        if (TDevice.isHasNetwork()) {
            loadData();
        } else {
            // Without a network, only the spinner stops and the shown content stays.
            srlOrder.setRefreshing(false);
        }
    }

}
