/*
 * Makes a RecyclerView move one page at a time. Scroll callbacks add up the total offset in
 * offsetX/offsetY, and a touch-down records where the gesture started. When a fling arrives or
 * scrolling goes idle, snap() picks the target page from the start offset, the distance moved and
 * the velocity. scrollToPosition() then animates from the current offset to page × page size
 * through scrollBy, and on a finished, not cancelled, run stores the page, resets the start
 * offsets and notifies the listener. Nothing happens until setUpRecycleView has been called,
 * because the position is tracked here rather than read from the view.
 */
package com.nordenix.yikuhouse.view.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * 让 RecyclerView 按页滚动：松手或抛动后回弹到整页；页宽默认是一个条目（含分割线）的宽度，也可指定条目宽和间距
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private int itemWidth;
    private int itemOffset;
    private int itemCount;
    private boolean vertical;
    /**
     * Total scroll distance reported through onScrolled since the last reset; snap and the
     * animator take the current position only from these values.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Offset at the start of the current gesture, taken on ACTION_DOWN and again after each
     * completed animation.
     */
    private int startX;
    private int startY;
    private int currentPage;
    private ValueAnimator mAnimator;
    /**
     * True between the animator's start and end callbacks; while it is set, the idle-state
     * listener does not start another snap.
     */
    private boolean animating;
    private onPageChangeListener mOnPageChangeListener;
    private RecyclerView.OnScrollListener mScrollListener;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setUpRecycleView(RecyclerView recyclerView) {
        setUpRecycleView(recyclerView, 0, 0, 0);
    }

    /**
     * @param itemWidth 条目宽度（0 表示按条目实际宽度）
     * @param offset    条目之间的间距
     * @param count     页数（0 表示按适配器条目数）
     */
    public void setUpRecycleView(RecyclerView recyclerView, int itemWidth, int offset, int count) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        mRecyclerView = recyclerView;
        this.itemWidth = itemWidth;
        this.itemOffset = offset;
        this.itemCount = count;
        // Returning snap's result, which is true whenever a view is attached, tells RecyclerView
        // the fling is consumed, so only the paging animation moves the list. The axis is read at
        // fling time, after updateLayoutManger has set it.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return snap(vertical ? velocityY : velocityX);
            }
        });
        // Drops the scroll listener from an earlier setup so the same RecyclerView does not add
        // each offset twice.
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A drag that ends without a fling snaps with zero velocity, which returns to the
                // start page or moves one page depending on the distance.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !animating) {
                    snap(0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offsetX += dx;
                offsetY += dy;
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cancelling a running animation on touch lets the user grab the list mid-snap;
                // the cancelled run leaves currentPage unchanged. Returning false leaves the event
                // to RecyclerView's own scrolling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mAnimator != null && animating) {
                        mAnimator.cancel();
                    }
                    startX = offsetX;
                    startY = offsetY;
                }
                return false;
            }
        });
        updateLayoutManger();
    }

    /** 更换 LayoutManager 之后调用，重置方向和偏移 */
    public void updateLayoutManger() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The scroll axis follows the layout manager; without one, the previous axis is kept.
            vertical = layoutManager.canScrollVertically();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Offsets restart at 0 because they are counted from this call on, so the current scroll
        // position is taken as page 0.
        offsetX = 0;
        offsetY = 0;
        startX = 0;
        startY = 0;
        currentPage = 0;
    }

    /**
     * Sets the horizontal gesture start, which is the base that snap() rounds to a page.
     */
    public void setStartX(int startX) {
        this.startX = startX;
    }

    /**
     * Page size is itemWidth plus the gap when itemWidth is set. Otherwise it is the decorated
     * size of the first attached child, which includes insets from decorations such as
     * DividerItemDecoration, and then the view's own size. It is never below 1, so the division in
     * snap stays finite.
     */
    private int getPageSize() {
        if (itemWidth > 0) {
            return itemWidth + itemOffset;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        View child = mRecyclerView.getChildAt(0);
        if (lm != null && child != null) {
            int size = vertical ? lm.getDecoratedMeasuredHeight(child) : lm.getDecoratedMeasuredWidth(child);
            if (size > 0) {
                return size;
            }
        }
        int size = vertical ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
        return size > 0 ? size : 1;
    }

    /**
     * Page count is the explicit count, else the adapter's item count. It is 0 when neither
     * exists, and scrollToPosition then clamps every target to page 0 (-1, then 0).
     */
    private int getPageCount() {
        if (itemCount > 0) {
            return itemCount;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private boolean snap(int velocity) {
        if (mRecyclerView == null) {
            return false;
        }
        int pageSize = getPageSize();
        int offset = vertical ? offsetY : offsetX;
        int start = vertical ? startY : startX;
        // The base page is the gesture start rounded to the nearest page: with pageSize 300 and
        // start 620, page = round(2.07) = 2. A speed above 500 px/s moves one page in the fling
        // direction. Otherwise a drag longer than a third of a page does: moved 120 > 100 gives
        // page 3, while shorter drags return to page 2.
        int page = Math.round((float) start / pageSize);
        int moved = offset - start;
        if (Math.abs(velocity) > 500) {
            page += velocity > 0 ? 1 : -1;
        } else if (Math.abs(moved) > pageSize / 3) {
            page += moved > 0 ? 1 : -1;
        }
        scrollToPosition(page);
        return true;
    }

    /** 上一页 / 下一页 */
    public void nextAndPreviousPage(boolean next) {
        // Steps from currentPage, which changes only when an animation finishes, so two presses
        // during one animation both target the same page.
        scrollToPosition(currentPage + (next ? 1 : -1));
    }

    /** 平滑滚动到第 position 页 */
    public void scrollToPosition(int position) {
        if (mRecyclerView == null) {
            return;
        }
        int count = getPageCount();
        // Clamps to 0..count-1: with 12 pages, a request for 15 goes to 11 and -1 goes to 0.
        if (position > count - 1) {
            position = count - 1;
        }
        if (position < 0) {
            position = 0;
        }
        final int page = position;
        int from = vertical ? offsetY : offsetX;
        int to = page * getPageSize();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates absolute offsets. Each frame scrolls by the difference from the tracked offset,
        // so scrolling reported in between is absorbed rather than added on top.
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (Integer) animation.getAnimatedValue();
                if (vertical) {
                    mRecyclerView.scrollBy(0, now - offsetY);
                } else {
                    mRecyclerView.scrollBy(now - offsetX, 0);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Per-animation flag: a cancelled run still receives onAnimationEnd, and this flag
            // keeps it from committing its page or calling the listener.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (canceled) {
                    return;
                }
                currentPage = page;
                // The landing offset becomes the next gesture's start, so the next snap rounds
                // from this page.
                startX = offsetX;
                startY = offsetY;
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageChange(page);
                }
            }
        });
        mAnimator.start();
    }
}
