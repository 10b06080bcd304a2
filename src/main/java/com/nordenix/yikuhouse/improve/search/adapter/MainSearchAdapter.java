/*
 * Shows search suggestions with one row layout per SearchDataBean, choosing the icon, title,
 * subtitle and right-side label from the bean's type string. Spot and commercial results that have
 * child entries show a three-column nested grid of sub-results through SubcontentSearchItemAdapter
 * instead. Taps in that grid come back through onSubClick and are passed on to the listener's
 * onSubItemClick. Row taps go to onItemClick, except on rows with children, which ignore them.
 * Every bind first resets the nested grid and the right label's visibility, because holders are
 * reused across types.
 */
package com.nordenix.yikuhouse.improve.search.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.utils.PixelUtil;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;
import com.nordenix.yikuhouse.improve.search.view.SearchItemRightView;
import com.nordenix.yikuhouse.improve.search.view.SearchItemSubcontextView;
import com.nordenix.yikuhouse.improve.search.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainSearchAdapter extends RecyclerView.Adapter implements SubcontentSearchItemAdapter.OnSubItemClickListener {
    private List<MainSearchBean.SearchDataBean> mData;

    private OnSearchItemClickListener mListener;

    /**
     * Keeps the caller's list itself. A null list gives zero rows.
     */
    public MainSearchAdapter(List<MainSearchBean.SearchDataBean> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(parent.getContext(), R.layout.item_search_main, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        MainSearchBean.SearchDataBean bean = mData.get(position);
        // A switch on a String throws NullPointerException when the value is null, so every bean
        // needs a type. Unrecognised types fall to the default branch.
        String type = bean.type;
        // Resets the parts that only some types change, so a recycled holder does not keep a
        // nested grid or a hidden label from its previous row.
        h.rv_subcontent.setVisibility(View.GONE);
        h.sirv_right.setVisibility(View.VISIBLE);
        switch (type) {
            case "airport":
                h.iv_icon.setImageResource(R.drawable.icon_theairport);
                // A non-empty title is rendered through StringUtil.fromHtml; an empty or null
                // title leaves the title blank.
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                h.sisv_subcontent.setText(formatLocation(bean));
                h.sirv_right.setNormalText("机场");
                break;
            case "city":
                h.iv_icon.setImageResource(R.drawable.icon_city);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.cityName) ? StringUtil.fromHtml(bean.data.cityName) : null);
                h.sisv_subcontent.setText(bean.data.proName);
                h.sirv_right.setNormalText("城市");
                break;
            case "high_school":
                h.iv_icon.setImageResource(R.drawable.icon_school);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                h.sisv_subcontent.setText(formatLocation(bean));
                h.sirv_right.setNormalText("高校");
                break;
            case "district":
                h.iv_icon.setImageResource(R.drawable.icon_theadministrativeareas);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.districtName) ? StringUtil.fromHtml(bean.data.districtName) : null);
                h.sisv_subcontent.setText(bean.data.cityName);
                h.sirv_right.setNormalText("行政区域");
                break;
            case "hospital":
                h.iv_icon.setImageResource(R.drawable.icon_thehospital);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                h.sisv_subcontent.setText(formatLocation(bean));
                h.sirv_right.setNormalText("医院");
                break;
            case "house":
                h.iv_icon.setImageResource(R.drawable.icon_housing);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                h.sisv_subcontent.setText(StringUtil.formatSuncontentForHousing(bean.data.cityName));
                // House rows show the price with a yuan sign in place of a type label, and the
                // subtitle comes from StringUtil.formatSuncontentForHousing.
                h.sirv_right.setPrice("¥" + bean.data.price);
                break;
            case "metro":
                h.iv_icon.setImageResource(R.drawable.icon_thesubway);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                // Builds the metro subtitle. With no city name, the lines name is used alone and
                // may be null. With both names, they are joined by a dot, so city "A" and lines
                // "1" give "A.1". A city name with no lines name gives null.
                String metroSunContent = null;
                if (TextUtils.isEmpty(bean.data.cityName)) {
                    metroSunContent = bean.data.linesName;
                } else if (!TextUtils.isEmpty(bean.data.linesName)) {
                    metroSunContent = bean.data.cityName + "." + bean.data.linesName;
                }
                h.sisv_subcontent.setText(metroSunContent);
                h.sirv_right.setNormalText("地铁");
                break;
            case "spot":
                h.iv_icon.setImageResource(R.drawable.icon_attractions);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                // A spot without children shows its plain location. With children, the subtitle
                // and label are blanked and the nested grid lists the children instead.
                if (bean.data.child == null || bean.data.child.size() <= 0) {
                    h.sisv_subcontent.setText(formatLocation(bean));
                    h.sirv_right.setNormalText("景点");
                } else {
                    h.rv_subcontent.setVisibility(View.VISIBLE);
                    h.sisv_subcontent.setText("");
                    h.mAdapter.setNewData(bean.data.child);
                    h.mAdapter.notifyDataSetChanged();
                    h.sirv_right.setNormalText("");
                    // Points the nested adapter at this adapter, so sub-result taps are routed
                    // through onSubClick.
                    h.mAdapter.setOnSubItemClickListener(this);
                }
                break;
            case "commercial":
                h.iv_icon.setImageResource(R.drawable.icon_business_circle);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                if (bean.data.child == null || bean.data.child.size() <= 0) {
                    h.sisv_subcontent.setText(formatLocation(bean));
                    h.sirv_right.setNormalText("商圈");
                } else {
                    h.rv_subcontent.setVisibility(View.VISIBLE);
                    h.sisv_subcontent.setText("");
                    h.mAdapter.setNewData(bean.data.child);
                    h.mAdapter.notifyDataSetChanged();
                    h.sirv_right.setNormalText("");
                    h.mAdapter.setOnSubItemClickListener(this);
                }
                break;
            case "train":
                h.iv_icon.setImageResource(R.drawable.icon_therailwaystation);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                h.sisv_subcontent.setText(formatLocation(bean));
                h.sirv_right.setNormalText("火车站");
                break;
            case "landlord":
                h.iv_icon.setImageResource(R.drawable.icon_landlord);
                h.tv_title.setText(TextUtils.isEmpty(bean.data.nickname) ? null : StringUtil.fromHtml(bean.data.nickname));
                h.sisv_subcontent.setText(null);
                h.sirv_right.setNormalText("房东");
                break;
            case "railway":
                h.iv_icon.setImageResource(R.drawable.icon_thebus);
                h.tv_title.setText(!TextUtils.isEmpty(bean.data.title) ? StringUtil.fromHtml(bean.data.title) : null);
                h.sisv_subcontent.setText(formatLocation(bean));
                h.sirv_right.setNormalText("客运站");
                break;
            // Unknown types show the city icon with empty text and hide the right-side view
            // entirely.
            default:
                h.iv_icon.setImageResource(R.drawable.icon_city);
                h.tv_title.setText(null);
                h.sisv_subcontent.setText(null);
                h.sirv_right.setVisibility(View.GONE);
                break;
        }
        String trim = h.tv_title.getText().toString().trim();
        h.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the bean up by layout position at tap time instead of the position
                // captured at bind time.
                MainSearchBean.SearchDataBean searchDataBean = mData.get(holder.getLayoutPosition());
                // Rows with a null bean or null data ignore taps, and so do rows with children,
                // whose taps are handled by their nested grid.
                if (searchDataBean == null || searchDataBean.data == null || (searchDataBean.data.child != null && searchDataBean.data.child.size() > 0)) {
                    return;
                }
                if (mListener != null) {
                    mListener.onItemClick(searchDataBean);
                }
            }
        });
    }

    /**
     * Joins city and district with "." and then turns every comma into a dot, never returning
     * null. City "A,B" with district "C" gives "A.B.C", district "C" alone gives "C", and neither
     * gives "".
     */
    private String formatLocation(MainSearchBean.SearchDataBean bean) {
        String location = null;
        if (!TextUtils.isEmpty(bean.data.cityName)) {
            location = bean.data.cityName;
        }
        if (!TextUtils.isEmpty(bean.data.districtName)) {
            if (TextUtils.isEmpty(location)) {
                location = bean.data.districtName;
            } else {
                location = location + "." + bean.data.districtName;
            }
        }
        if (!TextUtils.isEmpty(location) && location.contains(",")) {
            location = location.replace(",", ".");
        }
        if (location == null) {
            location = "";
        }
        return location;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Called by the nested adapters and forwarded to the search listener.
     */
    @Override
    public void onSubClick(MainSearchBean.SubDetailBean item) {
        mListener.onSubItemClick(item);
    }

    /**
     * Each holder owns a nested three-column grid with 7dp spacing, built on its own initially
     * empty list. Binding swaps that grid's data with setNewData.
     */
    private static class Holder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private LinearLayout ll_container;
        private ImageView iv_icon;
        private SearchItemRightView sirv_right;

        private RecyclerView rv_subcontent;

        private List<MainSearchBean.SubDetailBean> mData;
        private SubcontentSearchItemAdapter mAdapter;
        private SearchItemSubcontextView sisv_subcontent;

        public Holder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            sirv_right = (SearchItemRightView) v.findViewById(R.id.sirv_right);

            rv_subcontent = (RecyclerView) v.findViewById(R.id.rv_subcontent);
            sisv_subcontent = (SearchItemSubcontextView) v.findViewById(R.id.sisv_subcontent);

            mData = new ArrayList<>();
            rv_subcontent.setLayoutManager(new GridLayoutManager(v.getContext(), 3));
            mAdapter = new SubcontentSearchItemAdapter(mData);
            rv_subcontent.setAdapter(mAdapter);
            rv_subcontent.addItemDecoration(new SpaceItemDecoration(PixelUtil.dp2px(v.getContext(), 7)));
        }
    }

    /**
     * The listener receives both row taps and sub-result taps.
     */
    public void setOnSearchItemClickListener(OnSearchItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnSearchItemClickListener {
        void onItemClick(MainSearchBean.SearchDataBean item);

        void onSubItemClick(MainSearchBean.SubDetailBean item);
    }
}
