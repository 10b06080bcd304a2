/*
 * Draws one rounded bar with an optional caption and bottom strip, growing it upward in steps when
 * its data or checked state changes, and provides ScrollHelper to drive a horizontal RecyclerView
 * of such bars. Setters store sizes and flags, then post a self-reposting Runnable that raises
 * tempHeight and invalidates until onDraw sees the full height and stops it. ScrollHelper installs
 * fling, scroll and touch listeners on the list. Touch-down records the start offset, the scroll
 * listener accumulates offsets and finds the middle child, and a fling or idle state snaps the
 * list to a multiple of itemWidth with a ValueAnimator. When the snap ends, the middle child's bar
 * is checked and the listener receives its adapter position.
 */
package com.nordenix.yikuhouse.improve.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.improve.utils.TLog;

public class BarChartView extends View {

    /**
     * Pixels kept below the bar's base. The bar's bottom edge sits at getHeight() - SPACE_HEIGHT,
     * leaving room for the caption and the indicator strip.
     */
    private static final int SPACE_HEIGHT = 100;
    /**
     * Distance from the view's bottom to the caption's text baseline. Two getters return it.
     */
    private static final int TEXT_SPACE_BOTTOM = 40;

    /**
     * Corner radius on both axes of the bar's rounded rectangle, in pixels.
     */
    private static final float CORNER_WIDTH = 30.0f;

    private Paint barPaint;
    private Paint indicatorPaint;
    private Paint textPaint;

    /**
     * Field initializers run after the superclass constructor, so getContext() is already set when
     * these colors are read.
     */
    private final int WHITE_COLOR = getContext().getResources().getColor(R.color.color_white);
    private final int BAR_COLOR = getContext().getResources().getColor(R.color.bar_chart_bar_color);
    private final int TEXT_COLOR = getContext().getResources().getColor(R.color.bar_chart_text_color);

    private int barWidth;
    private int barHeight;
    private String bottomTitle;
    private int viewWidth;
    private boolean isInitBarChartView;

    /**
     * Horizontal margin on each side of the bar, set by setData. The bar spans from emptyWidth to
     * getWidth() - emptyWidth.
     */
    private int emptyWidth;
    private boolean checked;

    /**
     * The bottom strip is drawn only when both this and checked are true.
     */
    private boolean isShowIndicator = false;

    /**
     * The caption is drawn only while this is true. ScrollHelper sets it through
     * setShowLastItemBottomText.
     */
    private boolean isLastVisibleItem = true;

    private static final int SPEED_CONSTANT = 10;
    private static final int DELAY_TIME = 2;
    /**
     * Height drawn during the growth animation. It is 0 outside the animation, which makes onDraw
     * draw the full barHeight.
     */
    private int tempHeight;

    /**
     * Keeps the animator Runnable reposting itself. onDraw clears it once tempHeight reaches
     * barHeight.
     */
    private boolean start_animator;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(WHITE_COLOR);

        barPaint = new Paint(indicatorPaint);
        barPaint.setColor(BAR_COLOR);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(ScreenUtil.dip2px(15));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getTextSpaceBottom() {
        return TEXT_SPACE_BOTTOM;
    }

    public int getBottomHeight() {
        return SPACE_HEIGHT;
    }

    public int getTextBottomSpace() {
        return TEXT_SPACE_BOTTOM;
    }

