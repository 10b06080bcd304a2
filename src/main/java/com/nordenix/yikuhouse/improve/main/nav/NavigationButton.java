/*
 * Bottom navigation item that inflates an icon and a title into itself, gives the title a selected
 * and an unselected color, and remembers which page class it opens. Setup has two stages: every
 * constructor builds the views, then init(int, int, Class) fills them in, and only after that does
 * getFragmentTag have a class to name.
 */
package com.nordenix.yikuhouse.improve.main.nav;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

/**
 * 底部导航按钮：图标 + 标题，选中时变色；clx 为对应的页面类
 */
public class NavigationButton extends FrameLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    private Class<?> mClx;

    public NavigationButton(Context context) {
        super(context);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * the findViewById calls below search them.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.nav_button, this, true);
        mIconView = (ImageView) findViewById(R.id.nav_iv_icon);
        mTitleView = (TextView) findViewById(R.id.nav_tv_title);
        // A state list uses the first entry whose states all apply, so the selected entry must
        // come before the empty set, which matches anything and acts as the fallback.
        mTitleView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#00BCD5"), Color.parseColor("#999999")}));
    }

    public void init(@DrawableRes int resId, @StringRes int strId, Class<?> clx) {
        mIconView.setImageResource(resId);
        mTitleView.setText(strId);
        mClx = clx;
    }

    public Class<?> getClx() {
        return mClx;
    }

    /**
     * 页面的 Fragment tag（页面类名）
     */
    public String getFragmentTag() {
        // Throws NullPointerException until init(int, int, Class) has set the class; a nested page
        // class yields a name like Outer$Inner.
        return mClx.getName();
    }
}
