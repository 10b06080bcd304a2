/*
 * Shows each tag string of the review-detail header as one row, inflating item_head_tag_rv for
 * every item and writing the string into its head_tag_rv_item_tv text view.
 */
package com.nordenix.yikuhouse.improve.book.adapter;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;

import java.util.List;

/**
 * 评价详情头部的标签
 */
public class HeadTagsRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HeadTagsRvAdapter(List<String> data) {
        super(R.layout.item_head_tag_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.head_tag_rv_item_tv, item);
    }
}