    public int getEmptyWidth() {
        return emptyWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw bottom blank rect
        if (checked && isShowIndicator) {
            // A 10-pixel strip along the bottom edge, as wide as the bar.
            canvas.drawRect(emptyWidth, getHeight() - 10, getWidth() - emptyWidth, getHeight(), indicatorPaint);
        }

        // Static case: the view is not animating and this is not a first layout, so the full
        // barHeight is drawn. isInitBarChartView forces the animated branch even while tempHeight
        // is still 0, and that first pass clears it.
        if (tempHeight == 0 && !isInitBarChartView) {
            canvas.drawRoundRect(new RectF(emptyWidth, getHeight() - SPACE_HEIGHT - barHeight, getWidth() - emptyWidth, getHeight() - SPACE_HEIGHT), CORNER_WIDTH, CORNER_WIDTH, barPaint);
        } else {
            isInitBarChartView = false;
            canvas.drawRoundRect(new RectF(emptyWidth, getHeight() - SPACE_HEIGHT - tempHeight, getWidth() - emptyWidth, getHeight() - SPACE_HEIGHT), CORNER_WIDTH, CORNER_WIDTH, barPaint);
        }

        if (bottomTitle != null && isLastVisibleItem) {
            canvas.drawText(bottomTitle, getWidth() / 2, getHeight() - TEXT_SPACE_BOTTOM, textPaint);
        }

        // Ends the growth. Resetting to 0 makes the next draw take the static branch with the
        // exact barHeight, since the last animated frame can exceed it. Example: a barHeight of 95
        // is reached when tempHeight hits 100 after ten steps of 10.
        if (tempHeight >= barHeight) {
            tempHeight = 0;
            start_animator = false;
        }

    }

    public void setShowLastItemBottomText(boolean show) {
        isLastVisibleItem = show;
        startDrawBar();
    }

