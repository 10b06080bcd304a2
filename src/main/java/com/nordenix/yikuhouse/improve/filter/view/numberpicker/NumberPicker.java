/*
 * Horizontal number picker that draws values from min to max with the current one centred between
 * two coloured dividers, five item widths fitting across the view. A drag moves the strip through
 * offset, and each time the drag passes half an item the value steps and offset is wound back by
 * one width. On release, a tap picks the number under the finger, or else an animator eases the
 * leftover offset to zero. value stays within the XML range on every path that sets it.
 */
package com.nordenix.yikuhouse.improve.filter.view.numberpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nordenix.ekuhotel.R;

/**
 * 横向滑动的数字选择器：范围由 XML 属性 np_min/np_max 给出（默认 1～8），
 * 中间一格为选中值，两侧画分割线，文字由 Formatter 格式化；左右滑动或点击两侧数字切换
 */
public class NumberPicker extends View {

    /**
     * Five slots across the width, so two neighbours show on each side of the centre slot.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final int minValue;
    private final int maxValue;
    private int value;
    private int dividerThickness;
    /**
     * Null means plain decimal text.
     */
    private Formatter formatter;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int selectedColor = Color.parseColor("#33B3C1");
    private final int textColor = Color.parseColor("#999999");
    /**
     * Pixel shift of the strip from rest, positive to the right; during a drag it stays within
     * about half an item except at the range ends.
     */
    private float offset;
    /**
     * lastX gives per-move deltas, while downX keeps the press point for telling taps from drags.
     */
    private float lastX;
    private float downX;
    private ValueAnimator animator;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        minValue = a.getInt(R.styleable.NumberPicker_np_min, 1);
        // Max is raised to min when the XML gives a smaller one, so the range is never empty, e.g.
        // min 3 and max 2 become 3..3.
        maxValue = Math.max(minValue, a.getInt(R.styleable.NumberPicker_np_max, 8));
        // Initial value is clamped into range, e.g. np_value 10 with range 1..8 becomes 8.
        value = Math.max(minValue, Math.min(maxValue, a.getInt(R.styleable.NumberPicker_np_value, minValue)));
        a.recycle();
        // 1 dp truncated: density 2.75 gives 2 px, and a density below 1 gives 0, which draws no
        // dividers.
        dividerThickness = (int) getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        dividerPaint.setColor(selectedColor);
    }

    public interface Formatter {
        String format(int value);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setDividerThickness(int thickness) {
        this.dividerThickness = thickness;
        invalidate();
    }

    /**
     * Clamps the same way the constructor does and drops any drag offset.
     */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        offset = 0;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    private float itemWidth() {
        // Depends on the laid-out width, so it is 0 before layout.
        return getWidth() / (float) VISIBLE_ITEMS;
    }

    private String format(int v) {
        return formatter != null ? formatter.format(v) : String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (44 * getResources().getDisplayMetrics().density);
        // Height defaults to 44 dp, while width comes from the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = itemWidth();
        float center = getWidth() / 2f;
        // Centres the text vertically: ascent is negative, so subtracting half of ascent plus
        // descent moves the baseline down.
        float cy = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int v = minValue; v <= maxValue; v++) {
            // Each number sits (v - value) item widths from centre plus the offset, e.g. width 500
            // gives w 100, and value 4 with offset 0 puts 6 at x 450.
            float x = center + (v - value) * w + offset;
            // Skips numbers more than one item beyond either edge, so only those near the view are
            // drawn.
            if (x < -w || x > getWidth() + w) {
                continue;
            }
            // Highlights whichever number lies within half an item of centre, so the colour
            // follows the number between the dividers during a drag.
            textPaint.setColor(Math.abs(x - center) < w / 2 ? selectedColor : textColor);
            canvas.drawText(format(v), x, cy, textPaint);
        }
        // Dividers frame the centre slot, e.g. at 200 and 300 for width 500, each drawn inward by
        // dividerThickness.
        float left = center - w / 2;
        float right = center + w / 2;
        canvas.drawRect(left, 0, left + dividerThickness, getHeight(), dividerPaint);
        canvas.drawRect(right - dividerThickness, 0, right, getHeight(), dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float w = itemWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastX = downX = event.getX();
                // Stops scrolling parents from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getX() - lastX;
                lastX = event.getX();
                // Dragging right shows smaller numbers; the loop handles fast moves, e.g. offset
                // 260 with w 100 steps down three times and leaves offset -40.
                while (offset > w / 2 && value > minValue) {
                    changeValue(value - 1);
                    offset -= w;
                }
                // Mirror case for dragging left; at min or max the loops stop and offset keeps
                // growing until release.
                while (offset < -w / 2 && value < maxValue) {
                    changeValue(value + 1);
                    offset += w;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within a quarter item of the press counts as a tap, and CANCEL never
                // does.
                if (Math.abs(event.getX() - downX) < w / 4 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Slots from centre to the touch point, e.g. width 500 and a tap at x 420 give
                    // round(170 / 100) = 2, so value rises by 2 within range.
                    int steps = Math.round((event.getX() - getWidth() / 2f) / w);
                    changeValue(Math.max(minValue, Math.min(maxValue, value + steps)));
                    offset = 0;
                    invalidate();
                    // Lets click listeners and accessibility see the tap.
                    performClick();
                } else {
                    // A drag ends by easing the leftover offset back to 0 over 150 ms, since value
                    // was already stepped during the move.
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Touch handling changes value only through here, and it sets the field alone.
     */
    private void changeValue(int newValue) {
        value = newValue;
    }

    private void settle() {
        // Kept in the field so the next press can cancel it before touch handling changes offset
        // again.
        animator = ValueAnimator.ofFloat(offset, 0);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
