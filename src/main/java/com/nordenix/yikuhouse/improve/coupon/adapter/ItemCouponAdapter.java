/*
 * Binds each CouponEntity to a coupon_rv_item row, showing name, amount, condition text and a date
 * line whose text and background colour depend on the coupon status. The page type given to the
 * constructor decides whether a checkbox is shown. On the choose page, setIsHideSelected supplies
 * the order price and the condition total already used. convert then hides the checkbox of any
 * unselected coupon whose condition would push that total past the order price.
 */
package com.nordenix.yikuhouse.improve.coupon.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.common.bean.CouponEntity;

import java.util.List;

public class ItemCouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {

    //优惠券状态标志 1可以使用 2已过期 3已使用
    public static final int COUPON_NO_USE = 0x01;
    public static final int COUPON_OVERDUE = 0x02;
    public static final int COUPON_USED = 0x03;

    /**
     * Only PAGE_TYPE_CHOOSE_COUPON, passed to the constructor, makes convert show the checkbox and
     * register the bottom container for clicks.
     */
    public static final int PAGE_TYPE_COUPON_LIST = 0x05;//优惠券列表页面
    public static final int PAGE_TYPE_CHOOSE_COUPON = 0x06;//选择优惠券页面
    //界面类型标志 用于控制界面显示
    private int mPageType = PAGE_TYPE_COUPON_LIST;

    // 是否隐藏未选中优惠券的复选框
    private boolean mIsHideSelected = true;

    // 订单价格
    private int mOrderPrice;
    // 累计的使用条件金额
    private int mTotalConditionPrice;

    /**
     * One builder is reused for every text in convert; each use is followed by delete(0, length)
     * so the next text starts empty.
     */
    private StringBuilder sb = new StringBuilder();


    public ItemCouponAdapter(List<CouponEntity> list,int pageType) {
        super(R.layout.coupon_rv_item, list);
        mPageType = pageType;
    }

    /**
     * Stores the limits convert uses for checkbox visibility and redraws all rows, so it has to be
     * called again whenever the selection or the used condition total changes.
     */
    public void setIsHideSelected(boolean isHideSelected, int orderPrice, int totalConditionPrice) {
        this.mIsHideSelected = isHideSelected;
        this.mTotalConditionPrice = totalConditionPrice;
        this.mOrderPrice = orderPrice;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        helper.setVisible(R.id.coupon_rv_item_tv_new, 1 == item.getIsNew());//是否是新券
        helper.setVisible(R.id.coupon_rv_item_tv_used, COUPON_USED == item.getStatus());// 已使用标记
        View container = helper.getView(R.id.coupon_rv_item_rl_container);
        // Casts the container background to GradientDrawable; its fill gets the main colour first
        // and is replaced by the overdue colour for expired or used coupons below.
        GradientDrawable grad = (GradientDrawable) container.getBackground();
        item.getCouponId();
        //改变主色调
        grad.setColor(mContext.getResources().getColor(R.color.color_invite_friend));
        helper.setText(R.id.coupon_rv_item_tv_name, item.getCouponName());// 名字
        helper.setText(R.id.coupon_rv_item_tv_price, sb.append(item.getCouponPrice()).toString());
        sb.delete(0, sb.length());
        helper.setText(R.id.coupon_rv_item_tv_explain, sb.append("满").append(item.getApplyCondition()).append("元可以使用").toString());
        sb.delete(0, sb.length());

        switch (item.getStatus()) {
            case COUPON_NO_USE://可用状态
                // Only the first 10 characters of the expiration string are shown; with a shorter
                // string the date text is not set for this row.
                if (item.getExpirationDate().length() >= 10) {
                    sb.append("有效期至").append(item.getExpirationDate().substring(0, 10));// 有效期(日期)
                    sb.append("\n不可退还，不可找零");// 说明
                    helper.setText(R.id.coupon_rv_item_tv_date, sb);// 说明
                    sb.delete(0, sb.length());
                }

                break;
            case COUPON_OVERDUE://已过期
            // default shares the overdue branch, so any unknown status is shown as expired with
            // the overdue colour.
            default:
                helper.setText(R.id.coupon_rv_item_tv_date, "已过期");// 说明
                grad.setColor(mContext.getResources().getColor(R.color.color_coupon_overdue));
                break;
            case COUPON_USED://已使用
                // 说明
                if (item.getUseTime() != null && item.getUseTime().length() > 10) {
                    helper.setText(R.id.coupon_rv_item_tv_date, sb.append("使用日期: ").append(item.getUseTime().substring(0, 10)));
                    sb.delete(0, sb.length());
                } else {// 没有使用时间
                    helper.setText(R.id.coupon_rv_item_tv_date, "");// 说明
                }
                //改变主色调
                grad.setColor(mContext.getResources().getColor(R.color.color_coupon_overdue));
                break;
        }

        if (mPageType == PAGE_TYPE_CHOOSE_COUPON) {
            // 初始化列表item状态
            helper.setVisible(R.id.coupon_rv_item_cb, true);// 状态控件 复选框
            helper.setChecked(R.id.coupon_rv_item_cb, item.isSelected());// 当前是否是选中状态
            helper.addOnClickListener(R.id.coupon_rv_item_rl_bottom_container);//用于点击事件
            // 未选中且不可再选时隐藏复选框
            if (!item.isSelected() && mIsHideSelected || !item.isSelected() && mOrderPrice < mTotalConditionPrice + item.getApplyCondition()) {
                helper.setVisible(R.id.coupon_rv_item_cb, false);// 状态控件 复选框
                helper.setVisible(R.id.coupon_rv_item_rl_hide_select, true);//隐藏按钮
            } else {
                helper.setVisible(R.id.coupon_rv_item_cb, true);// 状态控件 复选框
                helper.setVisible(R.id.coupon_rv_item_rl_hide_select, false);//隐藏按钮
            }
        } else {
            helper.setVisible(R.id.coupon_rv_item_cb, false);// 状态控件 复选框
        }
    }

}