    public void setShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
    }

    /**
     * Growth loop: while start_animator holds, each run reposts itself 2 ms later and adds 10
     * pixels. It always invalidates, so one final draw happens after the flag is cleared.
     */
    private Runnable animator = new Runnable() {

        @Override
        public void run() {

            if (start_animator) {
                postDelayed(this, DELAY_TIME);
                tempHeight += SPEED_CONSTANT;
            }
            invalidate();
        }
    };

    /**
     * Removing pending callbacks first keeps only one loop running. Two loops would each add
     * SPEED_CONSTANT and double the growth speed.
     */
    private void startDrawBar() {
        setMinimumWidth(2);
        removeCallbacks(animator);
        post(animator);
    }

    /**
     * width is the intended view width, and the bar takes three quarters of it, computed with
     * integer division before multiplying. Example: width 102 gives 102/4*3 = 75 and emptyWidth
     * 13. The right edge uses getWidth(), so the bar is centered only when width matches the
     * laid-out width.
     */
    public void setData(boolean isInitBarChartView, int barHeight, String bottomTitle, int width) {
        this.barHeight = barHeight;
        this.bottomTitle = bottomTitle;
        this.viewWidth = width;
        this.isInitBarChartView = isInitBarChartView;
        start_animator = true;

        barWidth = (viewWidth / 4) * 3;

        emptyWidth = (viewWidth - barWidth) / 2;

        startDrawBar();
    }


    /**
     * Recolors the bar and caption white when checked. first = true restarts growth from 0.
     * Otherwise tempHeight starts at barHeight, so the next draw already reaches the limit and the
     * bar is repainted at full height without visible growth.
     */
    public void setCheckedBarStatus(boolean checked, boolean first) {
        this.checked = checked;
        if (checked) {
            barPaint.setColor(WHITE_COLOR);
            textPaint.setColor(WHITE_COLOR);
        } else {
            barPaint.setColor(BAR_COLOR);
            textPaint.setColor(TEXT_COLOR);
        }
        if (first) {
            tempHeight = 0;
        } else {
            tempHeight = barHeight;
        }

        start_animator = true;
        startDrawBar();
    }

    /**
     * Snaps a horizontal RecyclerView to whole items of itemWidth and keeps the middle visible
     * child's BarChartView checked. It needs a LinearLayoutManager and item layouts that hold a
     * BarChartView with id bcv, since both are cast without checks.
     */
    public static class ScrollHelper {
        /**
         * Running totals of scroll distance from onScrolled. The snap math treats offsetX as the
         * list's absolute horizontal position.
         */
        private int offsetY = 0;
        private int offsetX = 0;

        private MyOnScrollListener mOnScrollListener;
        private MyOnFlingListener mOnFlingListener;
        private MyOnTouchListener mOnTouchListener;

        int itemWidth;
        RecyclerView mRecyclerView = null;

        /**
         * Child indexes, not adapter positions, of the middle child and of the child whose caption
         * is shown. Both are recomputed on every scroll.
         */
        private int num;
        private int numLast;

        private int firstItemPosition, lastItemPosition;

        ValueAnimator mAnimator = null;
        ORIENTATION mOrientation = ORIENTATION.HORIZONTAL;
        RecyclerView.LayoutManager layoutManager;

        private boolean isTouch = true;

        private boolean isClick = true;

        private BarChartView lastVisibleView;
        private BarChartView checkedView;

        /**
         * Stays true until the first onScrolled call has made the initial selection. setIsFirst
         * re-arms it.
         */
        private boolean first = true;

        enum ORIENTATION {
            HORIZONTAL,
            VERTICAL,
            NULL
        }

        public ScrollHelper() {
            mOnScrollListener = new MyOnScrollListener();
            mOnFlingListener = new MyOnFlingListener();
            mOnTouchListener = new MyOnTouchListener();
        }

        /**
         * 设置RecycleView 的滑动方向，最少设置一次
         *
         * @param itemWidth ［v, h］尺寸，大小不能为0；
         */
        public void setRecycleView(RecyclerView recycleView, int itemWidth) {
            // Besides validating, this installs the three listeners, replacing any fling, scroll
            // or touch listener already set on the list.
            if (recycleView == null || itemWidth == 0) {
                throw new IllegalArgumentException("recycleView must be not null and item must be not zero");
            }
            mRecyclerView = recycleView;
            this.itemWidth = itemWidth;
            recycleView.setOnFlingListener(mOnFlingListener);
            recycleView.setOnScrollListener(mOnScrollListener);
            recycleView.setOnTouchListener(mOnTouchListener);
            updateLayoutManger();
        }

        /**
         * Vertical wins when both directions can scroll. Offsets and start positions are reset and
         * a running snap is cancelled, because they were measured against the old layout. Nothing
         * changes when the list has no layout manager.
         */
        public void updateLayoutManger() {
            layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager.canScrollVertically()) mOrientation = ORIENTATION.VERTICAL;
                else if (layoutManager.canScrollHorizontally())
                    mOrientation = ORIENTATION.HORIZONTAL;
                else mOrientation = ORIENTATION.NULL;

                if (mAnimator != null) mAnimator.cancel();
                startX = 0;
                startY = 0;
                offsetX = 0;
                offsetY = 0;
            }
        }

        int startY = 0;
        int startX = 0;

        /**
         * Snaps to the nearest page from the drag that began at startX. It returns true whenever
         * the orientation is not NULL, which on a fling tells RecyclerView the fling is consumed
         * so it does not run its own.
         */
        public boolean moveRecycleView(boolean isFling, int velocityX) {
            boolean moved = false;
            if (mOrientation != ORIENTATION.NULL) {
                int pageIndex = getStartPageIndex();

                if (pageIndex == 0 || pageIndex < 0) {
                    if (!isClick) {
                        startX = itemWidth;
                    }
                }
                int endPoint = 0;
                int startPoint = 0;
                if (mOrientation == ORIENTATION.HORIZONTAL) {
                    startPoint = offsetX;
                    // temp is the distance dragged since touch-down. A fling adds 50 pixels for
                    // speeds between 200 and 1500 px/s and 200 pixels at 1500 or more, and
                    // subtracts the same amounts for negative speeds.
                    int temp = offsetX - startX;
                    if (isFling) {
                        if (velocityX < 1500 && velocityX > 200) {
                            temp += 50;
                        }
                        if (velocityX >= 1500) {
                            temp += 200;
                        }
                        if (velocityX > -1500 && velocityX < -200) {
                            temp -= 50;
                        }

                        if (velocityX <= -1500) {
                            temp -= 200;
                        }
                    }

                    // Division truncates toward zero, so a drag past half an item but short of a
                    // whole one is rounded up to one page. Example with itemWidth 100 and startX
                    // 200: offsetX 260 gives temp 60, step 1 and endPoint 300. offsetX 240 gives
                    // step 0 and a return to 200. temp 250 gives step 2.
                    int step = temp / itemWidth;
                    mRecyclerView.getAdapter().getItemCount();
                    if (Math.abs(temp) > itemWidth / 2 && Math.abs(temp) < itemWidth) {
                        if (temp > 0) {
                            step = 1;
                        } else {
                            step = -1;
                        }
                    }
                    pageIndex = pageIndex + step;
                    endPoint = pageIndex * itemWidth;

                }
                // Clamped so the snap never targets a position left of the list's start.
                if (endPoint < 0) {
                    endPoint = 0;
                }

                // The animator is created once with its listeners and then reused. On reuse,
                // cancel stops any snap in flight before the new range is set.
                if (mAnimator == null) {
                    mAnimator = new ValueAnimator();
                    mAnimator = ValueAnimator.ofInt(startPoint, endPoint);
                    mAnimator.setDuration(400);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int nowPoint = (int) animation.getAnimatedValue();
                            if (mOrientation == ORIENTATION.HORIZONTAL) {
                                // Each frame scrolls by the gap between the animated absolute
                                // position and offsetX, which onScrolled keeps current, so errors
                                // don't build up across frames.
                                int dx = nowPoint - offsetX;
                                mRecyclerView.scrollBy(dx, 0);
                            }

                        }
                    });
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isClick = true;
                            setLastViewShow(true, false);
                            View middleView = setCheckView(false, false, true, false);
                            if (middleView != null) {
                                if (mListener != null) {
                                    mListener.onSelected(firstItemPosition + num);
                                }
                            }
                            TLog.e("zdw", "position----" + firstItemPosition + "----" + lastItemPosition + "num==" + num);
                        }
                    });
                } else {
                    mAnimator.cancel();
                    mAnimator.setIntValues(startPoint, endPoint);
                }
                mAnimator.start();
                moved = true;
            }
            return moved;
        }

        /**
         * Page where the gesture started. It is always 0 outside horizontal mode.
         */
        private int getStartPageIndex() {

            int pageIndex = 0;
            if (mOrientation == ORIENTATION.HORIZONTAL) {
                pageIndex = startX / itemWidth;
            }
            return pageIndex;

        }

        /**
         * Animates the absolute position from 0 to position * itemWidth with a local animator that
         * moveRecycleView cannot cancel. Because frames scroll to absolute values, a list scrolled
         * elsewhere first jumps back toward the start.
         */
        public void scrollToPosition(int position) {

            int endPoint = 0;
            int startPoint = 0;
            if (mOrientation == ORIENTATION.HORIZONTAL) {
                endPoint = position * itemWidth;

            }

            ValueAnimator mAnimator = new ValueAnimator();
            mAnimator = ValueAnimator.ofInt(startPoint, endPoint);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int nowPoint = (int) animation.getAnimatedValue();
                    if (mOrientation == ORIENTATION.HORIZONTAL) {
                        int dx = nowPoint - offsetX;
                        mRecyclerView.scrollBy(dx, 0);
                    }
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    setLastViewShow(true, false);
                    View middleView = setCheckView(false, false, true, false);
                    if (middleView != null) {
                        if (mListener != null) {
                            mListener.onSelected(firstItemPosition + num);
                        }
                    }
                }
            });
            mAnimator.start();
        }

        /**
         * last is applied to the previously marked child and current to the child at numLast,
         * which then becomes the marked one.
         */
        private void setLastViewShow(boolean last, boolean current) {
            if (lastVisibleView != null) {
                lastVisibleView.setShowLastItemBottomText(last);
            }
            View lastView = mRecyclerView.getChildAt(numLast);
            if (lastView != null) {
                BarChartView lastBcv = (BarChartView) lastView.findViewById(R.id.bcv);
                lastBcv.setShowLastItemBottomText(current);
                lastVisibleView = lastBcv;
            }
        }

        /**
         * The previously checked bar receives (lastFirst, lastTwo). The child at num receives
         * (currentF, currentT) and becomes checkedView. Returns that child, or null when no child
         * sits at index num.
         */
        private View setCheckView(boolean lastFirst, boolean lastTwo, boolean currentF, boolean currentT) {
            if (checkedView != null) {
                checkedView.setCheckedBarStatus(lastFirst, lastTwo);
            }
            View middleView = mRecyclerView.getChildAt(num);
            if (middleView != null) {
                checkedView = (BarChartView) middleView.findViewById(R.id.bcv);
                checkedView.setCheckedBarStatus(currentF, currentT);
            }
            return middleView;
        }

        public class MyOnFlingListener extends RecyclerView.OnFlingListener {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return moveRecycleView(true, velocityX);
            }
        }

        public class MyOnScrollListener extends RecyclerView.OnScrollListener {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reaching the idle state after a drag without a fling triggers the snap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mOrientation == ORIENTATION.HORIZONTAL) {
                    moveRecycleView(false, 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mListener != null) {
                    mListener.onScroll();
                }
                // Example: visible positions 3 to 9 give seven children, with num 3 (the middle
                // one) and numLast 5 (the second to last).
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                lastItemPosition = linearManager.findLastVisibleItemPosition();
                firstItemPosition = linearManager.findFirstVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                num = (lastItemPosition - firstItemPosition) / 2;
                numLast = lastItemPosition - firstItemPosition - 1;

                // When the last adapter item is fully on screen, numLast moves to the last child.
                // After the first pass, the checked child also moves one to the right.
                View rightView = linearManager.findViewByPosition(itemCount - 1);

                if (rightView != null) {
                    if (rightView.getRight() <= recyclerView.getMeasuredWidth()) {
                        if (!first) {
                            num = num + 1;
                        }
                        numLast = numLast + 1;
                    }
                }
                // The first pass marks the caption, checks the middle bar with growth and reports
                // it at once. Later scrolls only move the caption marker and uncheck bars until
                // the snap ends.
                if (first) {
                    View lastView = recyclerView.getChildAt(numLast);
                    if (lastView != null) {
                        BarChartView lastBcv = (BarChartView) lastView.findViewById(R.id.bcv);
                        lastBcv.setShowLastItemBottomText(true);
                        lastVisibleView = lastBcv;
                    }
                    View middleView = recyclerView.getChildAt(num);
                    if (middleView != null) {
                        BarChartView bcv = (BarChartView) middleView.findViewById(R.id.bcv);
                        bcv.setCheckedBarStatus(true, true);
                        checkedView = bcv;
                        if (mListener != null) {
                            mListener.onSelected(firstItemPosition + num);
                        }
                    }
                    first = false;
                } else {
                    setLastViewShow(true, true);
                    setCheckView(false, false, false, false);
                }

                offsetY += dy;
                offsetX += dx;

            }
        }

        public class MyOnTouchListener implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down records where the drag began, once per gesture through isTouch, and clamps
                // a negative offsetX to 0. Up clamps again and re-arms the flag. Returning false
                // leaves the events to RecyclerView.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isTouch) {
                            offsetX = offsetX < 0 ? 0 : offsetX;
                            isTouch = false;
                            startY = offsetY;
                            startX = offsetX;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetX = offsetX < 0 ? 0 : offsetX;
                        isTouch = true;
                        break;
                }
                return false;
            }
        }

        /**
         * Holds a single listener; adding another replaces it.
         */
        public OnItemSelectedListener mListener;

        public void addOnItemSelectedListener(OnItemSelectedListener listener) {
            mListener = listener;
        }

        public interface OnItemSelectedListener {
            public void onScroll();

            public void onSelected(int index);
        }

        public void setIsFirst(boolean isFirst) {
            this.first = isFirst;
        }
    }
}
