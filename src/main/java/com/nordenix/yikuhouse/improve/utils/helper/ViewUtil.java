/*
 * Helpers that attach listeners to EditText fields. One lets a scrollable multi-line field keep
 * vertical drags when it sits inside a scrolling parent. The other clamps a money field to two
 * decimals and a maximum, and tints a tip label. Each keeps no state beyond what its listener
 * captures.
 */
package com.nordenix.yikuhouse.improve.utils.helper;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 控件相关的小处理
 */
public class ViewUtil {

    /**
     * 可滚动的多行输入框放在滚动容器里时，触摸输入框时由它自己滚动
     */
    public static void dealSlideConflit(EditText editText, final int id) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is blocked only when the touched view has the given id and can scroll
                // in at least one direction; otherwise the parent intercepts as usual.
                if (v.getId() == id && (v.canScrollVertically(1) || v.canScrollVertically(-1))) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Clearing the block on up or cancel hands the next gesture back to the
                    // parent.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the event itself, such as moving
                // the cursor or scrolling its text.
                return false;
            }
        });
    }

    /**
     * 金额输入：最多两位小数，不能超过 max；超过时改成 max 并把提示文字标红
     */
    public static void setEditTextLimitWatcher(final EditText editText, final TextView tipView, final int max) {
        // The starting tip color is captured once, so it can be restored when the value drops back
        // under max.
        final int tipColor = tipView.getCurrentTextColor();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String limited = text;
                // A leading dot gets a zero in front, e.g. ".5" becomes "0.5".
                if (limited.startsWith(".")) {
                    limited = "0" + limited;
                }
                int dot = limited.indexOf('.');
                // Digits past the second decimal are cut, e.g. "12.345" has the dot at 2 and 3
                // digits after it, so it becomes "12.34".
                if (dot >= 0 && limited.length() - dot - 1 > 2) {
                    limited = limited.substring(0, dot + 3);
                }
                boolean over = false;
                try {
                    // BigDecimal compares exactly, so with max 1000 the text "1000.01" is over and
                    // becomes "1000"; text that cannot be parsed, such as a lone "-", is cleared.
                    if (limited.length() > 0 && new BigDecimal(limited).compareTo(new BigDecimal(max)) > 0) {
                        limited = String.valueOf(max);
                        over = true;
                    }
                } catch (NumberFormatException e) {
                    limited = "";
                }
                // setText re-enters afterTextChanged; on that second pass limited equals text, so
                // the text is only replaced when it changed and the recursion stops.
                if (!limited.equals(text)) {
                    editText.setText(limited);
                    editText.setSelection(limited.length());
                }
                // After a clamp, the nested pass from setText runs first and restores the normal
                // color; this outer call runs last, so red is what remains.
                tipView.setTextColor(over ? Color.RED : tipColor);
            }
        });
    }
}
