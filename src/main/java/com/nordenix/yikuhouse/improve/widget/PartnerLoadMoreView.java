/*
 * Gives the base LoadMoreView the layout widget_partner_load_more and the ids of its loading,
 * load-failed and load-end views; each id must belong to a view inside that layout.
 */
package com.nordenix.yikuhouse.improve.widget;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.loadmore.LoadMoreView;

/**
 * 合伙人房源列表的加载更多条目
 */
public class PartnerLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.widget_partner_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.partner_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.partner_load_more_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.partner_load_more_end_view;
    }
}
