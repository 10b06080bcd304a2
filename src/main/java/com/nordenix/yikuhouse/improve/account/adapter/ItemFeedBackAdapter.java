/*
 * Binds each PicUrlBean of a draggable picture grid to one cell: it sizes the cell from the photo
 * width, picks which overlays show from the item's type code, and loads either the picture or an
 * add-picture placeholder. A tap on a cell's delete icon is turned into a list position at tap
 * time. That position is passed to the OnItemClickDeleteListener set by the host, which is left to
 * remove the item.
 */
package com.nordenix.yikuhouse.improve.account.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.PicUrlBean;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseItemDraggableAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.util.List;

public class ItemFeedBackAdapter extends BaseItemDraggableAdapter<PicUrlBean,BaseViewHolder>{

    private OnItemClickDeleteListener deleteListener;

    public ItemFeedBackAdapter(List<PicUrlBean> data) {
        super(R.layout.item_drag_adapter,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PicUrlBean item) {
        RelativeLayout llContainer = helper.getView(R.id.rl_drag_item_container);
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        // The height is a third of the photo width minus 20dp. For example, a width of 1080 with
        // dp2px(20) returning 60 gives (1080 - 60) / 3 = 340 pixels.
        layoutParams.height = (int)( (AppContext.photoScreenWidth - TDevice.dp2px(20))/3 );
        ImageView iv = helper.getView(R.id.item_drag_image);
        ProgressBar pb = helper.getView(R.id.item_drag_pb);
        RelativeLayout rl_failed = helper.getView(R.id.item_drag_upload_failed_container);
        ImageView iv_delete = helper.getView(R.id.item_drag_del_icon);
        RelativeLayout rl_loading_upload = helper.getView(R.id.item_drag_loading_upload_container);

        StringBuilder url = new StringBuilder();

        // Types 101 and 102 both append the picture URL and hide the loading and progress
        // overlays; only 102 shows the failed container. Any other type appends nothing here and
        // leaves these overlays as the reused view had them.
        if( 101 == item.getType() ) {
            // 图片下载完成
            url.append(item.getPicUrl());
            rl_loading_upload.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.GONE);
        } else if ( 102 == item.getType() ) {
            url.append(item.getPicUrl());
            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.VISIBLE);
            rl_loading_upload.setVisibility(View.GONE);
        }

        // Type 105 is checked on its own so it also hides the delete icon and shows the
        // add-picture drawable without calling the loader. Every other type loads url through
        // ImageLoader with R.drawable.pic as the placeholder and shows the delete icon.
        if(105 == item.getType()) {
            //最后一个item,特殊处理.
            rl_loading_upload.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.add_pic_comment);
        } else {
            ImageLoader.loadImage(AppContext.getInstance(),iv,url.toString(),R.drawable.pic);
            iv_delete.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind. The position is looked up when tapped, not
        // captured at bind time, because drags and deletions move items. indexOf gives the first
        // element equal to item, and -1 means it is no longer in mData, so the tap is dropped.
        // setOnItemClickDeleteListener must have been called before a tap reaches here.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = mData.indexOf(item);
                if(-1!= pos) {
                    deleteListener.onItemClickDelete(pos,item);
                }
            }
        });
    }
    public interface OnItemClickDeleteListener {
        void onItemClickDelete(int position,PicUrlBean item);
    }

    public void setOnItemClickDeleteListener(OnItemClickDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
