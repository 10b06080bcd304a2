/*
 * A vertical letter index drawn in a barWidth strip at the right edge, with its rows centred
 * vertically. Touches that start in the strip select the letter under the finger and call the
 * listener only when the selection changes. The selected letter is shown enlarged in a bubble to
 * the left that follows the finger. Releasing or cancelling clears the selection, and setLeterInfo
 * also clears it when it replaces the letters.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引栏：按住或滑动时选中字母，左侧显示放大的气泡，并回调 OnSelectIndexItemListener
 */
public class WaveSideBar extends View {

    private String[] letters = new String[0];
    /**
     * -1 means nothing is selected, so no bubble is drawn.
     */
    private int selected = -1;
    /**
     * Last touch Y, which onDraw uses to place the bubble.
     */
    private float touchY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor = Color.parseColor("#666666");
    private final int selectColor = Color.parseColor("#33B3C1");
    private final float textSize;
    private final float barWidth;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        barWidth = 24 * getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setColor(selectColor);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    public void setLeterInfo(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        selected = -1;
        invalidate();
    }

    private float itemHeight() {
        // Rows share the padded height but are never taller than 1.6 times the text size. With 26
        // letters in 800 px and 24 px text, min(30.77, 38.4) gives 30.77.
        return letters.length == 0 ? 0 : Math.min((getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length, textSize * 1.6f);
    }

    private float startY() {
        // Top of the first row, chosen so the rows are centred in the full view height.
        return (getHeight() - itemHeight() * letters.length) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Downs left of the strip are refused, so the rest of that gesture goes elsewhere. Once
        // accepted, later moves may leave the strip.
        if (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - barWidth) {
            return false;
        }
        touchY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Row under the finger, clamped so touches above or below the rows pick the first
                // or last letter. With startY 20 and rows of 30, touchY 95 gives index 2.
                int index = (int) ((touchY - startY()) / itemHeight());
                index = Math.max(0, Math.min(letters.length - 1, index));
                // The listener fires only when the selected row changes, not on every move.
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onSelectIndexItem(letters[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float top = startY();
        float x = getWidth() - barWidth / 2;
        textPaint.setTextSize(textSize);
        for (int i = 0; i < letters.length; i++) {
            textPaint.setColor(i == selected ? selectColor : textColor);
            float cy = top + h * i + h / 2;
            canvas.drawText(letters[i], x, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        if (selected >= 0) {
            float radius = barWidth;
            // The bubble's radius equals the bar width, and its centre sits 1.6 radii left of the
            // strip.
            float bx = getWidth() - barWidth - radius * 1.6f;
            // Clamped so the whole bubble stays inside the view vertically.
            float by = Math.max(radius, Math.min(getHeight() - radius, touchY));
            canvas.drawCircle(bx, by, radius, bubblePaint);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize * 2);
            canvas.drawText(letters[selected], bx, by - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
