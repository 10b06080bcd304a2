/*
 * Loads each image name into a square grid cell by prefixing it with the fixed image base URL. A
 * placeholder is shown until the image arrives. CommentDetailRvAdapter builds one of these per
 * comment row from the split, non-empty file names.
 */
package com.nordenix.yikuhouse.improve.book.adapter;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.widget.SquareImageView;

import java.util.List;

public class CommentPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommentPicAdapter(List<String> data) {
        super(R.layout.item_rv_iv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SquareImageView iv_cover= (SquareImageView) helper.getView(R.id.item_rv_iv);
        ImageLoader.loadImage(mContext,iv_cover, "http://www.images.example/AppImage/" + item, R.drawable.pic);
    }
}
