/*
 * Shows live search results for the text typed in the host activity. The host must implement
 * OnSearchFragmentInteractionListener and forwards text changes to onTextChange. Each non-empty
 * text starts doSearch, which cancels the previous request and then either fills the adapter's
 * shared list or shows the empty-result container. Tapping a result or sub-result, or the host's
 * search button, records the entry in history, opens the screen IntentHelper picks for it and
 * finishes the host. Scrolling toggles the host's title line, and touching the list closes the
 * keyboard.
 */
package com.nordenix.yikuhouse.improve.search.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.utils.PixelUtil;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseFragment;
import com.nordenix.yikuhouse.improve.search.adapter.MainSearchAdapter;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;
import com.nordenix.yikuhouse.improve.search.listener.OnSearchFragmentInteractionListener;
import com.nordenix.yikuhouse.improve.search.listener.OnSearchTextChangeListener;
import com.nordenix.yikuhouse.improve.utils.IntentHelper;
import com.nordenix.yikuhouse.improve.utils.LocalSearchHistoruUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainSearchFragment extends BaseFragment implements OnSearchTextChangeListener, MainSearchAdapter.OnSearchItemClickListener {


    private RecyclerView rv_content;
    private MainSearchAdapter mSearchAdapter;
    /**
     * Shared with mSearchAdapter, so it is cleared and refilled in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<MainSearchBean.SearchDataBean> mDatas;
    private OnSearchFragmentInteractionListener mListener;
    /**
     * The search request in flight, kept so that a newer query or onDestroy can cancel it.
     */
    private Subscription mSearchSubscribe;
    private LinearLayout ll_empty_continaer;
    private TextView tv_not_result;

    public MainSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MainSearchFragment.
     */
    public static MainSearchFragment newInstance() {
        return new MainSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_search;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        rv_content = (RecyclerView) root.findViewById(R.id.rv_content);
        tv_not_result = (TextView) root.findViewById(R.id.tv_not_result);
        ll_empty_continaer = (LinearLayout) root.findViewById(R.id.ll_empty_continaer);
        tv_not_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The empty-result container stays hidden until a search returns nothing.
        setDrawableRightGap(tv_not_result);
        ll_empty_continaer.setVisibility(View.GONE);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        mDatas = new ArrayList<>();
        mSearchAdapter = new MainSearchAdapter(mDatas);
        rv_content.setAdapter(mSearchAdapter);
        //设置触摸listener
        rv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the list, so scrolling still works after the
                // keyboard closes.
                mListener.closeKeyboard();
                return false;
            }
        });
        rv_content.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed together with the view, because initWidget added the listener to this view.
        rv_content.removeOnScrollListener(mOnScrollListener);
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Log.d("OnScrollListener","state:"+newState);
            // The title line is hidden only when the list is at rest; dragging and settling both
            // show it.
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE:

                    mListener.hideTitleLine();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:

                    mListener.showTitleLine();
                    break;
                default:

                    mListener.showTitleLine();
                    break;
            }
        }
    };
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment as the host's text listener; a host without the listener
        // interface fails with a RuntimeException.
        if (context instanceof OnSearchFragmentInteractionListener) {
            mListener = (OnSearchFragmentInteractionListener) context;
            mListener.setOnTextlistener(this);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    protected void initListener() {
        // Uses the adapter built in initWidget, so this must run after it.
        mSearchAdapter.setOnSearchItemClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onItemClick checks it for null before submitting history.
        mListener = null;
    }

    @Override
    public void onTextChange(CharSequence s) {
        // Null or empty text leaves the current results as they are.
        if(s != null && !TextUtils.isEmpty(s.toString())){
            doSearch(s.toString());
        }
    }

    private void doSearch(final String word) {
        // Cancelling the previous request keeps an older, slower reply from overwriting the
        // results for the newer word.
        if(mSearchSubscribe !=null && !mSearchSubscribe.isUnsubscribed()){
            mSearchSubscribe.unsubscribe();
        }
        // bindToLifecycle ends the subscription with the fragment's lifecycle. A reply counts as a
        // hit only with code 0 and non-empty data. Any other reply, or an error, clears the list
        // and shows the empty container.
        mSearchSubscribe = HttpJavaApi.getInstance().doSearch(MainSearchBean.class,word)
                .compose(this.<MainSearchBean>bindToLifecycle())
                .subscribe(new Action1<MainSearchBean>() {
                    @Override
                    public void call(MainSearchBean mainSearchBean) {
                        if(mainSearchBean != null && mainSearchBean.code == 0 && mainSearchBean.data !=null && mainSearchBean.data.size() >0){
                            mDatas.clear();
                            mDatas.addAll(mainSearchBean.data);
                            mSearchAdapter.notifyDataSetChanged();
                            showNotResult(false,word);
                        }else{
                            showNotResult(true,word);
                            mDatas.clear();
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNotResult(true,word);
                        mDatas.clear();
                        mSearchAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending search and drops the reference.
        if(mSearchSubscribe !=null && !mSearchSubscribe.isUnsubscribed()){
            mSearchSubscribe.unsubscribe();
            mSearchSubscribe = null;
        }
    }

    @Override
    public void onSearchClick(String content) {
        // Acts like a tap on the first result: its first child if it has children, otherwise the
        // result itself. With no results, or a first result without data, nothing happens.
        if(mDatas != null && mDatas.size() > 0){
            MainSearchBean.SearchDataBean mainSearchBean = mDatas.get(0);
            if(mainSearchBean == null || mainSearchBean.data == null ){
                return;
            }
            if(mainSearchBean.data.child == null || mainSearchBean.data.child.size() == 0){
                onItemClick(mainSearchBean);
            }else{
                onSubItemClick(mainSearchBean.data.child.get(0));
            }
        }
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String str) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    private void showNotResult(boolean hasNot, String word){
        if(hasNot){
            ll_empty_continaer.setVisibility(View.VISIBLE);
        }else{
            ll_empty_continaer.setVisibility(View.GONE);
        }
    }

    private void setDrawableRightGap(TextView tv_not_result) {
        // setCompoundDrawables uses the drawable's bounds as set, so the arrow is sized 6 by 12 dp
        // here, with a 12 dp gap from the text.
        Drawable img_off = getResources().getDrawable(R.drawable.search_arrowright);
        img_off.setBounds(0, 0, PixelUtil.dp2px(AppContext.getInstance(), 6.0f), PixelUtil.dp2px(AppContext.getInstance(), 12.0f));
        tv_not_result.setCompoundDrawablePadding(PixelUtil.dp2px(AppContext.getInstance(), 12.0f));
        tv_not_result.setCompoundDrawables(null, null, img_off, null);
    }

    @Override
    public void onItemClick(MainSearchBean.SearchDataBean tp) {
        if (mListener != null) {
            // The host receives the entry's title only when the host is attached and the title is
            // non-empty. The entry is then always stored locally and opened.
            String title = StringUtil.getSearchDataTitle(tp);
            if(!TextUtils.isEmpty(title)){
                mListener.submitHistory(title);
            }
        }

        LocalSearchHistoruUtil.saveHistoryInfoToSP(AppContext.getInstance().getApplicationContext(),tp);
        IntentHelper.toActivityBySearchBean(getContext(),tp);
        // Finishing the host activity closes the search screen after navigating.
        getActivity().finish();
    }

    @Override
    public void onSubItemClick(MainSearchBean.SubDetailBean tp) {
        // A sub-result without data is ignored.
        if(tp == null || tp.data == null){
            return;
        }

        // Copies the sub-result into a SearchDataBean, so it goes through the same history, host
        // and navigation steps in onItemClick as a top-level result.
        MainSearchBean.SearchDataBean dataBean = new MainSearchBean.SearchDataBean();
        MainSearchBean.SearchDataBean.DetailBean detailBean = new MainSearchBean.SearchDataBean.DetailBean();
        detailBean.cityName = tp.data.cityName;
        detailBean.districtName = tp.data.districtName;
        detailBean.id = tp.data.id;
        detailBean.proName = tp.data.proName;
        detailBean.title = tp.data.title;
        dataBean.data = detailBean;
        dataBean.score = tp.score;
        dataBean.type = tp.type;
        dataBean.typeName = tp.typeName;
        onItemClick(dataBean);
    }


}
