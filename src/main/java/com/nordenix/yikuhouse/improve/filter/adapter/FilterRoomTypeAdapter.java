/*
 * Lists room types as toggleable text items in a RecyclerView, with each FilterRoomTypeBean's
 * isSelected flag holding the user's choice. A tap flips both the bean flag and the TextView's
 * selected state in place. getSelectedIDs gathers the ids of the selected beans, and
 * setSelectedIDs marks beans from saved ids and then rebinds so that convert shows them.
 */
package com.nordenix.yikuhouse.improve.filter.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.filter.bean.FilterRoomTypeBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class FilterRoomTypeAdapter extends BaseQuickAdapter<FilterRoomTypeBean, BaseViewHolder> {

    public FilterRoomTypeAdapter(List<FilterRoomTypeBean> data) {
        super(R.layout.item_filter_room_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterRoomTypeBean item) {
        helper.setText(R.id.tv, item.name);
        TextView tv = helper.getView(R.id.tv);
        // Restores the stored choice each time a reused holder is bound.
        tv.setSelected(item.isSelected);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position comes from the holder at click time, so the bean matches the row
                // currently shown.
                int adapterPosition = helper.getAdapterPosition();
                FilterRoomTypeBean filterRoomTypeBean = getData().get(adapterPosition);
                filterRoomTypeBean.isSelected = !filterRoomTypeBean.isSelected;
                // The view is flipped on its own, not set from the bean, so the two stay equal
                // only while they started equal.
                v.setSelected(!v.isSelected());
            }
        });
    }

    int[] ids = null;

    public int[] getSelectedIDs() {
        // Reset so that null means no data; otherwise the synchronous Rx chain below leaves an
        // array, empty when nothing is selected. Example: beans 1, 2, 4 with 2 and 4 selected give
        // [2, 4].
        ids = null;
        if (getData() != null) {
            // 过滤
            Observable.from(getData())
                    .filter(new Func1<FilterRoomTypeBean, Boolean>() {
                        @Override
                        public Boolean call(FilterRoomTypeBean filterFacilitiesBean) {
                            Log.d("FilterDebug", filterFacilitiesBean.name + " " + filterFacilitiesBean.isSelected);
                            return filterFacilitiesBean.isSelected;
                        }
                    })
                    .map(new Func1<FilterRoomTypeBean, Integer>() {
                        @Override
                        public Integer call(FilterRoomTypeBean filterFacilitiesBean) {
                            Log.d("FilterDebug", filterFacilitiesBean.id + "");
                            return filterFacilitiesBean.id;
                        }
                    })
                    .collect(new Func0<List<Integer>>() {

                        @Override
                        public List<Integer> call() {
                            return new ArrayList<Integer>();
                        }
                    }, new Action2<List<Integer>, Integer>() {
                        @Override
                        public void call(List<Integer> ids, Integer id) {
                            ids.add(id);
                        }
                    })
                    .subscribe(new Action1<List<Integer>>() {
                        @Override
                        public void call(List<Integer> ids) {
                            FilterRoomTypeAdapter.this.ids = new int[ids.size()];
                            for (int i = 0; i < ids.size(); i++) {
                                FilterRoomTypeAdapter.this.ids[i] = ids.get(i);
                            }
                        }
                    });
        }

        return ids;
    }

    /**
     * Adds to the current choice without clearing any flag. Each id marks the first bean with that
     * id, and unmatched ids are skipped. Null or empty input, or empty data, leaves everything
     * untouched and skips the rebind.
     */
    public void setSelectedIDs(int[] ids) {
        if (ids != null && ids.length > 0 && mData != null && mData.size()>0) {
            for (int id : ids) {
                for (int i = 0; i < mData.size(); i++) {
                    FilterRoomTypeBean bean = mData.get(i);
                    if (bean.id == id) {
                        bean.isSelected = true;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
