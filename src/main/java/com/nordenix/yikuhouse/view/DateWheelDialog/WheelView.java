/*
 * Custom-drawn vertical picker: the adapter's item views are measured, laid out and drawn straight
 * onto the canvas around a centre band, never added as children. State lives in currentItem plus
 * scrollOffset, the pixel shift of the rows from their rest place. Drags move the offset and step
 * currentItem at each half row, and a release turns velocity into a jump of whole items. settle()
 * then animates the offset back to 0, and listeners hear every change of currentItem through
 * changeItem.
 */
package com.nordenix.yikuhouse.view.DateWheelDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：条目由 WheelViewAdapter 提供，上下拖动或抛动后停在某一项，当前项改变时回调 OnWheelChangedListener
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Row height: 40dp converted to pixels in the constructor.
     */
    private int itemHeight;
    /**
     * Pixel shift of all rows; positive moves them down. Kept within ±half a row while dragging,
     * larger only at the start of settle animations.
     */
    private float scrollOffset;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    /**
     * Item views by index, handed back to the adapter as convertView; cleared when the adapter or
     * its data changes.
     */
    private final SparseArray<View> itemCache = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    /** 上下两块渐隐阴影，只随高度变化，在 onSizeChanged 中创建 */
    private LinearGradient topShadow;
    private LinearGradient bottomShadow;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cached views may belong to other data now, so all of them are dropped before
            // redrawing.
            itemCache.clear();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemCache.clear();
        scrollOffset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** 选中第 index 项；animated 为 true 时滚动过去 */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // Out-of-range indexes are ignored, and so is any index while no adapter is set.
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        if (animated && index != currentItem) {
            // Computed before changeItem updates currentItem. The offset places the new item (old
            // − new) rows from its rest place, plus any drag remainder, and settle() animates it
            // to 0.
            float from = (currentItem - index) * itemHeight + scrollOffset;
            changeItem(index);
            scrollOffset = from;
            settle();
        } else {
            scrollOffset = 0;
            changeItem(index);
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy so a listener may add listeners without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Desired height is visibleItems rows plus padding, e.g. 5 × 40dp = 200dp, which
        // resolveSize trims to the parent's limit.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float centerTop = (h - itemHeight) / 2f;
        topShadow = new LinearGradient(0, 0, 0, centerTop, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        bottomShadow = new LinearGradient(0, h, 0, centerTop + itemHeight, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int width = getWidth();
        float centerTop = (getHeight() - itemHeight) / 2f;
        // One extra row on each side, so partly visible rows at the edges are still drawn; with 5
        // visible items half is 3.
        int half = visibleItems / 2 + 1;
        // shift cancels out large offsets. Rows are drawn at i × itemHeight + scrollOffset, so i
        // runs over the rows landing within half rows of the centre. E.g. itemHeight 80 and offset
        // −400 give shift −5, i from 2 to 8, drawn at −3 to +3 rows.
        int shift = Math.round(scrollOffset / itemHeight);
        for (int i = -half - shift; i <= half - shift; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            View item = viewAdapter.getItem(index, itemCache.get(index), null);
            if (item == null) {
                continue;
            }
            itemCache.put(index, item);
            // Each item is sized to the full width and one row, laid out at the origin, then
            // placed by translating the canvas.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + i * itemHeight + scrollOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // Divider lines frame the selected band; the gradients then cover the rows above and below
        // it.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
        shadowPaint.setShader(topShadow);
        canvas.drawRect(0, 0, width, centerTop, shadowPaint);
        shadowPaint.setShader(bottomShadow);
        canvas.drawRect(0, centerTop + itemHeight, width, getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running settle animation, so the offset stays where the finger
                // caught it.
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps parents such as scroll views or pagers from taking over the vertical
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragBy(event.getY() - lastY);
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Every 6 rows per second of fling moves one item, and negative (upward) velocity
                // goes forward. E.g. itemHeight 80 and −2400 px/s give round(2400 / 480) = 5
                // steps; the target is then clamped to the list ends.
                int steps = Math.round(-velocity / (itemHeight * 6f));
                if (steps != 0) {
                    int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + steps));
                    float from = (currentItem - target) * itemHeight + scrollOffset;
                    changeItem(target);
                    scrollOffset = from;
                }
                // Runs even with no steps, snapping the drag remainder back to 0.
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    private void dragBy(float dy) {
        scrollOffset += dy;
        int count = getItemsCount();
        // Crossing half a row moves to the neighbouring item and takes a row off the offset. E.g.
        // with itemHeight 80, offset 50 becomes −30 at the previous item.
        while (scrollOffset > itemHeight / 2f && currentItem > 0) {
            scrollOffset -= itemHeight;
            changeItem(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2f && currentItem < count - 1) {
            scrollOffset += itemHeight;
            changeItem(currentItem + 1);
        }
        float limit = itemHeight / 2f;
        // At the first or last item the loops stop, so this clamp keeps the rows within half a row
        // of rest.
        scrollOffset = Math.max(-limit, Math.min(limit, scrollOffset));
    }

    private void settle() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(scrollOffset, 0);
        // Longer moves animate longer: 150 ms plus half the distance in pixels, capped at 600 ms,
        // so offset 400 gives 350 ms.
        animator.setDuration(Math.min(600, 150 + (long) Math.abs(scrollOffset) / 2));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                invalidate();
            }
        });
        animator.start();
    }
}
