/*
 * Shows three fixed labels that toggle independently, and can keep a list of
 * BaseFilterThreeChoiceBean in step by matching each label's trimmed text to a bean name. Labels
 * come from XML attributes or from setText. setData must come before taps for the beans to follow
 * them, since a tap with no data only flips the view. Selections are read back either as label
 * texts or as bean ids, and setSelectedIDs restores them by id onto both the beans and the labels.
 */
package com.nordenix.yikuhouse.improve.filter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.filter.bean.BaseFilterThreeChoiceBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 三项可多选的筛选控件
 */

public class FilterThreeChoiceView extends LinearLayout implements View.OnClickListener {

    private TextView tv_text1;
    private TextView tv_text2;
    private TextView tv_text3;

    public FilterThreeChoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterThreeChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_filter_three_choice, this, true);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        tv_text3 = (TextView) findViewById(R.id.tv_text3);

        // Reads the first three styleable entries by position, so the order of that attribute
        // array decides which label goes where; a missing attribute gives null, and the TextView
        // then shows no text.
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.FilterThreeChoiceView, defStyleAttr, 0);
        String text1 = attributesArray.getString(0);
        String text2 = attributesArray.getString(1);
        String text3 = attributesArray.getString(2);
        attributesArray.recycle();

        tv_text1.setText(text1);
        tv_text2.setText(text2);
        tv_text3.setText(text3);

        tv_text1.setOnClickListener(this);
        tv_text2.setOnClickListener(this);
        tv_text3.setOnClickListener(this);
    }

    /**
     * 重置所有选中状态
     */
    public void resetSelected() {
        // Clears the three views and every bean in mData; with no data set, only the views are
        // cleared.
        tv_text1.setSelected(false);
        tv_text2.setSelected(false);
        tv_text3.setSelected(false);

        if (mData != null && mData.size() > 0) {
            for (BaseFilterThreeChoiceBean bean: mData){
                bean.isSelected = false;
            }
        }
    }

    /**
     * 设置文本显示
     */
    public void setText(String text1, String text2, String text3) {
        // Replaces the labels without touching selection, so a selected view stays selected under
        // new text, and bean matching then uses the new text.
        tv_text1.setText(text1);
        tv_text2.setText(text2);
        tv_text3.setText(text3);
    }

    /**
     * 获取选中的项
     *
     * @return 选中的项
     */
    public List<String> getSelectedItem() {
        // Returns the trimmed texts of the selected labels in the order text1, text2, text3, and
        // an empty list when none are selected.
        ArrayList<String> result = new ArrayList<>();
        if (tv_text1.isSelected()) {
            result.add(tv_text1.getText().toString().trim());
        }
        if (tv_text2.isSelected()) {
            result.add(tv_text2.getText().toString().trim());
        }
        if (tv_text3.isSelected()) {
            result.add(tv_text3.getText().toString().trim());
        }

        return result;
    }

    /**
     * Options bound to the labels by name. The field is null until setData runs, and it keeps the
     * caller's list itself, so that list's beans are changed in place.
     */
    private List<BaseFilterThreeChoiceBean> mData;

    public void setData(List<BaseFilterThreeChoiceBean> data) {
        mData = data;
    }

    @Override
    public void onClick(View v) {
        // 切换选中状态
        v.setSelected(!v.isSelected());

        if (v instanceof TextView && mData != null && mData.size() > 0) {
            TextView tv = (TextView) v;

            // Only the first bean whose name equals the trimmed label is updated, to the view's
            // new state. Bean names are not trimmed, so stray spaces in a name stop the match.
            String text = tv.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                for (BaseFilterThreeChoiceBean bean : mData) {
                    if (text.equals(bean.name)) {
                        bean.isSelected = tv.isSelected();
                        return;
                    }
                }
            }
        }
    }


    /**
     * Result holder for getSelectedIDs, since the anonymous subscriber can't assign a local
     * variable.
     */
    int[] ids = null;

    public int[] getSelectedIDs() {
        // Null means no data was set. Otherwise the synchronous Rx chain fills an array of
        // selected bean ids in list order, empty when none are selected. Example: beans 5, 6, 7
        // with only 7 selected give [7].
        ids = null;
        if (mData != null) {
            // 过滤
            Observable.from(mData)
                    .filter(new Func1<BaseFilterThreeChoiceBean, Boolean>() {
                        @Override
                        public Boolean call(BaseFilterThreeChoiceBean bean) {
                            Log.d("FilterDebug", bean.name + " " + bean.isSelected);
                            return bean.isSelected;
                        }
                    })
                    .map(new Func1<BaseFilterThreeChoiceBean, Integer>() {
                        @Override
                        public Integer call(BaseFilterThreeChoiceBean bean) {
                            Log.d("FilterDebug", bean.id + "");
                            return bean.id;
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
                            FilterThreeChoiceView.this.ids = new int[ids.size()];
                            for (int i = 0; i < ids.size(); i++) {
                                FilterThreeChoiceView.this.ids[i] = ids.get(i);
                            }
                        }
                    });
        }

        return ids;
    }

    /**
     * Only selects and never clears. Each id marks the first bean with that id, and every label
     * whose trimmed text equals that bean's name. Unmatched ids are skipped; null or empty ids, or
     * no data, do nothing.
     */
    public void setSelectedIDs(int[] ids) {
        if (ids != null && ids.length > 0 && mData != null && mData.size() > 0) {
            for (int id : ids) {
                for (int i = 0; i < mData.size(); i++) {
                    BaseFilterThreeChoiceBean bean = mData.get(i);
                    if (bean.id == id) {
                        bean.isSelected = true;
                        setSelectedByName(bean.name);
                        break;
                    }
                }
            }
        }
    }

    private void setSelectedByName(String name) {
        setTextIsSelected(tv_text1, name);
        setTextIsSelected(tv_text2, name);
        setTextIsSelected(tv_text3, name);
    }

    private void setTextIsSelected(TextView tv, String name) {
        // A null name never matches, since the label text is compared with equals.
        if (tv.getText().toString().trim().equals(name)) {
            tv.setSelected(true);
        }
    }
}
