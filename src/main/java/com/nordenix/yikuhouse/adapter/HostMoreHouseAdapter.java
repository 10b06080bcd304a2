/*
 * Fills ListView rows for a landlord's NewRoomBean rooms with a picture, price, title and
 * suggested guest count. getView inflates a row only when no recycled row is passed in, caches its
 * views in a ViewHolder tag, and rebinds every field on each call.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.List;

/**
 * 房东详情
 */
public class HostMoreHouseAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewRoomBean> list;
    private int tag = 0;

    public HostMoreHouseAdapter(Context context ,List<NewRoomBean> list ) {
        this.mContext = context;
        this.list = list;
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
        // The position serves as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_host_all_house_layout, null);
            mHolder.iv_house_pic = (ImageView) convertView.findViewById(R.id.iv_house_pic);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            // The guest-count text goes into the view with ID tv_house_type.
            mHolder.tv_house_person_number = (TextView) convertView.findViewById(R.id.tv_house_type);
            mHolder.tv_house_price = (TextView) convertView.findViewById(R.id.tv_house_price);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // 房屋图片
        ImageLoader.loadImage(mContext, mHolder.iv_house_pic, "http://www.lodging.example/AppImage/" + list.get(position).getPicUrl(), R.drawable.pic);
        // The price gets a "￥" prefix, e.g. "300" shows as "￥300".
        mHolder.tv_house_price.setText("￥" + list.get(position).getTodayPrice());
        mHolder.tv_title.setText(list.get(position).getRoomTitle());
        // For example, a count of "4" shows as "宜住4人·".
        mHolder.tv_house_person_number.setText("宜住" + list.get(position).getBestPersonNum() + "人" + "·");
        return convertView;
    }

    /**
     * Holds the four row views that are looked up once per inflated row.
     */
    class ViewHolder {
        private ImageView iv_house_pic;
        private TextView tv_title;
        private TextView tv_house_person_number;
        private TextView tv_house_price;

    }
}
