/*
 * Binds room summaries from P6CityRoomModule to list rows: a status label, image, title, average
 * price, rent count and total brokerage. The adapter starts with no data, and rows come from
 * whatever list is later set on it. Taps on the detail area are registered as child clicks for the
 * adapter to handle.
 */
package com.nordenix.yikuhouse.improve.partner.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.partner.module.P6CityRoomModule;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.NumberFormatUtil;

public class PartnerListAdapter extends BaseQuickAdapter<P6CityRoomModule.RoomsBean, BaseViewHolder> {


    public PartnerListAdapter() {
        // Null data means an empty list until rows are given to the adapter.
        super(R.layout.adapter_base_partner_list, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, P6CityRoomModule.RoomsBean entity) {
        TextView tv_special = (TextView) holder.getView(R.id.tv_special);
        String status = entity.getRoomStatus();
        if (!TextUtils.isEmpty(status)) {
            // Status "2" and "0" show the label at different opacities, and any other non-empty
            // value hides it. A null or empty status also hides it.
            switch (status) {
                case "2":
                    tv_special.setVisibility(View.VISIBLE);
                    tv_special.setText(mContext.getResources().getString(R.string.partner_list_belowLine));
                    // mutate() gives this view its own copy of the background state, so the alpha
                    // of 153 of 255 (about 60%) does not change other rows that share the
                    // drawable.
                    tv_special.getBackground().mutate().setAlpha(153);
                    break;
                case "0":
                    tv_special.setVisibility(View.VISIBLE);
                    tv_special.setText(mContext.getResources().getString(R.string.partner_list_preonline));
                    // An alpha of 128 of 255 is about 50% opacity.
                    tv_special.getBackground().mutate().setAlpha(128);
                    break;
                default:
                    tv_special.setVisibility(View.GONE);
                    break;
            }
        } else {
            tv_special.setVisibility(View.GONE);
        }
        String strAvg = mContext.getResources().getString(R.string.partner_avg_price);
        // The format string receives a Double, so its placeholder must accept one (such as %s or
        // %.2f); %d would throw.
        strAvg = String.format(strAvg, Double.valueOf(entity.getDailyAverage()));
        String strRent = mContext.getResources().getString(R.string.partner_rent);
        // An Integer is passed here, so the placeholder must be an integer or string conversion.
        strRent = String.format(strRent, Integer.valueOf(entity.getRentOut()));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_left_img);
        // The image URL is a fixed base path with the room's picture path appended.
        String url = "http://www.app-images.example/AppImage/" + entity.getRoomPic();
        ImageLoader.loadImage(mContext, imageView, url);
        holder.setText(R.id.tv_title, entity.getRoomTitle());
        holder.setText(R.id.tv_avg_price, strAvg);
        holder.setText(R.id.tv_rent, strRent);
        // The total brokerage is converted to a Double and then shaped for display by
        // NumberFormatUtil.
        holder.setText(R.id.tv_total_price, NumberFormatUtil.format(Double.valueOf(entity.getTotalBrokerage())));
        holder.addOnClickListener(R.id.ll_detail);
    }
}
