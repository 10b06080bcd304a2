/*
 * Supplies the stock footer for LoadMoreView: the widget_load_more layout with its loading,
 * load-failed and load-end child views, whose visibility LoadMoreView.convert switches by status.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.loadmore;

import com.nordenix.ekuhotel.R;

/**
 * 默认的加载更多条目
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.widget_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
