/*
 * Lists sub-entries of a search result as text rows whose titles are rendered from HTML. Taps are
 * passed to a listener that callers register through setOnSubItemClickListener.
 */
package com.nordenix.yikuhouse.improve.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;

import java.util.List;

public class SubcontentSearchItemAdapter extends BaseQuickAdapter<MainSearchBean.SubDetailBean, BaseViewHolder>{

    private OnSubItemClickListener mListener;

    public SubcontentSearchItemAdapter(List<MainSearchBean.SubDetailBean> data) {
        super(R.layout.item_subcontent_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MainSearchBean.SubDetailBean item) {

        TextView tv = helper.getView(R.id.tv_name);
        // An empty or null title clears the text; any other title is parsed as HTML before it is
        // shown.
        tv.setText(TextUtils.isEmpty(item.data.title) ? null : StringUtil.fromHtml(item.data.title));

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps are ignored.
                if (mListener != null) {
                    // The entry is looked up by the holder's layout position at tap time rather
                    // than by the item bound earlier, so after the list shifts it resolves the row
                    // where the view now sits.
                    MainSearchBean.SubDetailBean subDetailBean = mData.get(helper.getLayoutPosition());
                    mListener.onSubClick(subDetailBean);
                }
            }
        });

    }

    public void setOnSubItemClickListener(OnSubItemClickListener listener) {
        mListener = listener;
    }

    public interface OnSubItemClickListener {
        void onSubClick(MainSearchBean.SubDetailBean subDetailBean);
    }
}
