/*
 * Draws a vertical wheel of strings centred on mCurrentSelected and shifted by the drag offset
 * mMoveLen. Each row's size and alpha fall off along a parabola of its distance from the centre.
 * Touch moves change mMoveLen, and each time it passes half an item spacing the selected index
 * steps and the offset is pulled back by one spacing, so the pair keeps describing the same
 * on-screen position. On release settle() animates mMoveLen to zero and, unless a new touch
 * cancels it, reports the selected string to the listener; setData and setSelected reset the
 * offset without calling the listener.
 */
package com.nordenix.yikuhouse.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动选择的文字选择器：中间为选中项，松手后对齐到最近一项并回调 onSelectListener
 */
public class PickerView extends View {

    /**
     * Item spacing as a multiple of the smallest text size. For a 280 px tall view, mMinTextSize
     * is 20, so rows sit 56 px apart.
     */
    private static final float SPACE_RATIO = 2.8f;
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private final int mColorText = Color.parseColor("#333333");
    private float mLastDownY;
    /**
     * Vertical drag offset in pixels from the selected row's rest position, where positive moves
     * rows down. During a drag it stays within about half a spacing, except at the ends of the
     * list.
     */
    private float mMoveLen = 0;
    /**
     * Kept so that a new ACTION_DOWN can cancel a settle still in progress.
     */
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorText);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // A null list becomes an empty one, so onDraw and onTouchEvent only need to test
        // isEmpty(). Selection and offset restart at the first item.
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /** 选中第 selected 项（不回调） */
    public void setSelected(int selected) {
        // Out-of-range indices are ignored, including every index when the list is empty.
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre row's text is one seventh of the height and the outermost text is half that.
        // For example, height 280 gives 40 and 20.
        mMaxTextSize = h / 7f;
        mMinTextSize = mMaxTextSize / 2f;
    }

    private float itemSpace() {
        return SPACE_RATIO * mMinTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        int size = mDataList.size();
        // Number of rows tried on each side of the centre, enough to reach the edge. With height
        // 280 and spacing 56, 140/56 = 2.5 truncates to 2, plus 1 gives rows -3..3.
        int visible = (int) (getHeight() / 2f / itemSpace()) + 1;
        for (int i = -visible; i <= visible; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= size) {
                continue;
            }
            float offset = itemSpace() * i + mMoveLen;
            // The scale is 1 at the centre and reaches 0 a quarter of the height away (70 px for
            // height 280). Rows beyond that are drawn at minimum size and alpha 100.
            float scale = parabola(getHeight() / 4f, offset);
            mPaint.setTextSize((mMaxTextSize - mMinTextSize) * scale + mMinTextSize);
            mPaint.setAlpha((int) ((255 - 100) * scale + 100));
            float y = getHeight() / 2f + offset;
            // Subtracting half of descent plus ascent centres the glyphs on y instead of putting
            // the baseline there.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    /**
     * Returns 1 - (x/zero)^2, clamped at 0. For zero 70 and x 35 this gives 0.75.
     */
    private float parabola(float zero, float x) {
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastDownY = event.getY();
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float space = itemSpace();
                // Dragging down past half a spacing selects the previous item and removes one
                // spacing from the offset; with space 56, an offset of 30 becomes -26. The loops
                // handle fast moves that cross several items. At either end the offset keeps
                // growing, and settle() later snaps it back.
                while (mMoveLen > space / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= space;
                }
                while (mMoveLen < -space / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += space;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    private void settle() {
        // Runs from the current offset back to zero over 150 ms, redrawing on every frame.
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Per-animation flag. An Animator calls onAnimationEnd after onAnimationCancel, so
            // without this flag a touch that interrupts settling would zero the offset and fire
            // the listener in the middle of the new drag.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                mMoveLen = 0;
                // The size check covers setData having emptied the list while the settle was
                // running.
                if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
            }
        });
        mAnimator.start();
    }
}
