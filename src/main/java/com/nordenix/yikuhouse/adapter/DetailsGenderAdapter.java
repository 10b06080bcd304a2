/*
 * Lists the guests on an order detail, one row each with Chinese name and gender, from a list of
 * DetailsGenderBean. Rows are recycled through convertView, and a ViewHolder stored as the row's
 * tag avoids repeated findViewById calls.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.DetailsGenderBean;

import java.util.List;

/**
 * 订单详情中的入住人：姓名、性别
 */
public class DetailsGenderAdapter extends BaseAdapter {
    private List<DetailsGenderBean> mList;
    private Context mContext;

    public DetailsGenderAdapter(List<DetailsGenderBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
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
        if (convertView == null) {
            // Inflating with a null root drops the layout params declared on the item layout's
            // root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_details_gender_layout, null);
            holder = new ViewHolder();
            holder.tv_liver_name = (TextView) convertView.findViewById(R.id.tv_liver_name);
            holder.tv_liver_gender = (TextView) convertView.findViewById(R.id.tv_liver_gender);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above, so it is reused
            // instead of looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        DetailsGenderBean bean = mList.get(position);
        holder.tv_liver_name.setText(bean.getChInName());
        holder.tv_liver_gender.setText(bean.getGender());
        return convertView;
    }

    /**
     * Created once per inflated row and reached again through the view's tag.
     */
    class ViewHolder {
        TextView tv_liver_name;
        TextView tv_liver_gender;
    }
}
