/*
 * Hosts the partner landlord income chart page. initData makes one request for monthly keys and
 * values plus running totals; netResultOnSuccess stores them, switches between the empty layout
 * and the chart, and calls setData. setData turns the monthly keys plus TOTAL_NAME into tab
 * titles, each backed by a HouseListDetailsFragment, draws the monthly series and scrolls to the
 * current month. Chart selection, pager paging and the total button keep one another in step.
 * Picking a point moves the pager, a monthly page selects the matching point, and the last page or
 * the total button swaps in the cumulative series. isTotal is true while the monthly series is
 * drawn, so each swap happens only on a real change.
 */
package com.nordenix.yikuhouse.improve.partner.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseFragment;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseTabContainerFragment;
import com.nordenix.yikuhouse.improve.partner.activity.P6DevelopActivity;
import com.nordenix.yikuhouse.improve.partner.module.P6RoomBgListModule;
import com.nordenix.yikuhouse.improve.utils.NumberFormatUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.nordenix.yikuhouse.improve.widget.LineChartView;
import com.nordenix.yikuhouse.improve.widget.VelocityHorizontalScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 合伙人房东端收益图表页面
 */
public class HouseP6D6ContainerFragment extends BaseTabContainerFragment implements View.OnClickListener, LineChartView.OnSelectedListener {

    /**
     * Filled by setData and read by getTitles and getFragment. The last entry is
     * HouseListDetailsFragment.TOTAL_NAME.
     */
    private List<String> mtitles = new ArrayList<>();

    private TextView tv_title, tv_right, tv_back;
    private LineChartView lineChartView;
    private CoordinatorLayout coordinatorLayout;
    private TextView tv_total,tv_name_income;

    private TextView tv_income;

    private VelocityHorizontalScrollView hsv;

    private LinearLayout ll_total;


    /**
     * 空布局
     */
    private LinearLayout ll_empty_continaer;
    private TextView tv_empty_develop_house;
    private TextView tv_empty_mark;

    /**
     * Set in setLayoutParams from the chart. mItemWidth offsets each scroll so the selected point
     * sits one column in from the left edge.
     */
    private int mItemWidth;
    private int mItemHeight;
    private int mWidth;

    private ImageView iv_question;

    private String what;

    public static HouseP6D6ContainerFragment newInstance() {
        return new HouseP6D6ContainerFragment();
    }

    private Toolbar toolbar_title;


    int randomint = 20;

    //非累计
    private ArrayList<String> mNormalKeys;

    /**
     * Monthly income values. Index i matches mNormalKeys index i and tab position i.
     */
    private ArrayList<Float> mNormals;

    //累计
    private ArrayList<String> mGrandTotalKeys;

    /**
     * Running totals. Only the last element is shown as the total figure.
     */
    private ArrayList<Float> mGrandTotals;

    /**
     * True while the chart draws mNormals and false after the total button swaps in mGrandTotals.
     */
    private boolean isTotal = false;



    @Override
    public void netResultOnSuccess(ParserResult result) {
        super.netResultOnSuccess(result);

        if (result instanceof P6RoomBgListModule) {
            P6RoomBgListModule module = (P6RoomBgListModule) result;
            // The casts require the module to return ArrayList instances, otherwise a
            // ClassCastException is thrown.
            mNormalKeys = (ArrayList<String>) module.getNormalKeys();
            mNormals = (ArrayList<Float>) module.getNormals();
            mGrandTotalKeys = (ArrayList<String>) module.getGrandTotalKeys();
            mGrandTotals = (ArrayList<Float>) module.getGrandTotals();

            // A null or empty monthly series shows the empty layout. setData still runs
            // afterwards, and its own checks skip the parts that have no data.
            if(mNormals==null||mNormals.size()==0){
                ll_empty_continaer.setVisibility(View.VISIBLE);
                coordinatorLayout.setVisibility(View.GONE);

            }else{
                ll_empty_continaer.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }

            setData();
        }


    }

