/*
 * Screen for submitting a new booking or changing an existing one. Its mode comes from the
 * "activity_switch" extra, where 11 means submit. initData reads the booking from the intent
 * extras, starts the date-price request and renders through setData. Every network reply lands in
 * netResultOnSuccess, which branches on the result type: guest list, date-price model, submitted
 * order, or otherwise a total-price reply that refreshes the amounts. isCanClick blocks a second
 * submit until a callback arrives. Guest changes return through a notice, a static flag and
 * onResume.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.ChooseGuestActivity;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.activity.order.ConfirmOrderActivity;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.bean.ParserGuestsBean;
import com.nordenix.yikuhouse.bean.ParserSubmitOrderBean;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.utils.CalculateUtil;
import com.nordenix.yikuhouse.view.CheckInAndOutDateDialog;
import com.nordenix.yikuhouse.view.CommonItemView;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单 / 修改订单页面
 */
public class SubmitAndModifyOrderActivity extends BaseActivity implements View.OnClickListener {

    private CommonItemView civ_live_days;

    private CommonItemView civ_guest_info;

    private DialogLoading dialogLoading;

    private TextView tv_insurance;

    private String input_order_name;
    private String guests_name;
    private String room_name;
    private TextView tv_room_name;
    private TextView tv_room_total_price;
    private TextView tv_deposit_type;
    private TextView tv_deposit_num;
    private String hostName;
    private TextView tv_room_all_price;
    private EditText et_guest_name;
    private CheckInAndOutDateDialog inAndOutDateDialog;
    private TextView tv_phone_num;
    private String guests_id;
    private String live_days;
    private String phone_num;
    private String roomId;
    private String orderId;
    private String check_in_date;
    private String check_out_date;
    private String room_total_price;
    private String deposit_type;
    private String deposit_num;
    private String room_all_price;
    private TextView tv_no_flash_submit;
    private TextView tv_flash_normal_submit;
    private LinearLayout ll_flash_container;
    private TextView tv_flash_submit;
    private String day_price;
    private boolean isClickDateDialog;
    private CommonTopView ctv_title;

    /**
     * Mode flag from the intent: 11 is submit, any other value is modify.
     */
    private List<GuestsBean> list_guests = new ArrayList<>();
    private static boolean updateUserInfo = false;
    private static final String CLASS_NAME = "submit_and_modify_order";
    private int where;
    private String guests_num;
    private String lightning;
    /**
     * Cleared when a submit is sent, and set again by the error, failure and order-success
     * callbacks.
     */
    private boolean isCanClick = true;
    /**
     * Date-price model used by the date dialog. It stays null until the getDatePrice reply
     * arrives.
     */
    private DayPickerView.DataModel dataModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_submitorder_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ctv_title = (CommonTopView) findViewById(R.id.common_top);
        tv_insurance = (TextView) findViewById(R.id.tv_insurance);
        tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        civ_live_days = (CommonItemView) findViewById(R.id.live_days);
        civ_guest_info = (CommonItemView) findViewById(R.id.guest_info);
        tv_room_total_price = (TextView) findViewById(R.id.tv_room_total_price);
        tv_deposit_type = (TextView) findViewById(R.id.tv_deposit_type);
        tv_deposit_num = (TextView) findViewById(R.id.tv_deposit_num);
        tv_room_all_price = (TextView) findViewById(R.id.tv_room_all_price);
        et_guest_name = (EditText) findViewById(R.id.et_guest_name);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_no_flash_submit = (TextView) findViewById(R.id.tv_no_flash_submit);
        ll_flash_container = (LinearLayout) findViewById(R.id.ll_flash_container);
        tv_flash_submit = (TextView) findViewById(R.id.tv_flash_submit);
        tv_flash_normal_submit = (TextView) findViewById(R.id.tv_flash_normal_submit);
        civ_guest_info.setNameText("入住人信息");

