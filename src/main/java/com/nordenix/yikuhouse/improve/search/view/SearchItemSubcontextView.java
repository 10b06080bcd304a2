/*
 * Inflates a one-line layout and fills its text view from a string rendered through
 * StringUtil.fromHtml. Empty or null text hides the view with INVISIBLE, so it keeps its space in
 * the row. Any other text shows the view and picks a dark or a light gray color based on
 * StringUtil.isContainsForm.
 */
package com.nordenix.yikuhouse.improve.search.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.StringUtil;

public class SearchItemSubcontextView extends LinearLayout {
    private TextView tv_content;

    public SearchItemSubcontextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_subcontent, this, true);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * 设置文本
     * 如果是空，那么就隐藏，另外这边要判断下是否有包含红色
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            // The color test looks at the raw string before HTML parsing, and the color is set
            // before the text.
            boolean contains = StringUtil.isContainsForm(text);
            if (contains) {
                Log.d("SearchSubcontext", "contains true");
                tv_content.setTextColor(Color.parseColor("#002028"));
            } else {
                Log.d("SearchSubcontext", "contains false");
                tv_content.setTextColor(Color.parseColor("#B9B9C1"));
            }
            // The parsed result is shown, not the raw string that was used for the color choice
            // above.
            tv_content.setText(StringUtil.fromHtml(text));
        }
    }
}
