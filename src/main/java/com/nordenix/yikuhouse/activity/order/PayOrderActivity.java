/*
 * Shows the pending order held in AppContext and leads the user to payment. initData fills in the
 * order fields and calls getPayInfo. When the server answers, mHandler shows the coupon count and
 * points balance and starts a TimeCount thread that ticks the pay deadline once a second. The
 * coupon and points rows open their own screens, and onResume recomputes lastPrice from any coupon
 * AppContext holds. The submit button passes lastPrice and the order details to the payment-method
 * screen. Coupons and the chosen coupon are shared through static AppContext state, not through
 * intent results.
 */
package com.nordenix.yikuhouse.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.CouponBean;
import com.nordenix.yikuhouse.bean.ToPayBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

/**
 * 支付订单界面
 * 
 */
public class PayOrderActivity extends BaseActivity {
	/**
	 * 控件Text元素
	 */
	private TextView submit_pay, tv_payorder_notice, tv_pay_ordernum, tv_pay_hotel_title, tv_pay_during_date, tv_days, tv_guests_num, tv_house_price, tv_left_time;
	private TextView tv_integer_card_num, tv_discount_card_num, tv_house_totle_price, tv_my_time;
	private RelativeLayout container_integer_card, container_discount_card;
	private CommonTopView common_top;
	private Context mContext;
	private CommonOrderBean order;
	private static final int handlemessagegetsuccess = 0;
	private static final int handlemessagegetfailed = 1;
	/**
	 * Posted when the server reports error code 1, so the logout runs on the main thread.
	 */
	private static final int handlerloginfail = 2;
	/**
	 * Filled from the order in initData and from the pay-info reply; when the countdown starts,
	 * leftTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss".
	 */
	private String leftTime = "", myintegral = "", price = "", ordercode = "", title = "", desdetail = "";
	
