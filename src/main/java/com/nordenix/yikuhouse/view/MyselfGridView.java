/*
 * Adds only constructors to NoScrollGridView and inherits its measuring, so the grid grows to the
 * height of all its rows.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、按全部内容撑开高度的 GridView（嵌在 ScrollView 中使用）
 */
public class MyselfGridView extends NoScrollGridView {

    public MyselfGridView(Context context) {
        super(context);
    }

    public MyselfGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyselfGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