    @Override
    protected void netResultOnError(int errorCode, String errorText) {
        super.netResultOnError(errorCode, errorText);
        // Both error and failure callbacks also fall back to the empty layout.
        ll_empty_continaer.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        ll_empty_continaer.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_hous_details;
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        tv_back = (TextView) findView(R.id.tv_back);
        tv_title = (TextView) findView(R.id.tv_title);
        iv_question = (ImageView) findView(R.id.iv_question);
        tv_right = (TextView) findView(R.id.tv_right);

        lineChartView = (LineChartView) findView(R.id.line_view_float);
        coordinatorLayout = (CoordinatorLayout) findView(R.id.coordinatorLayout);
        hsv = (VelocityHorizontalScrollView) findView(R.id.hsv);

        ll_total = (LinearLayout) findView(R.id.ll_total);
        tv_total = (TextView) findView(R.id.tv_total);
        tv_name_income=(TextView)findView(R.id.tv_name_income);
        tv_income = (TextView) findView(R.id.tv_income);

        /**空布局**/
        tv_empty_develop_house = (TextView) findView(R.id.tv_empty_develop_house);
        tv_empty_mark = (TextView) findView(R.id.tv_empty_mark);
        ll_empty_continaer = (LinearLayout) findView(R.id.ll_empty_continaer);

        toolbar_title = (Toolbar) findView(R.id.toolbar_title);

        tv_title.setText(getResources().getString(R.string.partner_house_d_title));
        tv_right.setText(getResources().getString(R.string.partner_house_d_title_right));


    }

    @Override
    protected void initData() {
        super.initData();

        // This is the page's only data request; its answer arrives in netResultOnSuccess through
        // netCallBack.
        YikApi.getRoomPartnerBgList(mContext, netCallBack);

    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_back.setOnClickListener(this);
        iv_question.setOnClickListener(this);

        tv_right.setOnClickListener(this);
        ll_total.setOnClickListener(this);//点击总计

        //折线图添加点击监听
        lineChartView.addOnSelectedListener(this);

        tv_empty_develop_house.setOnClickListener(this);
        tv_empty_mark.setOnClickListener(this);
    }

    @Override
    protected List<String> getTitles() {
        return mtitles;
    }

    @Override
    protected BaseFragment getFragment(int position) {
        // Each tab fragment receives its own title as its key: a month key, or TOTAL_NAME for the
        // last tab.
        return HouseListDetailsFragment.newInstance(mtitles.get(position));
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        //切换到收益
        if (position != mtitles.size() - 1) {


            // Puts the monthly series back only if the totals series is currently drawn.
            if (!isTotal) {
                isTotal=true;
                ArrayList<ArrayList<Float>> dataListFs = new ArrayList<>();
                dataListFs.add(mNormals);
                lineChartView.setFloatDataList(dataListFs);
            }
            int x = lineChartView.getSelectedX();
            hsv.smoothScrollTo(x - mItemWidth, 0);
            // Resets the total label from highlighted to grey when a month is chosen.
            tv_total.setTextColor(Color.parseColor("#999999"));
            lineChartView.setCurrentItem(position);

            TLog.e("HouseP6D6","onPageSelected------x="+x+"---position=="+position);
        } else {    //切换到累计
            onClick(ll_total);
        }
    }


