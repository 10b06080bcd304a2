/*
 * Tab bar for a ViewPager. setViewPager attaches to the pager's adapter and page events, and
 * notifyDataSetChanged rebuilds one equal-width TextView tab per page from getPageTitle. onDraw
 * paints an indicator under the tabs that slides with the pager's scroll progress. The selected
 * page's tab gets the highlight colour, tapping a tab selects its page, and the strip scrolls
 * horizontally to keep the current tab in view. setViewPager must come first, because no tabs
 * exist before it.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：标签文字取自 PagerAdapter.getPageTitle，选中标签下方画指示条并随滑动移动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private final int textColor = Color.parseColor("#999999");
    private final int selectedTextColor = Color.parseColor("#33B3C1");
    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Left page of the current scroll, and how far (0 to 1) it has moved toward the next page;
     * together they drive the indicator.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose tab is highlighted; set on page selection and on rebuild.
     */
    private int selectedPosition;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fills the viewport so the weighted tabs share at least the strip's full width.
        setFillViewport(true);
        // Makes sure onDraw runs, since the indicator is painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        // The adapter is read at once, so a pager without one is rejected.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (adapter != null) {
            // Detaches from a previous adapter so its changes no longer rebuild these tabs.
            adapter.unregisterDataSetObserver(observer);
        }
        this.pager = pager;
        this.adapter = pager.getAdapter();
        adapter.registerDataSetObserver(observer);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the point under the indicator sits four paddings (48dp) from the
                    // left, never below 0. E.g. with tabPadding 24, tab left 300, width 200 and
                    // offset 0.5: 300 + 100 − 96 = 304.
                    scrollTo(Math.max(0, tab.getLeft() + (int) (positionOffset * tab.getWidth()) - tabPadding * 4), 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch; the adapter observer runs it on data changes. adapter
        // is only set together with pager, so pager is non-null once past the check.
        tabsContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives all tabs the same width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Resets to the pager's page with no scroll progress, so the indicator and highlight match
        // the new tabs.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        // The cast holds because notifyDataSetChanged adds only TextViews.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear blend toward the next tab, e.g. offset 0.25 from a tab at 0–200 to one at
            // 200–400 gives 50–250.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Drawn along the bottom edge, indicatorHeight (2dp) tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