        this.setCivBackground(civ_live_days);
        this.setCivBackground(civ_guest_info);
        dialogLoading = new DialogLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        NoticeManager.addNoticeNotifyListener(this);
        Bundle bundle = getIntent().getExtras();
        room_name = bundle.getString("room_name", "");
        check_in_date = bundle.getString("check_in_date", "");
        check_out_date = bundle.getString("check_out_date", "");
        live_days = bundle.getString("live_days", "");
        guests_id = bundle.getString("guests_id", "");
        guests_name = bundle.getString("guests_name", "");
        room_total_price = bundle.getString("room_total_price", "");
        day_price = bundle.getString("day_price", "");
        deposit_type = bundle.getString("deposit_type", "");
        deposit_num = bundle.getString("deposit_num", "");
        room_all_price = bundle.getString("room_all_price", "");
        input_order_name = bundle.getString("order_name", "");
        roomId = bundle.getString("roomId", "");
        orderId = bundle.getString("orderId", "");
        lightning = bundle.getString("lightning", "");
        // "1" shows the container with the flash and normal buttons. Any other value, including an
        // empty one, shows only the plain submit button.
        if ("1".equals(lightning)) {
            tv_no_flash_submit.setVisibility(View.GONE);
            ll_flash_container.setVisibility(View.VISIBLE);
        } else {
            tv_no_flash_submit.setVisibility(View.VISIBLE);
            ll_flash_container.setVisibility(View.GONE);
        }
        //请求时间价格表
        YikApi.getDatePrice(this, roomId, orderId, netCallBack);
        // Runs before the mode is read. In modify mode getRoomTotalPrice then requests a fresh
        // price, whose reply calls setData again.
        setData();
        where = bundle.getInt("activity_switch", 11);

