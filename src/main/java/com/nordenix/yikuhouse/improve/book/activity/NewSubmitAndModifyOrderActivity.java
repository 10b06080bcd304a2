/*
 * Lets the user book a room or change an existing booking. Extras fill most fields, and network
 * calls fill in a missing price calendar, the room total and a default guest. Dates, coupons and
 * guests come back through onActivityResult and onResume. Each date change clears the coupon and
 * the total, and the show methods redraw from the fields. submitOrderInfo checks the inputs and
 * blocks repeat taps while the order is sent. On success it broadcasts a list refresh and opens
 * the confirmation screen. Leaving the screen returns the chosen dates with RESULT_OK.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.constant.ConfigNet;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.ChooseGuestActivity;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.activity.order.ConfirmOrderActivity;
import com.nordenix.yikuhouse.activity.selfcenter.AddGuestActivity;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.bean.ParserGuestsBean;
import com.nordenix.yikuhouse.bean.ParserSubmitOrderBean;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserGuestsManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.http.parser.ParserSubmitOrderManager;
import com.nordenix.yikuhouse.improve.book.adapter.OrderGuestAdapter;
import com.nordenix.yikuhouse.improve.common.api.HttpServerManager;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.bean.OrderTotalPriceEntity;
import com.nordenix.yikuhouse.improve.coupon.activity.CouponActivity;
import com.nordenix.yikuhouse.improve.utils.NumberFormatUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 提交订单(activity_switch 11, 房间详情进入) / 修改订单(12, 待确认订单进入)。
 * 选日期(带价格的日历)、入住人、优惠券, 通过 HttpServerManager.submitOrderInfo 提交;
 * 返回时把所选日期以 RESULT_OK 带回上级页面。
 */
