/*
 * Lists the guest's in-progress orders and turns taps on each row into actions picked by order
 * status: cancel with a reason, apply for a refund, modify, pay, navigate to the room, or show the
 * door-lock key. Orders load through YikApi into the base fragment's netCallBack. changeListData
 * unwraps the ParseOrderBean list, and GuestOrderGoingRefreshAdapter draws the rows. Navigation
 * runs in two steps: the right-button tap asks for location permission, starts an AMap client and
 * stores the order in mCurBean. onLocationChanged then stops location and opens a third-party map
 * route to the order's coordinates. onPause tears the location client down, and a notice addressed
 * to this fragment's flag name can trigger a reload.
 */
package com.nordenix.yikuhouse.improve.main.tabs.guestorder;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.order.ApplyDrawbackActivity;
import com.nordenix.yikuhouse.activity.order.GuestOrderDetailActivity;
import com.nordenix.yikuhouse.activity.order.PayOrderActivity;
import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.ParseOrderBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.NewSubmitAndModifyOrderActivity;
import com.nordenix.yikuhouse.improve.common.adapter.OrderCancelDialogAdapter;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.fragments.OrderBaseFragment;
import com.nordenix.yikuhouse.improve.utils.PermissionUtil;
import com.nordenix.yikuhouse.improve.utils.StartThirdMapNavUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.amap.AmapLocationUtil;
import com.nordenix.yikuhouse.improve.widget.dialog.UniversalDialog;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * 房客订单-进行中 fragment
 */
public class GuestOrderGoingFragment extends OrderBaseFragment<CommonOrderBean> implements AMapLocationListener {

    /**
     * Returned by getFlagName and compared in onNoticeArrived, so only notices named with this
     * value can trigger a reload.
     */
    private static String CLASS_NAME = "guest_order_going_fragment";
    /**
     * Created on the first getAdapter call and reused afterwards.
     */
    private BaseQuickAdapter mGuestOrderGoAdapter;
    private DialogLoading mDialogLoading;
    /**
     * Used only for the navigation flow. It is rebuilt on each navigation tap and destroyed and
     * set to null in onPause.
     */
    private AMapLocationClient mMapLocationClient;
    /**
     * The order that onLocationChanged navigates to; it is set only after location permission is
     * granted and location has started.
     */
    private CommonOrderBean mCurBean;
    /**
     * Created once and reused, but each showKeyCustomDialog call gives it a newly inflated content
     * view.
     */
    private UniversalDialog mKeyDialog;
    //取消订单理由
    private String[] mReasons = {"行程改变",
            "不能网上支付",
            "房东没房", "重新预定",
            "房东一直不回复消息",
            "找到了更好的房间", "其他原因"};
    /**
     * Kept in a field so the list's item listener can dismiss the dialog that contains it.
     */
    private Dialog mCancelOrderDialog;

    @Override
    protected void initData() {
        super.initData();

        // Texts for the empty-state views, which are set up by the base class's initData call
        // above.
        tvDataEmpty.setText(getResources().getString(R.string.no_specified_order));
        ivDataEmpty.setImageResource(R.drawable.no_order_resources);

        // Shared loading dialog, shown while waiting for a location fix and dismissed in
        // onLocationChanged.
        mDialogLoading = new DialogLoading();
    }

