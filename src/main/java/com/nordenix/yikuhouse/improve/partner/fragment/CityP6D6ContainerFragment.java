/*
 * Shows a city partner's brokerage earnings screen: a collapsing header with total, month and
 * today figures, a horizontal month strip, a day-by-day bar chart, and two tabs that each hold a
 * CityListDetailsFragment. initData records today's date and requests the brokerage list.
 * netResultOnSuccess stores the returned month keys, per-day map, per-month lists and month
 * prices, and trims them with showMonth. It then builds the month strip and, on the first response
 * only, selects the current month through setShowFirst and initBarData. Scrolling the chart,
 * tapping a month or pressing the today button keeps the chart, month strip, year title and
 * figures in step, and a month change broadcasts the month key under "p6_city_list".
 */
package com.nordenix.yikuhouse.improve.partner.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener.OnItemClickListener;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseFragment;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseTabContainerFragment;
import com.nordenix.yikuhouse.improve.partner.adapter.BarViewAdapter;
import com.nordenix.yikuhouse.improve.partner.adapter.CityP6MonthAdapter;
import com.nordenix.yikuhouse.improve.partner.module.P6BrokerageListModule;
import com.nordenix.yikuhouse.improve.utils.NumberFormatUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.nordenix.yikuhouse.improve.widget.BarChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityP6D6ContainerFragment extends BaseTabContainerFragment implements View.OnClickListener{

    private AppBarLayout appbar_layout;
    private RelativeLayout rlTop;
    private ImageView ivBack;
    private ImageView ivMark;
    private String mRooomType;
    private List<String> mtitles = new ArrayList<>();

    private LinearLayout ll_total_price;
    private TextView tv_title_year;
    private TextView tv_total_price;
    private TextView tv_month_price;
    private TextView tv_day_price;
    private RecyclerView rv_bar_chart;
    private RecyclerView rv_month;
    /**
     * Today's date, captured in initData; month is 1-based, so getKeyYM and getKeyYMD can use it
     * directly.
     */
    private int year;
    private int day;
    private int month;
    private FrameLayout fl_goto_today;
    private ImageView iv_goto_today;
    /**
     * Per-day brokerage values, appended from map's values in initBarData; a bar chart position
     * indexes it, as it does mDayTexts.
     */
    private List<String>arr = new ArrayList<>();
    private List<String>mMaxList;
    /**
     * Day keys of map, in the map's iteration order; scrollMonth takes the first seven characters
     * of an entry as its month key.
     */
    private List<String> mDayTexts;
    /**
     * Month keys in year-month form, split on "-" for the month and the year; a month strip
     * position indexes dataKeys, months and monthPrices alike.
     */
    private List<String>dataKeys;
    private Map<String, String> map;
    private Map<String, List<String>> mapOfmonth;
    private List<String> monthPrices;
    /**
     * Cleared in setShowFirst so the initial month selection and chart setup run only once.
     */
    private boolean isFirst = true;
    private double mMonthPrice = 0;
    private BarChartView.ScrollHelper mHelper;

    public static CityP6D6ContainerFragment newInstance() {
        return new CityP6D6ContainerFragment();
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        super.netResultOnSuccess(result);
        // Other result types are left to the base class.
        if (result instanceof P6BrokerageListModule){
            P6BrokerageListModule module = (P6BrokerageListModule) result;
            dataKeys = module.getYearMonthkeys();
            map = module.getMap();
            mapOfmonth = module.getMapOfmonth();
            monthPrices = module.getMonthPrices();
            final String dayPrice = module.getTodayBrokerage();
            String totalPrice = module.getTotalBrokerage();
            // Empty strings are skipped so Double.valueOf never sees them, and the view keeps its
            // previous text.
            if(!TextUtils.isEmpty(totalPrice)){
                tv_total_price.setText(NumberFormatUtil.format(Double.valueOf(totalPrice)));
            }

            if(!TextUtils.isEmpty(dayPrice)){
                tv_day_price.setText(NumberFormatUtil.format(Double.valueOf(dayPrice)));
            }

            //后台数据比较怪异，需要一些处理
            showMonth();

            // Each key's second "-" part, e.g. "03" from a key ending in "-03", becomes a month
            // strip label; with no keys, neither the strip nor the first selection is built.
            if(dataKeys!=null&&dataKeys.size()>0){
                for(String s:dataKeys){
                    String[] strs = s.split("-");
                    if(strs.length>1){
                        String month = strs[1];
                        if(!TextUtils.isEmpty(month)){
                            months.add(month);
                        }
                    }
                }
                initMonth();
                setShowFirst();
            }

            // This shows 0 unless setShowFirst found a price for the month it selected.
            String monthPrice = ""+ NumberFormatUtil.format(mMonthPrice);
            tv_month_price.setText(monthPrice);
        }
    }

    /**
     * 服务器数据格式不好，需要处理
     */
    private void showMonth() {
        // Runs before months is filled, so any key dropped here never reaches the month strip.
        if(dataKeys!=null&&monthPrices!=null&&dataKeys.size()>0&&monthPrices.size()>0){
            /**当dataKeys第一个key对应的values的size>0，并且<6时，移除这个key*/
            if(mapOfmonth!=null&&mapOfmonth.size()>0){
                String keyYm = dataKeys.get(0);
                if(!TextUtils.isEmpty(keyYm)){
                    List<String> months = mapOfmonth.get(keyYm);
                    // For example, a first month with 3 entries is dropped, but one with 0 entries
                    // or with 6 or more stays.
                    if(months!=null&&months.size()>0&&months.size()<6){
                        dataKeys.remove(0);
                    }
                }
            }

            /*monthPrices比dataKeys少时，在最前面补0*/
            if(dataKeys.size()>monthPrices.size()){
                // Inserting at index 0 shifts every price right by one; e.g. 12 keys and 11 prices
                // become 12 and 12, so price i sits beside dataKeys entry i.
                monthPrices.add(0,"0");
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_city_details;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ll_total_price = (LinearLayout) findView(R.id.ll_total_price);
        tv_total_price = (TextView) findView(R.id.tv_total_price);
        tv_month_price = (TextView) findView(R.id.tv_month_price);
        tv_day_price = (TextView) findView(R.id.tv_day_price);
        rv_bar_chart = (RecyclerView) findView(R.id.rv_bar_chart);
        rv_month = (RecyclerView) findView(R.id.rv_month);
        tv_title_year = (TextView) findView(R.id.tv_title_year);
        fl_goto_today = (FrameLayout) findView(R.id.fl_goto_today);
        iv_goto_today = (ImageView) findView(R.id.iv_goto_today);
        rlTop = (RelativeLayout)findView(R.id.rl_top_container);
        ivBack = (ImageView) findView(R.id.iv_title_back);
        ivMark = (ImageView) findView(R.id.iv_title_mark);
        appbar_layout = (AppBarLayout) findView(R.id.appbar_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        rv_bar_chart.setLayoutManager(linearLayoutManager);
        // One eleventh of the screen width per bar, e.g. 98 px on a 1080 px screen; initBarData
        // uses the same width for the today button.
        int itemWidth = (int) (TDevice.getScreenWidth()/11f);
        mHelper = new BarChartView.ScrollHelper();
        mHelper.setRecycleView(rv_bar_chart,itemWidth);

        //设置起始是透明的
        rlTop.getBackground().mutate().setAlpha(0);
    }

    @Override
    protected void initData() {
        super.initData();
        mDayTexts = new ArrayList<>();
        mMaxList = new ArrayList<>();
        initTitleAndViewPager();
        year = Calendar.getInstance().get(Calendar.YEAR);
        day = Calendar.getInstance().get(Calendar.DATE);
        month = Calendar.getInstance().get(Calendar.MONTH)+1;
        months = new ArrayList<>();
        // The response arrives in netResultOnSuccess, which fills every data field the listeners
        // read.
        YikApi.getBrokerageList(mContext, netCallBack);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ll_total_price.setOnClickListener(this);
        fl_goto_today.setOnClickListener(this);
        ivMark.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        MyListener listener = new MyListener();
        rv_month.addOnItemTouchListener(listener);
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative as the app bar collapses, so its absolute
                // value is the collapsed distance.
                float t = Math.abs(verticalOffset);
                if(appBarLayout!=null){
                    if(appBarLayout.getHeight()>0){
                        // getHeight()/2 is integer division before the float conversion, e.g. a
                        // height of 401 gives 200.
                        float lHeight = appBarLayout.getHeight()/2;
                        // Below half height the alpha rises linearly toward 200, e.g. a half
                        // height of 200 and an offset of -50 give 50; past it, the bar jumps to
                        // fully opaque 255.
                        if(t<lHeight){
                            //按滑动距离计算透明度
                            int progress = (int) ((t/lHeight)*200);
                            rlTop.getBackground().mutate().setAlpha(progress);
                        }else {
                            rlTop.getBackground().mutate().setAlpha(255);
                        }
                    }
                }
            }
        });

        mHelper.addOnItemSelectedListener(new BarChartView.ScrollHelper.OnItemSelectedListener() {
            @Override
            public void onSelected(int position) {
                //滑动到指定的position时，在底部文本框显示
                if(position<arr.size()){
                    // Chart positions index arr and mDayTexts alike, so this is the selected day's
                    // brokerage.
                    String dayPrice = arr.get(position);
                    if(!TextUtils.isEmpty(dayPrice)){
                        tv_day_price.setText(String.valueOf(NumberFormatUtil.format(Double.valueOf(dayPrice))));
                    }
                }
                scrollMonth(position);

                // The today button is shown only when the selected bar is not today.
                final boolean isToday = isToday(position);
                TLog.e("zdw","isToday==="+isToday);
                fl_goto_today.setVisibility(isToday?View.GONE:View.VISIBLE);
                if(isToday){
                    LinearLayoutManager linearManager = (LinearLayoutManager) rv_bar_chart.getLayoutManager();
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // Child indexes count from the first visible item, so last minus first minus 1
                    // picks the second-to-last visible child; e.g. first 10 and last 20 give child
                    // 9, and when the adapter's final item is visible the increment picks child 10
                    // instead.
                    int numLast = lastItemPosition - firstItemPosition - 1;
                    /**当显示的是最后一个Item时，numLast不需要减1*/
                    if(lastItemPosition == barChartAdapter.getItemCount()-1){
                        numLast++;
                    }
                    View lastView = rv_bar_chart.getChildAt(numLast);
                    if(lastView!=null){
                        BarChartView barChartView = (BarChartView) lastView.findViewById(R.id.bcv);
                        barChartView.setShowLastItemBottomText(true);
                    }
                }
            }

            @Override
            public void onScroll() {
                // Any scroll hides the today button until a bar is selected again.
                fl_goto_today.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected List<String> getTitles() {
        // Titles are ordered to match getFragment: position 0 first, position 1 second.
        mtitles.add(getResources().getString(R.string.partner_city_d_fragment_title_l));
        mtitles.add(getResources().getString(R.string.partner_city_d_fragment_title_r));
        return mtitles;
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // Positions other than 0 and 1 reuse whatever room type the previous call set.
        if(position==0){
            mRooomType = "0";
        }else if(position==1){
            mRooomType = "1";
        }
        return CityListDetailsFragment.newInstance(mRooomType);
    }

    @Override
    protected void setTitleAttr(TabLayout tabLayout) {
        //设置选中效果
        tabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#00BCD5"));
        //设置分隔线样式
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        // The tab strip is the TabLayout's first child, so the dividers appear between tabs.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(20);
    }

    private String getKeyYM(){
        String ym;
        // Months below 10 get a leading zero, e.g. month 3 gives year + "-03" and month 11 gives
        // year + "-11".
        if(month<10){
            ym = year+"-0"+month;
        }else {
            ym = year+"-"+month;
        }
        return ym;
    }

    private String getKeyYMD(){
        String ymd;
        // Only the month is zero-padded; day 5 stays "5", so map's day keys must use the same
        // unpadded form to match.
        if(month<10){
            ymd = year+"-0"+month+"-"+day;
        }else {
            ymd = year+"-"+month+"-"+day;
        }
        return ymd;
    }


    private boolean isToday(int position) {
        boolean result = false;
        // The key list is rebuilt from map on every call, in the same iteration order that
        // initBarData copies into mDayTexts.
        List<String> list = getDayText();
        if(list!=null&&list.size()>0){
            String dayText = list.get(position);
            String todayText = getKeyYMD();
            // The non-short-circuit | evaluates both emptiness checks; the result is true only
            // when both strings are non-empty and the day key equals today's key.
            if(!(TextUtils.isEmpty(dayText)|TextUtils.isEmpty(todayText))) {
                if (dayText.equals(getKeyYMD())) {
                    result = true;
                }
            }
        }
        return result;
    }


    private List<String> getDayText(){
        List<String> list = new ArrayList<>();
        // A null map yields an empty list, which isToday treats as not today.
        if(map!=null){
            Set<String> set = map.keySet();
            for (String s : set) {
                list.add(s);
            }
        }

        return  list;
    }

    private List<String>months;

    private void initMonth() {
        monthAdapter = new CityP6MonthAdapter(months);
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        rv_month.setLayoutManager(manager);
        rv_month.setAdapter(monthAdapter);
        //重新设置一下宽度
        rv_month.measure(0,0);
        // After 200 ms the laid-out width is read and capped at half the screen, e.g. a 700 px
        // strip on a 1080 px screen becomes 540 px, while a 400 px strip stays wrap_content.
        rv_month.postDelayed(new Runnable() {
            @Override
            public void run() {
                int rvWidth = rv_month.getWidth();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv_month.getLayoutParams();
                if(rvWidth<(TDevice.getScreenWidth()/2f)){
                    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }else {
                    lp.width=(int)(TDevice.getScreenWidth()/2f);
                }
                rv_month.setLayoutParams(lp);
            }
        },200);
    }

    private void setShowFirst(){
        if(isFirst){
            isFirst = false;
            String key = getKeyYM();
            // This is the position of the current month in dataKeys, or 0 (the first month) when
            // dataKeys lacks it. It selects both the month price and the month strip item.
            int index = Math.max(dataKeys.indexOf(key), 0);
            /**有可能monthPrices的数据比dataKeys少一个*/
            if(index<monthPrices.size()){
                if(monthPrices!=null){
                    mMonthPrice = Double.valueOf(monthPrices.get(index));
                }
            }
            // The bar chart is built only when day data came back.
            if(map!=null){
                initBarData(index);
            }
        }
    }

    private void scrollMonth(int position){
        if(mDayTexts.size()>0){
            String ymd = mDayTexts.get(position);
            if(!TextUtils.isEmpty(ymd)){
                // Day keys start with the year-month, so the first seven characters, e.g. the
                // "Y-03" part of "Y-03-5", match a dataKeys entry.
                String firstText = ymd.substring(0,7);
                if(!TextUtils.isEmpty(firstText)){
                    int size = dataKeys.size();
                    // Every matching key re-highlights the strip, sets the year title and resends
                    // the notice.
                    for(int i = 0;i<size;i++){
                        String key = dataKeys.get(i);
                        if(!TextUtils.isEmpty(key)){
                            if(key.equals(firstText)){
                                rv_month.scrollToPosition(i);
                                monthAdapter.setCurrentShowItem(i);
                                monthAdapter.notifyDataSetChanged();
                                setYearTitle(key);
                                sendNotice("p6_city_list", key);
                            }
                        }

                    }
                }
            }
        }
    }


    private void initBarData(final int position) {
        //获得key年月的各种值
        if(mDayTexts.size()>0){
            // mDayTexts is refilled rather than replaced, so the reference held by the bar adapter
            // still sees the new keys.
            mDayTexts.clear();
        }
        mDayTexts.addAll(getDayText());
        String key = getKeyYM();
        // The notice carries the current month's key, built from today's date.
        sendNotice("p6_city_list", key);
        map.values();
        if(!TextUtils.isEmpty(key)){
            Collection<String> collection1 = map.values();
            // arr receives the values of the same map whose keys filled mDayTexts, so one bar
            // position indexes both lists.
            arr.addAll(new ArrayList(collection1));
        }
        /*延迟设置图表*/
        // Posted to the fragment's handler, which drops it when the fragment is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later, after the month strip's own 200 ms resize; it builds the bar
                // adapter, highlights the selected month and centres the adapter's YMD day.
                if(mapOfmonth!=null){
                    notifyAdapter(position);
                    rv_bar_chart.setAdapter(barChartAdapter);//设置初始适配器
                    monthAdapter.setCurrentShowItem(position);
                    rv_month.scrollToPosition(position);
                    //居中显示首屏
                    mHelper.scrollToPosition(mDayTexts.indexOf(barChartAdapter.YMD));
                    // The today button covers one bar column and the bar's bottom text area; its
                    // icon sits at a quarter column plus half the bitmap width from the right,
                    // e.g. a 98 px column and a 40 px bitmap give 24 + 20 = 44 px.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fl_goto_today.getLayoutParams();
                    FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) iv_goto_today.getLayoutParams();
                    int itemWidth = (int)(TDevice.getScreenWidth()/11f);
                    BarChartView barChartView = new BarChartView(mContext);
                    int bottomHeight = barChartView.getBottomHeight();
                    lp.width = itemWidth;
                    lp.height = bottomHeight;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.citypatner_button_today);
                    int bitmapWidth = bitmap.getWidth();
                    lp1.rightMargin = itemWidth/4+(bitmapWidth/2);
                    lp1.bottomMargin = barChartView.getTextSpaceBottom();
                    iv_goto_today.setLayoutParams(lp1);
                    fl_goto_today.setLayoutParams(lp);
                    fl_goto_today.setVisibility(View.VISIBLE);
                }
            }
        },500);
    }

    private void notifyAdapter(int position){
        if(mMaxList.size()>0){
            mMaxList.clear();
        }
        // position comes from setShowFirst, so it is an index into dataKeys.
        String key = dataKeys.get(position);
        if(!TextUtils.isEmpty(key)){
            if(mapOfmonth!=null){
                List<String> list = mapOfmonth.get(key);
                // mMaxList is refilled with the selected month's list, which requires mapOfmonth
                // to hold that key.
                mMaxList.addAll(list);
                // The adapter gets arr for both value lists and mDayTexts for the labels, and
                // keeps the same list objects that later refills change.
                barChartAdapter = new BarViewAdapter(arr,mDayTexts,arr,rv_bar_chart);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                getActivity().finish();
                break;

            case R.id.iv_title_mark:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("fromPage", Constant.PAGE_FROM_PARTNER_CITY_PLAN);
                startActivity(intent);
                break;
            // Jumps back to the adapter's YMD day, the same target initBarData centres on the
            // first screen.
            case R.id.fl_goto_today:
                //点击之后滚动到今日
                mHelper.scrollToPosition(mDayTexts.indexOf(barChartAdapter.YMD));

                break;
        }
    }

    private BarViewAdapter barChartAdapter;
    private CityP6MonthAdapter monthAdapter;

    @Override
    public void onNoticeArrived(Bundle notice, String action) {
    }

    @Override
    public String getFlagName() {
        return null;
    }
    /**
     * Handles taps inside month strip items; position i indexes monthPrices, dataKeys and months
     * alike.
     */
    private class MyListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // A position past the end of monthPrices leaves the month figure unchanged.
            if(i<monthPrices.size()){
                if(monthPrices.get(i)!=null){
                    mMonthPrice = Double.valueOf(monthPrices.get(i));
                    String monthPrice = ""+ NumberFormatUtil.format(mMonthPrice);
                    tv_month_price.setText(monthPrice);
                }
            }
            monthAdapter.setCurrentShowItem(i);
            monthAdapter.notifyDataSetChanged();
            String key = dataKeys.get(i);

            setYearTitle(key);

            // Appending "-1" gives the month's first day in the unpadded day format, e.g. "Y-03"
            // becomes "Y-03-1".
            String firstText = key+"-1";
            if(!TextUtils.isEmpty(firstText)){
                if(!TextUtils.isEmpty(key)){
                    // Scrolling five items before the first day places it at the left edge, e.g.
                    // index 40 scrolls to 35.
                    int currentIndex = mDayTexts.indexOf(firstText);
                    mHelper.scrollToPosition(currentIndex-5);//view一屏能显示11个（含一个消失一半），因此这里减5就能让此月第一天居左，并且上面刚好有缓冲区域
                }
            }
            sendNotice("p6_city_list", key);
        }
    }

    private void setYearTitle(String key){
        // Keys without a "-" leave the title unchanged; otherwise the part before the first "-" is
        // shown as the year.
        String[] strs = key.split("-");
        if(strs.length>=2){
            String s = strs[0];
            if(!TextUtils.isEmpty(s)){
                tv_title_year.setText(s);
            }
        }
    }
}
