/*
 * Backs the city picker's list: position 0 is a header card, and every later position shows entry
 * position-1 of the city list, as a letter title when its type is 0 and as a clickable city row
 * otherwise. The header shows the stored current city, a 4-column grid of eight fixed hot cities
 * and a 4-column grid of search history, each fed by its own BaseQuickAdapter. The outer adapter
 * and the history grid share one history list. setHistoryDatas may run before or after the header
 * exists. Every pick goes to ItemCityPickListener.onPick with a flag: true from the list, the
 * current city or the hot cities, and false from history.
 */
package com.nordenix.yikuhouse.improve.citysearch.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.SearchBean;
import com.nordenix.yikuhouse.common.utils.PixelUtil;
import com.nordenix.yikuhouse.improve.citysearch.CityContentBean;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityPickerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Replaced by the constructor's list object itself, so later changes the caller makes to that
     * list show up once the adapter is notified.
     */
    private List<CityContentBean> mDataList = new ArrayList<>();
    /**
     * One instance for the adapter's whole life: it is cleared and refilled in place, never
     * reassigned, because the history grid's adapter is handed this same object.
     */
    private List<SearchBean> mHistoryDatas = new ArrayList<>();
    /**
     * Stays empty until a HeaderHolder is built, because initHotCityData fills it there.
     */
    private List<String> mHotCityDatas = new ArrayList<>();

    private CityPickerHistoryAdapter mHistoryAdapter;
    private CityPickerHotCityAdapter mHotCitydapter;
    /**
     * The title value 0 matches CityContentBean.type == 0 in getItemViewType; any other entry type
     * falls to type_normal.
     */
    final private int type_title = 0;
    final private int type_normal = 1;
    final private int type_header = 2;

    private ItemCityPickListener mListener;

    public CityPickerAdapter(List<CityContentBean> data, Context context) {
        mDataList = data;
        mContext = context;
    }

    /**
     * Keeps at most the first 8 entries: 12 entries leave indices 0–7, and null just clears.
     * mHistoryAdapter exists only once a HeaderHolder has been created; until then the header
     * picks up this list when it is created.
     */
    public void setHistoryDatas(List<SearchBean> data) {
        mHistoryDatas.clear();
        if (data != null && data.size() <= 8) {
            mHistoryDatas.addAll(data);
        } else if (data != null) {
            for (int i = 0; i < 8; i++) {
                mHistoryDatas.add(data.get(i));
            }
        }
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setNewData(mHistoryDatas);
        }

    }

    /**
     * Requires a header to have been created already, since mHistoryAdapter is only assigned in
     * HeaderHolder.setHeaderViewValue.
     */
    public void clearHistory() {
        mHistoryDatas.clear();
        mHistoryAdapter.setNewData(mHistoryDatas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The default branch serves type_normal, and any unexpected value gets a city row.
        switch (viewType) {
            case type_title:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_pick_charactor, parent, false);
                holder = new LetterHolder(view);
                break;
            case type_header:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_picker_header, parent, false);
                holder = new HeaderHolder(view1);
                break;
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_pick, parent, false);
                holder = new CityHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);

        if (itemViewType == type_header) {
            final HeaderHolder header = (HeaderHolder) holder;
            // Read again on every bind, so scrolling the header back into view shows the latest
            // stored city, or the shen_zhen string when nothing is stored.
            String currentCity = BaseApplication.get("current_city", mContext.getResources().getString(R.string.shen_zhen));
            header.tv_header_gps.setText(currentCity);
            return;
        }

        // Position 0 is the header, so list items are shifted by one
        CityContentBean CityBean;
        if (itemViewType == type_title) {
            LetterHolder h = (LetterHolder) holder;
            CityBean = mDataList.get(position - 1);
            h.tv_letter.setText(CityBean.name);
            return;
        }
        if (itemViewType == type_normal) {
            final CityHolder h = (CityHolder) holder;
            CityBean = mDataList.get(position - 1);
            h.tv_city.setText(CityBean.name);
            // A new listener is set on each bind and captures this bind's position. It reads
            // mDataList again at click time, so it reports whatever entry sits at that index when
            // tapped.
            h.tv_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityContentBean cityBean = mDataList.get(position - 1);
                    String city = cityBean.name;
                    if (mListener != null) {
                        mListener.onPick(city, true);
                    }
                }
            });
            return;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header. For 30 entries this gives 31 items: the header plus positions
        // 1–30. A null list gives 0, so even the header is not shown.
        return mDataList == null ? 0 : mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("xiaocai", "position:" + position);
        // For example, position 3 reads mDataList.get(2). If that entry's type is 0 it becomes a
        // letter title, and any other type becomes a city row.
        return position == 0 ? type_header : mDataList.get(position - 1).type == 0 ? type_title : type_normal;
    }


    public static class CityHolder extends RecyclerView.ViewHolder {
        TextView tv_city;

        public CityHolder(View itemView) {
            super(itemView);
            tv_city = itemView.findViewById(R.id.tv_city);
        }
    }

    /**
     * Non-static so it can read and assign the outer adapter's fields: mHistoryAdapter,
     * mHotCitydapter, mListener and the shared lists.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView tv_header_gps;
        TextView tv_header_hottitle;
        RecyclerView rv_header_hotgroup;
        TextView tv_header_historytitle;
        TextView tv_header_historyclear;
        RecyclerView rv_header_historygroup;
        List<TextView> citys = new ArrayList<>();
        View headerView;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerView = itemView;
            tv_header_gps = itemView.findViewById(R.id.tv_header_gps);
            tv_header_hottitle = itemView.findViewById(R.id.tv_header_hottitle);
            rv_header_hotgroup = itemView.findViewById(R.id.rv_header_hotgroup);
            tv_header_historytitle = itemView.findViewById(R.id.tv_header_historytitle);
            rv_header_historygroup = itemView.findViewById(R.id.rv_header_historygroup);
            tv_header_historyclear = itemView.findViewById(R.id.tv_header_historyclear);

            // Only forwards the tap. The listener decides whether to call clearHistory, which is
            // what actually empties the grid.
            tv_header_historyclear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onClearButtonClick();
                }
            });

            tv_header_gps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picks whatever text the header currently shows, trimmed, so it follows the
                    // last bind. Blank text sends nothing.
                    String city = tv_header_gps.getText().toString().trim();
                    if (!TextUtils.isEmpty(city)) {
                        mListener.onPick(city, true);
                    }
                }
            });

            // Runs once per header holder. It also assigns the outer mHistoryAdapter, which is
            // what lets setHistoryDatas push later updates into this grid.
            setHeaderViewValue();
            setDrawableLeftGap(tv_header_gps);
        }


        private void setDrawableLeftGap(TextView view){
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.home_nav_search_icon_slocation);
            // setCompoundDrawables draws with the bounds already on the drawable, so they must be
            // set first, here 17×21 dp. The 9 dp padding is the gap to the text.
            drawable.setBounds(0, 0, PixelUtil.dp2px(mContext, 17), PixelUtil.dp2px(mContext, 21));
            view.setCompoundDrawablePadding(PixelUtil.dp2px(mContext, 9));
            view.setCompoundDrawables(drawable,null,null,null);
        }


        private void setHeaderViewValue() {
            initHotCityData();
            // Receives mHistoryDatas itself, so clearing or refilling it in setHistoryDatas
            // changes what this grid holds.
            mHistoryAdapter = new CityPickerHistoryAdapter(mHistoryDatas);
            rv_header_historygroup.setLayoutManager(new GridLayoutManager(mContext, 4));
            rv_header_historygroup.setAdapter(mHistoryAdapter);

            mHotCitydapter = new CityPickerHotCityAdapter(mHotCityDatas);
            rv_header_hotgroup.setLayoutManager(new GridLayoutManager(mContext, 4));
            rv_header_hotgroup.setAdapter(mHotCitydapter);

            mHotCitydapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The grid position indexes mHotCityDatas directly, since the hot-city adapter
                    // was built on that same list.
                    String city = mHotCityDatas.get(position);
                    if (mListener != null) {
                        mListener.onPick(city, true);
                    }
                }
            });

            mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SearchBean searchBean = mHistoryDatas.get(position);
                    String city = searchBean.getAddress();
                    if (mListener != null) {
                        // History is the only source that reports false. Every other pick path
                        // passes true.
                        mListener.onPick(city, false);
                    }
                }
            });
        }

        /**
         * Clears first so that building a second header holder does not append the eight names
         * twice.
         */
        private void initHotCityData() {
            mHotCityDatas.clear();
            mHotCityDatas.add("北京");
            mHotCityDatas.add("苏州");
            mHotCityDatas.add("深圳");
            mHotCityDatas.add("广州");
            mHotCityDatas.add("西安");
            mHotCityDatas.add("杭州");
            mHotCityDatas.add("重庆");
            mHotCityDatas.add("成都");
        }
    }

    public static class LetterHolder extends RecyclerView.ViewHolder {
        TextView tv_letter;

        public LetterHolder(View itemView) {
            super(itemView);
            tv_letter = itemView.findViewById(R.id.tv_letter);
        }
    }


    public interface ItemCityPickListener {
        /**
         * isFromCityList is false only for taps on history entries.
         */
        void onPick(String city, boolean isFromCityList);
        void onClearButtonClick();
    }

    public void setItemCityPickListener(ItemCityPickListener listener) {
        mListener = listener;
    }
}
