/*
 * Builds one RecyclerView list for picking a city. Row 0 shows search history, row 1 shows a grid
 * of hot cities, and each later row maps to mDataList at position minus 2, drawn as either a
 * letter heading or a tappable city name. History entries are capped at eight and kept in one list
 * that this adapter shares with the nested history grid adapter, which HistoryHolder creates and
 * stores back on this adapter. Taps from all three sources reach one ItemCityPickListener: city
 * and hot-city taps call onPick, history taps call onHistoryClick, and the clear button calls
 * onClearButtonClick.
 */
package com.nordenix.yikuhouse.improve.search.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.search.bean.CityContentBean;
import com.nordenix.yikuhouse.improve.search.bean.HotCityBean;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;

import java.util.ArrayList;
import java.util.List;

public class CityPickerAdapter extends RecyclerView.Adapter {

    private List<CityContentBean> mDataList;

    /**
     * View type ids. type_title is also compared against CityContentBean.type in getItemViewType,
     * so a bean marks itself as a letter heading by carrying the value 0.
     */
    private final int type_title = 0;
    private final int type_normal = 1;
    private final int type_hot_city = 2;
    private final int type_history = 3;

    private Context mContext;

    private int mHistoryHeight;

    private ItemCityPickListener mListener;

    /**
     * The adapter owns this list, and setHistoryDatas refills it in place instead of replacing it.
     * The nested history adapter was built on this same list, so it keeps seeing the current
     * entries.
     */
    private List<MainSearchBean.SearchDataBean> mHistoryDatas;

    public CityPickerAdapter(List<CityContentBean> data, Context context) {
        mDataList = new ArrayList<>();
        mHistoryDatas = new ArrayList<>();
        // mDataList ends up as the caller's own list, so later changes to it show after a
        // notifyDataSetChanged. A null list gives zero rows.
        mDataList = data;
        mContext = context;
    }