    @Override
    protected void loadData() {
        // Both query arguments are passed as-is; the response goes to the base class's netCallBack
        // and is unwrapped by changeListData.
        YikApi.getGuestOrderListInfo(mContext, "1", "0", netCallBack);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The child-click listener is attached only when the adapter is first created, but the
        // item-click listener below is set again on every call.
        if (mGuestOrderGoAdapter == null) {
            //初始化适配器
            mGuestOrderGoAdapter = new GuestOrderGoingRefreshAdapter(mContext, list);

            //设置条目内容点击事件的监听
            mGuestOrderGoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    //获取点击的当前对象
                    final CommonOrderBean bean = (CommonOrderBean) adapter.getItem(position);

                    //获取当前的订单状态
                    Integer status = Integer.valueOf(bean.getOrderStatus());

                    //监听点击事件
                    switch (view.getId()) {
                        case R.id.host_order_going_iv_key:
                            showKeyCustomDialog(bean);
                            break;
                        case R.id.host_order_going_tv_left:
                            // The left and right handlers take the status value read above, so the
                            // action matches the label the adapter gave that row.
                            setItemLeftClick(status, bean.getOrderID(), bean.getRoomID());
                            break;
                        case R.id.host_order_going_tv_right:
                            setItemRightClick(status, bean);
                            break;
                    }

                    return true;
                }
            });
        }

        //设置点击事件
        mGuestOrderGoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取点击的当前对象
                CommonOrderBean bean = (CommonOrderBean) adapter.getItem(position);

                //跳转到订单详情
                Intent intent_detail = new Intent(mContext, GuestOrderDetailActivity.class);
                // The order id goes under the key "orderId", the same key the pay screen gets.
                intent_detail.putExtra("orderId", bean.getOrderID());
                mContext.startActivity(intent_detail);
            }

        });

        return mGuestOrderGoAdapter;
    }

    /**
     * 左侧Item的点击监听
     *
     * @param status
     * @param orderID
     * @param roomID
     */
    private void setItemLeftClick(int status, String orderID, String roomID) {

        // Waiting-confirm and waiting-pay orders get a reason list that leads to a confirm dialog.
        // Waiting-check-in and checked-in orders open the refund screen instead, and any other
        // status does nothing.
        OrderCancelDialogAdapter orderCancelDialogAdapter = new OrderCancelDialogAdapter(mReasons);

        if (WFSOrderStatusBean.ORDER_STATUS_WAITING_SURE == status || WFSOrderStatusBean.ORDER_STATUS_WAITING_PAY == status) {
            mCancelOrderDialog = AppDialog.showListDialog(mContext, "取消订单的原因", orderCancelDialogAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog adapter is built from mReasons, so a list position indexes the
                    // array directly; tapping row 0 sends "行程改变" as the reason.
                    showMenuChoice(orderID, mReasons[position]);
                    // The reason list closes once the confirm dialog has been opened.
                    mCancelOrderDialog.dismiss();
                }
            });
        } else if (WFSOrderStatusBean.ORDER_STATUS_WAITING_CHECK_IN == status || WFSOrderStatusBean.ORDER_STATUS_CHECKED_IN == status) {
            //申请退款
            Intent intent_drawback = new Intent(mContext, ApplyDrawbackActivity.class);
            // These extras use the lowercase keys "orderid" and "roomid", unlike the "orderId" key
            // used for the detail and pay screens.
            intent_drawback.putExtra("orderid", orderID);
            intent_drawback.putExtra("roomid", roomID);
            mContext.startActivity(intent_drawback);
        }
    }

    /**
     * 右侧Item的点击监听
     *
     * @param status
     * @param bean
     */
    private void setItemRightClick(int status, final CommonOrderBean bean) {
        // Waiting-confirm opens the modify-order screen prefilled from the bean, waiting-pay opens
        // payment, and waiting-check-in starts navigation. Checked-in has no branch here; the
        // adapter hides the right button for that status.
        if (WFSOrderStatusBean.ORDER_STATUS_WAITING_SURE == status) {
            Bundle bundle = new Bundle();
            // The switch value 12 is passed through unchanged to the target screen.
            bundle.putInt("activity_switch", 12);
            bundle.putString("room_name", bean.getRoomTitle());
            bundle.putString("room_pic", bean.getPicUrl());
            // Joins the room type name, six spaces and "宜住N人"; a type "X" with 4 people gives "X
            // 宜住4人".
            bundle.putString("room_explain", bean.getRoomCzName() + "      宜住" + bean.getBestPersonNum() + "人");
            bundle.putString("room_price", bean.getTodayPrice());
            bundle.putString("roomId", bean.getRoomID());
            bundle.putString("deposit_type", bean.getISCash());
            bundle.putString("deposit_num", bean.getRoomCash());

            bundle.putString("room_real_price", bean.getTotalAmount());
            Log.e("TaoTao", "  total  : " + bean.getTotalAmount());

            bundle.putString("lightning", bean.getLightning());

            // Both "hostName" and "order_name" carry the same getUid value.
            bundle.putString("hostName", bean.getUid());
            bundle.putString("orderId", bean.getOrderID());
            bundle.putString("order_name", bean.getUid());

            // The guest list travels through the static AppContext.selectguest, not the bundle. It
            // is assigned only when the list is non-empty, so an empty or null list leaves the
            // earlier value in place.
            if (bean.getCheckInInfos() != null && bean.getCheckInInfos().size() > 0) {
                bundle.putBoolean("is_has_guests", true);
                AppContext.selectguest = bean.getCheckInInfos();
                Log.e("TaoTao", "size  : " + AppContext.selectguest.size() + " ::  " + AppContext.selectguest.get(0).getCheckInID());
            }


            // Coupon extras are added only when coupon info exists; without them the bundle has no
            // coupon keys at all.
            if (bean.getCouponInfos() != null) {
                bundle.putDouble("coupon_amount", bean.getCouponInfos().getCouponAmount());
                bundle.putString("coupon_ids", bean.getCouponInfos().getCouponIds());
            }

            // Keeps the first ten characters of each time string. A null string or one shorter
            // than ten characters throws before the screen opens.
            bundle.putString("check_in_date", bean.getStartTime().substring(0, 10));
            bundle.putString("check_out_date", bean.getEndTime().substring(0, 10));

            Log.e("TaoTao", bean.getBestPersonNum() + "  :   " + (bean.getCouponInfos() != null ? bean.getCouponInfos().getCouponIds() : null) + "   :   ");

            readyGo(NewSubmitAndModifyOrderActivity.class, bundle);
        } else if (WFSOrderStatusBean.ORDER_STATUS_WAITING_PAY == status) {
            // The whole order is shared through AppContext, while the id, amount and title also go
            // as intent extras.
            AppContext.setPayorder(bean);
            Intent intent_pay = new Intent(mContext, PayOrderActivity.class);
            intent_pay.putExtra("orderId", bean.getOrderID());
            intent_pay.putExtra("price", bean.getTotalAmount());
            intent_pay.putExtra("title", bean.getRoomTitle());
            mContext.startActivity(intent_pay);
        } else if (WFSOrderStatusBean.ORDER_STATUS_WAITING_CHECK_IN == status) {
            //检查此用户是否拥有此权限
            if (mMapLocationClient != null) {
                // A client left from an earlier tap is destroyed first, so only one client is
                // alive for this fragment.
                mMapLocationClient.onDestroy();
            }
            // The fragment itself is passed in as the AMapLocationListener, so fixes come back to
            // onLocationChanged.
            mMapLocationClient = new AmapLocationUtil().createLocationClient(this);

            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        // onPause may destroy and null the client between the tap and the
                        // permission result, so it is rebuilt here before starting.
                        if (mMapLocationClient == null) {
                            mMapLocationClient = new AmapLocationUtil().createLocationClient(GuestOrderGoingFragment.this);
                        }
                        mMapLocationClient.startLocation();
                        // Stored for onLocationChanged, which reads the room's title and
                        // coordinates from it.
                        mCurBean = bean;
                        // The loading dialog stays up until the first location callback dismisses
                        // it.
                        mDialogLoading.showLoading(mContext, "定位中...");
                    } else {
                        // On denial, the "取消" button handler is empty and "去设置" opens the app's
                        // settings page.
                        AppDialog.showNormalDialog(mContext, "", "没有权限, 你需要去设置中开启获取位置权限", "取消", "去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens this app's own details page in settings.
                                        PermissionUtil.openAppSettings(mContext);
                                    }
                                }
                        );
                    }
                }
            });
        }
    }

    /**
     * 提示窗口
     *
     * @param orderID
     */
    private void showMenuChoice(final String orderID, final String reason) {
        // Only the "取消订单" button sends the request, with the reason picked in the list.
        AppDialog.showNormalDialog(mContext, "提示", "确定取消订单吗",
                "关闭", "取消订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //取消订单
                        YikApi.cancelOrder(mContext, reason, orderID, new NetworkManager.NetResultCallBack() {

                            @Override
                            public void onResult(ParserResult parserResult) {
                                // On success only a "guest_order_refresh" notice is sent; this
                                // fragment reloads only when onNoticeArrived gets that flag under
                                // its own class name.
                                sendNotice("guest_order_refresh");
                            }

                            @Override
                            public void onResultError(int code, String msg) {
                                // The server's error message is shown to the user as it was
                                // received.
                                ToastTools.showToast(mContext, msg);
                            }

                            @Override
                            public void onResultFailed() {

                            }
                        });
                    }
                }
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering, destroying and dropping the client stops location callbacks once the
        // fragment is paused; the next navigation tap builds a new client.
        if (mMapLocationClient != null) {
            mMapLocationClient.unRegisterLocationListener(this);
            mMapLocationClient.onDestroy();
            mMapLocationClient = null;
        }
    }

    private void showKeyCustomDialog(CommonOrderBean commonOrderBean) {
        // Created once and reused for later key taps.
        if (mKeyDialog == null) {
            mKeyDialog = new UniversalDialog(mContext);
        }
        // A new view is inflated on every call, so the listeners and texts below always belong to
        // the order that was tapped.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.my_order_key_custom_dialog, null);
        dialogView.findViewById(R.id.iv_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyDialog.dismiss();
            }
        });
        //要打电话的电话号码
        final String phoneNum = commonOrderBean.getPhoneNo();
        //具体操作数据内容
        TextView tv_call_host = (TextView) dialogView.findViewById(R.id.tv_call_host);
        TextView tv_key_password = (TextView) dialogView.findViewById(R.id.tv_key_password);
        TextView tv_start_time = (TextView) dialogView.findViewById(R.id.tv_key_start_time);
        TextView tv_end_time = (TextView) dialogView.findViewById(R.id.tv_key_end_time);
        TextView tv_key_status = (TextView) dialogView.findViewById(R.id.tv_key_status);

        tv_call_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 拨打电话前检查此用户是否拥有此权限
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // ACTION_CALL dials at once rather than opening the dialer, which is
                            // why CALL_PHONE is requested first.
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
                            mContext.startActivity(phoneIntent);
                        } else {
                            AppDialog.showNormalDialog(mContext, "", "没有权限, 你需要去设置中开启拨打电话权限", "取消", "去设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionUtil.openAppSettings(mContext);
                                        }
                                    }
                            );
                        }
                    }
                });
                // The key dialog is dismissed as soon as the permission request is made, before
                // its result comes back.
                mKeyDialog.dismiss();
            }
        });

        // The literal string "null" means the lock has no password; the status and time views then
        // keep their layout defaults.
        if ("null".equals(commonOrderBean.getLockPaw())) {
            tv_key_password.setText("无密码");
        } else {
            tv_key_password.setText(commonOrderBean.getLockPaw());
            String lockStartTime = commonOrderBean.getLockStartTime();
            String lockEndTime = commonOrderBean.getLockEndTime();
            //去掉末尾三个字符
            lockStartTime = lockStartTime.substring(0, lockStartTime.length() - 3);
            lockEndTime = lockEndTime.substring(0, lockEndTime.length() - 3);

            // These tests use the same three-way split as the adapter's key icon, so the dialog's
            // status agrees with the icon on the row. Only the first case uses the theme color;
            // the other two use grey.
            if (TDevice.judgeTimeIsValid(lockEndTime) && !TDevice.judgeTimeIsValid(lockStartTime)) {
                //有效
                setCommonKeyCustomDialogDataShow(tv_key_password, tv_key_status, tv_start_time, tv_end_time, tv_call_host, mContext.getResources().getColor(com.hyphenate.easeui.R.color.app_theme),
                        "有效期", lockStartTime + " 至", lockEndTime);
            } else if (TDevice.judgeTimeIsValid(lockStartTime)) {
                //尚未生效
                setCommonKeyCustomDialogDataShow(tv_key_password, tv_key_status, tv_start_time, tv_end_time, tv_call_host, mContext.getResources().getColor(R.color.color_555555),
                        "未生效", lockStartTime + " 至", lockEndTime);
            } else {
                //过期
                setCommonKeyCustomDialogDataShow(tv_key_password, tv_key_status, tv_start_time, tv_end_time, tv_call_host, mContext.getResources().getColor(R.color.color_555555),
                        "已过期", lockStartTime + " 至", lockEndTime);
            }
        }

        mKeyDialog.setLayoutView(dialogView);
        mKeyDialog.show();
    }

    /**
     * Gives all five text views the same color, including the call-host button, and fills in the
     * status and both times. The caller has already set the password text.
     */
    private void setCommonKeyCustomDialogDataShow(TextView tv_key_password, TextView tv_key_status, TextView tv_start_time, TextView tv_end_time, TextView tv_call_host,
                                                  int color, String tvStatus, String startTime, String endTime) {
        tv_key_password.setTextColor(color);
        tv_key_status.setTextColor(color);
        tv_start_time.setTextColor(color);
        tv_end_time.setTextColor(color);
        tv_call_host.setTextColor(color);

        tv_key_status.setText(tvStatus);
        tv_start_time.setText(startTime);
        tv_end_time.setText(endTime);
    }

    @Override
    protected String getNoticeFlag() {
        // Returned to the base class; it differs from CLASS_NAME, which is the value matched for
        // refresh notices.
        return "guest_order_going_num";
    }

    @Override
    protected List<CommonOrderBean> changeListData(ParserResult parserResult) {
        // Assumes netCallBack's parsed result is a ParseOrderBean; any other parser result throws
        // ClassCastException.
        return ((ParseOrderBean) parserResult).getList();
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String s) {
        // A reload happens only when the notice name equals CLASS_NAME and the bundle holds
        // guest_order_refresh=true; a missing key counts as false.
        if (CLASS_NAME.equals(s)) {
            boolean guest_order_refresh = bundle.getBoolean("guest_order_refresh", false);
            if (guest_order_refresh) {
                loadData();
            }
        }
    }

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }

    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {

        // Dismissed first so the loading dialog closes on every outcome below.
        mDialogLoading.dismissLoading();

        if (amapLocation != null) {
            // In AMap, error code 0 means the fix succeeded; any other code shows the failure
            // toast.
            if (amapLocation.getErrorCode() == 0) {
                try {

                    // Location stops after the first good fix, so later fixes do not open
                    // navigation again.
                    if (mMapLocationClient != null) {
                        mMapLocationClient.stopLocation(); //停止定位后，本地定位服务并不会被销毁
                    }

                    StartThirdMapNavUtil startThirdMapNavUtil = new StartThirdMapNavUtil(mContext);
                    // The room's latitude and longitude strings are parsed with Double.valueOf. A
                    // null mCurBean or a null or non-numeric coordinate is caught and only
                    // printed, so no navigation opens.
                    startThirdMapNavUtil.startMapNav("我的位置", amapLocation.getLatitude(), amapLocation.getLongitude(),

                            mCurBean.getRoomTitle(), Double.valueOf(mCurBean.getLat()), Double.valueOf(mCurBean.getLng()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastTools.showToast(mContext, "定位失败,请查看是否开启位置信息");
            }
        } else {
            // A null location shows the same toast as an error code, and location is also stopped
            // in this case.
            ToastTools.showToast(mContext, "定位失败,请查看是否开启位置信息");
            if (mMapLocationClient != null) {
                mMapLocationClient.stopLocation(); //停止定位后，本地定位服务并不会被销毁
            }
        }
    }
}