    /**
     * 指定选中位置
     *
     * @param position
     */
    @Override
    public void onSelected(int position) {
        //滑动ViewPager,进行切换页面,再加载数据
        mViewPager.setCurrentItem(position);
        //设置底部数据
        tv_income.setText( NumberFormatUtil.format(mNormals.get(position)));

        // Before this, the pager is moved to the chosen position and the income value is shown.
        // The key is split on "-", and only a key with two parts and a non-empty month changes the
        // label.
        String[] strs = mNormalKeys.get(position).split("-");
        if (strs.length == 2 && !TextUtils.isEmpty(strs[1])) {
            String month = strs[1];
            if(month.startsWith("0")){
                // Drops a leading zero, so "05" becomes "5" before Integer.valueOf fills the
                // format string.
                month=""+month.charAt(1);
            }
            String incomeName=String.format(getResources().getString(R.string.partner_house_d_income_normal),Integer.valueOf(month));
            tv_name_income.setText(incomeName);
        }

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_right:
                readyGo(P6DevelopActivity.class);
                break;
            case R.id.tv_back:  //返回
                getActivity().finish();
                break;
            case R.id.iv_question:  //跳H5
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("fromPage", Constant.PAGE_FROM_PARTNER_HOUSE_PLAN);
                startActivity(intent);
                break;
            case R.id.ll_total:     //总计
                //通知累计的List刷新
                sendNotice("p6_house_detail_total");
                // The last pager page is the totals tab, because setData appends TOTAL_NAME after
                // the month keys.
                mViewPager.setCurrentItem(mtitles.size() - 1);

                // The chart's selection is cleared before the total label is highlighted.
                lineChartView.setSelectedNull();
                //设置选中字体颜色，取消之间的选中颜色
                tv_total.setTextColor(Color.parseColor("#00BCD5"));

                // The series is swapped only when the monthly data is drawn and totals exist;
                // otherwise only the page, the selection and the label colour change.
                if (isTotal&&mGrandTotals!=null&&mGrandTotals.size()>0) {
                    isTotal = false;
                    //设置底部数值
                    tv_income.setText(NumberFormatUtil.format(mGrandTotals.get(mGrandTotals.size() - 1)));

                    tv_name_income.setText(getResources().getString(R.string.partner_house_d_income_total));
                    //刷新图表
                    ArrayList<ArrayList<Float>> dataListFs = new ArrayList<>();
                    dataListFs.add(mGrandTotals);
                    lineChartView.setFloatDataList(dataListFs);
                }

                break;

            case R.id.tv_empty_develop_house: //开发运营

                // Opens the same screen as the toolbar's right-hand button.
                readyGo(P6DevelopActivity.class);
                break;

            case R.id.tv_empty_mark: //调H5
                // Uses the same web page and fromPage extra as the question icon.
                Intent intentSu = new Intent(mContext, WebViewActivity.class);
                intentSu.putExtra("fromPage", Constant.PAGE_FROM_PARTNER_HOUSE_PLAN);
                startActivity(intentSu);

        }

    }


    /**
     * Titles are rebuilt only when keys are present. Earlier titles are cleared first so a
     * repeated response doesn't duplicate tabs, and initTitleAndViewPager runs only after the list
     * is complete.
     */
    public void setData() {

        //初始化头部标题title控件数据
        if (mNormalKeys != null && mNormalKeys.size() > 0) {
            if (mtitles.size() > 0) {
                mtitles.clear();
            }

            mtitles.addAll(mNormalKeys);
            // Appended after the month keys so the totals tab is always last.
            mtitles.add(HouseListDetailsFragment.TOTAL_NAME);

            //设置底部月份
            lineChartView.setBottomTextList(mNormalKeys);
            //设置圆圈颜色
            lineChartView.setColorArray(new int[]{Color.parseColor("#00BCD5")});
            //设置是否画出虚线
            lineChartView.setDrawDotLine(false);
            lineChartView.setShowPopup(1);

            //初始化头部ViewPager
            initTitleAndViewPager();

        }

        //设置数据
        if (mNormals != null && mNormals.size() > 0) {
            ArrayList<ArrayList<Float>> dataListFs = new ArrayList<>();
            // The monthly series is drawn first, so isTotal is set to true to match.
            dataListFs.add(mNormals);
            lineChartView.setFloatDataList(dataListFs);
            isTotal = true;
        }

        // Item sizes are read from the chart after its data is set.
        setLayoutParams();

        //设置当前位置
        lineChartView.setCurrentItem(getTodayIndex());

        // The scroll is posted with a 200 ms delay rather than done immediately, again offset by
        // one item width.
        lineChartView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hsv.smoothScrollTo(lineChartView.getSelectedX() - mItemWidth, 0);
            }
        }, 200);
    }


    /**
     * 设置布局参数
     */
    private void setLayoutParams() {
        mWidth = (int) TDevice.getScreenWidth();
        mItemHeight = lineChartView.getItemHeight();
        mItemWidth = lineChartView.getItemWidth();
        // The cast requires ll_total's parent to be a FrameLayout. ll_total and the toolbar both
        // take the chart's item height.
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) ll_total.getLayoutParams();
        lp1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp1.height = mItemHeight;
        ll_total.setLayoutParams(lp1);

        toolbar_title.setMinimumHeight(mItemHeight);
    }

    /**
     * 获取当天对应m下标
     *
     * @return
     */
    private int getTodayIndex() {

        // Builds a "yyyy-MM" title from today's date. Calendar.MONTH is zero-based, hence the +1,
        // and months below 10 are zero-padded, so month 3 becomes "03".
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        String month;
        if (m < 10) {
            month = "0" + m;
        } else {
            month = "" + m;
        }
        String title = y + "-" + month;
        // Stays 0, the first month, when no title matches today's key.
        int index = 0;
        int length = mtitles.size();
        for (int i = 0; i < length; i++) {
            if (title.equals(mtitles.get(i))) {
                index = i;
                break;
            }
        }

        return index;
    }


    /**
     * Notices are ignored here, and getFlagName returns null.
     */
    @Override
    public void onNoticeArrived(Bundle bundle, String noticeName) {

    }

    @Override
    public String getFlagName() {
        return null;
    }
}
