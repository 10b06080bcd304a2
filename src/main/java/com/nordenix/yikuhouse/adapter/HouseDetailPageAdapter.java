/*
 * Pages through the pre-built picture views at the top of a room detail. Tapping any page opens
 * ShowPhotoActivity with the whole comma-separated picture string and that page's index. The pages
 * are created once and passed in, then added to and removed from the pager's container as they
 * come into and leave view.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nordenix.yikuhouse.activity.ShowPhotoActivity;

import java.util.List;

/**
 * 房间详情顶部图片翻页; 点击图片用全部图片(逗号分隔)打开大图浏览
 */
public class HouseDetailPageAdapter extends PagerAdapter {

    private List<View> views;
    private String picUrls;
    private Context mContext;

    public HouseDetailPageAdapter(List<View> views, String picUrls, Context mContext) {
        this.views = views;
        this.picUrls = picUrls;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        // The same View objects are reused; adding a view that still has a parent would throw
        // IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }
        // picUrls is passed on unchanged, and position is sent as a string, for example "2" for
        // the third page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowPhotoActivity.class);
                intent.putExtra("RoomPic", picUrls);
                intent.putExtra("Position", "" + position);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the view lets instantiateItem add it again when the page returns.
        container.removeView((View) object);
    }
}