public class NewSubmitAndModifyOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * getFlagName returns this flag, and onNoticeArrived accepts only notices carrying it.
     */
    private static final String CLASS_NAME = "new_submit_and_modify_order";
    /**
     * Request codes for the three screens opened for a result; onActivityResult branches on them.
     */
    private static final int REQUEST_DATE = 1;
    private static final int REQUEST_COUPON = 2;
    private static final int REQUEST_ADD_GUEST = 3;

    private CommonTopView ctv_title;
    private ImageView iv_room_pic;
    private TextView tv_room_name, tv_room_explain, tv_date, tv_days, tv_phone, tv_add_guest, tv_coupon;
    private TextView tv_room_price, tv_deposit_type, tv_deposit_num, tv_all_price, tv_insurance, tv_submit, tv_flash_submit;
    private EditText et_order_name;
    private RecyclerView rv_guests;
    private OrderGuestAdapter guestAdapter;
    private DialogLoading dialogLoading;

    /**
     * Any activity_switch value other than ACTIVITY_FROM_ROOM_DETAIL is treated as modify mode.
     * That mode changes the title and button text, sets is_modify_order for coupons and forces a
     * fresh price.
     */
    private int where;
    private String roomName, roomPic, roomExplain, roomId, orderId, orderName, hostName, lightning;
    /**
     * datePrice holds the raw price-calendar JSON and stays empty until a successful load. The two
     * dates are empty strings when unset.
     */
    private String depositType, depositNum, datePrice, checkInDate, checkOutDate;
    /** 每晚价格, 如 "200,200,250" */
    private String dayPrice;
    /** 房费总价(不含押金和优惠) */
    private int roomTotalPrice;
    /** 已选优惠券, 如 "12,15," */
    private String couponIds;
    /** 修改订单时订单原有的优惠券 */
    private String modifyCouponIds;
    /**
     * The discount in whole yuan. showPrice subtracts it, and it is reset to 0 together with
     * couponIds whenever the dates change.
     */
    private int couponPrice;
    /**
     * The same list object backs guestAdapter, so every edit must be followed by
     * notifyDataSetChanged.
     */
    private List<GuestsBean> guestList = new ArrayList<>();
    /** 用户已保存的入住人数, -1 为未知 */
    private int savedGuestNum = -1;
    /**
     * Set by a notice and used once in onResume, so the list is rebuilt when the screen shows
     * again.
     */
    private boolean updateGuests;
    /**
     * Cleared when an order is sent and set again in onError or onNext, so repeat taps cannot send
     * a second order meanwhile.
     */
    private boolean isCanClick = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_submit_order_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ctv_title = (CommonTopView) findViewById(R.id.common_top);
        iv_room_pic = (ImageView) findViewById(R.id.new_order_iv_room_pic);
        tv_room_name = (TextView) findViewById(R.id.new_order_tv_room_name);
        tv_room_explain = (TextView) findViewById(R.id.new_order_tv_room_explain);
        tv_date = (TextView) findViewById(R.id.new_order_tv_date);
        tv_days = (TextView) findViewById(R.id.new_order_tv_days);
        et_order_name = (EditText) findViewById(R.id.new_order_et_name);
        tv_phone = (TextView) findViewById(R.id.new_order_tv_phone);
        tv_add_guest = (TextView) findViewById(R.id.new_order_tv_add_guest);
        rv_guests = (RecyclerView) findViewById(R.id.new_order_rv_guests);
        tv_coupon = (TextView) findViewById(R.id.new_order_tv_coupon);
        tv_room_price = (TextView) findViewById(R.id.new_order_tv_room_price);
        tv_deposit_type = (TextView) findViewById(R.id.new_order_tv_deposit_type);
        tv_deposit_num = (TextView) findViewById(R.id.new_order_tv_deposit_num);
        tv_all_price = (TextView) findViewById(R.id.new_order_tv_all_price);
        tv_insurance = (TextView) findViewById(R.id.new_order_tv_insurance);
        tv_submit = (TextView) findViewById(R.id.new_order_tv_submit);
        tv_flash_submit = (TextView) findViewById(R.id.new_order_tv_flash_submit);
        dialogLoading = new DialogLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        where = bundle.getInt("activity_switch", Constant.ACTIVITY_FROM_ROOM_DETAIL);
        roomName = bundle.getString("room_name", "");
        roomPic = bundle.getString("room_pic", "");
        roomExplain = bundle.getString("room_explain", "");
        dayPrice = bundle.getString("room_price", "");
        roomId = bundle.getString("roomId", "");
        orderId = bundle.getString("orderId", "");
        orderName = bundle.getString("order_name", "");
        hostName = bundle.getString("hostName", "");
        lightning = bundle.getString("lightning", "");
        depositType = bundle.getString("deposit_type", "");
        depositNum = bundle.getString("deposit_num", "");
        datePrice = bundle.getString("date_price", "");
        checkInDate = bundle.getString("check_in_date", "");
        checkOutDate = bundle.getString("check_out_date", "");
        roomTotalPrice = bundle.getInt("room_total_price", 0);
        couponIds = bundle.getString("coupon_ids", "");
        // modifyCouponIds keeps the coupons the screen opened with. It is still sent as modify_ids
        // after couponIds changes.
        modifyCouponIds = couponIds;
        // The amount is truncated, not rounded: 12.8 becomes 12.
        couponPrice = (int) bundle.getDouble("coupon_amount", 0);
        // Guests picked earlier are used only when the caller sets is_has_guests and the shared
        // selection exists.
        if (bundle.getBoolean("is_has_guests", false) && AppContext.selectguest != null) {
            guestList.addAll(AppContext.selectguest);
        }

        ctv_title.setTitleText(where == Constant.ACTIVITY_FROM_ROOM_DETAIL ? "提交订单" : "修改订单");
        tv_room_name.setText(roomName);
        tv_room_explain.setText(roomExplain);
        if (!TextUtils.isEmpty(roomPic)) {
            setImageFromNet(iv_room_pic, ConfigNet.SERVICE_REQUEST_PICTURE_URL + roomPic, R.drawable.pic);
        }
        et_order_name.setText(orderName);
        // Puts the cursor after the prefilled name.
        et_order_name.setSelection(orderName.length());
        tv_phone.setText(AppContext.userinfo.getPhoneNo());
        // 闪订房间: 闪订 + 普通预订两个按钮; 否则只有提交订单
        if ("1".equals(lightning)) {
            tv_flash_submit.setVisibility(View.VISIBLE);
            tv_submit.setText("普通预订");
        } else {
            tv_flash_submit.setVisibility(View.GONE);
            tv_submit.setText(where == Constant.ACTIVITY_FROM_ROOM_DETAIL ? "提交订单" : "确认修改");
        }

        guestAdapter = new OrderGuestAdapter(guestList);
        rv_guests.setLayoutManager(new LinearLayoutManager(this));
        rv_guests.setNestedScrollingEnabled(false);
        rv_guests.setAdapter(guestAdapter);
        if (guestList.isEmpty()) {
            // Runs only when no guest was passed in. It also records how many guests the user has
            // saved.
            getGuestList();
        }
        if (TextUtils.isEmpty(datePrice)) {
            // Loaded quietly (openAfter false), so a later tap on the date row can open the
            // calendar at once.
            getDatePrice(false);
        }
        // 修改订单时按订单日期重新计价; 提交订单时带来的总价为0也重新计价
        if (where != Constant.ACTIVITY_FROM_ROOM_DETAIL || roomTotalPrice <= 0) {
            getRoomTotalPrice();
        }
        // These draw from the current fields. Results that arrive later call showPrice again.
        showDate();
        showCoupon();
        showPrice();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.new_order_ll_date).setOnClickListener(this);
        findViewById(R.id.new_order_ll_coupon).setOnClickListener(this);
        tv_add_guest.setOnClickListener(this);
        tv_insurance.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_flash_submit.setOnClickListener(this);
        guestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A position past the end of the list is ignored. Returning true marks the tap as
                // handled.
                if (view.getId() == R.id.order_guest_item_iv_delete && position < guestList.size()) {
                    guestList.remove(position);
                    guestAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
        ctv_title.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                // The top-bar back arrow returns the dates the same way as the system back key.
                setActivityResult();
                finish();
            }

            @Override
            public void onNextClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_order_ll_date:
                if (TextUtils.isEmpty(datePrice)) {
                    // 价格日历还没取到: 取到后再打开
                    getDatePrice(true);
                } else {
                    openDateChoose();
                }
                break;
            case R.id.new_order_ll_coupon:
                // A positive total is needed because CouponActivity receives it as order_price.
                if (roomTotalPrice <= 0) {
                    ToastTools.showToast(this, "请选择入住时间段");
                    return;
                }
                Bundle couponBundle = new Bundle();
                couponBundle.putInt("page_type", 6);
                couponBundle.putString("user_id", AppContext.userinfo.getUserID());
                couponBundle.putInt("order_price", roomTotalPrice);
                couponBundle.putBoolean("is_modify_order", where != Constant.ACTIVITY_FROM_ROOM_DETAIL);
                couponBundle.putString("coupon_ids", couponIds);
                couponBundle.putString("modify_ids", modifyCouponIds);
                couponBundle.putInt("coupon_price", couponPrice);
                readyGoForResult(CouponActivity.class, REQUEST_COUPON, couponBundle);
                break;
            case R.id.new_order_tv_add_guest:
                // -1 (count not loaded yet) goes to ChooseGuestActivity like any count above zero.
                // Only a loaded count of 0 opens AddGuestActivity first.
                if (savedGuestNum == 0) {
                    // 还没有常用入住人, 先新增
                    readyGoForResult(AddGuestActivity.class, REQUEST_ADD_GUEST);
                } else {
                    Bundle guestBundle = new Bundle();
                    // The current guest ids, comma-joined, so the chooser can show them as
                    // selected.
                    guestBundle.putString("checkin", getGuestIds());
                    // Opened without a result. The choice comes back through onNoticeArrived and
                    // onResume.
                    readyGo(ChooseGuestActivity.class, guestBundle);
                }
                break;
            case R.id.new_order_tv_insurance:
                Bundle insuranceBundle = new Bundle();
                insuranceBundle.putInt("fromPage", Constant.PAGE_FROM_INSURANCE);
                readyGo(WebViewActivity.class, insuranceBundle);
                break;
            case R.id.new_order_tv_submit:
                // "2" 普通订单, "1" 闪订
                submitOrderInfo(2);
                break;
            case R.id.new_order_tv_flash_submit:
                // The same checks as a normal booking, with the lightning flag 1.
                submitOrderInfo(1);
                break;
            default:
                break;
        }
    }

    private void openDateChoose() {
        Bundle bundle = new Bundle();
        // The calendar gets the raw price JSON and the current dates so it can show prices and
        // preselect the stay.
        bundle.putInt("position", DateChooseActivity.DATA_CHOOSE_CONTAIN_TAGS);
        bundle.putString("date", datePrice);
        bundle.putString("check_in_date", checkInDate);
        bundle.putString("check_out_date", checkOutDate);
        readyGoForResult(DateChooseActivity.class, REQUEST_DATE, bundle);
    }

    private void showDate() {
        if (!TextUtils.isEmpty(checkInDate) && !TextUtils.isEmpty(checkOutDate)) {
            // "2017-05-01" 显示为 "05-01"
            tv_date.setText(checkInDate.substring(5) + "入住，" + checkOutDate.substring(5) + "离开");
            try {
                // If either date cannot be parsed, the night count is left blank.
                tv_days.setText("共" + DateUtil.daysBetween(checkInDate, checkOutDate) + "晚");
            } catch (ParseException e) {
                tv_days.setText("");
            }
        } else {
            tv_date.setText("请选择入住时间");
            tv_days.setText("");
        }
    }

    private void showCoupon() {
        // A couponPrice of 30 shows "已优惠30元". Zero or less shows the prompt to choose one.
        tv_coupon.setText(couponPrice > 0 ? "已优惠" + couponPrice + "元" : "选择优惠券");
    }

    /**
     * 应付 = 房费 - 优惠; 线上押金(deposit_type "1")时再加押金
     */
    private void showPrice() {
        // Only deposit type "1" is paid online and added to the total; any other value means it is
        // paid at the property.
        boolean onlineDeposit = "1".equals(depositType);
        tv_deposit_type.setText(onlineDeposit ? "线上押金" : "提示:到店支付押金");
        tv_deposit_num.setText(TextUtils.isEmpty(depositNum) ? "" : "￥" + depositNum);
        // With no total yet both price fields stay blank instead of showing 0.
        if (roomTotalPrice <= 0) {
            tv_room_price.setText("");
            tv_all_price.setText("");
            return;
        }
        tv_room_price.setText("￥" + roomTotalPrice);
        // For a 500 room, a 50 coupon and online deposit "300", the total is 450 + 300 = 750. A
        // coupon above the room price gives 0 before the deposit. A deposit that cannot be parsed
        // is left out.
        double allPrice = Math.max(0, roomTotalPrice - couponPrice);
        if (onlineDeposit && !TextUtils.isEmpty(depositNum)) {
            try {
                allPrice += Double.parseDouble(depositNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        tv_all_price.setText("￥" + NumberFormatUtil.format(allPrice));
    }

    private String getGuestIds() {
        StringBuilder sb = new StringBuilder();
        // Guests with ids 3 and 8 give "3,8". An empty list gives "".
        for (int i = 0; i < guestList.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(guestList.get(i).getCheckInID());
        }
        return sb.toString();
    }

    /**
     * 价格日历(原始json, 交给 DateChooseActivity 解析)
     */
    private void getDatePrice(final boolean openAfter) {
        // Each call shows its own loading dialog, which is closed in onCompleted or onError.
        dialogLoading.showLoading(this, getResources().getString(R.string.state_loading));
        HttpServerManager.getInstance().getDatePrice(roomId, orderId, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                dialogLoading.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.dismissLoading();
            }

            @Override
            public void onNext(String s) {
                ParseDatePriceBean bean = DateDataMapper.getDayResult(s);
                // The JSON is stored only when it parses with status 0. Otherwise datePrice stays
                // empty, and the next date tap loads it again.
                if (bean != null && bean.getStatus() == 0) {
                    datePrice = s;
                    if (openAfter) {
                        openDateChoose();
                    }
                }
            }
        });
    }

    /**
     * 按入住日期和晚数取房费总价和每晚价格
     */
    private void getRoomTotalPrice() {
        // With a missing date, a parse error or zero nights nothing is requested. The total keeps
        // its value, which is 0 after a date change, so coupons and submitting stay blocked.
        if (TextUtils.isEmpty(checkInDate) || TextUtils.isEmpty(checkOutDate)) {
            return;
        }
        int days;
        try {
            days = DateUtil.daysBetween(checkInDate, checkOutDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        if (days <= 0) {
            return;
        }
        dialogLoading.showLoading(this, getResources().getString(R.string.state_loading));
        // The check-in date and the number of nights go to the server; the end date itself is not
        // sent.
        HttpServerManager.getInstance().getOrderTotalPrice(checkInDate, days, roomId, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                dialogLoading.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.dismissLoading();
            }

            @Override
            public void onNext(String s) {
                OrderTotalPriceEntity entity = JSONObject.parseObject(s, new TypeReference<OrderTotalPriceEntity>() {
                });
                // A result of 0 means success. On any other result the total and nightly prices
                // keep their old values.
                if (entity != null && entity.getResult() == 0) {
                    roomTotalPrice = entity.getPrice();
                    String prices = TDevice.changeDayPriceString(entity.getDayprice());
                    // The nightly prices are replaced only when the converted string is non-empty.
                    // Otherwise the value from the extras or an earlier load stays.
                    if (!TextUtils.isEmpty(prices)) {
                        dayPrice = prices;
                    }
                    showPrice();
                }
            }
        });
    }

    /**
     * 常用入住人; 还没选入住人时默认选第一个
     */
    private void getGuestList() {
        // Errors are ignored, so savedGuestNum stays -1 and the add-guest tap still opens the
        // chooser.
        HttpServerManager.getInstance().getGuestList(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                ParserResult result = new ParserGuestsManager().getResult(s);
                if (result != null && result.getStatus() == 0) {
                    List<GuestsBean> list = ((ParserGuestsBean) result).getList();
                    // A null list counts as no saved guests.
                    savedGuestNum = list == null ? 0 : list.size();
                    // The first saved guest is added only when the list is still empty, so a
                    // choice made while the request ran is kept.
                    if (guestList.isEmpty() && savedGuestNum > 0) {
                        guestList.add(list.get(0));
                        guestAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void submitOrderInfo(int isLightning) {
        if (!isCanClick) {
            return;
        }
        // The name is trimmed first, so a name of only spaces counts as empty.
        orderName = et_order_name.getText().toString().trim();
        // The checks run in order: dates, name, total, then guests. Only the first failure is
        // shown.
        if (TextUtils.isEmpty(checkInDate) || TextUtils.isEmpty(checkOutDate)) {
            ToastTools.showToast(this, "请选择入住时间");
            return;
        }
        if (TextUtils.isEmpty(orderName)) {
            ToastTools.showToast(this, "请填写预定人");
            return;
        }
        if (roomTotalPrice <= 0) {
            ToastTools.showToast(this, "预定异常，请重新预定");
            return;
        }
        if (guestList.isEmpty()) {
            ToastTools.showToast(this, "请选择入住人信息");
            return;
        }
        // Cleared before the request starts, so a second tap during the call returns at the top.
        isCanClick = false;
        dialogLoading.showLoading(this, getResources().getString(R.string.going_order));
        // 优惠券id去掉末尾的逗号: "12,15," -> "12,15"
        String ids = couponIds.endsWith(",") ? couponIds.substring(0, couponIds.length() - 1) : couponIds;
        // The guest count sent is guestList.size(), next to the comma-joined ids. isLightning is 2
        // or 1, as chosen in onClick.
        HttpServerManager.getInstance().submitOrderInfo(roomId, getGuestIds(), roomTotalPrice, orderName, checkInDate, checkOutDate,
                guestList.size(), orderId, dayPrice, depositNum, depositType, isLightning, ids, new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isCanClick = true;
                        dialogLoading.dismissLoading();
                        ToastTools.showToast(NewSubmitAndModifyOrderActivity.this, "提交失败，请重试");
                    }

                    @Override
                    public void onNext(String s) {
                        // The dialog is closed here and in onError because onCompleted does
                        // nothing.
                        isCanClick = true;
                        dialogLoading.dismissLoading();
                        ParserResult result = new ParserSubmitOrderManager().getResult(s);
                        if (result != null && result.getStatus() == 0) {
                            // 通知订单列表刷新, 进入下单成功页
                            sendNotice(Constant.BROADCAST_GUEST_ORDER_REFRESH);
                            ParserSubmitOrderBean bean = (ParserSubmitOrderBean) result;
                            Intent intent = new Intent(NewSubmitAndModifyOrderActivity.this, ConfirmOrderActivity.class);
                            intent.putExtra("toChatUserTempName", hostName);
                            intent.putExtra("roomId", bean.getOrderId());
                            intent.putExtra("zhCode", bean.getZhCode());
                            startActivity(intent);
                            finish();
                        } else if (result != null && !TextUtils.isEmpty(result.getErrortext())) {
                            ToastTools.showToast(NewSubmitAndModifyOrderActivity.this, result.getErrortext());
                        } else {
                            ToastTools.showToast(NewSubmitAndModifyOrderActivity.this, "提交失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A date result counts only with RESULT_OK_DATE_CHOOSE. Any other result code leaves the
        // dates as they were.
        if (requestCode == REQUEST_DATE && resultCode == Constant.RESULT_OK_DATE_CHOOSE) {
            String inDate = data == null ? null : data.getStringExtra("inDate");
            String outDate = data == null ? null : data.getStringExtra("outDate");
            if (!TextUtils.isEmpty(inDate) && !TextUtils.isEmpty(outDate)) {
                // Choosing the same dates again keeps the total and the coupons and requests
                // nothing.
                if (!inDate.equals(checkInDate) || !outDate.equals(checkOutDate)) {
                    checkInDate = inDate;
                    checkOutDate = outDate;
                    // 房费变了, 已选优惠券的使用条件要重新选
                    couponIds = "";
                    couponPrice = 0;
                    roomTotalPrice = 0;
                    // The total stays 0 until this call returns, so submitting in the meantime
                    // shows the booking-error toast.
                    getRoomTotalPrice();
                }
            } else {
                // A result missing either date clears the dates, the total and the coupons
                // together.
                checkInDate = "";
                checkOutDate = "";
                roomTotalPrice = 0;
                couponIds = "";
                couponPrice = 0;
            }
            showDate();
            showCoupon();
            showPrice();
        } else if (requestCode == REQUEST_COUPON && resultCode == Constant.RESULT_OK_COUPON && data != null) {
            // A missing select_id becomes "", so couponIds is never null when its trailing comma
            // is trimmed at submit time.
            couponIds = data.getStringExtra("select_id") == null ? "" : data.getStringExtra("select_id");
            couponPrice = data.getIntExtra("coupon_total_price", 0);
            showCoupon();
            showPrice();
        } else if (requestCode == REQUEST_ADD_GUEST) {
            getGuestList();
        }
    }

    @Override
    public void netResultOnSuccess(ParserResult parserResult) {

    }

    /**
     * ChooseGuestActivity 选好入住人后通过 AppContext.selectguest 和 guest_info_changed 通知
     */
    @Override
    public void onNoticeArrived(Bundle bundle, String flag) {
        // Both the matching flag and a true guest_info_changed value are needed.
        if (CLASS_NAME.equals(flag) && bundle.getBoolean(Constant.BROADCAST_GUEST_INFO_CHANGED, false)) {
            updateGuests = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (updateGuests) {
            updateGuests = false;
            // The list is rebuilt from the shared selection. A null selection leaves it empty.
            guestList.clear();
            if (AppContext.selectguest != null) {
                guestList.addAll(AppContext.selectguest);
            }
            guestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }

    @Override
    public void onBackPressed() {
        // 回退时把选择的日期返回给上级页面
        setActivityResult();
        super.onBackPressed();
    }

    /**
     * Sent as RESULT_OK even when the dates were cleared, in which case both extras are empty
     * strings.
     */
    private void setActivityResult() {
        Intent intent = new Intent();
        intent.putExtra("check_in_date", checkInDate);
        intent.putExtra("check_out_date", checkOutDate);
        setResult(RESULT_OK, intent);
    }
}
