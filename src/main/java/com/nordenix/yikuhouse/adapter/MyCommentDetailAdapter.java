/*
 * Binds each CommentInfo to a row showing an avatar, score, date, text, masked phone number and a
 * strip of comment photos. Comments longer than 30 characters get a show-more toggle. Each
 * position's expand flag is kept in mSpreadStates, so recycled rows come back in the right state.
 * Each toggle calls setListViewHeightBasedOnChildren, which re-measures every row and resizes the
 * ListView passed to the constructor. Tapping the photo strip opens ShowPhotoActivity with the
 * row's raw comma-separated image string.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.ShowPhotoActivity;
import com.nordenix.yikuhouse.activity.findhouse.CommentDetailActivity;
import com.nordenix.yikuhouse.bean.CommentInfo;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MyCommentDetailAdapter
 * @Description: 评价详情适配器
 */

public class MyCommentDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, so changes the caller makes show up on the next
     * bind.
     */
    private List<CommentInfo> list;
    /**
     * The list view whose height is recalculated after each expand or collapse.
     */
    private ListView lv;
    private int i;
    /**
     * Keyed by row position. A position with no entry reads as false, which means collapsed.
     */
    private SparseBooleanArray mSpreadStates = new SparseBooleanArray();

    //正文的展开状态
    public static final int SHOW_CONTENT_NONE_STATE = 0x0000;
    public static final int SHRINK_UP_STATE = 0x0001;
    public static final int SPREAD_STATE = 0x0002;
    /**
     * Last toggled state only; each row's expand state is kept in mSpreadStates.
     */
    public static int mState = SHRINK_UP_STATE;
    /**
     * Collapsed rows show at most this many lines of comment text.
     */
    public static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;

    public MyCommentDetailAdapter(Context context, List<CommentInfo> list, ListView listView) {
        this.mContext = context;
        this.list = list;
        this.lv = listView;

        // The cast throws ClassCastException for any context other than CommentDetailActivity.
        // ScreenUtil.screenWidth is read later when photos are sized.
        ScreenUtil.init((CommentDetailActivity) mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        final ViewHolder holder;
        // Inflate and look up the child views only for a new row; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            // With a null parent, the parent does not apply the item root's layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_detail_rv_adapter_item, null);
            mHolder.tv_scores = (TextView) convertView.findViewById(R.id.tv_scores);
            mHolder.iv_headpic = (CircleImageView) convertView.findViewById(R.id.civ_comment_head_pic);
            mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            mHolder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            mHolder.show_more = (RelativeLayout) convertView.findViewById(R.id.show_more);
            mHolder.spread = (ImageView) convertView.findViewById(R.id.spread);
            mHolder.shrink_up = (ImageView) convertView.findViewById(R.id.shrink_up);
            mHolder.pics_container = (LinearLayout) convertView.findViewById(R.id.pics_container);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar path is the server image folder plus the stored file name, with user_headpic
        // passed as the default drawable.
        ImageLoader.loadImage(Glide.with(mContext), mHolder.iv_headpic, "http://www.lodging.example/AppImage/" + list.get(position).getUserPicUrl(), R.drawable.user_headpic);
        mHolder.tv_scores.setText(list.get(position).getRate() + "分");
        mHolder.tv_date.setText(list.get(position).getCoDate());
        mHolder.tv_content.setText(list.get(position).getCContent());
        mHolder.tv_from.setText(StringUtil.hidePhoneNo(list.get((position)).getPhoneNo()));
        // The threshold counts characters, not lines. A 31-character comment shows the toggle, and
        // a 30-character one hides it.
        if (list.get(position).getCContent().length() > 30) {
            mHolder.show_more.setVisibility(View.VISIBLE);
        } else {
            mHolder.show_more.setVisibility(View.GONE);

        }
        // A recycled view may carry another row's expanded state, so this row's flag is reapplied
        // on every bind.
        boolean spread = mSpreadStates.get(position);
        mHolder.tv_content.setMaxLines(spread ? Integer.MAX_VALUE : VIDEO_CONTENT_DESC_MAX_LINE);
        mHolder.shrink_up.setVisibility(spread ? View.VISIBLE : View.GONE);
        mHolder.spread.setVisibility(spread ? View.GONE : View.VISIBLE);
        // A final copy so the click listener can reach this row's views.
        holder = mHolder;
        // The listener is replaced on every bind so it captures the current position, not the one
        // the recycled view last showed.
        mHolder.show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this position's flag, its line limit and which arrow is visible. mState
                // records only the most recent toggle across all rows.
                if (mSpreadStates.get(position)) {
                    holder.tv_content.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    holder.tv_content.requestLayout();
                    holder.shrink_up.setVisibility(View.GONE);
                    holder.spread.setVisibility(View.VISIBLE);
                    mSpreadStates.put(position, false);
                    mState = SHRINK_UP_STATE;
                } else {
                    holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                    holder.tv_content.requestLayout();
                    holder.shrink_up.setVisibility(View.VISIBLE);
                    holder.spread.setVisibility(View.GONE);
                    mSpreadStates.put(position, true);
                    mState = SPREAD_STATE;
                }

                // Re-measures all rows so the list's set height matches the new text height.
                setListViewHeightBasedOnChildren(lv);
            }
        });
        // piclist collects the valid photo names of whichever row was bound most recently.
        piclist.clear();
        // Splitting "a.jpg,,b.jpg" gives three entries, and only two images are added. An empty
        // string gives one empty entry, which the filter skips.
        String[] pics = list.get(position).getCommentimg().split(",");
        ILog.e("CommentAdapter", "长度0:" + pics.length);

        // Removes the photos of whatever row this view showed before.
        mHolder.pics_container.removeAllViews();

        if (pics.length > 0) {
            for (int i = 0; i < pics.length; i++) {

                if (!StringUtil.isEmpty(pics[i]) && !pics[i].equals("null") && !pics[i].equals("(null)")) {
                    ILog.e("CommentPic", "pic" + pics[i]);
                    ILog.e("CommentAdapter", "长度0111111111111111111111111:");
                    piclist.add(pics[i]);
                    ImageView iv = new ImageView(mContext);
                    // For a 1080px screen, each photo is 260 by 208px, with a 10px left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ScreenUtil.screenWidth - 40) / 4,
                            (ScreenUtil.screenWidth - 40) / 5);
                    params.setMargins(10, 0, 0, 0);
                    iv.setLayoutParams(params);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.loadImage(Glide.with(mContext), iv, "http://www.lodging.example/AppImage/" + pics[i], R.drawable.pic);
                    // The tag is the index in the split array, so skipped entries still count
                    // toward it.
                    iv.setTag(i);
                    mHolder.pics_container.addView(iv);
                }

            }
        }

        // Opens the viewer at the first image whichever one was tapped, passing the unsplit image
        // string.
        mHolder.pics_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowPhotoActivity.class);
                intent.putExtra("Position", 0);
                intent.putExtra("RoomPic", list.get(position).getCommentimg());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * @param listView
     * @desc 重定义listview的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Sums the measured heights of every row and adds one divider between each pair. For
        // example, three 200px rows with a 2px divider give 604px. Each row is a fresh view from
        // getView with no view to reuse, so every resize starts image loads for all rows again.
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // For a 1080px list with 20px padding on each side, rows are measured at exactly 1040px
        // wide.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth() - listView.getPaddingLeft()
                - listView.getPaddingRight(), View.MeasureSpec.EXACTLY)
                : 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);

            // Rows are measured at the list's inner width once laid out, else without a width limit.
            listItem.measure(widthSpec, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private ArrayList<String> piclist = new ArrayList<>();

    /**
     * Holds one row's child views; it is stored as the row view's tag.
     */
    class ViewHolder {
        private TextView tv_scores, tv_date, tv_content, tv_from;
        private CircleImageView iv_headpic;
        private RelativeLayout show_more;
        private ImageView spread, shrink_up;
        private LinearLayout pics_container;
    }
}
