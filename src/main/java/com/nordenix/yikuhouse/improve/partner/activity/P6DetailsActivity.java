/*
 * Hosts either the city or the house detail fragment in a single container, choosing by the "from"
 * extra. initBundle reads that extra, and initWidget compares it with two fixed names.
 */
package com.nordenix.yikuhouse.improve.partner.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.partner.fragment.CityP6D6ContainerFragment;
import com.nordenix.yikuhouse.improve.partner.fragment.HouseP6D6ContainerFragment;

/**
 * Activity 城市、房屋详情
 */

public class P6DetailsActivity extends BaseActivity {

    /**
     * Tag taken from the launching intent's "from" extra, used only to choose the fragment.
     */
    private String from;

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        from=bundle.getString("from");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_partner_city_details;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing, empty or unrecognised value adds no fragment and leaves the container empty.
        // The names must match exactly, including the "housP6D6ContainerFragment" spelling.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("cityP6D6ContainerFragment")){
                addFragment(R.id.ll_fragment_container, CityP6D6ContainerFragment.newInstance());
            }else if (from.equals("housP6D6ContainerFragment")){
                addFragment(R.id.ll_fragment_container, HouseP6D6ContainerFragment.newInstance());
            }
        }
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String action) {

    }

    @Override
    public String getFlagName() {
        return null;
    }
}
