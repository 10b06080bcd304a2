/*
 * Binds rows of the offline room list through a multi-type adapter: view types 0 and 2 use the
 * normal layout, and 4 and 5 use the expandable one. Every row first gets its picture, title, step
 * and status text from showNormalData. Only type 4 rows then fill in the audit rejection reason,
 * which starts collapsed to one line and gets an expand/collapse toggle once layout shows the text
 * is ellipsized. The three fields belong to the adapter, not to a row, so all bound rows read and
 * change the same values.
 */
package com.nordenix.yikuhouse.improve.main.tabs.resource;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.RoomResourceOperateBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseMultiItemQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.List;

/**
 * Binds offline room rows. Each row's toggle label holds that row's expand state.
 */
public class OutLineMultiItemRefreshAdapter extends BaseMultiItemQuickAdapter<RoomResourceOperateBean, BaseViewHolder> {
    /**
     * Set through setIsCheck. When true, the next ellipsized reason to be laid out is expanded
     * automatically, and the flag is cleared.
     */
    private boolean isCheckFail;
    private boolean isExpandable = true;
    /**
     * Starts at 1 and is only ever incremented, so the automatic expansion can fire at most once
     * per adapter instance, even if setIsCheck(true) is called again later.
     */
    private int expandableCount = 1;

    public OutLineMultiItemRefreshAdapter(List<RoomResourceOperateBean> data) {
        super(data);
        addItemType(0, R.layout.item_house_resource_outline_normal);
        addItemType(2, R.layout.item_house_resource_outline_normal);
        addItemType(4, R.layout.item_house_resource_outline_expandable);
        addItemType(5, R.layout.item_house_resource_outline_expandable);
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheckFail = isCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomResourceOperateBean item) {
        showNormalData(helper, item);
        switch (helper.getItemViewType()) {
            case 4:
                showOutlineReasonData(helper, item);
                break;
        }
    }

    private void showOutlineReasonData(BaseViewHolder helper, RoomResourceOperateBean item) {
        final String reason = item.getAudit_no_pass_reason();
        if (!TextUtils.isEmpty(reason)) {
            helper.setVisible(R.id.outline_ll_reason_container, true);
            final TextView tvReason = helper.getView(R.id.outline_tv_reason);
            final TextView tvReasonStatus = helper.getView(R.id.outline_tv_reason_status);
            tvReason.setText(reason);
            tvReason.setMaxLines(1);
            // Reset to the collapsed label on every bind because a recycled view keeps the
            // previous row's label, and the click handler reads this label as the row's state.
            tvReasonStatus.setText("展开");
            ILog.e("OutlineDebug", "11111111    :   " + isExpandable);

            // Once laid out, show the expand toggle only when the single line is ellipsized
            tvReason.post(new Runnable() {
                @Override
                public void run() {
                    ILog.e("OutlineDebug", "22222222    :   " + isExpandable);
                    Layout layout = tvReason.getLayout();
                    if (layout != null) {
                        ILog.e("OutlineDebug", "3333333    :   " + isExpandable);
                        int lines = layout.getLineCount();
                        ILog.e("OutlineDebug", "  : lines " + lines);
                        if (lines > 0) {
                            if (tvReason.getLineCount() < 2) {
                                ILog.e("OutlineDebug", "4444444    :   " + isExpandable);
                                // With maxLines at 1, a cut-off reason shows up as a positive
                                // ellipsis count on its last line. For example, text that would
                                // wrap to three lines lays out as one ellipsized line, so the
                                // toggle is shown; a short reason hides it.
                                if (layout.getEllipsisCount(lines - 1) > 0) {
                                    tvReasonStatus.setVisibility(View.VISIBLE);
                                    ILog.e("OutlineDebug", "55555555    :   " + isCheckFail + "    :    " + expandableCount);
                                    // Expands only the first ellipsized row laid out after
                                    // setIsCheck(true). Clearing isCheckFail and raising
                                    // expandableCount to 2 keeps every later row collapsed.
                                    if (isCheckFail && expandableCount == 1) {
                                        isCheckFail = false;
                                        expandableCount++;
                                        tvReasonStatus.setText("收起");
                                        tvReason.setMaxLines(Integer.MAX_VALUE);
                                        isExpandable = !isExpandable;
                                    }
                                } else {
                                    ILog.e("OutlineDebug", "66666666    :   " + isExpandable);
                                    tvReasonStatus.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        ILog.e(TAG, "Layout is null");
                    }
                }
            });
            ILog.e("OutlineDebug", "77777777    :   " + isExpandable);
            // Each row's own toggle label decides whether a tap expands or collapses that row.
            tvReasonStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any label other than the collapse text counts as collapsed, so a freshly
                    // bound row expands on its first tap.
                    if (!"收起".equals(tvReasonStatus.getText().toString())) {
                        tvReasonStatus.setText("收起");
                        tvReason.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        tvReasonStatus.setText("展开");
                        tvReason.setMaxLines(1);
                    }
                    tvReason.requestLayout();
                    isExpandable = !isExpandable;
                }
            });
        } else {
            // Rows without a reason hide the whole container, which also hides a reason left over
            // in a recycled view.
            helper.setVisible(R.id.outline_ll_reason_container, false);
        }

    }

    private void showNormalData(BaseViewHolder helper, RoomResourceOperateBean item) {
        String title = item.getRoomTitle();
        String step = item.getStep();
        int status = item.getRoomStatus();
        ImageLoader.loadImage(AppContext.getInstance(), (ImageView) helper.getView(R.id.outline_iv_pic), "http://www.rooms.example/AppImage/"+item.getPicUrl(), R.drawable.pic);
        // Only an empty title gets the placeholder prompt; a null title is passed to setText
        // unchanged.
        if ("".equals(title)) {
            title = "请设置房间名";
        }
        helper.setText(R.id.outline_tv_title, title);
        // Step "0" shows the ready-to-publish text. Any other value is shown as the number of
        // steps left; for example, "3" gives 还差3步即可发布.
        helper.setText(R.id.outline_tv_step, "0".equals(step) ? "您可立即发布房源" : "还差" + step + "步即可发布");
        if (status == 0) {
            helper.setText(R.id.outline_tv_status, "未审核");
        } else if (2 == status) {
            helper.setText(R.id.outline_tv_status, "已下线");
        } else {
            helper.setText(R.id.outline_tv_status, "审核失败");
            helper.setText(R.id.outline_tv_step, "修改错误信息后即可发布");
        }
    }
}
