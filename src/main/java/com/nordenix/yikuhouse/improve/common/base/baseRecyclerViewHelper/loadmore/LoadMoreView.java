/*
 * Describes the footer row shown while a list loads further pages. A subclass names the layout and
 * three child view ids, and convert shows the one child that matches the current status.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;

/**
 * 列表底部“加载更多”条目：按状态显示加载中、加载失败、没有更多三个子 View 之一
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * Starts at STATUS_DEFAULT, which convert shows the same way as STATUS_LOADING.
     */
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * Only stored here and exposed through isLoadEndGone.
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }

    public void convert(BaseViewHolder holder) {
        // Each status from 1 to 4 shows exactly one of the three views; any other value hides all
        // three.
        holder.setVisible(getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING || mLoadMoreStatus == STATUS_DEFAULT);
        holder.setVisible(getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        holder.setVisible(getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
