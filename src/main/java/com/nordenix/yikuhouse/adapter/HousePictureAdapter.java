/*
 * Pages a fixed list of prebuilt views for full-screen picture browsing. The pager adds each view
 * to its container when shown and removes it when destroyed, and tapping any page finishes the
 * hosting activity.
 */
package com.nordenix.yikuhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 大图浏览的翻页适配器; 点击图片关闭浏览页
 */
public class HousePictureAdapter extends PagerAdapter {

    private List<View> views;
    private Context mContext;

    public HousePictureAdapter(List<View> views, Context mContext) {
        this.views = views;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it is added only when not already attached; adding
        // it again would throw.
        if (view.getParent() == null) {
            container.addView(view);
        }
        // A new listener is set on every instantiation and replaces any earlier one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the tap does
                // nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
