/*
 * Draws one or more line series across a row of fixed-width columns, with labels under them,
 * optional dashed guides and value bubbles. Setters replace data or style and request layout or
 * redraw. onMeasure sizes the width from the column count. onDraw maps each value into a vertical
 * band scaled by the largest value across all series. A tap is mapped to a column and selected
 * through setCurrentItem, which notifies the registered listeners.
 */
package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nordenix.yikuhouse.common.utils.PixelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：每个数据点占 itemWidth 宽，底部显示文字；点击数据点选中并回调 OnSelectedListener
 */
public class LineChartView extends View {

    /**
     * Modes for setShowPopup: no bubbles, a bubble on the selected column only, or a bubble on
     * every point.
     */
    public static final int SHOW_POPUPS_NONE = 0;
    public static final int SHOW_POPUPS_SELECTED = 1;
    public static final int SHOW_POPUPS_ALL = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint popupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** onDraw 中每条折线复用的路径 */
    private final Path linePath = new Path();
    /** drawPopup 中复用的气泡矩形 */
    private final RectF popupRect = new RectF();

    /**
     * Each inner list is one series; index i of every series and of bottomTextList shares column
     * i, and null values are drawn as 0.
     */
    private ArrayList<ArrayList<Float>> dataLists = new ArrayList<>();
    private List<String> bottomTextList = new ArrayList<>();
    /**
     * Series s uses colorArray[s % length], so colors repeat; colorArray[0] also colors the
     * selected label.
     */
    private int[] colorArray = {Color.parseColor("#00BCD5")};
    private boolean drawDotLine = false;
    private int showPopupType = SHOW_POPUPS_SELECTED;
    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    private final List<OnSelectedListener> listeners = new ArrayList<>();

