/*
 * A two-thumb range slider that stores both selections as fractions 0..1 of the absolute range and
 * converts them to typed values only when they are read or reported. ACTION_DOWN picks the nearer
 * thumb, which then follows the finger but never passes the other thumb. ACTION_UP or CANCEL
 * reports the final pair, and drags also report when notifyWhileDragging is set. The click
 * listener brackets each gesture with false at press and true at release. The absolute bounds are
 * Integer values from the XML attributes, or 0 and 1000.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordenix.ekuhotel.R;

/**
 * 双滑块区间选择条。取值范围由 XML 属性 absoluteMinValue/absoluteMaxValue 给出（代码创建时为 0～1000）
 */
public class RangeSeekBar<T extends Number> extends View {

    private static final int DEFAULT_MIN = 0;
    private static final int DEFAULT_MAX = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeColor = Color.parseColor("#33B3C1");
    private final int trackColor = Color.parseColor("#E5E5E5");
    /**
     * Besides sizing the thumbs, the radius insets both ends of the track so a thumb at 0 or 1 is
     * drawn fully inside the view.
     */
    private final float thumbRadius;
    private final float lineHeight;

    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private boolean notifyWhileDragging = false;
    /**
     * The thumb being dragged: 0 for none, 1 for the minimum, 2 for the maximum. It also decides
     * which thumb is drawn as pressed.
     */
    private int pressedThumb = 0;

    private OnRangeSeekBarChangeListener<T> listener;
    private OnClickChangeListener clickListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int min = DEFAULT_MIN;
        int max = DEFAULT_MAX;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            min = a.getInt(R.styleable.RangeSeekBar_absoluteMinValue, DEFAULT_MIN);
            max = a.getInt(R.styleable.RangeSeekBar_absoluteMaxValue, DEFAULT_MAX);
            a.recycle();
        }
        absoluteMinValue = (T) Integer.valueOf(min);
        // The maximum is forced at least one above the minimum, so valueToNormalized never divides
        // by zero. XML min 50 and max 50 give a maximum of 51.
        absoluteMaxValue = (T) Integer.valueOf(Math.max(max, min + 1));
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /** 按下滑块时回调 false，抬起时回调 true */
    public interface OnClickChangeListener {
        void onClickChanged(boolean isClick);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setOnClickUpListener(OnClickChangeListener listener) {
        this.clickListener = listener;
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(T value) {
        // The new fraction is clamped to 0..1 and capped at the current maximum fraction. Values
        // outside the absolute range pin to an end.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value), normalizedMaxValue)));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The fraction is floored at the current minimum. Setting the maximum before the minimum
        // can therefore be clipped by an older minimum.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue)));
        invalidate();
    }

    public void resetSelectedValues() {
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    private double valueToNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // Over 0..1000, a value of 250 gives 0.25.
        return (value.doubleValue() - min) / (max - min);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Linear interpolation back to the absolute range. The result type follows
        // absoluteMinValue, which is Integer here, so 0.2504 of 0..1000 gives 250.4 and rounds to
        // 250.
        double v = absoluteMinValue.doubleValue() + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
        Number n = absoluteMinValue;
        if (n instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        } else if (n instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        } else if (n instanceof Float) {
            return (T) Float.valueOf((float) v);
        }
        return (T) Double.valueOf(v);
    }

    private float normalizedToScreen(double normalized) {
        // Width 500 with radius 36 maps fraction 0 to x 36 and fraction 1 to x 464.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        float width = getWidth();
        // A view no wider than two thumbs has no usable track, so every touch maps to 0.
        if (width <= 2 * thumbRadius) {
            return 0d;
        }
        // The inverse of normalizedToScreen, clamped so touches beyond the track ends pin to 0 or
        // 1.
        double result = (x - thumbRadius) / (width - 2 * thumbRadius);
        return Math.min(1d, Math.max(0d, result));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width uses the offered size unless it is unspecified, in which case it is 200 dp. Height
        // is the thumb diameter plus padding unless the parent fixes it exactly.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) (200 * getResources().getDisplayMetrics().density);
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(trackColor);
        canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        paint.setColor(activeColor);
        // The active segment between the thumbs is drawn over the grey track, and the thumbs are
        // drawn over both.
        canvas.drawRect(minX, cy - lineHeight / 2, maxX, cy + lineHeight / 2, paint);
        drawThumb(canvas, minX, cy, pressedThumb == 1);
        drawThumb(canvas, maxX, cy, pressedThumb == 2);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pressed ? 3 : 2);
        paint.setColor(pressed ? activeColor : Color.parseColor("#CCCCCC"));
        canvas.drawCircle(x, y, thumbRadius - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float minX = normalizedToScreen(normalizedMinValue);
                float maxX = normalizedToScreen(normalizedMaxValue);
                // The nearer thumb wins, and ties go to the minimum thumb. When the thumbs overlap
                // and the touch lands to their right, the maximum is picked instead so it can be
                // dragged out to the right.
                if (Math.abs(x - minX) <= Math.abs(x - maxX)) {
                    pressedThumb = (minX == maxX && x > maxX) ? 2 : 1;
                } else {
                    pressedThumb = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (clickListener != null) {
                    clickListener.onClickChanged(false);
                }
                // Applying the touch immediately makes the chosen thumb jump to the finger.
                trackTouch(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(x);
                if (notifyWhileDragging) {
                    notifyChange();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied before notifying, so the listener sees the final
                // values.
                trackTouch(x);
                pressedThumb = 0;
                invalidate();
                notifyChange();
                if (clickListener != null) {
                    clickListener.onClickChanged(true);
                }
                return true;
            default:
                return true;
        }
    }

    private void trackTouch(float x) {
        double value = screenToNormalized(x);
        if (pressedThumb == 1) {
            // Each thumb is clamped against the other, which keeps min <= max.
            normalizedMinValue = Math.min(value, normalizedMaxValue);
        } else if (pressedThumb == 2) {
            normalizedMaxValue = Math.max(value, normalizedMinValue);
        }
        invalidate();
    }

    private void notifyChange() {
        if (listener != null) {
            // Fractions 0.25 and 0.75 over 0..1000 are reported as 250 and 750.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
