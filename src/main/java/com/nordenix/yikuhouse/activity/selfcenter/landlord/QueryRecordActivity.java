/*
 * Lets the user pick a start and a stop date-time for an order and sends both to the server as a
 * record query. Each DatePicker/TimePicker pair writes a formatted text into its TextView whenever
 * either picker changes. Tapping the next button reads those texts back, trims them and passes
 * them with the intent's order ID to QueryRecord. Server callbacks post to mHandler: success shows
 * a toast and closes the screen, and error code 1 clears the stored user and logs out. findView
 * must run before initListener, because the listeners are attached to the views it looks up.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 查询记录界面 */
public class QueryRecordActivity extends BaseActivity {
	private FrameLayout default_title_bar;
	private TextView tv_default_title;
	private ImageView rightBack;
	private DatePicker dp_data_picker;
	private TimePicker tp_time_picker;
	private LinearLayout ll_show_time;
	private LinearLayout ll_show_time2;
	private TextView tv_the_next, tv_set_start_time, tv_set_stop_time;
	/**
	 * Panel state of the start time field; isShow2 holds the same for the stop time field.
	 */
	private Boolean isShow = false;
	private Boolean isShow2 = false;
	private Context mContext;
	/**
	 * theStartTime and theStopTime are refreshed from the TextViews on each next tap. time holds
	 * the last text built by either date listener.
	 */
	private String theOrderID, theStartTime, theStopTime, time, time2;
	private DatePicker dp_data_picker2;
	private TimePicker tp_time_picker2;
	/**
	 * Message codes for mHandler: queryrecordsuccess shows a toast and closes the screen, and
	 * handlerloginfail logs out.
	 */
	private static final int queryrecordsuccess = 0;
	private static final int handlerloginfail = 1;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the shared title bar is shown and retitled even when returning
		// from another screen.
		default_title_bar.setVisibility(View.VISIBLE);
		tv_default_title.setText("查询记录");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_the_next:
			// The query sends the displayed text, not the picker values. A field that no picker
			// listener has written to still holds its layout text.
			theStartTime = tv_set_start_time.getText().toString().trim();
			theStopTime = tv_set_stop_time.getText().toString().trim();
			QueryRecord(theOrderID, theStartTime, theStopTime);

			break;
		case R.id.back:
			finish();

			break;
		case R.id.tv_set_start_time:
			// The flag flips on every tap. The panel is hidden when the flag was false and shown
			// when it was true, so from the initial false the taps go hide, show, hide, and so on.
			if (!isShow) {
				ll_show_time.setVisibility(View.GONE);
				isShow = isShow ? false : true;
			} else {
				isShow = isShow ? false : true;
				ll_show_time.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.tv_set_stop_time:
			// Same alternation as the start panel, driven by its own flag, so the two panels
			// toggle independently.
			if (!isShow2) {
				ll_show_time2.setVisibility(View.GONE);
				isShow2 = isShow2 ? false : true;
			} else {
				isShow2 = isShow2 ? false : true;
				ll_show_time2.setVisibility(View.VISIBLE);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		// mContext is set here and is later used for the network check, toasts and the server
		// manager.
		mContext = this;
		setContentView(R.layout.query_record_layout);
	}

	@Override
	public void findView() {
		rightBack = (ImageView) findViewById(R.id.back);
		default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
		tv_default_title = (TextView) findViewById(R.id.tv_default_title);
		dp_data_picker = (DatePicker) findViewById(R.id.dp_data_picker);
		tp_time_picker = (TimePicker) findViewById(R.id.tp_time_picker);

		dp_data_picker2 = (DatePicker) findViewById(R.id.dp_data_picker2);
		tp_time_picker2 = (TimePicker) findViewById(R.id.tp_time_picker2);
		ll_show_time = (LinearLayout) findViewById(R.id.ll_show_time);
		ll_show_time2 = (LinearLayout) findViewById(R.id.ll_show_time2);
		tv_set_start_time = (TextView) findViewById(R.id.tv_set_start_time);
		tv_set_stop_time = (TextView) findViewById(R.id.tv_set_stop_time);
		tv_the_next = (TextView) findViewById(R.id.tv_the_next);
	}

	@Override
	public void initData() {

		// The launching intent must carry extras with an "OrderID" string; getExtras() returns
		// null when the intent has no extras.
		theOrderID = getIntent().getExtras().getString("OrderID");

	}

	@Override
	public void initListener() {
		rightBack.setOnClickListener(this);
		tv_set_start_time.setOnClickListener(this);
		tv_set_stop_time.setOnClickListener(this);
		tv_the_next.setOnClickListener(this);
		// 设置DatePicker 初始显示
		dp_data_picker.init(2016, 0, 1, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + tp_time_picker.getCurrentHour() + ":"
						+ tp_time_picker.getCurrentMinute();
				tv_set_start_time.setText(time);
			}
		});
		// 设置时间监听事件
		tp_time_picker.setIs24HourView(true);// 是否是二十四小时
		tp_time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// A time change rebuilds the text from the date picker with two spaces before the
				// time, while the date listener uses one, so the text format depends on which
				// picker changed last.
				tv_set_start_time.setText(dp_data_picker.getYear() + "-" + (dp_data_picker.getMonth() + 1) + "-"
						+ dp_data_picker.getDayOfMonth() + "  " + hourOfDay + ":" + minute);
			}
		});

		// 设置DatePicker 初始显示
		dp_data_picker2.init(2016, 0, 1, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + tp_time_picker2.getCurrentHour() + ":"
						+ tp_time_picker2.getCurrentMinute();
				tv_set_stop_time.setText(time);

			}

		});
		// 设置时间监听事件
		tp_time_picker2.setIs24HourView(true);
		tp_time_picker2.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				Log.e("时间2", hourOfDay + "小时" + minute + "分钟");
				tv_set_stop_time.setText(dp_data_picker2.getYear() + "-" + (dp_data_picker2.getMonth() + 1) + "-"
						+ dp_data_picker2.getDayOfMonth() + "  " + hourOfDay + ":" + minute);
			}

		});
	}

	/**
	 * 查询记录接口
	 */
	private void QueryRecord(String OrderID, String StartTime, String EndTime) {
		// With no network, only a toast is shown and no request is sent.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).QueryRecord(OrderID, StartTime, EndTime,
					AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
						@Override
						public void onResultFailed() {

						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							// Error code 0 arriving here is handled as a success, the same as in
							// onResult.
							if (errorCode == 0) {
								mHandler.sendEmptyMessage(queryrecordsuccess);
							}
							// Error code 1 clears the saved userinfo in the "yiku" preferences and
							// the global user, then posts the logout. A failure while saving is
							// only printed, and the logout still follows.
							if (errorCode == 1) {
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
							// Success needs a non-null result with status 0 and error code 0.
							// Other results, and onResultFailed, post nothing, so the screen stays
							// open with no message.
							if (result != null && result.getStatus() == 0) {
								if (result != null && result.getErrorcode() == 0) {
									mHandler.sendEmptyMessage(queryrecordsuccess);
								}
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * The callbacks post here so that the toast, finish and logout run on the thread that built
	 * the activity's handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case queryrecordsuccess:
				ToastTools.showToast(mContext, "查询试成功");
				finish();
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			default:
				break;
			}
		}
	};
}