    /**
     * Column width in px; every x position and the tap-to-column mapping derive from it.
     */
    private final int itemWidth;
    /**
     * Height of the label strip at the bottom of the chart.
     */
    private final int itemHeight;
    /**
     * Gap between the top padding and the y of the largest value.
     */
    private final int topSpace;
    private final int dotRadius;
    private final int textColor = Color.parseColor("#999999");

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = dp(60);
        itemHeight = dp(40);
        topSpace = dp(36);
        dotRadius = dp(4);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(dp(2));
        // 12sp is converted to px with the display metrics, so labels follow the user's font
        // scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.parseColor("#DDDDDD"));
        dashPaint.setStrokeWidth(1);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
    }

    private int dp(float value) {
        return PixelUtil.dp2px(getContext(), value);
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    public void addOnSelectedListener(OnSelectedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per selection.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setBottomTextList(List<String> bottomTextList) {
        // Null becomes an empty list; the given list is stored by reference, so later changes to
        // it show on the next layout or draw.
        this.bottomTextList = bottomTextList == null ? new ArrayList<String>() : bottomTextList;
        // Layout is requested because the column count, and with it the measured width, may
        // change.
        requestLayout();
        invalidate();
    }

    public void setFloatDataList(ArrayList<ArrayList<Float>> dataLists) {
        this.dataLists = dataLists == null ? new ArrayList<ArrayList<Float>>() : dataLists;
        requestLayout();
        invalidate();
    }

    public void setColorArray(int[] colors) {
        // Null or empty arrays are ignored and the old colors kept, so colorArray is never empty
        // and the modulo in onDraw never divides by zero.
        if (colors != null && colors.length > 0) {
            this.colorArray = colors;
        }
        invalidate();
    }

    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
        invalidate();
    }

    public void setShowPopup(int popupType) {
        this.showPopupType = popupType;
        invalidate();
    }

    /** 选中数据点并回调 OnSelectedListener（越界时取消选中） */
    public void setCurrentItem(int position) {
        // Out-of-range positions clear the selection; listeners run only for a valid index, e.g.
        // setCurrentItem(-1) redraws with no selection and notifies no one.
        selectedIndex = position >= 0 && position < getPointCount() ? position : -1;
        invalidate();
        for (int i = 0; selectedIndex >= 0 && i < listeners.size(); i++) {
            listeners.get(i).onSelected(selectedIndex);
        }
    }

    /**
     * Clears the selection without notifying listeners.
     */
    public void setSelectedNull() {
        selectedIndex = -1;
        invalidate();
    }

    public int getSelectedX() {
        // Center x of the selected column within this view, or 0 with no selection, e.g. padding
        // 0, itemWidth 180, index 2 gives 180*2+90 = 450.
        return selectedIndex < 0 ? 0 : getPointX(selectedIndex);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    private int getPointCount() {
        // The column count is the longest of the label list and all series, so extra points in a
        // series get columns without labels.
        int count = bottomTextList.size();
        for (List<Float> list : dataLists) {
            count = Math.max(count, list.size());
        }
        return count;
    }

    private int getPointX(int index) {
        // Column center, e.g. paddingLeft 10, itemWidth 180, index 0 gives 10+0+90 = 100.
        return getPaddingLeft() + itemWidth * index + itemWidth / 2;
    }

    private float getMaxValue() {
        float max = 0;
        for (List<Float> list : dataLists) {
            for (Float f : list) {
                if (f != null && f > max) {
                    max = f;
                }
            }
        }
        // With no data or only values at or below 0, max falls back to 1, so getPointY never
        // divides by zero.
        return max <= 0 ? 1 : max;
    }

    private float getPointY(float value, float max) {
        // The band runs from chartTop down to chartBottom, which sits above the label strip and
        // one dot diameter. E.g. height 600, no padding, itemHeight 120, dotRadius 12, topSpace
        // 108: chartBottom 456, chartTop 108, so value 50 of max 100 gives 456-348*0.5 = 282.
        int chartBottom = getHeight() - getPaddingBottom() - itemHeight - dotRadius * 2;
        int chartTop = getPaddingTop() + topSpace;
        return chartBottom - (chartBottom - chartTop) * (value / max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural width is one column per point plus padding, so the chart grows with the data
        // inside a horizontal scroller; an EXACTLY spec overrides it.
        int width = getPaddingLeft() + getPaddingRight() + itemWidth * getPointCount();
        width = Math.max(width, getSuggestedMinimumWidth());
        // Height defaults to 200dp, resolved against the parent's spec.
        int height = resolveSize(dp(200), heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPointCount();
        float max = getMaxValue();
        // Subtracting half of (descent + ascent) centers the text vertically on the middle of the
        // label strip.
        float textBaseline = getHeight() - getPaddingBottom() - itemHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            int x = getPointX(i);
            if (drawDotLine) {
                canvas.drawLine(x, getPaddingTop() + topSpace, x, getHeight() - getPaddingBottom() - itemHeight, dashPaint);
            }
            if (i < bottomTextList.size()) {
                textPaint.setColor(i == selectedIndex ? colorArray[0] : textColor);
                canvas.drawText(bottomTextList.get(i), x, textBaseline, textPaint);
            }
        }
        for (int s = 0; s < dataLists.size(); s++) {
            List<Float> list = dataLists.get(s);
            int color = colorArray[s % colorArray.length];
            linePaint.setColor(color);
            // The shared path is reset per series, so earlier series are not drawn again in the
            // new color.
            linePath.reset();
            for (int i = 0; i < list.size(); i++) {
                // Points are joined in column order; a shorter series simply ends early.
                float y = getPointY(value(list, i), max);
                if (i == 0) {
                    linePath.moveTo(getPointX(i), y);
                } else {
                    linePath.lineTo(getPointX(i), y);
                }
            }
            canvas.drawPath(linePath, linePaint);
            for (int i = 0; i < list.size(); i++) {
                float y = getPointY(value(list, i), max);
                boolean selected = i == selectedIndex;
                // Each dot is drawn twice: a fill, which is the series color when selected and
                // white otherwise, then a ring in the series color; selected dots are 1.5 times
                // larger.
                dotPaint.setStyle(Paint.Style.FILL);
                dotPaint.setColor(selected ? color : Color.WHITE);
                canvas.drawCircle(getPointX(i), y, selected ? dotRadius * 1.5f : dotRadius, dotPaint);
                dotPaint.setStyle(Paint.Style.STROKE);
                dotPaint.setColor(color);
                canvas.drawCircle(getPointX(i), y, selected ? dotRadius * 1.5f : dotRadius, dotPaint);
                // Bubbles are drawn inside the series loop, so the lines of later series can cover
                // the bubbles of earlier ones.
                if (showPopupType == SHOW_POPUPS_ALL || (showPopupType == SHOW_POPUPS_SELECTED && selected)) {
                    drawPopup(canvas, getPointX(i), y, formatValue(value(list, i)), color);
                }
            }
        }
    }

    private static float value(List<Float> list, int i) {
        Float f = list.get(i);
        return f == null ? 0 : f;
    }

    private static String formatValue(float value) {
        // Whole values print without decimals, e.g. 12.0 gives "12"; others get two decimals in
        // the default locale, e.g. 3.5 gives "3.50".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format("%.2f", value);
    }

    private void drawPopup(Canvas canvas, float x, float y, String text, int color) {
        // The bubble is the text width plus padding on each side and one text line plus padding
        // high, and its bottom sits one dot diameter above the point.
        float textWidth = textPaint.measureText(text);
        float padding = dp(6);
        float bottom = y - dotRadius * 2;
        float top = bottom - (textPaint.descent() - textPaint.ascent()) - padding;
        popupRect.set(x - textWidth / 2 - padding, top, x + textWidth / 2 + padding, bottom);
        popupPaint.setColor(color);
        canvas.drawRoundRect(popupRect, dp(3), dp(3), popupPaint);
        // The shared textPaint is left white here; onDraw sets the label color again before
        // drawing each label.
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, x, popupRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                // Tap x is mapped to a column by division, e.g. no padding, itemWidth 180, x 400
                // gives index 2; the x check is needed because the int cast truncates toward zero,
                // so a tap just left of the padding would otherwise yield 0.
                int index = (int) ((event.getX() - getPaddingLeft()) / itemWidth);
                if (event.getX() >= getPaddingLeft() && index >= 0 && index < getPointCount()) {
                    setCurrentItem(index);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
