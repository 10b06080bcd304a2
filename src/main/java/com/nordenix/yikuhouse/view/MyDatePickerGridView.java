/*
 * Grid that adds only constructors to NoScrollGridView, so it inherits that class's measuring: its
 * height grows to fit all rows instead of scrolling inside a parent.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、按全部内容撑开高度的 GridView（嵌在 ScrollView 中使用）
 */
public class MyDatePickerGridView extends NoScrollGridView {

    public MyDatePickerGridView(Context context) {
        super(context);
    }

    public MyDatePickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDatePickerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
