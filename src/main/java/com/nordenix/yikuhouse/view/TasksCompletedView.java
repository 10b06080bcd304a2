/*
 * Draws a grey full ring and a coloured arc whose sweep is the rating's share of 5, with the
 * rating text centred inside. setProgress parses the string once and stores both the fraction and
 * the display text for onDraw.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形评分：圆环按评分（满分 5）画出进度，中间显示分数
 */
public class TasksCompletedView extends View {

    private static final float TOTAL = 5f;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringColor = Color.parseColor("#33B3C1");
    private int ringBgColor = Color.parseColor("#E5E5E5");
    private float progress = 0;
    private String text = "0";

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ringColor);
    }

    /** 评分，如 "4.5" */
    public void setProgress(String rate) {
        float value;
        try {
            // Float.parseFloat throws on null or non-numeric input, so such input counts as 0 for
            // the arc.
            value = Float.parseFloat(rate);
        } catch (Exception e) {
            value = 0;
        }
        // Clamping means "4.5" gives progress 0.9 and an arc of 324 degrees, while "7" fills the
        // ring.
        value = Math.max(0, Math.min(TOTAL, value));
        progress = value / TOTAL;
        // The text shows the trimmed input as given, even when it did not parse.
        text = rate == null ? "0" : rate.trim();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (60 * getResources().getDisplayMetrics().density);
        // Defaults to 60 dp on each side unless the parent fixes the size.
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is one twelfth of the smaller side, and the radius is reduced by a full
        // stroke so the ring stays inside. A side of 120 gives stroke 10 and radius 50.
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setColor(ringBgColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(ringColor);
        // The arc starts at the top, at -90 degrees, and sweeps clockwise.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
        textPaint.setTextSize(r * 0.7f);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
