/*
 * Lists the house facilities, each as an icon and a name, from a list of DevicesBean. Rows are
 * recycled through convertView, with a ViewHolder kept in the row's tag. Each icon is loaded from
 * the server picture prefix plus the bean's image path.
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
import com.nordenix.yikuhouse.constant.ConfigNet;
import com.nordenix.yikuhouse.bean.DevicesBean;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.List;

/**
 * 房屋设施列表: 图标 + 名称
 */
public class DevicesAdapter extends BaseAdapter {

    private Context mContext;
    private List<DevicesBean> list;

    public DevicesAdapter(Context mContext, List<DevicesBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it directly.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false keeps the item layout's params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_devices_layout, parent, false);
            holder.iv_device_icon = (ImageView) convertView.findViewById(R.id.iv_device_icon);
            holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DevicesBean bean = list.get(position);
        holder.tv_device_name.setText(bean.getName());
        // For example, getImg() returning "wifi.png" loads ConfigNet.SERVICE_REQUEST_PICTURE_URL +
        // "wifi.png", and R.drawable.loadhome is passed as the fallback image.
        ImageLoader.loadImage(mContext, holder.iv_device_icon, ConfigNet.SERVICE_REQUEST_PICTURE_URL + bean.getImg(), R.drawable.loadhome);
        return convertView;
    }

    /**
     * Holds the two child views found at inflation so that rebinding only sets text and image.
     */
    private class ViewHolder {
        private ImageView iv_device_icon;
        private TextView tv_device_name;
    }
}
