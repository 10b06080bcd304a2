/*
 * Shows room facility options in a RecyclerView, each an icon and a label from
 * FilterFacilitiesBean, and keeps each bean's isSelected flag as the record of what the user
 * picked. Tapping a row flips the bean flag and the selected state of the row's child views in
 * place. getSelectedIDs reads the flags back out as ids, and setSelectedIDs marks beans from saved
 * ids and then rebinds. A hide mode caps the shown rows at five while the data keeps every item.
 */
package com.nordenix.yikuhouse.improve.filter.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.filter.bean.FilterFacilitiesBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class FilterFacilitiesAdapter extends BaseQuickAdapter<FilterFacilitiesBean, BaseViewHolder> {

    /**
     * When true, getItemCount reports at most five rows; the data list itself is never trimmed.
     */
    private boolean isHideMode = false;

    public FilterFacilitiesAdapter(List<FilterFacilitiesBean> data) {
        super(R.layout.item_filter_facilities, data);

    }

    /**
     * Only sets the flag; the RecyclerView sees the new count the next time it asks getItemCount,
     * such as after a notify call.
     */
    public void changeHideMode(boolean isHide){
        isHideMode = isHide;
    }

    @Override
    public int getItemCount() {
        // Example: 8 items in hide mode give 5, 3 items give 3, and with hide mode off 8 stay 8.
        int size = getData().size();
        if(isHideMode && size >=5){
            size = 5;
        }

        return size;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterFacilitiesBean item) {
        helper.setText(R.id.tv_text, item.name);
        helper.setImageResource(R.id.iv_icon, item.getIconResourceID());

        TextView tv_text = helper.getView(R.id.tv_text);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        LinearLayout ll_container = helper.getView(R.id.ll_container);

        // Copying the bean flag onto the label and icon at bind time lets a reused row show the
        // stored choice.
        tv_text.setSelected(item.isSelected);
        iv_icon.setSelected(item.isSelected);
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than taken from item, so the bean toggled
                // is the one now shown in this row after scrolling has reused the holder.
                int adapterPosition = helper.getAdapterPosition();
                FilterFacilitiesBean filterFacilitiesBean = getData().get(adapterPosition);
                filterFacilitiesBean.isSelected = (!filterFacilitiesBean.isSelected);

                // Children are flipped rather than set from the bean, so they stay equal to the
                // flag only while they started equal; no rebind happens here.
                if(v instanceof LinearLayout){
                    LinearLayout ll = (LinearLayout) v;
                    int childCount = ll.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = ll.getChildAt(i);
                        childAt.setSelected(!childAt.isSelected());
                    }
                }
            }
        });
    }

    /**
     * Holds the result for getSelectedIDs, because the anonymous subscriber can't assign a local
     * variable.
     */
    int[] ids = null;

    public int[] getSelectedIDs(){
        // Cleared first so that a null result means there was no data, not a stale array left by
        // an earlier call.
        ids = null;
        // Observable.from over a list with no scheduler runs on the calling thread, so the
        // subscriber has filled ids before the return. Example: ids 3, 7, 9 with 3 and 9 selected
        // give [3, 9] in data order; no selection gives an empty array.
        if(getData()!=null){
            // 过滤
            Observable.from(getData())
                    .filter(new Func1<FilterFacilitiesBean, Boolean>() {
                        @Override
                        public Boolean call(FilterFacilitiesBean filterFacilitiesBean) {
                            Log.d("FilterDebug",filterFacilitiesBean.name+" "+filterFacilitiesBean.isSelected);
                            return filterFacilitiesBean.isSelected;
                        }
                    })
                    .map(new Func1<FilterFacilitiesBean, Integer>() {
                        @Override
                        public Integer call(FilterFacilitiesBean filterFacilitiesBean) {
                            Log.d("FilterDebug",filterFacilitiesBean.id+"");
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
                            FilterFacilitiesAdapter.this.ids  = new int[ids.size()];
                            for(int i = 0; i<ids.size(); i++){
                                FilterFacilitiesAdapter.this.ids[i] = ids.get(i);
                            }
                        }
                    });
        }

        return ids;
    }


    /**
     * Only sets flags to true, so beans already selected stay selected. Each id marks the first
     * bean with that id, unknown ids are skipped, and duplicate ids change nothing more. Null or
     * empty ids, or empty data, return without a rebind.
     */
    public void setSelectedIDs(int[] ids){
        if(ids != null && ids.length >0 && mData != null && mData.size()>0){
            for(int id: ids){
                for(int i = 0; i< mData.size(); i++){
                    FilterFacilitiesBean bean = mData.get(i);
                    if(bean.id == id){
                        bean.isSelected = true;
                        break;
                    }
                }
            }
            // Rebinds every row so that convert copies the new flags onto the views.
            notifyDataSetChanged();

        }
    }

}
