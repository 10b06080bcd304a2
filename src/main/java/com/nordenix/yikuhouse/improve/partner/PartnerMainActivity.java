/*
 * Shows the partner home screen. initData requests the partner status under a loading dialog, and
 * the success callback reads city-partner, room-partner and apply flags, decides which ViewStub
 * sections and entry images to show, then fills the earnings figures. Clicks open the apply form,
 * the apply result, the details or the plan web page, or expand and collapse one view through the
 * shared isBomVisibility flag. A notice listener registered in initData asks for the status again
 * when a city-apply notice arrives, and onDestroy unregisters it by the same flag name.
 */
package com.nordenix.yikuhouse.improve.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.partner.activity.P6ApplySuccessActivity;
import com.nordenix.yikuhouse.improve.partner.activity.P6CityApplyActivity;
import com.nordenix.yikuhouse.improve.partner.activity.P6DetailsActivity;
import com.nordenix.yikuhouse.improve.partner.module.P6StatusModule;
import com.nordenix.yikuhouse.improve.utils.NumberFormatUtil;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;

public class PartnerMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Flag name that getFlagName reports and onDestroy uses for unregistering; onNoticeArrived
     * only reacts to notices carrying this name.
     */
    private String P6_MAIN_NAME = PartnerMainActivity.class.getSimpleName();
    private ImageView iv_top, iv_bottom;
    private CommonTopView top_view;
    private LinearLayout ll_details_top, ll_details_bom, ll_mark, ll_arrow_down_up;
    private ImageView ivArrow;
    private TextView tv_total_price_top, tv_month_price_top, tv_yest_price_top,
            tv_total_price_bom, tv_month_price_bom, tv_yest_price_bom;
    private TextView tvArrow;
    private ViewStub vsTop, vsBom;
    /**
     * Both flags are overwritten by every successful status response before initWhichViewShow
     * reads them.
     */
    private boolean isCityPartner = true; // 显示城市合伙人页面
    private boolean isHousePartner = true;  //显示酒店合伙人页面
    /**
     * True while the view toggled by the arrow row is expanded; initWhichViewShow sets it per
     * layout case and clickWhichShow flips it.
     */
    private boolean isBomVisibility = false;
    /**
     * Apply details from the latest response, handed to the apply result screen when the top image
     * is tapped.
     */
    private String area;
    private String status;
    private String applyTime;
    private String name;
    private boolean isApply;
    private DialogLoading dialogLoading;

    @Override
    public void netResultOnSuccess(ParserResult o) {
        // The status callback is expected to deliver a P6StatusModule; the cast depends on that.
        P6StatusModule result = (P6StatusModule) o;

        P6StatusModule.StatusData data = result.getData();
        // The dialog is closed before the null check, so a response without data still ends the
        // loading state but changes no views.
        dialogLoading.dismissLoading();

        if (data != null) {
            // Only the value 1 counts as true; 0, 2 or any other number sets the flag false.
            isCityPartner = (result.getData().getIsCityPartner() == 1);
            isHousePartner = (result.getData().getIsRoomPartner() == 1);
            isApply = result.getData().getIsApply() == 1;
            // This must come before the setText calls, because the earnings TextViews are looked
            // up only after their ViewStub is made visible and inflated; until then those fields
            // are null.
            initWhichViewShow();
            //是城市合伙人
            if (isCityPartner) {
                P6StatusModule.StatusData.CityPartnerData cityPartnerData = data.getCityPartnerData();
                // A missing section shows 0.0 formatted; otherwise the brokerage string is parsed,
                // so "12.5" becomes 12.5 before NumberFormatUtil formats it.
                tv_total_price_top.setText(NumberFormatUtil.format(cityPartnerData == null ? 0.0 : Double.valueOf(cityPartnerData.getTotalBrokerage())));
                tv_month_price_top.setText(NumberFormatUtil.format(cityPartnerData == null ? 0.0 : Double.valueOf(cityPartnerData.getMonthBrokerage())));
                tv_yest_price_top.setText(NumberFormatUtil.format(cityPartnerData == null ? 0.0 : Double.valueOf(cityPartnerData.getTodayBrokerage())));
            }

            //是酒店合伙人
            if (isHousePartner) {
                P6StatusModule.StatusData.RoomPartnerData roomPartnerData = data.getRoomPartnerData();
                tv_total_price_bom.setText(NumberFormatUtil.format(roomPartnerData == null ? 0.0 : Double.valueOf(roomPartnerData.getTotalBrokerage())));
                tv_month_price_bom.setText(NumberFormatUtil.format(roomPartnerData == null ? 0.0 : Double.valueOf(roomPartnerData.getMonthBrokerage())));
                tv_yest_price_bom.setText(NumberFormatUtil.format(roomPartnerData == null ? 0.0 : Double.valueOf(roomPartnerData.getTodayBrokerage())));
            }

            //有申请信息
            if (isApply) {
                P6StatusModule.StatusData.ApplyInfo applyInfo = data.getApplyInfo();
                // The apply fields are replaced only when both isApply is set and applyInfo
                // exists; otherwise earlier values stay.
                if (applyInfo != null) {
                    status = applyInfo.getStatus();
                    applyTime = applyInfo.getApplyTime();
                    area = applyInfo.getArea();
                    name = applyInfo.getName();
                }
            }
        }
    }

    @Override
    protected void netResultOnError(int errorCode, String errorText) {
        super.netResultOnError(errorCode, errorText);
        dialogLoading.dismissLoading();
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        dialogLoading.dismissLoading();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_partner_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The stub contents are not looked up here; they do not exist until initWhichViewShow
        // inflates the stubs.
        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        top_view = (CommonTopView) findViewById(R.id.top_view);
        vsTop = (ViewStub) findViewById(R.id.vs_top);
        vsBom = (ViewStub) findViewById(R.id.vs_bom);
        ll_mark = (LinearLayout) findViewById(R.id.ll_mark);
        tvArrow = (TextView) findViewById(R.id.tv_arrow_down_up);
        ivArrow = (ImageView)findViewById(R.id.iv_arrow_down_up);
        ll_arrow_down_up = (LinearLayout) findViewById(R.id.ll_arrow_down_up);
    }

    @Override
    protected void initData() {
        super.initData();
        top_view.setTitleText(getResources().getString(R.string.partner_main_title));
        // The loading dialog shown below is dismissed when the request succeeds, errs or fails.
        YikApi.getPartnerStatus(this, netCallBack);
        // The registration here pairs with the removal in onDestroy.
        NoticeManager.addNoticeNotifyListener(this);
        dialogLoading = new DialogLoading();
        dialogLoading.showLoading(this,"数据加载中...");
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_top.setOnClickListener(this);
        iv_bottom.setOnClickListener(this);
        ll_arrow_down_up.setOnClickListener(this);
        ll_mark.setOnClickListener(this);
        top_view.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The top bar's right button opens the same partner-plan web page as the ll_mark row.
            @Override
            public void onNextClick() {
                Intent intent = new Intent(PartnerMainActivity.this, WebViewActivity.class);
                intent.putExtra("fromPage", Constant.PAGE_FROM_PARTNER_PLAN);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置vs_top中子布局的值
     */
    private void inflateVsTop() {
        // Called only after vsTop has been made visible, so these ids resolve inside its inflated
        // layout.
        tv_total_price_top = (TextView) findViewById(R.id.tv_total_price_top);
        tv_month_price_top = (TextView) findViewById(R.id.tv_month_price_top);
        tv_yest_price_top = (TextView) findViewById(R.id.tv_yest_price_top);

        ll_details_top = (LinearLayout) findViewById(R.id.ll_details_top);
        if (ll_details_top != null) {
            ll_details_top.setOnClickListener(this);
        }
    }

    /**
     * 设置vs_bom中子布局的值
     */
    private void inflateVsBom() {
        tv_total_price_bom = (TextView) findViewById(R.id.tv_total_price_bom);
        tv_month_price_bom = (TextView) findViewById(R.id.tv_month_price_bom);
        tv_yest_price_bom = (TextView) findViewById(R.id.tv_yest_price_bom);

        ll_details_bom = (LinearLayout) findViewById(R.id.ll_details_bom);
        if (ll_details_bom != null) {
            ll_details_bom.setOnClickListener(this);
        }
    }

    /**
     * 根据判断条件决定哪个view显示在哪个view的下面
     */
    private void initWhichViewShow() {
        // The two flags give four layouts. City only: top section plus a collapsed arrow row.
        // Both: both sections and no arrow row. Neither: the mark row and both entry images. Room
        // only: bottom section plus a collapsed arrow row.
        if (isCityPartner) {
            vsTop.setVisibility(View.VISIBLE);
            inflateVsTop();
            top_view.setNextDrawableRight(R.drawable.nav_top_icon_question);
            // In the city-only case iv_bottom starts hidden with the arrow pointing down, so the
            // first arrow tap reveals it.
            if (!isHousePartner) {
                ll_arrow_down_up.setVisibility(View.VISIBLE);
                isBomVisibility = false;
                tvArrow.setText(getResources().getString(R.string.partner_main_arrow_down));
                ivArrow.setImageResource(R.drawable.partnerplan_arrow_down);
                iv_top.setVisibility(View.GONE);
                iv_bottom.setVisibility(View.GONE);
            } else { //是酒店合伙人
                // In the both case the arrow row and mark are hidden, so nothing on this screen
                // can be toggled.
                vsBom.setVisibility(View.VISIBLE);
                ll_arrow_down_up.setVisibility(View.GONE);
                inflateVsBom();
                ll_mark.setVisibility(View.GONE);
                iv_top.setVisibility(View.GONE);
                iv_bottom.setVisibility(View.GONE);
            }
        } else {
            ll_arrow_down_up.setVisibility(View.GONE);
            // In the neither case both entry images are already visible, and isBomVisibility is
            // set true to match, although the arrow row stays hidden.
            if (!isHousePartner) {
                ll_arrow_down_up.setVisibility(View.GONE);
                ll_mark.setVisibility(View.VISIBLE);
                isBomVisibility = true;
                iv_top.setVisibility(View.VISIBLE);
                iv_bottom.setVisibility(View.VISIBLE);
            } else {//是酒店合伙人
                // In the room-only case the hidden iv_top is the view the arrow row reveals.
                top_view.setNextDrawableRight(R.drawable.nav_top_icon_question);
                ll_arrow_down_up.setVisibility(View.VISIBLE);
                vsBom.setVisibility(View.VISIBLE);
                inflateVsBom();
                isBomVisibility = false;
                tvArrow.setText(getResources().getString(R.string.partner_main_arrow_down));
                ivArrow.setImageResource(R.drawable.partnerplan_arrow_down);
                iv_bottom.setVisibility(View.GONE);
                iv_top.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mark://城市申请法则/酒店合伙人法则
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("fromPage", Constant.PAGE_FROM_PARTNER_PLAN);
                startActivity(intent);
                break;
            case R.id.iv_top://城市申请
                // isApply chooses between showing the stored apply details and opening a new city
                // application form.
                if (isApply) {//已申请
                    Bundle bundle = new Bundle();
                    bundle.putString("status", status);
                    bundle.putString("applyTime", applyTime);
                    bundle.putString("area", area);
                    bundle.putString("name", name);
                    readyGo(P6ApplySuccessActivity.class, bundle);
                } else {
                    readyGo(P6CityApplyActivity.class);
                }
                break;
            case R.id.iv_bottom://酒店合伙人
                // The bottom image opens the same hotel-partner details as ll_details_bom, with
                // FROM_HOUS as the source.
                Bundle bundle = new Bundle();
                bundle.putString(P6Constans.FORM, P6Constans.FROM_HOUS);
                readyGo(P6DetailsActivity.class, bundle);
                break;
            case R.id.ll_arrow_down_up://展开或者收起来
                // The arrow target follows the same flag cases as initWhichViewShow: city only
                // reveals iv_bottom, room only reveals iv_top.
                if (isCityPartner) {
                    if (!isHousePartner) {//只能是城市合伙人
                        clickWhichShow(iv_bottom);
                    } else {
                        clickWhichShow(vsBom);
                    }
                } else {
                    if (!isHousePartner) {
                        clickWhichShow(iv_bottom);
                    } else {//只能是酒店合伙人
                        clickWhichShow(iv_top);
                    }
                }
                break;
            case R.id.ll_details_bom://酒店合伙人详情
                Bundle bundleBom = new Bundle();
                bundleBom.putString(P6Constans.FORM, P6Constans.FROM_HOUS);
                readyGo(P6DetailsActivity.class, bundleBom);
                break;
            case R.id.ll_details_top: //城市合伙人详情
                Bundle bundleTop = new Bundle();
                // This case has no break and runs into default, which only breaks, so the outcome
                // is the same.
                bundleTop.putString(P6Constans.FORM, P6Constans.FROM_CITY);
                readyGo(P6DetailsActivity.class, bundleTop);
            default:
                break;
        }
    }

    /**
     * 描述：决定哪个View展开
     */
    private void clickWhichShow(View v) {
        // Each tap flips the state. For example, after the city-only layout (false), the first tap
        // shows the view, turns the arrow up and sets true; the next tap hides it again.
        if (isBomVisibility) {
            tvArrow.setText(getResources().getString(R.string.partner_main_arrow_down));
            ivArrow.setImageResource(R.drawable.partnerplan_arrow_down);
            isBomVisibility = false;
            v.setVisibility(View.GONE);
        } else {
            tvArrow.setText(getResources().getString(R.string.partner_main_arrow_up));
            ivArrow.setImageResource(R.drawable.partnerplan_arrow_up);
            isBomVisibility = true;
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoticeArrived(Bundle extras, String flagName) {
        //刷新信息
        if (P6_MAIN_NAME.equals(flagName) && extras.getBoolean("apply_city", false)) {
            YikApi.getPartnerStatus(this, netCallBack);
        }
    }

    @Override
    public String getFlagName() {
        return P6_MAIN_NAME;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed by flag name, the same name getFlagName reports.
        NoticeManager.removeNoticeNotifyListener(P6_MAIN_NAME);
    }
}
