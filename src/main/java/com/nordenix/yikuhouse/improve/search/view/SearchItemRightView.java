/*
 * Inflates a layout with two text views into this frame and shows one of them at a time: plain
 * text or a price. Each setter writes its text and then calls changeVisibleView, which makes the
 * frame visible and hides the other child, so the setter called last decides what the user sees.
 */
package com.nordenix.yikuhouse.improve.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

/**
 * 新的搜索的右边布局的view
 */

public class SearchItemRightView extends FrameLayout {
    private TextView tv_text;
    private TextView tv_price;

    private final int TYPE_TEXT = 0;
    private final int TYPE_PRICE = 1;

    public SearchItemRightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The inflated layout is attached to this frame, which the two findViewById lookups after
        // it depend on.
        LayoutInflater.from(context).inflate(R.layout.view_search_item_right, this, true);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    /**
     * 就是顺序文本处理
     */
    public void setNormalText(String text) {
        tv_text.setText(text);
        changeVisibleView(TYPE_TEXT);
    }

    /**
     * 顯示價格
     */
    public void setPrice(String price) {
        tv_price.setText(price);
        changeVisibleView(TYPE_PRICE);

    }

    /**
     * 隱藏所有子view，按照自己選擇的
     */
    private void changeVisibleView(int type) {
        // The frame itself is made visible as well, so a caller that hid the whole view gets it
        // back by setting either value.
        setVisibility(VISIBLE);
        tv_text.setVisibility(type == TYPE_TEXT ? VISIBLE : GONE);
        tv_price.setVisibility(type == TYPE_PRICE ? VISIBLE : GONE);
    }
}
