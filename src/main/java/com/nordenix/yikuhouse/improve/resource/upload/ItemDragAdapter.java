/*
 * Binds draggable picture items to grid cells for the upload screen. The item's type number
 * chooses three things: how the image URL is built, which of three overlays (progress bar, failed
 * container, loading-upload container) is shown, and whether the cell shows a fixed add
 * placeholder instead of a loaded picture. Each cell's delete icon reports the item's current list
 * index through a listener registered with setOnItemClickDeleteListener.
 */
package com.nordenix.yikuhouse.improve.resource.upload;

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

import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<PicUrlBean, BaseViewHolder> {

    /**
     * Set through setOnItemClickDeleteListener. It must be set before any delete icon is tapped,
     * because the click handler calls it without a null check.
     */
    private OnItemClickDeleteListener deleteListener;

    public ItemDragAdapter(List<PicUrlBean> data) {
        super(R.layout.item_drag_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PicUrlBean picUrlBean) {
        RelativeLayout llContainer = helper.getView(R.id.rl_drag_item_container);
        ViewGroup.LayoutParams layoutParams1 = llContainer.getLayoutParams();
        // Cells are square-ish thirds of the stored photo width. With a width of 1080 the height
        // is 360, and with 1000 integer division gives 333. The params object is changed in place.
        layoutParams1.height = AppContext.photoScreenWidth / 3;
        ImageView iv = helper.getView(R.id.item_drag_image);
        ProgressBar pb = helper.getView(R.id.item_drag_pb);
        RelativeLayout rl_failed = helper.getView(R.id.item_drag_upload_failed_container);
        ImageView iv_delete = helper.getView(R.id.item_drag_del_icon);
        RelativeLayout rl_loading_upload = helper.getView(R.id.item_drag_loading_upload_container);
        StringBuilder url = new StringBuilder();
        // Each of types 100 to 104 sets all three overlays. This matters because holders are
        // recycled, and any overlay left unset would keep the previous item's state. A type
        // outside 100–105 leaves the URL empty and the overlays unchanged.
        if (100 == picUrlBean.getType()) {
            // Only type 100 prepends the fixed base path to getPicUrl. The other types use
            // getPicUrl as a complete location.
            url.append("http://www.photos.example/AppImage/")
                    .append(picUrlBean.getPicUrl());

            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.GONE);
            rl_loading_upload.setVisibility(View.GONE);

        } else if (101 == picUrlBean.getType()) {
            url.append(picUrlBean.getPicUrl());
            rl_loading_upload.setVisibility(View.VISIBLE);

            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.GONE);
        } else if (102 == picUrlBean.getType()) {
            url.append(picUrlBean.getPicUrl());
            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.VISIBLE);
            rl_loading_upload.setVisibility(View.GONE);
        } else if (103 == picUrlBean.getType()) {
            url.append(picUrlBean.getPicUrl());
            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.GONE);
            rl_loading_upload.setVisibility(View.GONE);
        } else if (104 == picUrlBean.getType()) {
            url.append(picUrlBean.getPicUrl());
            pb.setVisibility(View.VISIBLE);
            rl_failed.setVisibility(View.GONE);
            rl_loading_upload.setVisibility(View.GONE);
        }

        // Type 105 is the add cell. It hides every overlay and the delete icon, and shows a local
        // drawable without loading any URL.
        if (105 == picUrlBean.getType()) {
            rl_loading_upload.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            rl_failed.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.add_pic_comment);
            iv.setContentDescription("添加照片");
        } else {
            // The description is cleared because a recycled holder may last have shown the add
            // cell and would otherwise keep that label.
            iv.setContentDescription(null);
            // R.drawable.pic is passed to ImageLoader together with the built URL.
            ImageLoader.loadImage(AppContext.getInstance(),
                    iv,
                    url.toString(),
                    R.drawable.pic);
            iv_delete.setVisibility(View.VISIBLE);
        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up when the click happens, not when the cell is bound, so it
                // stays correct after drags reorder mData. indexOf uses equals, so with duplicate
                // equal beans it reports the first match, and it gives -1 once the item has been
                // removed.
                int position = mData.indexOf(picUrlBean);
                if (-1 != position) {
                    deleteListener.onItemClickDelete(position, picUrlBean);
                }
            }
        });
    }

    public void setOnItemClickDeleteListener(OnItemClickDeleteListener listener) {
        deleteListener = listener;
    }

    public interface OnItemClickDeleteListener {
        void onItemClickDelete(int position, PicUrlBean item);
    }
}