    /**
     * Keeps at most the first eight entries. A list of 12 keeps entries 0 to 7, a list of 5 is
     * copied whole, and null leaves the history empty, which hides the history block on the next
     * bind.
     */
    public void setHistoryDatas(List<MainSearchBean.SearchDataBean> data) {
        mHistoryDatas.clear();
        if (data != null) {
            if (data.size() > 8) {
                for (int i = 0; i < 8; i++) {
                    mHistoryDatas.add(data.get(i));
                }
            } else {
                mHistoryDatas.addAll(data);
            }
        }
        // The history grid adapter exists only once the row 0 holder has been created. Before
        // that, refilling mHistoryDatas is enough, because HistoryHolder hands that list to the
        // adapter it builds.
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setNewData(mHistoryDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Expects the history row to have been created already, since mHistoryAdapter is assigned only
     * in HistoryHolder's constructor.
     */
    public void clearHistory() {
        mHistoryDatas.clear();
        mHistoryAdapter.setNewData(mHistoryDatas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == type_history) {
            if (holder instanceof HistoryHolder) {
                final HistoryHolder headerHolder = ((HistoryHolder) holder);
                // Hides the history block at once instead of waiting for a rebind. Clearing the
                // stored data is left to the listener.
                headerHolder.tv_header_historyclear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onClearButtonClick();
                        headerHolder.ll_history_container.setVisibility(View.GONE);
                    }
                });
                // Visibility follows the current history contents, so an empty history hides the
                // whole block, including the clear button.
                if (mHistoryDatas == null || mHistoryDatas.size() == 0) {
                    headerHolder.ll_history_container.setVisibility(View.GONE);
                } else {
                    headerHolder.ll_history_container.setVisibility(View.VISIBLE);
                }
            }
        } else if (itemViewType == type_hot_city) {
            if (holder instanceof HotCityHolder) {
                final HotCityHolder headerHolder = ((HotCityHolder) holder);
                // The click listener is set again on every bind. The position passed here is
                // inside the hot-city grid and indexes the holder's own fixed list.
                headerHolder.mHotCitydapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HotCityBean bean = headerHolder.mHotCityDatas.get(position);
                        String name = bean.name;
                        if (mListener != null) {
                            // The first hot-city entry's label is a placeholder. It is replaced by
                            // the value stored under "current_city" in BaseApplication, falling
                            // back to the shen_zhen string resource.
                            if ("当前城市".equals(name)) {
                                name = BaseApplication.get("current_city", AppContext.getInstance().getResources().getString(R.string.shen_zhen));
                            }
                            Log.d("xiaocai", "name:" + name);
                            mListener.onPick(name, true);
                        }
                    }
                });
            }
        } else if (itemViewType == type_title) {
            if (holder instanceof LetterHolder) {
                LetterHolder h = (LetterHolder) holder;
                // Positions are offset by the two header rows, so position 2 reads mDataList[0]
                // and position 5 reads mDataList[3].
                CityContentBean cityContentBean = mDataList.get(position - 2);
                h.tv_letter.setText(cityContentBean.name);
            }
        } else if (itemViewType == type_normal) {
            if (holder instanceof CityHolder) {
                CityHolder h = (CityHolder) holder;
                final CityContentBean cityContentBean = mDataList.get(position - 2);
                h.tv_city.setText(cityContentBean.name);
                h.tv_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured when the row was bound to look up the tapped
                        // city.
                        CityContentBean bean = mDataList.get(position - 2);
                        String name = bean.name;
                        Log.d("xiaocai", "name:" + name);
                        if (mListener != null) {
                            mListener.onPick(name, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null list yields 0 rows, so the two header rows disappear as well.
     */
    @Override
    public int getItemCount() {
        // Two header rows (history and hot cities) precede the city list
        return mDataList == null ? 0 : mDataList.size() + 2;
    }

    /**
     * Rows 0 and 1 are fixed. Every other row takes its type from the bean, and only a bean type
     * equal to type_title gives a heading. With fewer than two beans, data rows are treated as
     * normal without reading the bean; for example, a one-item list makes position 2 a city row.
     */
    @Override
    public int getItemViewType(int position) {
        Log.d("xiaocai", "position:" + position);
        if (position == 0) {
            return type_history;
        }
        if (position == 1) {
            return type_hot_city;
        }
        if (mDataList.size() >= 2 && mDataList.get(position - 2).type == type_title) {
            return type_title;
        }
        return type_normal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The default branch sits before type_title, but each case ends in break, so order does
        // not matter. type_normal and any unknown type get a CityHolder.
        switch (viewType) {
            case type_hot_city:
                View housing_header_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_picker_hot_city, parent, false);
                holder = new HotCityHolder(housing_header_view);
                break;
            case type_history:
                View header_histroy = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_pick_his, parent, false);
                holder = new HistoryHolder(header_histroy);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_pick, parent, false);
                holder = new CityHolder(view);
                break;
            case type_title:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_pick_charactor, parent, false);
                holder = new LetterHolder(view2);
                break;
        }

        return holder;
    }

    /**
     * Assigned in HistoryHolder's constructor. If more than one history holder is created, the
     * latest one wins.
     */
    private CityPickerHistoryAdapter mHistoryAdapter;

    /**
     * Non-static so it can reach mHistoryDatas, mListener and mHistoryAdapter. The history entries
     * are laid out in a four-column grid.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_history_container;
        RecyclerView rv_header_historygroup;
        TextView tv_header_historyclear;

        public HistoryHolder(View itemView) {
            super(itemView);

            ll_history_container = ((LinearLayout) itemView.findViewById(R.id.ll_history_container));
            rv_header_historygroup = (RecyclerView) itemView.findViewById(R.id.rv_header_historygroup);
            tv_header_historyclear = (TextView) itemView.findViewById(R.id.tv_header_historyclear);
            mHistoryAdapter = new CityPickerHistoryAdapter(mHistoryDatas);
            rv_header_historygroup.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            rv_header_historygroup.setAdapter(mHistoryAdapter);
            mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the shared mHistoryDatas list, which is the list the
                    // grid displays.
                    MainSearchBean.SearchDataBean searchBean = mHistoryDatas.get(position);
                    if (mListener != null) {
                        mListener.onHistoryClick(searchBean);
                    }
                }
            });
        }
    }

    /**
     * Each new holder builds its own fixed list of eight hot cities and its own grid adapter. The
     * outer adapter only attaches click handling when it binds.
     */
    public static class HotCityHolder extends RecyclerView.ViewHolder {
        private List<HotCityBean> mHotCityDatas;
        private Context context;
        View headerView;
        RecyclerView rv_header_hotgroup;
        CityPickerHotCityAdapter mHotCitydapter;

        public HotCityHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            headerView = itemView;
            rv_header_hotgroup = (RecyclerView) headerView.findViewById(R.id.rv_header_hotgroup);
            setHeaderViewValue();
        }

        private void setHeaderViewValue() {
            initHotCityData();
            mHotCitydapter = new CityPickerHotCityAdapter(mHotCityDatas);
            rv_header_hotgroup.setLayoutManager(new GridLayoutManager(context, 4));
            rv_header_hotgroup.setAdapter(mHotCitydapter);
        }

        /**
         * Entry order matters: index 0 is the placeholder entry that onBindViewHolder swaps for
         * the stored current city.
         */
        private void initHotCityData() {
            mHotCityDatas = new ArrayList<>();
            mHotCityDatas.add(new HotCityBean("当前城市", R.drawable.search_icon_thecurrentcity));
            mHotCityDatas.add(new HotCityBean("广州", R.drawable.search_icon_guangzhou));
            mHotCityDatas.add(new HotCityBean("深圳", R.drawable.search_icon_shenzhen));
            mHotCityDatas.add(new HotCityBean("苏州", R.drawable.search_icon_suzhou));
            mHotCityDatas.add(new HotCityBean("北京", R.drawable.search_icon_beijing));
            mHotCityDatas.add(new HotCityBean("西安", R.drawable.search_icon_xian));
            mHotCityDatas.add(new HotCityBean("杭州", R.drawable.search_icon_hangzhou));
            mHotCityDatas.add(new HotCityBean("重庆", R.drawable.search_icon_chongqing));
        }
    }

    public static class CityHolder extends RecyclerView.ViewHolder {
        TextView tv_city;

        public CityHolder(View itemView) {
            super(itemView);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

    public static class LetterHolder extends RecyclerView.ViewHolder {
        TextView tv_letter;

        public LetterHolder(View itemView) {
            super(itemView);
            tv_letter = (TextView) itemView.findViewById(R.id.tv_letter);
        }
    }

    public void setItemCityPickListener(ItemCityPickListener listener) {
        this.mListener = listener;
    }

    /**
     * Both onPick calls in this adapter pass true as isSuccess.
     */
    public interface ItemCityPickListener {
        void onPick(String name, boolean isSuccess);

        void onHistoryClick(MainSearchBean.SearchDataBean searchBean);

        void onClearButtonClick();
    }
}
