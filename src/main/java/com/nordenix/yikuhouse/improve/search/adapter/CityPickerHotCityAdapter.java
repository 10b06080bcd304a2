/*
 * Draws each hot-city entry as a name plus an icon, with the text from HotCityBean.name and the
 * image from its drawableID resource. CityPickerAdapter's HotCityHolder creates this adapter with
 * a fixed list and attaches the click handling.
 */
package com.nordenix.yikuhouse.improve.search.adapter;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.search.bean.HotCityBean;

import java.util.List;

public class CityPickerHotCityAdapter extends BaseQuickAdapter<HotCityBean, BaseViewHolder> {

    public CityPickerHotCityAdapter(List<HotCityBean> data) {
        super(R.layout.item_city_pick_hot_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCityBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setImageResource(R.id.iv_icon, item.drawableID);
    }
}
