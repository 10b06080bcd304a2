/*
 * Hosts a ViewPager of subclass pages with a TabLayout strip above it. initWidget looks up both
 * widgets, and only after that may a subclass call initTitleAndViewPager. That method snapshots
 * getTitles(), builds a state-saving pager adapter whose count and titles come from the snapshot
 * and whose pages come from getFragment, then binds the tabs to the pager. The fragment registers
 * itself as page-change and tab-selection listener, with empty callbacks that subclasses can
 * override.
 */
package com.nordenix.yikuhouse.improve.common.base.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部 TabLayout + ViewPager 的容器 Fragment, 布局中需要 R.id.tab_layout 和 R.id.view_pager
 */
public abstract class BaseTabContainerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    /** 标题多于此数时标签可横向滚动 */
    private static final int MAX_FIXED_TABS = 4;

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;

    /**
     * Read once per initTitleAndViewPager call, and its size fixes the page count.
     */
    protected abstract List<String> getTitles();

    /**
     * Called by the adapter when it needs a page, with positions from 0 to the title count minus
     * one; the state adapter may drop a page and later ask for the same position again.
     */
    protected abstract BaseFragment getFragment(int position);

    /** 子类设置标签样式 */
    protected void setTitleAttr(TabLayout tabLayout) {
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Both fields stay null until this runs, so initTitleAndViewPager must be called after
        // initWidget.
        mTabLayout = (TabLayout) findView(R.id.tab_layout);
        mViewPager = (ViewPager) findView(R.id.view_pager);
    }

    /**
     * 按 getTitles() 建立标签和页面; 可再次调用以按新的标题重建
     */
    protected void initTitleAndViewPager() {
        // Copied so that later changes to the list getTitles returned cannot alter the adapter's
        // count or titles.
        final List<String> titles = new ArrayList<>(getTitles());
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Up to four titles share the width; five or more scroll, e.g. 4 titles give fixed tabs
        // and 5 give scrollable ones.
        mTabLayout.setTabMode(titles.size() > MAX_FIXED_TABS ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        // Removing before adding means repeated calls leave exactly one registration of this
        // fragment on each widget.
        mTabLayout.removeOnTabSelectedListener(this);
        mTabLayout.addOnTabSelectedListener(this);
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Runs last, so subclass styling applies to the tabs that setupWithViewPager has just
        // created.
        setTitleAttr(mTabLayout);
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
