/*
 * Keeps input fields above the soft keyboard by adding the keyboard's height to the content view's
 * bottom padding. The constructor records the original padding, and enable() switches the window
 * to resize mode and registers a global layout listener. On each layout pass, the listener
 * compares the visible frame with the screen height.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 软键盘弹出时给 contentView 加上键盘高度的底部留白，让输入框不被遮住
 */
public class KeyboardPatch {
    private Activity activity;
    private View decorView;
    private View contentView;
    private int basePadding;

    public KeyboardPatch(Activity activity, View contentView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        // The original bottom padding is captured once, so every later padding value is computed
        // from it rather than growing on top of padding this class has already added.
        this.basePadding = contentView.getPaddingBottom();
    }

    public void enable() {
        // Call enable() once after construction; each call registers the same listener again on
        // the decor view's ViewTreeObserver.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // The hidden part of the screen is screen height minus the visible frame's bottom; on
            // a 1920 px screen with the frame ending at 1200, the padding becomes basePadding +
            // 720. Negative values are clamped, so the padding never drops below basePadding.
            int diff = basePadding + Math.max(height - r.bottom, 0);
            // Padding is set only when it changes, because setPadding requests a new layout, which
            // fires this listener again; without the check, every pass would repeat that work.
            if (contentView.getPaddingBottom() != diff) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), diff);
            }
        }
    };
}