        if (11 == where){
            ctv_title.setTitleText("提交订单");
        }else{
            ctv_title.setTitleText("修改订单");
            //请求订单总价
            getRoomTotalPrice();
        }
    }

    /**
     * Renders the fields from the current string state and can be called more than once. Each call
     * with an empty guests_name sends another guest request.
     */
    private void setData() {

        tv_room_name.setText(room_name);
        if (!TextUtils.isEmpty(check_in_date) && !TextUtils.isEmpty(check_out_date)) {
            // substring(5) drops the first five characters, so a date in yyyy-MM-dd form shows
            // only month and day. Both dates must then have at least five characters.
            civ_live_days.setNameText(check_in_date.substring(5, check_in_date.length()) + "入住，" + check_out_date.substring(5, check_out_date.length()) + "离开");
        } else {
            civ_live_days.setNameText("请选择入住时间");
        }
        if (TextUtils.isEmpty(guests_name)) {
            YikApi.getGuestsInfo(this, netCallBack);
        } else {
            civ_guest_info.setNextText(guests_name);
            // The guest count is the number of comma-separated ids in guests_id.
            guests_num = "" + guests_id.split(",").length;
        }

        civ_live_days.setNextText(TextUtils.isEmpty(live_days) ? "" : "共" + live_days + "晚");
        tv_room_total_price.setText(TextUtils.isEmpty(room_all_price) ? "" : "￥" + room_all_price);
        //room_all_price = room_total_price: 住房价格
        //deposit_type: 0-到店支付，1-线上支付
        if ("0".equals(deposit_type)) {
            tv_deposit_type.setText("提示:到店支付押金");
            room_all_price = room_total_price;
        } else if ("1".equals(deposit_type)) {
            tv_deposit_type.setText("线上押金");
            if (!TextUtils.isEmpty(deposit_num) && !TextUtils.isEmpty(room_total_price)){
                // With an online deposit the grand total is deposit plus room price, for example
                // 200 and 580 give 780. It is recomputed only when both strings are non-empty,
                // because parseDouble would throw on an empty string.
                room_all_price = "" + CalculateUtil.addDouble(Double.parseDouble(deposit_num), Double.parseDouble(room_total_price));
            }
        }
        tv_deposit_num.setText(deposit_num);
        tv_room_total_price.setText(room_total_price);
        tv_room_all_price.setText(room_all_price);
        et_guest_name.setText(input_order_name);
        // Puts the cursor after the prefilled name. input_order_name defaults to "" so length()
        // can't meet a null.
        et_guest_name.setSelection(input_order_name.length());
        // AppContext.userinfo must already be set when this screen opens.
        tv_phone_num.setText(AppContext.userinfo.getPhoneNo());
    }

    private void setCivBackground (CommonItemView civ) {
        civ.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        civ.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_insurance.setOnClickListener(this);
        civ_live_days.setOnClickListener(this);
        civ_guest_info.setOnClickListener(this);
        tv_no_flash_submit.setOnClickListener(this);
        tv_flash_normal_submit.setOnClickListener(this);
        tv_flash_submit.setOnClickListener(this);

        ctv_title.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                // The title-bar back button returns the chosen dates just like the system back
                // key.
                setActivityResult();
                finish();
            }

            @Override
            public void onNextClick() {

            }
        });
    }

    /**
     * 接口访问出错
     *
     * @param errorType 异常类型
     * @param errorMsg  错误信息
     */
    @Override
    protected void netResultOnError(int errorType, String errorMsg) {
        super.netResultOnError(errorType, errorMsg);
        isCanClick = true;
        dialogLoading.dismissLoading();
        if (20001 == errorType) {
            ToastTools.showToast(this, errorMsg);
        } else if (15 == errorType) {
            ToastTools.showToast(this, errorMsg);
        }
    }


    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        isCanClick = true;
        dialogLoading.dismissLoading();
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // In submit mode the first guest of the list becomes the default, with empty strings if
        // the list is empty. In modify mode the list is not read and the count comes from the ids
        // already held.
        if (result instanceof ParserGuestsBean) {
            ParserGuestsBean beans = (ParserGuestsBean) result;
            //11代表提交订单, 其他代表修改订单
            if (11 == where){
                guests_name = beans.getList().size() > 0 && !TextUtils.isEmpty(beans.getList().get(0).getName())
                        ? beans.getList().get(0).getName() : "";

                guests_id = beans.getList().size() > 0 && !TextUtils.isEmpty(beans.getList().get(0).getCheckInID())
                        ? beans.getList().get(0).getCheckInID() : "";

                civ_guest_info.setNextText(guests_name);
                guests_num = "1";
            }else {
                String[] idArr = guests_id.split(",");
                civ_guest_info.setNextText("共" + idArr.length + "人");
                guests_num = "" + idArr.length;
            }

        } else if (result instanceof ParseDatePriceBean) {
            ParseDatePriceBean bean = (ParseDatePriceBean) result;
            dataModel = bean.getDataModel();
            // The dialog opens on arrival only after the user has tapped the date row. This covers
            // a tap made before the first date-price reply came back.
            if (isClickDateDialog){
                showChooseDateDialog();
            }
        } else if (result instanceof ParserSubmitOrderBean) {
            // Clears the lock and loading dialog, tells order lists to refresh, then opens the
            // confirmation screen with the new order id and closes this one.
            isCanClick = true;
            dialogLoading.dismissLoading();
            //请求成功,接下来通知订单刷新
            sendNotice("guest_order_refresh");
            ParserSubmitOrderBean bean = (ParserSubmitOrderBean) result;
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("toChatUserTempName", hostName);
            intent.putExtra("roomId", bean.getOrderId());
            intent.putExtra("zhCode", bean.getZhCode());
            startActivity(intent);
            finish();
        } else {
            // Any other result type is treated as the total-price reply. It is applied only when
            // both total and day price are non-empty, and then the amounts are re-rendered.
            if (!TextUtils.isEmpty(result.getTotlePrice())
                    && !TextUtils.isEmpty(result.getDayprice())){
                room_total_price = result.getTotlePrice();
                day_price = result.getDayprice();
                setData();
            }

        }
    }

    /**
     * Does nothing while dataModel is null. The dialog is created once with its listener and
     * reused, and the current dates are marked each time it opens.
     */
    private void showChooseDateDialog() {
        if (dataModel != null) {
            dataModel.setSelectedDays(check_in_date, check_out_date);
            if (inAndOutDateDialog == null) {
                inAndOutDateDialog = new CheckInAndOutDateDialog(SubmitAndModifyOrderActivity.this);
                inAndOutDateDialog.setChooseDateRangeListener(new CheckInAndOutDateDialog.ChooseDateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String[] dateRange) {
                        // Only ranges with more than three entries are used: index 0 is check-in,
                        // index 2 is check-out. A new price is then requested for them.
                        if (dateRange.length > 3) {
                            check_in_date = dateRange[0];
                            check_out_date = dateRange[2];
                            getRoomTotalPrice();
                        }
                    }
                });
            }
            inAndOutDateDialog.showWithPriceDateDialog(dataModel, false);
        }
    }

    /**
     * 请求订单价格
     */
    private void getRoomTotalPrice() {

        if (!TextUtils.isEmpty(check_in_date) && !TextUtils.isEmpty(check_out_date)) {
            try {
                live_days = "" + DateUtil.daysBetween(check_in_date, check_out_date);
                YikApi.getRoomTotalPrice(this, check_in_date, live_days, roomId, netCallBack);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.live_days:
                // Without a model the request is sent again, and the reply opens the dialog
                // because isClickDateDialog is set right after.
                if (dataModel == null) {
                    YikApi.getDatePrice(this, roomId, orderId, netCallBack);
                }else{
                    showChooseDateDialog();
                }
                isClickDateDialog = true;

                break;
            case R.id.tv_insurance:
                Intent intent_insurance = new Intent(this, WebViewActivity.class);
                intent_insurance.putExtra("fromPage", Constant.PAGE_FROM_INSURANCE);
                startActivity(intent_insurance);
                break;
            case R.id.guest_info:
                // The chosen guests come back through onNoticeArrived and onResume, not as an
                // activity result.
                Intent intent_guest = new Intent(this, ChooseGuestActivity.class);
                intent_guest.putExtra("checkin", guests_id);
                startActivity(intent_guest);
                break;
            case R.id.tv_no_flash_submit:
            // Both normal buttons submit with "2", the flash button with "1".
            case R.id.tv_flash_normal_submit:
                submitOrderInfo("2");
                break;
            case R.id.tv_flash_submit:
                submitOrderInfo("1");
                break;

        }

    }

    /**
     * 提交订单信息
     *
     * @param isLightning 是否闪订
     */
    private void submitOrderInfo(String isLightning) {

        // Checks run in order: dates, booker name, room price, guests, each stopping at the first
        // missing one. The lock is set only once every check passes.
        if (isCanClick) {
            input_order_name = et_guest_name.getText().toString().trim();
            if (TextUtils.isEmpty(check_in_date) || TextUtils.isEmpty(check_out_date)) {
                ToastTools.showToast(this, "请选择入住时间");
                return;
            }
            if (TextUtils.isEmpty(input_order_name)) {
                ToastTools.showToast(this, "请填写预定人");
                return;
            }
            if (TextUtils.isEmpty(room_total_price)) {
                ToastTools.showToast(this, "预定异常，请重新预定");
                return;
            }
            if (TextUtils.isEmpty(guests_id)) {
                ToastTools.showToast(this, "请选择入住人信息");
                return;
            }
            isCanClick = false;
            YikApi.submitOrderInfo(this, roomId, guests_id, room_total_price, input_order_name, check_in_date, check_out_date
                    , guests_num, orderId, day_price, deposit_num, deposit_type, isLightning, netCallBack);

            dialogLoading.showLoading(this, getResources().getString(R.string.going_order));
        }

    }

    /**
     * 通知机制回调
     *
     * @param bundle
     * @param FlagName
     */
    @Override
    public void onNoticeArrived(Bundle bundle, String FlagName) {
        // Only notices whose flag matches CLASS_NAME are handled. A guest change sets the static
        // flag so onResume reloads ids, and asks order lists to refresh.
        if (CLASS_NAME.equals(FlagName)) {
            //是否修改入住人信息
            boolean guest_info_changed = bundle.getBoolean("guest_info_changed", false);
            if (guest_info_changed) {
                updateUserInfo = true;
                sendNotice("guest_order_refresh");
            }

        }
    }

    /**
     * 更新入住人信息
     */
    private void updateGuestsInfo() {
        // The flag is cleared first so the reload runs once per change. Ids are read from
        // AppContext.guests_id and counted by commas.
        updateUserInfo = false;
        guests_id = AppContext.guests_id;
        String[] idArr = guests_id.split(",");
        guests_num = "" + idArr.length;
        String num = "共" + idArr.length + "人";
        civ_guest_info.setNextText(num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateUserInfo is static, so a change noticed while another instance was showing is
        // still applied here.
        if (updateUserInfo) {
            updateGuestsInfo();
        }
    }

    /**
     * 获取当前类标记
     *
     * @return
     */
    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }

    @Override
    public void onBackPressed() {
        //回退时候把选择的日期返回给上级页面
        setActivityResult();
        super.onBackPressed();
    }

    /**
     * A result is set only when both dates are chosen. Otherwise the caller receives no data from
     * this screen.
     */
    private void setActivityResult() {
        if (!TextUtils.isEmpty(check_in_date) && !TextUtils.isEmpty(check_out_date)) {
            Intent intent = new Intent();
            intent.putExtra("check_in_date", check_in_date);
            intent.putExtra("check_out_date", check_out_date);
            setResult(RESULT_OK, intent);
        }
    }

}
