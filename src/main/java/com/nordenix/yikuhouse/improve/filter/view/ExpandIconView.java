/*
 * Draws a chevron that morphs between pointing down and pointing up. state holds the logical
 * direction and flips at once in switchState, while progress, the drawn shape from 0 for down to 1
 * for up, is animated over 200 ms. onDraw reads only progress, so a second tap mid-animation
 * reverses smoothly from the current shape.
 */
package com.nordenix.yikuhouse.improve.filter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 展开/收起箭头：状态 MORE(0) 箭头向下，LESS(1) 箭头向上，switchState 时带动画翻转
 */
public class ExpandIconView extends View {

    public static final int MORE = 0;
    public static final int LESS = 1;

    /**
     * There is no setter; only switchState changes it.
     */
    private int state = MORE;
    /**
     * 0 draws the down arrow and 1 the up arrow; values between flatten the middle, and 0.5 gives
     * a straight line.
     */
    private float progress = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#999999"));
        // Stroke of 2 dp, e.g. 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getState() {
        return state;
    }

    public void switchState() {
        state = state == MORE ? LESS : MORE;
        // Cancelling first stops the old animation from writing progress alongside the new one.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current progress, so reversing at 0.4 animates from 0.4 back to 0 rather
        // than jumping.
        animator = ValueAnimator.ofFloat(progress, state == LESS ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default of 24 dp per side; resolveSize keeps an exact spec and caps the default at an
        // AT_MOST limit.
        int def = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The arrow spans 60% of the smaller inner side, e.g. a 72 by 72 px view without padding
        // gives 43.2.
        float size = Math.min(w, h) * 0.6f;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        // Offset of the wing tips from centre, running from size/4 at progress 0 to -size/4 at 1;
        // with size 43.2 that is 10.8 px either way.
        float dy = size / 4 * (1 - 2 * progress);
        path.reset();
        path.moveTo(cx - size / 2, cy - dy);
        path.lineTo(cx, cy + dy);
        path.lineTo(cx + size / 2, cy - dy);
        canvas.drawPath(path, paint);
    }
}
