/*
 * Binds each comment row with the avatar, masked phone number, date, score, text and a grid of
 * attached photos. Long text gets a show-more toggle that switches the text between two lines and
 * full length. Each row keeps its own expand state on the show-more view's tag, seeded on every
 * bind from isSpread. The photos come from a comma-separated string and go into a nested
 * three-column RecyclerView backed by CommentPicAdapter. Tapping a photo opens ShowPhotoActivity
 * with the tapped position and the raw image string.
 */
package com.nordenix.yikuhouse.improve.book.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.ShowPhotoActivity;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.common.bean.CommentDetailEntity;
import com.nordenix.yikuhouse.improve.common.decoration.SimplePaddingDecoration;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailRvAdapter extends BaseQuickAdapter<CommentDetailEntity.CommentBean, BaseViewHolder> {

    /**
     * Line limit applied to the comment text while it is collapsed.
     */
    public static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
    /**
     * State each row starts in when bound, kept per row on the show-more view's tag. True means
     * the next show-more tap collapses the text to VIDEO_CONTENT_DESC_MAX_LINE lines; false means
     * it expands it fully.
     */
    private boolean isSpread = false;

    public CommentDetailRvAdapter(List<CommentDetailEntity.CommentBean> data) {
        super(R.layout.comment_detail_rv_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentDetailEntity.CommentBean item) {
        CircleImageView civHead= (CircleImageView) helper.getView(R.id.comment_detail_adapter_civ_head_pic);
        ImageLoader.loadImage(mContext, civHead, "http://www.images.example/AppImage/" + item.getUserPicUrl(),
                R.drawable.user_headpic);
        helper.setText(R.id.comment_detail_adapter_tv_phone, StringUtil.hidePhoneNo(item.getPhoneNo()));
        helper.setText(R.id.comment_detail_adapter_tv_date, item.getCoDate());
        helper.setText(R.id.comment_detail_adapter_tv_scores, item.getRate() + "分");
        helper.setText(R.id.comment_detail_adapter_tv_content, item.getCContent());
        // The toggle is shown only when the text is longer than 30 characters: a 31-character
        // comment gets it, a 30-character one does not. The test counts characters, not rendered
        // lines.
        helper.getView(R.id.comment_detail_adapter_show_more).setVisibility(
                item.getCContent().length() > 30 ? View.VISIBLE:View.GONE);
        // The tag is reset on every bind because row views are recycled. Without the reset, a
        // reused view would carry the previous row's toggle state while the line limit below is
        // reset, so the icons and the text would disagree.
        helper.getView(R.id.comment_detail_adapter_show_more).setTag(isSpread);
        ((TextView) helper.getView(R.id.comment_detail_adapter_tv_content))
                .setMaxLines(isSpread ? Integer.MAX_VALUE : VIDEO_CONTENT_DESC_MAX_LINE);
        helper.getView(R.id.comment_detail_adapter_iv_shrink_up).setVisibility(isSpread?View.VISIBLE:View.GONE);
        helper.getView(R.id.comment_detail_adapter_iv_spread).setVisibility(isSpread?View.GONE:View.VISIBLE);
        helper.setOnClickListener(R.id.comment_detail_adapter_show_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at tap time rather than captured, so repeated taps alternate.
                // True collapses the text to two lines and shows the spread icon; false removes
                // the limit and shows the shrink-up icon.
                boolean isSpread = (Boolean) v.getTag();
                ((TextView) helper.getView(R.id.comment_detail_adapter_tv_content))
                        .setMaxLines(isSpread ? VIDEO_CONTENT_DESC_MAX_LINE : Integer.MAX_VALUE);
                // Forces the TextView to be measured again so the row height follows the new line
                // limit.
                helper.getView(R.id.comment_detail_adapter_tv_content).requestLayout();
                helper.getView(R.id.comment_detail_adapter_iv_shrink_up).setVisibility(isSpread?View.GONE:View.VISIBLE);
                helper.getView(R.id.comment_detail_adapter_iv_spread).setVisibility(isSpread?View.VISIBLE:View.GONE);
                // Stores the inverted state so the next tap reverses this one.
                v.setTag(!isSpread);
            }
        });


        RecyclerView rv = helper.getView(R.id.comment_detail_adapter_rv);
      // An empty string yields no photos. Empty entries are dropped, so "a.jpg,,b.jpg" gives two
      // photos.
      String[] strings = item.getCommentimg().split(",");

        List<String> pics = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            if (!TextUtils.isEmpty(strings[i]))
                pics.add(strings[i]);

        }
        CommentPicAdapter adapter = new CommentPicAdapter(pics);
        rv.setHasFixedSize(true);
        // The decoration is added only once per RecyclerView, with the tag as a marker. Without
        // the check, every rebind of a recycled row would stack another decoration and the padding
        // would grow.
        if (rv.getTag() == null) {
            rv.addItemDecoration(new SimplePaddingDecoration(5));
            rv.setTag(Boolean.TRUE);
        }
        // A new layout manager and adapter are set on each bind, so the grid never shows a
        // previous row's photos.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, ShowPhotoActivity.class);
                intent.putExtra("Position", position);
                // Passes the unsplit string, which ShowPhotoActivity receives together with the
                // tapped index.
                intent.putExtra("RoomPic", item.getCommentimg());
                mContext.startActivity(intent);
            }
        });

    }
}