	/**
	 * 当前选中的优惠券
	 */
	private CouponBean currentbean;
	/**
	 * Amount handed to the payment screen; onResume sets it to price, or to price minus the coupon
	 * value.
	 */
	private String  lastPrice="";

	
	@Override
	public void onClick(View v) {
		// 界面点击事件
		switch (v.getId()) {
		case R.id.container_discount_card:// 优惠券

			// The coupons come from the pay-info reply, so the coupon screen does not open until
			// that reply arrives, nor when it holds none.
			if (AppContext.getCoupons() != null && AppContext.getCoupons().size() > 0) {
				Intent intent_dis = new Intent(this, ToPayCouponActivity.class);
				intent_dis.putExtra("price", price);
				startActivity(intent_dis);
			}else{
				ToastTools.showToast(mContext, "无可用优惠券");
			}

			break;
		case R.id.container_integer_card:// 积分
			Intent intent_integral = new Intent(this, ToPayIntegralActivity.class);
			intent_integral.putExtra("integral", myintegral);
			startActivity(intent_integral);
			break;
		case R.id.submit_pay:// 提交支付
			//重置优惠券AppContext
			AppContext.setCurrentCouponBean(null);
			Intent intent_choose = new Intent(this, ChosePayMethodActivity.class);
			intent_choose.putExtra("price", lastPrice);
			intent_choose.putExtra("orderId", ordercode);
			intent_choose.putExtra("title", title);
			intent_choose.putExtra("desDetail", desdetail);
			startActivity(intent_choose);
			// Finishing removes this screen from the back stack, and onDestroy then stops the
			// countdown thread.
			finish();

			break;
		default:
			break;
		}

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_pay_order_layout);
			mContext = this;

	}

	@Override
	public void findView() {
		common_top = (CommonTopView) findViewById(R.id.common_top);// 头部公用

		submit_pay = (TextView) findViewById(R.id.submit_pay);// 提交支付
		tv_payorder_notice = (TextView) findViewById(R.id.tv_payorder_notice);// 支付通知
		tv_pay_ordernum = (TextView) findViewById(R.id.tv_pay_ordernum);// 订单编号
		tv_pay_hotel_title = (TextView) findViewById(R.id.tv_pay_hotel_title);// 标题
		tv_pay_during_date = (TextView) findViewById(R.id.tv_pay_during_date);// 日期
		tv_days = (TextView) findViewById(R.id.tv_days);// 几晚
		tv_guests_num = (TextView) findViewById(R.id.tv_guests_num);// 多少客人
		tv_house_price = (TextView) findViewById(R.id.tv_house_price);// 房间价格

		tv_left_time = (TextView) findViewById(R.id.tv_left_time);// 过期时间
		tv_integer_card_num = (TextView) findViewById(R.id.tv_integer_card_num);// 积分内容
		tv_house_totle_price = (TextView) findViewById(R.id.tv_house_totle_price);// 房间总价
		tv_discount_card_num = (TextView) findViewById(R.id.tv_discount_card_num);// 折扣内容

		container_integer_card = (RelativeLayout) findViewById(R.id.container_integer_card);// 积分布局
		container_discount_card = (RelativeLayout) findViewById(R.id.container_discount_card);// 折扣布局
		tv_my_time = (TextView) findViewById(R.id.tv_status);// 数时间
		
		
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);

	}

	@Override
	public void initData() {
		common_top.setTitleText("支付订单");
		common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				PayOrderActivity.this.finish();
			}
		});
		// 获取待支付的CommonOrderBean对象
		order = AppContext.getPayorder();
		if (order != null) {
			price = order.getTotalAmount();
			// When ISCash is "0", the notice tells the user that a deposit of RoomCash is
			// collected by the landlord offline.
			if (order.getISCash().equals("0")) {
				tv_payorder_notice.setVisibility(View.VISIBLE);
				tv_payorder_notice.setText("需支付押金" + order.getRoomCash() + "元,由房东线下收取.");
			} else {
				tv_payorder_notice.setVisibility(View.GONE);

			}
			getPayInfo(order.getOrderID(), order.getTotalAmount());// 获取支付信息
			tv_pay_ordernum.setText("订单号" + order.getOrderCode());
			tv_pay_hotel_title.setText(order.getRoomTitle());// 标题
			String startTime = order.getStartTime();
			String endTime = order.getEndTime();
			// Drops the last nine characters of each time, so a value ending in " HH:mm:ss" shows
			// only its date; a string shorter than nine characters throws.
			tv_pay_during_date.setText(startTime.substring(0, startTime.length() - 9) + "到" + endTime.substring(0, endTime.length() - 9));// 入住的-时间
			tv_days.setText("共" + order.getDay() + "晚");// 天数
			tv_house_price.setText("￥" + order.getTotalAmount());// 价格
			// The guest count is the number of comma-separated check-in IDs: "a,b,c" gives 3, and
			// an empty string still gives 1.
			tv_guests_num.setText(order.getAllCheckInID().split(",").length + "位房客");// 客人
			ordercode = order.getOrderCode();
			title = order.getRoomTitle();
			desdetail = order.getAddress();
		} else {
			ToastTools.showToast(mContext, "订单信息不存在");
			finish();
			return;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置出价格
		if(AppContext.getCurrentCouponBean()!=null){
			currentbean=AppContext.getCurrentCouponBean();
			tv_discount_card_num.setText("-"+currentbean.getCouponPrice());
			lastPrice=(Double.parseDouble(price)-Double.parseDouble(currentbean.getCouponPrice()))+"";
			tv_house_totle_price.setText("￥" +lastPrice);
		}else{
			lastPrice=price;
			tv_house_totle_price.setText("￥" +price);
		}
		
		
		
	}

	@Override
	protected void onDestroy() {
		// The interrupt ends TimeCount's sleep so the thread returns. Removing messages and
		// callbacks drops any pending updates aimed at the views of the destroyed activity.
		if (countThread != null) {
			countThread.interrupt();
		}
		mHandler.removeCallbacksAndMessages(null);
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void initListener() {
		submit_pay.setOnClickListener(this);// 提交订单按钮

		container_integer_card.setOnClickListener(this);// 点击选择积分
		container_discount_card.setOnClickListener(this);// 点击选择折扣卡
	}

	/**
	 * Countdown state: remainingSeconds is the deadline minus now, in seconds, and
	 * countdownSeconds is the int copy that TimeCount decrements.
	 */
	private long remainingSeconds;
	private int int_time, countdownSeconds;
	private String new_time;
	private Thread countThread;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagegetsuccess:// 数据获取成功
				tv_left_time.setText(leftTime + "过期");
				tv_integer_card_num.setText("现有积分:" + myintegral + ",满500可抵5元");
				if (AppContext.getCoupons() != null) {
					tv_discount_card_num.setText(AppContext.getCoupons().size() + "张");
				} else {
					tv_discount_card_num.setText("0张可用");
				}
				// ---时间开始

				// 转换成时间戳
				new_time = DateUtil.date2TimeStamp(leftTime, "yyyy-MM-dd HH:mm:ss");
				long aa = Long.parseLong(new_time);
				// 毫秒换成秒
				remainingSeconds = (aa - System.currentTimeMillis()) / 1000;
				// 计时
				String cc = Long.toString(remainingSeconds);
				// Going through a string means the long-to-int step throws NumberFormatException
				// if the value is outside the int range.
				countdownSeconds = Integer.parseInt(cc);
				countThread = new Thread(new TimeCount());
				countThread.start();
				// ---时间结束

				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			}
		};
	};

	private int TimeNum = 1000;
	Timer timer = new Timer();

	private String vv;

	/**
	 * 获取支付信息
	 */
	private void getPayInfo(String OrderID, String Price) {
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		}
		ServerDataManager.getInstance(mContext).getToPayInfo(AppContext.userinfo.getUserID(), OrderID, Price, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

			@Override
			public void onResultFailed() {

			}

			@Override
			public void onResultError(int errorCode, String errorText) {
				// Error code 1 is treated as an expired login: the saved user info and
				// AppContext.userinfo are cleared before the logout message is posted. Other error
				// codes, a failed request and a non-zero status show nothing.
				if (errorCode == 1) {// 登录失效
					try {
						SPUtils.saveObject(mContext, "yiku", "userinfo", null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					AppContext.userinfo = null;
					mHandler.sendEmptyMessage(handlerloginfail);
				}
			}

			@Override
			public void onResult(ParserResult result) {
				if (result != null && result.getStatus() == 0) {
					ToPayBean info = (ToPayBean) result;
					leftTime = info.getOrderFail();
					myintegral = info.getOrderintegral();
					// Stored globally so the coupon screen and onClick can read the list without
					// passing it in an intent.
					AppContext.setCoupons(info.getList());
					mHandler.sendEmptyMessage(handlemessagegetsuccess);
				}
			}
		});
	}

	/**
	 * 格式化将秒转化为 时分秒
	 */
	public static String getInterval(int time) {
		String txt = "";
		// Example: 3725 gives hour 1, minute 2, second 5, shown as "1:2:5" without zero padding.
		// Hours wrap at 24, so whole days are not shown. Negative input yields the expired text.
		if (time >= 0) {
			long day = time / 86400;
			long hour = (time / 3600) % 24;
			long minute = (time / 60) % 60;
			long second = time % 60;
			txt = "订单将在" + hour + ":" + minute + ":" + second + "后自动取消,为了您能顺利入住,请及时支付";
		} else {
			txt = "已过期";
		}
		return txt;
	}

	/**
	 * 订单支付倒计时
	 * 
	 */
	class TimeCount implements Runnable {
		@Override
		public void run() {
			// Each pass decrements first, then posts a label update and sleeps one second. The
			// posted runnable reads countdownSeconds when it runs, not when it was posted. An
			// interrupt from onDestroy returns without posting the end text.
			while (countdownSeconds > 0) {

				countdownSeconds--;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						tv_my_time.setText(PayOrderActivity.getInterval(countdownSeconds));// 剩余时间
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
			// 时间结束后显示支付结束
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					tv_my_time.setText("支付时间结束");// 剩余时间
				}
			});

		}
	};

}
