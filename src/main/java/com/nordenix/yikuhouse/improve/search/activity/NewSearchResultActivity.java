/*
 * Shows a paged list of rooms that match a search filter and lets the user change that filter on
 * the same screen. handleIntent reads the starting intent, or a later one delivered to this
 * activity, and puts city, location and platform choices into one shared FiltrateRoomParamsBean.
 * The sort dialog, the position dialog, the date and more-filter results and the clear button all
 * edit that bean, set mIsLoadMore to false and call requestFiltrateRoomData, so each new filter
 * reloads from page 1. Pull-to-refresh also restarts at page 1, and scrolling to the end asks for
 * the next page until mMaxPage from the last response is passed.
 */
package com.nordenix.yikuhouse.improve.search.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.AvoidMultiClickUtil;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.DateChooseActivity;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.filter.activity.FilterActivity;
import com.nordenix.yikuhouse.improve.search.adapter.NewSearchResultAdapter;
import com.nordenix.yikuhouse.improve.search.bean.FiltrateRoomBean;
import com.nordenix.yikuhouse.improve.search.bean.FiltrateRoomParamsBean;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;
import com.nordenix.yikuhouse.improve.search.manager.DataConversionManager;
import com.nordenix.yikuhouse.improve.search.manager.FiltratePositionDialogManager;
import com.nordenix.yikuhouse.improve.search.manager.SortTypeDialogManager;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.AppDialog;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Acts as its own click, load-more and refresh listener, so each of these callbacks changes the
 * same paging fields and the same filter bean.
 */
