/*
 * Shows the first-run guide: four full-screen images in a ViewPager, and only the last page
 * responds to taps. Tapping that page settles the current city from the address StartActivity
 * stored, then opens MainActivity and finishes this screen. The image views are built once in
 * initData and handed to an adapter that attaches and detaches those same instances as pages come
 * and go.
 */
package com.nordenix.yikuhouse.improve;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装引导界面
 */
public class SplashActivity extends BaseActivity {

    private ViewPager vp_splash;

    // 四张引导页
    private int[] ids = new int[]{
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3,
            R.drawable.guide_4
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_splash_ui;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        vp_splash = (ViewPager) findViewById(R.id.vp_splash);
    }

    @Override
    protected void initData() {
        super.initData();
        List<View> views = new ArrayList<>();

        for (int i = 0; i < ids.length; i++) {
            ImageView iv = getView(ids[i]);

            // Only the final guide page gets a click listener, so the earlier pages can only be
            // swiped past.
            if (i == ids.length - 1) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveCurrentCity();
                        readyGoThenKill(MainActivity.class);
                    }
                });
            }

            views.add(iv);
        }

        GuidancePageAdapter adapter = new GuidancePageAdapter(views);
        vp_splash.setAdapter(adapter);
    }

    /**
     * 保存当前定位城市
     */
    private void saveCurrentCity() {
        // current_address is saved by StartActivity as "province city district", so index 1 is the
        // city; with the empty default, split gives one element and current_city is left as
        // StartActivity set it.
        String[] split = BaseApplication.get("current_address", "").split(" ");
        boolean isEnteredCity = false;
        if (split.length > 1) {
            String[] citiesNameArr = TDevice.getCitiesNameArr(BaseApplication.get("entered_cities_name", ""), "=");
            if (citiesNameArr != null && citiesNameArr.length > 0){
                for (int i = 0; i < citiesNameArr.length; i++){
                    // The city must exactly equal one of the entered city names; any match sets
                    // the flag and later entries cannot clear it.
                    if (citiesNameArr[i].equals(split[1])){
                        isEnteredCity = true;
                    }
                }
            }
            // A city outside the entered list falls back to the shen_zhen string resource, e.g. an
            // address "P X D" where X is not listed stores that resource instead of X.
            if (!isEnteredCity) {
                BaseApplication.set("current_city", getResources().getString(R.string.shen_zhen));
            } else {
                BaseApplication.set("current_city", split[1]);
            }
        }
    }

    private ImageView getView(int id) {
        ImageView mediaView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // FIT_XY stretches each guide image to fill the whole page whatever its aspect ratio.
        mediaView.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaView.setLayoutParams(params);
        mediaView.setImageResource(id);

        return mediaView;
    }

    class GuidancePageAdapter extends PagerAdapter {
        private List<View> mViewList;

        public GuidancePageAdapter(List<View> viewLists) {
            this.mViewList = viewLists;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are never recreated: the same prebuilt view is attached on each call and
            // returned as the page key.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in mViewList, so it can be attached again when the user swipes back.
            container.removeView(mViewList.get(position));
        }
    }

    @Override
    public void onNoticeArrived(Bundle arrivedNotice, String type) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    public void netResultOnSuccess(ParserResult t) {}

}
