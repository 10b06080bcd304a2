/*
 * Shows each search-history SearchBean in the item_city_pick_history layout, writing only its
 * address into tv_name. CityPickerAdapter builds it on its shared history list and refreshes it
 * with setNewData.
 */
package com.nordenix.yikuhouse.improve.citysearch.adapter;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.SearchBean;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;

import java.util.List;

public class CityPickerHistoryAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {


    public CityPickerHistoryAdapter(List<SearchBean> data) {
        super(R.layout.item_city_pick_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {

        helper.setText(R.id.tv_name,item.getAddress());
    }
}
