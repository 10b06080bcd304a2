/*
 * A NestedScrollView that reports scroll state changes, dragging or idle, to one listener. Touch
 * down or move reports dragging. On lift or cancel, a runnable polls scrollY every newCheck
 * milliseconds and reports idle once two reads in a row match, so a fling still counts as dragging
 * until it stops.
 */
package com.nordenix.yikuhouse.improve.filter.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedScrollingViewWrapper extends NestedScrollView {

	private int initialPosition;
	private Runnable scrollerTask;

	/**
	 * Poll interval in milliseconds, passed to postDelayed.
	 */
	private int newCheck = 100;
	private NestedScrollViewScrollStateListener onScrollStoppedListener;

	public interface NestedScrollViewScrollStateListener {
		void onNestedScrollViewStateChanged(int newState);
	}

	/**
	 * 当前滑动状态
	 */
	private int mState = SCROLL_STATE_IDLE;

	/**
	 * 滑动状态
	 */
	private static final int SCROLL_STATE_IDLE = 0;// 静止
	private static final int SCROLL_STATE_DRAGGING = 1;// 滑动

	public NestedScrollingViewWrapper(Context context) {
		super(context);
		init();
	}

	public NestedScrollingViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NestedScrollingViewWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		scrollerTask = new Runnable() {
			public void run() {
				int newPosition = getScrollY();
				// Example: a lift at scrollY 400 with 520 read after 100 ms reposts the check; 520
				// again after the next 100 ms reports idle.
				if (initialPosition - newPosition == 0) {// has stopped
					dispatchScrollState(SCROLL_STATE_IDLE);
				} else {
					initialPosition = getScrollY();
					NestedScrollingViewWrapper.this.postDelayed(scrollerTask, newCheck);
					dispatchScrollState(SCROLL_STATE_DRAGGING);
				}
			}
		};
	}

	/**
	 * 派发当前滑动状态
	 */
	private void dispatchScrollState(int newState) {
		if (onScrollStoppedListener != null) {
			// Only changes are passed on, and mState is updated only while a listener is set, so
			// with none the state stays idle.
			if (mState != newState) {
				onScrollStoppedListener.onNestedScrollViewStateChanged(newState);
				mState = newState;
			}
		}
	}

	public void setScrollListener(NestedScrollViewScrollStateListener listener) {
		onScrollStoppedListener = listener;
	}

	public void startScrollerTask() {
		initialPosition = getScrollY();
		this.postDelayed(scrollerTask, newCheck);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			dispatchScrollState(SCROLL_STATE_DRAGGING);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startScrollerTask();
			break;
		}
		// The state tracking doesn't consume the event, so scrolling still runs through
		// NestedScrollView.
		return super.onTouchEvent(ev);
	}

}
