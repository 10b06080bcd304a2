/*
 * Shows a user's coupons in a RecyclerView in one of two modes, chosen by the page_type extra. In
 * list mode (5, the default), getUserCouponList fetches pages of ten, and onLoadMoreRequested
 * keeps calling it until mPage becomes -1. In any other mode, chooseCoupons fetches the coupons
 * usable for mOrderPrice once, and changeOrderSetChoose marks the preset ids. setCouponPrice then
 * toggles coupons on tap while keeping their summed apply conditions within the order price, and
 * the confirm button returns the choice when page_type is 6. Both modes share the coupons list
 * that the adapter displays, and both report coupons flagged as new through updateNewCoupons.
 */
package com.nordenix.yikuhouse.improve.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.bean.ChooseCouponEntity;
import com.nordenix.yikuhouse.improve.common.bean.CouponEntity;
import com.nordenix.yikuhouse.improve.common.bean.UserCouponListEntity;
import com.nordenix.yikuhouse.improve.common.decoration.SimplePaddingDecoration;
import com.nordenix.yikuhouse.improve.coupon.adapter.ItemCouponAdapter;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CouponActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private CommonTopView mCtv;
    private RecyclerView mRv;
    private ItemCouponAdapter mAdapter;
    /**
     * Backing list handed to the adapter; both request paths clear and refill this same instance
     * rather than replacing it, so the adapter keeps showing the current data.
     */
    private List<CouponEntity> coupons = new ArrayList<>();
    private DialogLoading mDialogLoading;
    /**
     * True only while the first page request of list mode is in flight; it tells onNext to clear
     * the list and onError to dismiss the dialog instead of failing load-more.
     */
    private boolean mIsInit;
    // -1 means there are no more pages to load
    private int mPage;
    private String mUserId;
    /**
     * Order price from the extras; chooseCoupons makes no request when it is zero or less, and
     * setCouponPrice rejects selections whose summed apply conditions exceed it.
     */
    private int mOrderPrice;
    private int mPageType;
    private TextView mTvCouponPrice;
    /**
     * Comma-separated userCouponIds to preselect; after loading, whether it is empty is passed to
     * setIsHideSelected.
     */
    private String mCouponIds;
    /**
     * Sum of the apply conditions of the selected coupons, kept by changeOrderSetChoose and
     * setCouponPrice and passed to the adapter.
     */
    private int mTotalConditionPrice;
    /**
     * Discount passed in by the caller; when above zero it is shown instead of the price the
     * server returns.
     */
    private int mCouponPrice;
    private boolean mIsModifyOrder;
    private Integer[] mModifyOrderCouponIds;

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        mCtv = (CommonTopView) findViewById(R.id.common_top);
        mRv = (RecyclerView) findViewById(R.id.rv_coupon);
        mTvCouponPrice = (TextView) findViewById(R.id.coupon_activity_tv_coupon_price);
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() is dereferenced directly, so the starting intent must carry extras;
        // page_type falls back to 5, which is list mode.
        mPageType = getIntent().getExtras().getInt("page_type", 5);
        mOrderPrice = getIntent().getExtras().getInt("order_price", 0);
        mUserId = getIntent().getExtras().getString("user_id","");
        mIsModifyOrder = getIntent().getExtras().getBoolean("is_modify_order", false);
        mDialogLoading = new DialogLoading();
        mAdapter = new ItemCouponAdapter(coupons, mPageType);
        if (mPageType == 5) {
            mCtv.setTitleText("优惠券");
            getUserCouponList();
            mAdapter.setOnLoadMoreListener(this, mRv);
        } else {
            mCtv.setNextText("确定");
            mCtv.setTitleText("可用优惠券");
            mTvCouponPrice.setVisibility(View.VISIBLE);
            mCouponIds = getIntent().getExtras().getString("coupon_ids", "");
            String modifyIds = getIntent().getExtras().getString("modify_ids", "");
            mCouponPrice = getIntent().getExtras().getInt("coupon_price", 0);
            ILog.e("TaoTao", "ids  " + mCouponIds);
            // When modifying an order, the request sends the modify_ids list while the coupon_ids
            // list is kept in mModifyOrderCouponIds; otherwise an empty array is sent.
            if(mIsModifyOrder){
                Integer[] arr = StringUtil.getCouponIds(mCouponIds);
                Integer[] modifyArr = !TextUtils.isEmpty(modifyIds) ? StringUtil.getCouponIds(modifyIds) : new Integer[]{};
                chooseCoupons(modifyArr);
                mModifyOrderCouponIds = arr;
            }else {
                Integer[] arr = new Integer[]{};
                chooseCoupons(arr);
            }
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    boolean isIntercept = false;
                    switch (view.getId()) {
                        case R.id.coupon_rv_item_rl_bottom_container:
                            // The toggle result sets the adapter's hide flag, and the handler then
                            // reports the click as consumed whatever that result was.
                            isIntercept = setCouponPrice(position);
                            mAdapter.setIsHideSelected(isIntercept, mOrderPrice, mTotalConditionPrice);
                            isIntercept = true;
                            break;
                        default:
                            break;
                    }
                    return isIntercept;
                }
            });
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new SimplePaddingDecoration(4));
        mRv.setHasFixedSize(true);
        mRv.setAdapter(mAdapter);

    }

    /**
     * Toggles the coupon at the given position and refreshes the shown discount.
     * Returns true when no further unselected coupon fits into the order price.
     */
    private boolean setCouponPrice(int position) {
        boolean isIntercept = false;
        boolean isSelected = coupons.get(position).isSelected();
        coupons.get(position).setSelected(!isSelected);
        int totalConditionPrice = 0;
        int couponPrice = 0;
        // Starting value for the smallest apply condition among unselected coupons; it stays 2000
        // when every coupon is selected or none is lower.
        int minConditionPrice = 2000;
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isSelected()) {
                totalConditionPrice += coupons.get(i).getApplyCondition();
            }
            if (minConditionPrice > coupons.get(i).getApplyCondition() && !coupons.get(i).isSelected()) {
                minConditionPrice = coupons.get(i).getApplyCondition();
            }
        }
        if (totalConditionPrice <= mOrderPrice) {
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).isSelected()) {
                    couponPrice += coupons.get(i).getCouponPrice();
                }
            }
            mTvCouponPrice.setText(getCouponPriceString(couponPrice));
        } else {
            // Rejecting: the tapped coupon is unselected again and, if this tap had selected it,
            // its condition is taken back out of the total; the shown discount keeps its previous
            // text.
            coupons.get(position).setSelected(false);
            if (!isSelected) {
                totalConditionPrice -= coupons.get(position).getApplyCondition();
            }
        }
        mTotalConditionPrice = totalConditionPrice;
        // Example with order price 300 and conditions 100, 150 and 200: selecting 100 gives total
        // 100 with smallest free condition 150, and 250 fits, so false; selecting 150 next gives
        // total 250 with smallest free 200, and 450 exceeds 300, so true; tapping 200 then reaches
        // 450 and is rolled back to 250.
        if (totalConditionPrice + minConditionPrice > mOrderPrice) {
            isIntercept = true;
        }
        return isIntercept;
    }

    private void chooseCoupons(Integer[] arr) {
        // Without a positive order price no request is made, so the list stays empty and only the
        // toast appears.
        if (mOrderPrice <= 0) {
            ToastTools.showToast(CouponActivity.this, "请选择入住时间段");
            return;
        }
        mDialogLoading.showLoading(this, getResources().getString(R.string.loading));
        HttpJavaApi.getInstance().chooseCoupons(mUserId, mOrderPrice, arr, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                mDialogLoading.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                mDialogLoading.dismissLoading();
            }

            @Override
            public void onNext(String s) {
                ChooseCouponEntity chooseCouponEntity = JSONObject.parseObject(s, new TypeReference<ChooseCouponEntity>() {
                });
                // A success code replaces the whole list; the shown discount prefers the caller's
                // mCouponPrice over the server total, and preset ids are re-marked before the
                // adapter flag is set with the recomputed total.
                if (chooseCouponEntity != null && chooseCouponEntity.getCode() == 0) {
                    coupons.clear();
                    if (mCouponPrice > 0) {
                        mTvCouponPrice.setText(CouponActivity.this.getCouponPriceString(mCouponPrice));
                    } else {
                        mTvCouponPrice.setText(CouponActivity.this.getCouponPriceString(chooseCouponEntity.getData().getPrice()));
                    }
                    coupons.addAll(chooseCouponEntity.getData().getCouponList());
                    changeOrderSetChoose();
                    updateNewCoupons(chooseCouponEntity.getData().getCouponList());
                    mAdapter.setIsHideSelected(TextUtils.isEmpty(mCouponIds), mOrderPrice, mTotalConditionPrice);
                } else {
                    ToastTools.showToast(CouponActivity.this, "暂无可用优惠券");
                }
            }
        });
    }

    private void changeOrderSetChoose() {
        if (!TextUtils.isEmpty(mCouponIds)) {
            String[] ids;
            int totalConditionPrice = 0;
            // String.split drops trailing empty strings, so a comma-terminated value like "12,15,"
            // yields two ids; a piece that is not a plain number makes Integer.valueOf throw.
            ids = mCouponIds.split(",");
            for (int i = 0; i < coupons.size(); i++) {
                // Every coupon is reset first, so only ids present in the string end up selected;
                // an id listed twice adds its apply condition twice.
                coupons.get(i).setSelected(false);
                for (int j = 0; j < ids.length; j++) {
                    int userCouponId = coupons.get(i).getUserCouponId();
                    if (userCouponId == Integer.valueOf(ids[j])) {
                        coupons.get(i).setSelected(true);
                        totalConditionPrice += coupons.get(i).getApplyCondition();
                    }
                }
            }
            mTotalConditionPrice = totalConditionPrice;
        }
    }

    private String getCouponPriceString(int price) {
        return "已优惠" + price + "元";
    }

    private void getUserCouponList() {
        // mPage starts at 0, so the first call marks the initial load and requests page 1; later
        // calls reuse the page that onNext advanced.
        if (mPage == 0) {
            mIsInit = true;
            mPage++;
        }
        HttpJavaApi.getInstance().getUserCouponList(mUserId, mPage, 10, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                if (mIsInit) {
                    mDialogLoading.dismissLoading();
                    mIsInit = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mIsInit) {
                    mDialogLoading.dismissLoading();
                    mIsInit = false;
                } else {
                    // A failed later page leaves mPage unchanged, so the next load-more request
                    // retries the same page.
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(String s) {
                UserCouponListEntity couponListEntity = JSONObject.parseObject(s, new TypeReference<UserCouponListEntity>() {
                });
                if (couponListEntity != null && couponListEntity.getCode() == 0) {
                    // Relies on onNext arriving before onCompleted, which resets mIsInit.
                    if (mIsInit) {
                        coupons.clear();
                    }
                    coupons.addAll(couponListEntity.getData());
                    mAdapter.notifyDataSetChanged();
                    updateNewCoupons(couponListEntity.getData());
                    // A page of ten or more advances the page number, and fewer marks the end.
                    // With 14 coupons, page 1 returns 10 so mPage becomes 2, and page 2 returns 4
                    // so mPage becomes -1. With exactly 10 coupons, a third request returns none
                    // and then ends paging.
                    mPage = couponListEntity.getData().size() > 9 ? mPage + 1 : -1;
                    if (-1 == mPage) {
                        mAdapter.loadMoreEnd(true);
                    }
                    mAdapter.loadMoreComplete();
                } else {
                    // An unparsed response or a non-zero code also stops paging for good.
                    mPage = -1;
                    mAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    // Reports the coupons flagged as new back to the server
    private void updateNewCoupons(List<CouponEntity> coupons) {
        // Only coupons whose isNew equals 1 are collected, no request is sent when none are, and
        // the server's reply is ignored.
        List<Integer> updateList = new ArrayList<>();
        for(int i = 0;i < coupons.size();i ++){
            if(1 == coupons.get(i).getIsNew()){
                updateList.add(coupons.get(i).getUserCouponId());
            }
        }
        Integer[] updateIds = new Integer[updateList.size()];
        for(int j = 0;j < updateList.size();j ++){
            updateIds[j] = updateList.get(j);
        }
        if(updateIds.length > 0){
            HttpJavaApi.getInstance().updateNewCoupons(mUserId, updateIds, new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {

                }
            });
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCtv.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onNextClick() {
                // Only page type 6 returns a result; other types close without setting one.
                if (mPageType == 6) {
                    Intent intent = new Intent();
                    StringBuilder sb = new StringBuilder();
                    int couponPrice = 0;
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).isSelected()) {
                            // select_id is comma-terminated, for example "12,15,".
                            // coupon_total_price sums the discounts of the selected coupons, and
                            // result code RESULT_OK_COUPON carries both back.
                            sb.append(coupons.get(i).getUserCouponId()).append(",");
                            couponPrice = couponPrice + coupons.get(i).getCouponPrice();
                        }
                    }
                    intent.putExtra("select_id", sb.toString());
                    intent.putExtra("coupon_total_price", couponPrice);
                    setResult(Constant.RESULT_OK_COUPON, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void netResultOnSuccess(ParserResult parserResult) {

    }


    @Override
    public void onNoticeArrived(Bundle bundle, String notice) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // Once a response has set mPage to -1, further load-more requests only repeat the end
        // state instead of fetching.
        if (-1 == mPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            getUserCouponList();
        }
    }
}
