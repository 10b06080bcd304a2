/*
 * A vertical pull container with a refresh header above the content (the first child) and a
 * load-more footer below it. dispatchTouchEvent turns drags into pullDownY or pullUpY at half the
 * finger distance and steps through a state machine. On release it either starts a refresh or load
 * and calls OnPullListener, or springs back. The caller must then call refreshFinish or
 * loadmoreFinish to animate back and reset. onLayout shifts all three children by the two offsets,
 * which both touch handling and the animator write.
 */
package com.nordenix.yikuhouse.improve.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载布局：XML 中的第一个子 View 为内容（实现 Pullable 时由其判断能否拉动），
 * 头部为刷新 View，底部为加载 View（可用 setCustomLoadmoreView 替换）
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * REFRESH and LOADMORE say which view an OnPullProcessListener call is about; SUCCEED and FAIL
     * are results passed to the finish methods.
     */
    public static final int REFRESH = 1;
    public static final int LOADMORE = 2;
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * INIT is at rest or short of the threshold, RELEASE_TO_* is past it, REFRESHING and LOADING
     * wait for a finish call, and DONE covers the spring back after one.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    /**
     * Drag resistance: content moves half as far as the finger, e.g. a 120px drag pulls 60px.
     */
    private static final float RADIO = 2f;

    private int state = INIT;
    /**
     * pullDownY stays at or above 0 and pullUpY at or below 0; each starts growing only while the
     * other is 0.
     */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    /**
     * True once a drag has taken over the current gesture; it decides whether ACTION_UP triggers
     * release.
     */
    private boolean pulling;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;

    private View refreshView;
    private View loadmoreView;
    private View pullableView;
    /**
     * Set once a caller's footer replaces the default, after which setDefaultText no longer writes
     * status text into the footer.
     */
    private boolean customLoadmore;
    private ValueAnimator animator;

    private OnPullListener mListener;
    private OnPullProcessListener mLoadmoreProcessListener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** 拉动过程回调，viewId 为 REFRESH 或 LOADMORE */
    public interface OnPullProcessListener {
        void onPrepare(View v, int viewId);

        void onStart(View v, int viewId);

        void onHandling(View v, int viewId);

        void onFinish(View v, int viewId);

        void onPull(View v, float pullDistance, int viewId);
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setOnLoadmoreProcessListener(OnPullProcessListener listener) {
        mLoadmoreProcessListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    public void setCustomLoadmoreView(View view) {
        // ensureViews runs first, so the default footer exists and is removed instead of remaining
        // as an extra child, and the content has already been taken from child 0.
        ensureViews();
        removeView(loadmoreView);
        loadmoreView = view;
        customLoadmore = true;
        addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the first XML child becomes the content before the header and
        // footer are appended after it.
        ensureViews();
    }

    private void ensureViews() {
        if (pullableView == null && getChildCount() > 0) {
            pullableView = getChildAt(0);
        }
        if (refreshView == null) {
            refreshView = createDefaultView("下拉刷新");
            addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (loadmoreView == null) {
            loadmoreView = createDefaultView("上拉加载更多");
            addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createDefaultView(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(14);
        // 60dp is converted to px; this height is also the pull distance needed to trigger a
        // refresh or load.
        tv.setHeight((int) (60 * getResources().getDisplayMetrics().density));
        tv.setText(text);
        return tv;
    }

    private void setDefaultText(View view, String text) {
        // Status text goes into the header whenever it is a TextView, and into the footer only
        // while it is still the default one.
        if (view instanceof TextView && (view == refreshView || !customLoadmore)) {
            ((TextView) view).setText(text);
        }
    }

    /** 刷新结束，result 为 SUCCEED 或 FAIL */
    public void refreshFinish(int result) {
        // DONE makes moves be ignored during the spring back; onAnimationEnd returns to INIT once
        // both offsets reach 0.
        state = DONE;
        setDefaultText(refreshView, result == SUCCEED ? "刷新成功" : "刷新失败");
        animateTo(0, true);
    }

    /** 加载结束，result 为 SUCCEED 或 FAIL */
    public void loadmoreFinish(int result) {
        state = DONE;
        setDefaultText(loadmoreView, result == SUCCEED ? "加载成功" : "加载失败");
        if (mLoadmoreProcessListener != null) {
            // Only loading reports onFinish to the process listener; refresh has no process
            // listener.
            mLoadmoreProcessListener.onFinish(loadmoreView, LOADMORE);
        }
        animateTo(0, false);
    }

    private boolean canPullDown() {
        if (!pullDownEnable || pullableView == null) {
            return false;
        }
        // A Pullable content decides for itself; any other view allows a pull-down only when it
        // cannot scroll further up.
        return pullableView instanceof Pullable ? ((Pullable) pullableView).canPullDown() : !pullableView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (!pullUpEnable || pullableView == null) {
            return false;
        }
        return pullableView instanceof Pullable ? ((Pullable) pullableView).canPullUp() : !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called on every event, so the header and footer exist even if touch arrives before the
        // first measure.
        ensureViews();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the finger movement since the last event, halved by RADIO; lastY advances
                // on each move, so the pull builds up step by step.
                float dy = (ev.getY() - lastY) / RADIO;
                lastY = ev.getY();
                // While refreshing, loading or springing back after a finish call, moves pass to
                // the children unchanged.
                if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
                    break;
                }
                boolean moved = false;
                // A pull-down that has begun keeps going and shrinks toward 0 as the finger goes
                // back up; it can begin only with no footer pull, a downward move and content at
                // its top.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    // E.g. with a 180px header, pullDownY 200 gives RELEASE_TO_REFRESH, and
                    // falling back to 150 returns to INIT.
                    state = pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT;
                    setDefaultText(refreshView, state == RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
                    moved = true;
                    onPulling(refreshView, REFRESH, pullDownY, null);
                } else if (pullUpY < 0 || (pullDownY == 0 && dy < 0 && canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    state = -pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT;
                    setDefaultText(loadmoreView, state == RELEASE_TO_LOAD ? "释放立即加载" : "上拉加载更多");
                    moved = true;
                    onPulling(loadmoreView, LOADMORE, -pullUpY, mLoadmoreProcessListener);
                }
                // Once pulling, every move is consumed even when nothing changed, so the content
                // cannot scroll in the middle of a pull gesture.
                if (moved || pulling) {
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a pull runs release() and swallows the event, so children see no click
                // from it.
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onPulling(View view, int viewId, float distance, OnPullProcessListener l) {
        if (!pulling) {
            pulling = true;
            // On the first pull step the children get a synthetic ACTION_CANCEL through the super
            // dispatch, ending any press or scroll they began earlier in the same gesture.
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            if (l != null) {
                // onPrepare fires once per gesture and onPull on every step; the header passes a
                // null listener, so it gets neither.
                l.onPrepare(view, viewId);
            }
        }
        if (l != null) {
            l.onPull(view, distance, viewId);
        }
    }

    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            setDefaultText(refreshView, "正在刷新...");
            // The header animates to its full height and stays open until refreshFinish.
            animateTo(refreshView.getMeasuredHeight(), true);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            state = LOADING;
            setDefaultText(loadmoreView, "正在加载...");
            if (mLoadmoreProcessListener != null) {
                mLoadmoreProcessListener.onStart(loadmoreView, LOADMORE);
                mLoadmoreProcessListener.onHandling(loadmoreView, LOADMORE);
            }
            // The footer stays revealed at its full height until loadmoreFinish.
            animateTo(-loadmoreView.getMeasuredHeight(), false);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            // Below the threshold, whichever offset is set springs back to 0; with pullDownY at 0
            // the footer offset is animated.
            animateTo(0, pullDownY > 0);
        }
    }

    private void animateTo(float target, final boolean down) {
        if (animator != null) {
            // Cancelling stops two animators writing offsets together; it also fires the old
            // animator's onAnimationEnd, whose reset applies only when both offsets are already 0.
            animator.cancel();
        }
        // Animates the chosen side's offset from its current value to target over 200ms, storing
        // it and requesting layout on each frame.
        animator = ValueAnimator.ofFloat(down ? pullDownY : pullUpY, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (down) {
                    pullDownY = (Float) animation.getAnimatedValue();
                } else {
                    pullUpY = (Float) animation.getAnimatedValue();
                }
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets only at full rest after a finish or a plain spring back; while REFRESHING
                // or LOADING the state is kept.
                if (pullDownY == 0 && pullUpY == 0 && (state == DONE || state == INIT)) {
                    state = INIT;
                    setDefaultText(refreshView, "下拉刷新");
                    setDefaultText(loadmoreView, "上拉加载更多");
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureViews();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        // Every child gets the full width; the content gets exactly this layout's height, while
        // header and footer are measured unconstrained and take their natural height.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == pullableView) {
                child.measure(w, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                child.measure(w, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureViews();
        // Positive offsets move everything down to reveal the header, negative ones move it up to
        // reveal the footer.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        // E.g. header height 180 and offset 90 place the header from -90 to 90 and the content
        // from 90 down; at offset 0 the header sits just out of view.
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        if (pullableView != null) {
            pullableView.layout(0, offset, width, offset + pullableView.getMeasuredHeight());
            int bottom = offset + pullableView.getMeasuredHeight();
            // The footer sits directly below the content and is out of view until the content is
            // pushed up.
            loadmoreView.layout(0, bottom, width, bottom + loadmoreView.getMeasuredHeight());
        }
    }
}
