/*
 * Backs a list of lease types, one row per LeaseBean showing an icon, a name and an optional
 * remark. Rows are recycled through a ViewHolder kept in each row's tag, so the child views are
 * looked up once per inflated row and after that are only rebound.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.constant.ConfigNet;
import com.nordenix.yikuhouse.bean.LeaseBean;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.List;

/**
 * 出租类型列表：图标、名称、描述
 */
public class LeaseTypeAdapter extends BaseAdapter {
    private List<LeaseBean> mList;
    private Context mContext;

    public LeaseTypeAdapter(List<LeaseBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and getView is never asked for
        // one.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated, its three views
        // are found and they are stored in the tag. Otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lease_type_layout, null);
            holder = new ViewHolder();
            holder.iv_lease_type = (ImageView) convertView.findViewById(R.id.iv_lease_type);
            holder.tv_lease_type_name = (TextView) convertView.findViewById(R.id.tv_lease_type_name);
            holder.tv_lease_type_remark = (TextView) convertView.findViewById(R.id.tv_lease_type_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeaseBean bean = mList.get(position);
        holder.tv_lease_type_name.setText(bean.getRoomCzName());
        // A null or empty remark hides the remark line. VISIBLE must be set again in the other
        // branch because a recycled row may have been hidden for an earlier item.
        if (TextUtils.isEmpty(bean.getRemark())) {
            holder.tv_lease_type_remark.setVisibility(View.GONE);
        } else {
            holder.tv_lease_type_remark.setVisibility(View.VISIBLE);
            holder.tv_lease_type_remark.setText(bean.getRemark());
        }
        // The icon address is ConfigNet.SERVICE_REQUEST_PICTURE_URL followed directly by the
        // bean's czImg value, with no separator added.
        ImageLoader.loadImage(mContext, holder.iv_lease_type, ConfigNet.SERVICE_REQUEST_PICTURE_URL + bean.getCzImg());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_lease_type;
        TextView tv_lease_type_name;
        TextView tv_lease_type_remark;
    }
}