public class NewSearchResultActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public static final int FROM_LOCATION_HOME = 1; // 来自首页入口进入此页面
    public static final int FROM_LOCATION_CITY_LIST = 2; // 来自全城列表页入口进入此页面
    public static final int FROM_LOCATION_SEARCH = 3;// 来自搜索页入口进入此页面


    private RecyclerView mRv;
    private NewSearchResultAdapter mAdapter;
    private LinearLayout mLlSortType;
    private TextView mTvSortType;
    private LinearLayout mLlMoreCondition;
    private TextView mTvMoreCondition;
    private LinearLayout mLlFiltratePosition;
    private TextView mTvFiltratePosition;
    private TextView mTvChooseTime;
    private LinearLayout mLlSearchText;
    private TextView mTvSearchText;
    private ImageView mIvSearchTextClear;
    private LinearLayout mLlBack;
    /**
     * The same list object is passed to the adapter in initWidget, and onNext edits this list
     * before calling notifyDataSetChanged.
     */
    private List<FiltrateRoomBean.DataBean> mList = new ArrayList<>();
    private SwipeRefreshLayout mSrl;
    /**
     * Tells onNext whether a response is a further page to append (true) or a fresh first page
     * that replaces the list (false).
     */
    private boolean mIsLoadMore;
    private int mPage = 1;
    /**
     * Page count from the latest response; onLoadMoreRequested compares the next page number with
     * it.
     */
    private int mMaxPage;
    private View mEmptyView;
    /**
     * The one request state for this screen: city, location identify and id, sort, page, and the
     * nested more-filter params that hold dates, platforms and user id.
     */
    private FiltrateRoomParamsBean mFiltrateParams;
    /**
     * These three fields hold the selected row indexes of the position dialog and are passed back
     * to it on the next open. They are 0 after a reset, and the third one is -1 when a
     * second-level area was chosen.
     */
    private int mPositionDialogFirst;
    private int mPositionDialogSecond;
    private int mPositionDialogThird;
    private View mContainer;


    @Override
    protected int getContentView() {
        return R.layout.activity_new_search_result;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContainer = this.findViewById(R.id.cl_container);
        mRv = (RecyclerView) findViewById(R.id.new_search_result_rv_content);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.new_search_result_srl);
        mLlSortType = (LinearLayout) findViewById(R.id.new_search_result_ll_sort_type);
        mTvSortType = (TextView) findViewById(R.id.new_search_result_tv_sort_type);
        mLlMoreCondition = (LinearLayout) findViewById(R.id.new_search_result_ll_more_condition);
        mTvMoreCondition = (TextView) findViewById(R.id.new_search_result_tv_more_condition);
        mLlFiltratePosition = (LinearLayout) findViewById(R.id.new_search_result_ll_filtrate_position);
        mTvFiltratePosition = (TextView) findViewById(R.id.new_search_result_tv_filtrate_position);
        mTvChooseTime = (TextView) findViewById(R.id.new_search_result_tv_choose_time);
        mLlSearchText = (LinearLayout) findViewById(R.id.new_search_result_ll_text);
        mTvSearchText = (TextView) findViewById(R.id.new_search_result_tv_text);
        mIvSearchTextClear = (ImageView) findViewById(R.id.new_search_result_iv_text_clear);
        mLlBack = (LinearLayout) findViewById(R.id.new_search_result_ll_back);
        // Inflated against the container with attachToRoot false, so it gets layout params but
        // stays detached until onNext gives it to the adapter for an empty list.
        mEmptyView = getLayoutInflater().inflate(R.layout.include_search_empty,
                (ViewGroup) mContainer, false);

        mSrl.setColorSchemeColors(getResources().getColor(R.color.color_theme));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewSearchResultAdapter(mList);
        // Ties the adapter's end-of-list trigger to this RecyclerView, which calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mLlSortType.setOnClickListener(this);
        mLlMoreCondition.setOnClickListener(this);
        mLlFiltratePosition.setOnClickListener(this);
        mTvChooseTime.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mIvSearchTextClear.setOnClickListener(this);
        mLlSearchText.setOnClickListener(this);
        mSrl.setOnRefreshListener(this);


    }

    @Override
    protected void initData() {
        super.initData();
        mFiltrateParams = new FiltrateRoomParamsBean();
        // 初始化更多筛选参数
        mFiltrateParams.setMoreParams(new FiltrateRoomParamsBean.MoreFiltrateParamsBean());

        Intent intent = getIntent();
        handleIntent(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Each new intent starts a fresh search, so paging is reset before the entry-specific
     * parameters are applied.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        mIsLoadMore = false;
        mPage = 1;
        // The "position" extra selects the entry path. From home, the platformId string becomes a
        // one-element platform array, and the more-filter label then reads "1个选项" to match that
        // single preset option.
        if (bundle.getInt("position") == FROM_LOCATION_HOME) {
            mFiltrateParams.getMoreParams().setPlatforms(new int[]{Integer.valueOf(bundle.getString("platformId"))});
            mTvMoreCondition.setText(String.format("%s个选项", 1));
            mFiltrateParams.setCity(bundle.getString("city"));
            echoSearchText(bundle.getString("city"));
        } else if (bundle.getInt("position") == FROM_LOCATION_CITY_LIST) {// 来自更多城市列表
            // Entries from the city list and from the search page first clear any earlier area
            // selection, so a location left over from a previous intent cannot narrow the new
            // city.
            clearLocationParams();
            echoSearchText(bundle.getString("city"));
        } else if (intent.getIntExtra("position", -1) == FROM_LOCATION_SEARCH) { // 来自搜索页
            clearLocationParams();
            // The search page sends a serialized search item, and positionDataMapper copies its
            // city, type and id into the filter bean.
            MainSearchBean.SearchDataBean position_data = (MainSearchBean.SearchDataBean) intent.getSerializableExtra("position_data");
            positionDataMapper(position_data);
        }
        mFiltrateParams.setPage(mPage);
        requestFiltrateRoomData();
    }


    private void echoSearchText(String city) {
        mFiltrateParams.setCity(city);
        setTvSearchText(city, false);
    }

    /**
     * 处理上个页面传来的数据 （SearchDataBean）
     */
    private void positionDataMapper(final MainSearchBean.SearchDataBean position_data) {
        // 城市名称
        if (!TextUtils.isEmpty(position_data.data.cityName)) {
            // The city name is passed through StringUtil before it is stored, and the header shows
            // a title built from the whole item.
            mFiltrateParams.setCity(StringUtil.getDataIgnoreForm(position_data.data.cityName));
            setTvSearchText(StringUtil.getSearchDataTitle(position_data), false);
        }

        // Identify and location id are copied only when the type is not a suffix of "city". A
        // plain city entry therefore keeps only the city, while other types also send their type
        // and a positive id.
        if (!"city".endsWith(position_data.type)) {
            if (!TextUtils.isEmpty(position_data.type)) {
                mFiltrateParams.setIdentify(position_data.type);
            }
            if (position_data.data.id > 0) {
                mFiltrateParams.setLocationId(position_data.data.id);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mIsLoadMore = true;
        // The page number goes up before the check. For example, with mMaxPage 3 and mPage at 3,
        // it becomes 4, and loadMoreEnd(true) stops further requests without a network call.
        mPage++;
        if (mPage > mMaxPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            mFiltrateParams.setPage(mPage);
            requestFiltrateRoomData();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1. Without a network connection, the spinner is stopped
        // at once, because no request would end it.
        mIsLoadMore = false;
        mPage = 1;
        mFiltrateParams.setPage(mPage);
        if (TDevice.isHasNetwork()) {
            requestFiltrateRoomData();
        } else {
            mSrl.setRefreshing(false);
        }

    }

    private void requestFiltrateRoomData() {
        // When a user is logged in, their ID string is parsed to an int and added to every
        // request.
        if (AppContext.getUserInfo() != null) {
            mFiltrateParams.getMoreParams().setUserId(Integer.valueOf(AppContext.getUserInfo().getUserID()));
        }
        // 非加载更多的请求总是从第一页开始
        if (!mIsLoadMore) {
            // This resets the page for every call made with mIsLoadMore false, so callers only
            // need to clear that flag to restart paging.
            mPage = 1;
            mFiltrateParams.setPage(mPage);
        }
        // The bean is converted by DataConversionManager into the request form. The subscriber
        // below updates the spinner, the paging fields and mList from the string response.
        HttpJavaApi.getInstance().roomFiltrate(DataConversionManager.SearchParamsMapper(mFiltrateParams), new Subscriber<String>() {
            @Override
            public void onCompleted() {
                mSrl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure, load-more is ended and the page is reset to 1, so the next refresh
                // or filter change starts over cleanly.
                mSrl.setRefreshing(false);
                mIsLoadMore = false;
                mAdapter.loadMoreEnd(true);
                mPage = 1;

                ILog.e("NewSearchResultActivity", "FiltrateRoomData  : " + e.getMessage());
            }

            @Override
            public void onNext(String s) {

                // A follow-up page only closes the adapter's loading state. A first page clears
                // old rows and turns load-more back on, because it may have been ended earlier.
                if (mIsLoadMore) {
                    /* 如果是加载更多, 则adapter结束加载更多 */
                    mAdapter.loadMoreComplete();
                } else {
                    /* 非加载更多,清空老的数据 */
                    mList.clear();
                    mIsLoadMore = false;
                    mPage = 1;
                    mFiltrateParams.setPage(mPage);
                    mAdapter.setEnableLoadMore(true);
                }

                // The response is parsed with fastjson into FiltrateRoomBean. Its page count
                // replaces mMaxPage on every response, not only the first.
                FiltrateRoomBean entity = JSONObject.parseObject(s, new TypeReference<FiltrateRoomBean>() {
                });
                mMaxPage = entity.getPages();  //获取 分页参数(最大页数)
                // 当网络请求返回数据不为空时，addAll 到原始数据源
                if (entity.getData() != null) {
                    mList.addAll(entity.getData());
                }
                // The empty view is set only when no rows were collected at all, so an empty
                // follow-up page keeps the existing rows.
                if (mList.size() <= 0) {
                    mAdapter.setEmptyView(mEmptyView);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 页面请求码
    private final int FILTER_RESULT = 1000;
    /**
     * Created on first use and then reused, so the sort dialog keeps the same manager between
     * opens.
     */
    SortTypeDialogManager manager;


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any dialog or activity is opened.
        if (AvoidMultiClickUtil.isFastClick()) {
            return;
        }
        // Only the date-choice branch puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.new_search_result_ll_sort_type:
                if (manager == null) {
                    manager = new SortTypeDialogManager();
                }
                // A sort of 0 means none has been chosen yet, so the dialog marks option 1, the
                // same value used as the default everywhere else here.
                manager.setSortType(mFiltrateParams.getSort() != 0 ? mFiltrateParams.getSort() : 1);
                // The position-based sort option is offered only when a location identify is set
                // and it is not "district". This matches the reset of sort code 4 after a position
                // change.
                if (!TextUtils.isEmpty(mFiltrateParams.getIdentify()) && !"district".equals(mFiltrateParams.getIdentify())) {
                    manager.isShowPositionOption(true);
                } else {
                    manager.isShowPositionOption(false);
                }
                AppDialog.showSortTypeDialog(this, manager, new SortTypeDialogManager.SelectSortTypeListener() {
                    @Override
                    public void onClick(int option) {
                        String sortName;
                        // Any other option is shown as recommended.
                        switch (option) {
                            // The chosen option is both shown as a label and stored in the bean.
                            // Unknown codes still get stored but are labelled as the recommended
                            // sort.
                            case SortTypeDialogManager.SORT_PRICE_ASCENDING_ORDER:
                                sortName = "价格由低到高";
                                break;
                            case SortTypeDialogManager.SORT_PRICE_DESCENDING_ORDER:
                                sortName = "价格由高到底";
                                break;
                            case SortTypeDialogManager.SORT_DISTANCE_ASCENDING_ORDER:
                                sortName = "距离由近到远";
                                break;
                            default:
                                sortName = "推荐排序";
                                break;
                        }

                        mTvSortType.setText(sortName);
                        mFiltrateParams.setSort(option);
                        // 是否加载更多标识符
                        mIsLoadMore = false;
                        requestFiltrateRoomData();
                    }
                }).show();
                break;
            case R.id.new_search_result_ll_more_condition: // 更多筛选
                Intent intent = new Intent(this, FilterActivity.class);
                // The current more-filter params go to FilterActivity. Its result returns through
                // onActivityResult under FILTER_RESULT.
                intent.putExtra("params", mFiltrateParams.getMoreParams());
                startActivityForResult(intent, FILTER_RESULT);
                break;
            case R.id.new_search_result_ll_filtrate_position:
                String city = mFiltrateParams.getCity();
                // The dialog is built with the current city and the remembered row indexes, so it
                // reopens at the user's last selection.
                AppDialog.showFiltratePositionDialog(this,
                        new FiltratePositionDialogManager(city, mPositionDialogFirst, mPositionDialogSecond, mPositionDialogThird)
                        , new FiltratePositionDialogManager.SelectPositionListener() {
                            @Override
                            public void onSelect(String firstIdentify
                                    , int firstLocationId
                                    , String secondIdentify
                                    , int secondLocationId
                                    , String secondName
                                    , String thirdIdentify
                                    , int thirdLocationId
                                    , String thirdName, int firstPosition, int secondPosition, int thirdPosition) {


                                // A second-level choice counts only when no third-level identify
                                // came back and neither name is the "不限" (no limit) label. For
                                // example, a chosen district with an empty third level filters by
                                // that district's id.
                                if (TextUtils.isEmpty(thirdIdentify) && !TextUtils.isEmpty(secondIdentify)
                                        && !"不限".equals(secondName) && !"不限".equals(thirdName)) {
                                    /* 用户选择第二级，则按照第二级参数加载数据 */
                                    mFiltrateParams.setIdentify(secondIdentify);
                                    mFiltrateParams.setLocationId(secondLocationId);
                                    setTvSearchText(secondName, false);
                                    mTvFiltratePosition.setText(secondName);
                                    mPositionDialogFirst = firstPosition;
                                    mPositionDialogSecond = secondPosition;
                                    // -1 records that no third-level row was chosen, unlike the 0
                                    // used when everything is reset.
                                    mPositionDialogThird = -1;
                                }


                                else if (!TextUtils.isEmpty(thirdIdentify) && !"不限".equals(secondName) && !"不限".equals(thirdName)) {
                                    /* 用户选择第三级，则按照第三级参数加载数据 */
                                    mFiltrateParams.setIdentify(thirdIdentify);
                                    // A real third-level choice overrides the second level. The
                                    // third-level identify and id become the filter, and its name
                                    // is shown in both the header and the position tab.
                                    mFiltrateParams.setLocationId(thirdLocationId);
                                    setTvSearchText(thirdName, false);
                                    mTvFiltratePosition.setText(thirdName);
                                    mPositionDialogFirst = firstPosition;
                                    mPositionDialogSecond = secondPosition;
                                    mPositionDialogThird = thirdPosition;
                                }


                                else {
                                    /* 不限则清空参数 */
                                    mFiltrateParams.setIdentify("");
                                    // Any "不限" pick, or a result with no usable identify, clears
                                    // the location back to id 0 and an empty identify. The header
                                    // returns to its placeholder look.
                                    mFiltrateParams.setLocationId(0);
                                    mTvFiltratePosition.setText("区域位置");
                                    setTvSearchText(getResources().getString(R.string.search_result_top_default_text), true);
                                    mPositionDialogFirst = 0;
                                    mPositionDialogSecond = 0;
                                    mPositionDialogThird = 0;
                                }


                                /* 当前定位方式不支持距离排序时，重置为推荐排序 */
                                if ((TextUtils.isEmpty(mFiltrateParams.getIdentify())
                                        || (!TextUtils.isEmpty(mFiltrateParams.getIdentify()))
                                        && "district".equals(mFiltrateParams.getIdentify()))
                                        && mFiltrateParams.getSort() == 4) {
                                    // Sort code 4 is reset to 1 when the identify is now empty or
                                    // "district", which are the same cases in which the sort
                                    // dialog hides its position option.
                                    mTvSortType.setText("推荐排序");
                                    mFiltrateParams.setSort(1);
                                }

                                // 是否加载更多标识符
                                mIsLoadMore = false;
                                // A position change always reloads from page 1, including a change
                                // that only clears the area.
                                requestFiltrateRoomData();
                            }
                        }).show();
                break;
            case R.id.new_search_result_tv_choose_time:
                // DateChooseActivity receives position 2 and, when both dates are already set, the
                // current check-in and check-out dates so it can preselect them.
                bundle.putInt("position", 2);
                if (!TextUtils.isEmpty(mFiltrateParams.getMoreParams().getInDate())
                        && !TextUtils.isEmpty(mFiltrateParams.getMoreParams().getOutDate())) {
                    bundle.putString("check_in_date", mFiltrateParams.getMoreParams().getInDate());
                    bundle.putString("check_out_date", mFiltrateParams.getMoreParams().getOutDate());
                }
                // This uses the same request code as the more-filter screen, and onActivityResult
                // tells them apart by result code.
                readyGoForResult(DateChooseActivity.class, FILTER_RESULT, bundle);
                break;
            case R.id.new_search_result_ll_text:
                // Opens the city picker as a normal activity, with no result expected here.
                Intent cityPickerIntent = new Intent(this, CityPickerActivity.class);

                startActivity(cityPickerIntent);
                break;
            case R.id.new_search_result_iv_text_clear:
                // 用户点击x，先重置搜索文字显示
                setTvSearchText(getResources().getString(R.string.search_result_top_default_text), true);
                // The header is reset first. clearSearchLocationContent then decides whether
                // location and sort params need clearing before it reloads.
                clearSearchLocationContent();

                break;
            default:
                // The back container has no case of its own, so it and any other unlisted view end
                // up here and close the screen.
                finish();
                break;
        }
    }

    /**
     * 清除地区参数
     */
    private void clearLocationParams() {
        // Clears only the area filter and its tab label. The city, sort and remembered dialog
        // indexes are left as they are.
        mFiltrateParams.setLocationId(0);
        mFiltrateParams.setIdentify("");
        mTvFiltratePosition.setText("区域位置");
    }

    /**
     * 清空搜索-位置内容
     * 当用户点击X
     */
    private void clearSearchLocationContent() {

        // Location, dialog indexes and sort are reset only when a location id is set. The reload
        // below happens even when nothing was cleared.
        if (mFiltrateParams.getLocationId() > 0) { // 删除地址参数
            clearLocationParams();
            mPositionDialogFirst = 0;
            mPositionDialogSecond = 0;
            mPositionDialogThird = 0;
            // 重置为默认的排序条件
            mTvSortType.setText("推荐排序");
            mFiltrateParams.setSort(1);
        }

        // 重新请求数据
        mIsLoadMore = false;
        requestFiltrateRoomData();
    }


    /**
     * When b is true, the text is shown in placeholder style and the clear icon is hidden. When b
     * is false, it shows a real selection that the user can clear.
     */
    private void setTvSearchText(String text, boolean b) {
        mTvSearchText.setText(text);
        if (b) {
            mTvSearchText.setTextColor(getResources().getColor(R.color.color_coupon_overdue));
            mIvSearchTextClear.setVisibility(View.GONE);
        } else {
            mIvSearchTextClear.setVisibility(View.VISIBLE);
            mTvSearchText.setTextColor(getResources().getColor(R.color.color_normal_title));
        }
    }


    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // FilterActivity and DateChooseActivity share request code FILTER_RESULT. Result code
        // RESULT_OK_DATE_CHOOSE marks a date result. Any other result with data is read as
        // more-filter params.
        if (FILTER_RESULT == requestCode && resultCode == Constant.RESULT_OK_DATE_CHOOSE && data != null) {
            String inDate = data.getStringExtra("inDate");
            String outDate = data.getStringExtra("outDate");

            // Both dates must be longer than 9 characters before the substrings below can be read.
            // Shorter or missing values fall to the else branch, which clears all date filters.
            if (inDate != null && outDate != null && inDate.length() > 9 && outDate.length() > 9) {
                mFiltrateParams.getMoreParams().setInDate(inDate);
                mFiltrateParams.getMoreParams().setOutDate(outDate);
                // Check-in is stamped at 14:00:00 and check-out at 12:00:00 on the chosen days,
                // and each stamp is divided by 1000 before it is stored.
                mFiltrateParams.getMoreParams().setStartTime(DateUtil.dateToStamp(inDate + " 14:00:00") / 1000);
                mFiltrateParams.getMoreParams().setEndTime(DateUtil.dateToStamp(outDate + " 12:00:00") / 1000);


                // The label takes characters 5–6 and 8–9 of each date. For a yyyy-MM-dd string
                // these are month and day, giving a label like MM.dd-MM.dd.
                mTvChooseTime.setText(inDate.substring(5, 7)
                        + "." + inDate.substring(8, 10)
                        + "-" + outDate.substring(5, 7)
                        + "." + outDate.substring(8, 10));

                // 是否加载更多标识符
                mIsLoadMore = false;
                requestFiltrateRoomData();
            } else {
                // The bean and the label go back to "no date", and the list is still reloaded, so
                // results never stay filtered by dates that were cleared.
                mFiltrateParams.getMoreParams().setInDate("");
                mFiltrateParams.getMoreParams().setOutDate("");
                mFiltrateParams.getMoreParams().setStartTime(0);
                mFiltrateParams.getMoreParams().setEndTime(0);
                mTvChooseTime.setText("入住时间");
                // 是否加载更多标识符
                mIsLoadMore = false;
                requestFiltrateRoomData();
            }
        } else if (FILTER_RESULT == requestCode && data != null) {
            Serializable params = data.getSerializableExtra("params");
            // Only a MoreFiltrateParamsBean is accepted. Any other extra, or none, leaves the
            // filters unchanged and sends no request.
            if (params != null && params instanceof FiltrateRoomParamsBean.MoreFiltrateParamsBean) {
                FiltrateRoomParamsBean.MoreFiltrateParamsBean paramsBean = (FiltrateRoomParamsBean.MoreFiltrateParamsBean) params;
                // The number of set conditions drives the tab label. For example, 3 gives "3个选项",
                // and 0 brings back "更多筛选".
                int i = paramsBean.geSettedConditionCount();
                if (i > 0) {
                    mTvMoreCondition.setText(String.format("%s个选项", i));
                } else {
                    mTvMoreCondition.setText("更多筛选");
                }
                // The returned object replaces the current more-filter params as a whole. Its date
                // fields are then the ones sent on the next request.
                mFiltrateParams.setMoreParams(paramsBean);

                // 是否加载更多标识符
                mIsLoadMore = false;
                requestFiltrateRoomData();
            }
        }


    }

    /**
     * Empty base-class hooks. This screen loads its data only through the subscriber in
     * requestFiltrateRoomData, and getFlagName returns null.
     */
    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String cmd) {

    }

    @Override
    public String getFlagName() {
        return null;
    }
}
