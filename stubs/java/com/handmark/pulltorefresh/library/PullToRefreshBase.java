// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), written from the app's calls:
// a container around a refreshable view; pulling down at the top or up at the bottom past a threshold calls
// OnRefreshListener.onRefresh(MODE_PULL_DOWN = 1 / MODE_PULL_UP = 2) until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public static final int MODE_PULL_DOWN = 1;
    public static final int MODE_PULL_UP = 2;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mThreshold;
    private final int mTouchSlop;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    private boolean refreshing;
    private int pullMode;
    private float initialY;
    private float distance;
    private OnRefreshListener mOnRefreshListener;

    public interface OnRefreshListener {
        void onRefresh(int curentMode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeader = createIndicator(context, Gravity.TOP);
        mFooter = createIndicator(context, Gravity.BOTTOM);
    }

    /**
     * Each indicator is a plain grey TextView that only changes its text. The library's loading
     * layout also shows an arrow image and a progress spinner.
     */
    private TextView createIndicator(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setVisibility(View.INVISIBLE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold, gravity));
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * The view snaps straight back to rest here. The library scrolls it back smoothly.
     */
    public void onRefreshComplete() {
        refreshing = false;
        pullMode = 0;
        setDistance(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pullMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (dy > mTouchSlop && canPullDown && isReadyForPullDown()) {
                    pullMode = MODE_PULL_DOWN;
                } else if (dy < -mTouchSlop && canPullUp && isReadyForPullUp()) {
                    pullMode = MODE_PULL_UP;
                }
                if (pullMode != 0) {
                    initialY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || pullMode == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - initialY) / 2;
                setDistance(pullMode == MODE_PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(distance) >= mThreshold) {
                    refreshing = true;
                    setDistance(pullMode == MODE_PULL_DOWN ? mThreshold : -mThreshold);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(pullMode);
                    }
                } else {
                    pullMode = 0;
                    setDistance(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setDistance(float d) {
        distance = d;
        mRefreshableView.setTranslationY(d);
        boolean down = d > 0;
        boolean up = d < 0;
        mHeader.setVisibility(down ? View.VISIBLE : View.INVISIBLE);
        mFooter.setVisibility(up ? View.VISIBLE : View.INVISIBLE);
        mHeader.setTranslationY(d - mThreshold);
        mFooter.setTranslationY(mThreshold + d);
        if (down) {
            mHeader.setText(refreshing ? "正在刷新..." : (d >= mThreshold ? "松开刷新" : "下拉刷新"));
        } else if (up) {
            mFooter.setText(refreshing ? "正在加载..." : (-d >= mThreshold ? "松开加载更多" : "上拉加载更多"));
        }
    }
}
