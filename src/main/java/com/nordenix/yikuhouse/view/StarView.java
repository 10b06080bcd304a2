/*
 * Draws five stars in a row. Each star is first painted in the empty colour, then repainted in the
 * fill colour, clipped to the part of the mark that falls on that star. One Path is rebuilt for
 * each star, and the measured size is based on a 14 dp star with a quarter-star gap.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五星评分，按分数（0～5，可为小数）填充星星
 */
public class StarView extends View {

    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starMark = 0;
    private int fillColor = Color.parseColor("#FFB400");
    private int emptyColor = Color.parseColor("#E0E0E0");

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStarMark(float mark) {
        // The mark is clamped to 0..5, so getStarMark returns the clamped value.
        if (mark < 0) {
            mark = 0;
        }
        starMark = Math.min(mark, STAR_COUNT);
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (14 * getResources().getDisplayMetrics().density);
        int gap = starSize / 4;
        // The natural width is five stars, four gaps and the padding. At density 2, stars are 28
        // px and gaps 7 px, giving 168 px plus padding.
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + starSize * STAR_COUNT + gap * (STAR_COUNT - 1), widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + getPaddingBottom() + starSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Five stars plus four quarter-size gaps take six star widths, so this picks the largest
        // star that fits both dimensions. A content width of 180 allows 30.
        float size = Math.min(height, width / (STAR_COUNT + (STAR_COUNT - 1) / 4f));
        float gap = size / 4;
        float top = getPaddingTop() + (height - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left + size / 2, top + size / 2, size / 2);
            paint.setColor(emptyColor);
            canvas.drawPath(starPath, paint);
            // The share of this star covered by the mark. A mark of 3.5 gives 1 for stars 0 to 2,
            // 0.5 for star 3 and 0 for star 4.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part makes partial stars fill from left to right.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(fillColor);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Ten vertices 36 degrees apart, starting straight up, alternating between the outer radius
     * and an inner radius of 0.45 times it.
     */
    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        float inner = radius * 0.45f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
