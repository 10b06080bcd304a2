/*
 * Renders each search-history entry as one text cell in the city picker's history grid, using
 * StringUtil.getSearchDataTitle to derive the label. CityPickerAdapter supplies the shared list
 * and handles item taps through BaseQuickAdapter's click listener.
 */
package com.nordenix.yikuhouse.improve.search.adapter;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;

import java.util.List;

public class CityPickerHistoryAdapter extends BaseQuickAdapter<MainSearchBean.SearchDataBean, BaseViewHolder> {

    public CityPickerHistoryAdapter(List<MainSearchBean.SearchDataBean> data) {
        super(R.layout.item_city_pick_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSearchBean.SearchDataBean item) {
        helper.setText(R.id.tv_name, StringUtil.getSearchDataTitle(item));
    }
}
