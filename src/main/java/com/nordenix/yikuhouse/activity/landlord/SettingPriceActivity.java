/*
 * Loads a room's current daily and weekend prices from the server and lets the landlord edit and
 * save them. initData fetches the existing prices, and the shared mHandler fills the inputs once
 * the reply arrives. A bottom dialog picks which weekend days get a special price, and a receiver
 * registered in onResume records a dated price range chosen on another screen. Saving turns the
 * label text, the two inputs and the stored range into the arguments of savePrice. A successful
 * save broadcasts a refresh and closes the screen.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.ModifyPriceBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.widget.NoPasteEditText;

public class SettingPriceActivity extends BaseActivity {
	private ImageView rightBack;
	private FrameLayout default_title_bar;
	private TextView tv_default_title;
	private YiKuBroadCastReceiver mDatePickReceiver;
	private TextView tv_show_details;

	private TextView tv_the_special_day;
	private NoPasteEditText et_day_price_input;
	private NoPasteEditText et_special_price_input;
	private LinearLayout ll_special_price;
	private Context mContext;
	/**
	 * Read from the "RoomID" int extra in initData and sent to the server as a decimal string, for
	 * example 42 becomes "42".
	 */
	private int theRoomID;
	private String dayprice;
	private String weekprice;
	/**
	 * Raw picked dates as stored in the "date" preferences; they stay null until the date-pick
	 * broadcast arrives, and the save logic uses that null to tell whether a range was chosen.
	 */
	private String inday;
	private String outday;
	/**
	 * Picked dates after formatDate and DateUtil.formatDaytoLong, divided by 1000 and kept as
	 * strings for the range argument.
	 */
	private String the_inday;
	private String the_outday;
	private String price;
	/**
	 * Message codes posted to mHandler from the network callbacks, so that UI work runs on the
	 * thread that created the handler.
	 */
	private static final int savefailed = 0;
	private static final int savesuccess = 1;
	private static final int modifypricesuccess = 2;
	private static final int handlerloginfail = 3;
	private SharedPreferences sp;
	private ModifyPriceBean info;
	
	/**
	 * Built during activity construction with the no-argument constructor, so it is bound to that
	 * thread's looper; every network callback below reports back only through this handler.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case savefailed:
				ToastTools.showToast(mContext, "价格未作修改");
				break;
			case savesuccess:
				ToastTools.showToast(mContext, "保存成功");
				// Tells other screens to reload the room data before this one closes.
				Intent notice = new Intent();
				notice.setAction("yik_broadcast_refresh");
				Bundle bundle = new Bundle();
				bundle.putBoolean("update_room_msg", true);
				notice.putExtras(bundle);
				sendBroadcast(notice);
				
		        HideKeyBoard();
				finish();

				break;
			case modifypricesuccess:
				// Fills the daily price and moves the cursor to its end, for example "120" puts
				// the cursor at index 3.
				if (info != null && info.getTodayPrice() != null) {
					et_day_price_input.setText(info.getTodayPrice()
							.getTodayPrice());
					et_day_price_input.setSelection(info.getTodayPrice()
							.getTodayPrice().length());
				}
				if (info != null && info.getWeekPrice() != null) {
					// A missing or blank week value from the server means no special days, shown
					// as "无".
					if (info.getWeekPrice().getWeek() == null || info.getWeekPrice().getWeek().trim().equals("")) {
						tv_the_special_day.setText("无");
					} else {
						setSpecialPriceInput(info.getWeekPrice().getWeek());
					}
				}
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			}
		};
	};

	/**
	 * Maps the server's day list to a dialog label: "5,6", "6,0" and "5,6,0" become the three
	 * labels. Any other value leaves the label unchanged but still shows and fills the
	 * special-price input. Reads info, so it is called only after a load has set it.
	 */
	private void setSpecialPriceInput(String week) {
		if ("5,6".equals(week)) {
			tv_the_special_day.setText("周五/周六");
		} else if("6,0".equals(week)) {
			tv_the_special_day.setText("周六/周日");
		} else if("5,6,0".equals(week)) {
			tv_the_special_day.setText("周五/周六/周日");
		}
		et_special_price_input.setVisibility(View.VISIBLE);
		et_special_price_input.setText(info.getWeekPrice().getPrice());
		et_special_price_input.setSelection(info.getWeekPrice().getPrice().length());
	}

	@Override
	protected void onResume() {
		super.onResume();
		default_title_bar.setVisibility(View.VISIBLE);
		default_title_bar.setBackgroundColor(getResources().getColor(
				R.color.color_theme));
		tv_default_title.setText("设置价格");
		tv_show_details.setText("保存");
		// The null check keeps a second onResume from registering a second receiver; onDestroy
		// unregisters it and clears the field.
		if (null == mDatePickReceiver) {
			mDatePickReceiver = new YiKuBroadCastReceiver() {
				public void onDatePickSuccessReceive(Context context,
						Intent intent) {
					super.onDatePickSuccessReceive(context, intent);
					// The broadcast carries no data itself; the dates and price are read from the
					// "date" preferences opened in setContentView.
					inday = sp.getString("dateIn", "");
					outday = sp.getString("dateOut", "");
					price = sp.getString("setPrice", "");
					// formatDate strips hyphens so the date parses as an int; an empty or
					// non-numeric value would make Integer.parseInt throw here.
					the_inday = String.valueOf((DateUtil
							.formatDaytoLong(Integer.parseInt(formatDate(inday))) / 1000));
					the_outday = String.valueOf((DateUtil
							.formatDaytoLong(Integer.parseInt(formatDate(outday))) / 1000));
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
			mContext.registerReceiver(mDatePickReceiver, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		if (null != mDatePickReceiver) {
			mContext.unregisterReceiver(mDatePickReceiver);
			mDatePickReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Removes every "-", so a hyphenated year-month-day string becomes plain digits.
	 */
	private String formatDate(String indate) {
		indate = indate.replace("-", "");
		return indate;
	}

	/**
	 * Text that is not a number yields 0, so "abc" is rejected the same way as an empty daily
	 * price.
	 */
	private float parsePrice(String text) {
		try {
			return Float.valueOf(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 设置价格点击开始
		case R.id.tv_the_special_day:
			showDayDialog();
			break;
		case R.id.ll_special_price:
			// 选择入住离开页面
			HideKeyBoard();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(mContext, SelectInAndOutActivity.class);
			bundle.putString("roomId", "" + theRoomID);
			intent.putExtras(bundle);
			startActivity(intent);
			
			break;
		case R.id.back:
			// 关闭软键盘
			HideKeyBoard();
			finish();
			break;
		case R.id.tv_show_details:
			// 传下去的值
			dayprice = et_day_price_input.getText().toString();
			weekprice = et_special_price_input.getText().toString();
			// 保存设置的价格
			if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
				ToastTools.showToast(mContext, "请检查您的网络连接");
			} else if (dayprice == null || dayprice.equals("")
					|| parsePrice(dayprice) == 0) {
				ToastTools.showToast(mContext, "日价不可为空");
			} else if (weekprice.equals("0") || weekprice.equals("0.0")
					|| weekprice.equals("0.00")) {
				ToastTools.showToast(mContext, "周价不可为空");
			}else {
				// 日间固定价
				if (inday == null || outday == null)
					if (tv_the_special_day.getText().equals("无")
							|| tv_the_special_day.getText().toString().trim()
									.equals("")) {
						// The date-range argument is empty when no range is picked, else
						// "<in>,<out>,<price>". The week argument is
						// empty when no special days are chosen.
						savePrice("" + theRoomID, dayprice, "", "");
					}
				// When both dates have been picked and no special days are set, the daily price is
				// sent with a range argument of "<in seconds>,<out seconds>,<price>".
				if (!(inday == null || outday == null))
					if (dayprice != null | dayprice.length() >= 0
							| Float.valueOf(dayprice) != 0)
						if (tv_the_special_day.getText().equals("无")
								|| tv_the_special_day.getText().toString()
										.trim().equals("")) {
							savePrice("" + theRoomID, dayprice, "", the_inday
									+ "," + the_outday + "," + price);
						}
				// 周间价格
				if (dayprice == null && dayprice.length() < 0
						&& Float.valueOf(dayprice) == 0
						|| tv_the_special_day.getText() == "无"
						|| (weekprice == null && weekprice.length() < 0)) {
					// Leaves onClick without any save call.
					return;
				} else {
					// The save request encodes the weekend choice as a leading code on the special
					// price: "1," for Friday/Saturday, "2," for Saturday/Sunday and "3," for all
					// three, so 80 with Friday/Saturday becomes "1,80".
					if (tv_the_special_day.getText() == "周五/周六"
							&& the_inday != null && the_outday != null
							&& price != null)
						savePrice("" + theRoomID, dayprice, "1," + weekprice,
								the_inday + "," + the_outday + "," + price);
					if (tv_the_special_day.getText() == "周六/周日"
							&& the_inday != null && the_outday != null
							&& price != null)
						savePrice("" + theRoomID, dayprice, "2," + weekprice,
								the_inday + "," + the_outday + "," + price);
					if (tv_the_special_day.getText() == "周五/周六/周日"
							&& the_inday != null && the_outday != null
							&& price != null) {
						savePrice("" + theRoomID, dayprice, "3," + weekprice,
								the_inday + "," + the_outday + "," + price);
					}
					// 日间无变化周间有变化
					if (tv_the_special_day.getText() == "周五/周六"
							&& the_inday == null && the_outday == null
							&& price == null)
						savePrice("" + theRoomID, dayprice, "1," + weekprice,
								"");
					// The same codes again, for the case where no date range has been picked, so
					// the range argument is empty.
					if (tv_the_special_day.getText() == "周六/周日"
							&& the_inday == null && the_outday == null
							&& price == null)
						savePrice("" + theRoomID, dayprice, "2," + weekprice,
								"");
					if (tv_the_special_day.getText() == "周五/周六/周日"
							&& the_inday == null && the_outday == null
							&& price == null)
						savePrice("" + theRoomID, dayprice, "3," + weekprice,
								"");
				}
			}
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_setting_price);
		// mContext and sp are set here because findView, initData and the receiver all use them.
		mContext = this;
		sp = mContext.getSharedPreferences("date", Context.MODE_PRIVATE);
	}

	@Override
	public void findView() {
		rightBack = (ImageView) findViewById(R.id.back);
		default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
		tv_default_title = (TextView) findViewById(R.id.tv_default_title);
		tv_show_details = (TextView) findViewById(R.id.tv_show_details);
		tv_the_special_day = (TextView) findViewById(R.id.tv_the_special_day);
		et_day_price_input = (NoPasteEditText) findViewById(R.id.et_day_price_input);
		et_special_price_input = (NoPasteEditText) findViewById(R.id.et_special_price_input);
		ll_special_price = (LinearLayout) findViewById(R.id.ll_special_price);
	}

	@Override
	public void initData() {
		// getInt returns 0 when the extra is absent.
		theRoomID = getIntent().getExtras().getInt("RoomID");
		// "Price" is passed as the DateTime argument of the load request; the reply is handled by
		// the modifypricesuccess case.
		ModifyPrice("" + theRoomID, "Price");
	}

	@Override
	public void initListener() {
		rightBack.setOnClickListener(this);
		ll_special_price.setOnClickListener(this);
		tv_the_special_day.setOnClickListener(this);
		tv_show_details.setOnClickListener(this);
	}

	/**
	 * 关闭软键盘
	 */
	private void HideKeyBoard() {

		// Both inputs are passed because either one may hold focus.
		TDevice.hideSoftKeyboard(et_day_price_input);
		TDevice.hideSoftKeyboard(et_special_price_input);

	}

	private void savePrice(String RoomID, String dayprice, String weekprice,
			String dateprice) {
		// Checked again here since the onClick check and this call can see different network
		// states.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).SettingRoomPrice(RoomID,
					dayprice, weekprice, dateprice,
					AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
						}

						@Override
						public void onResultError(int errorCode,
								String errorText) {
							// Error code 1 clears the saved user info and the in-memory user
							// before logging out; codes other than 0 and 1 show the not-modified
							// toast, and 0 shows nothing.
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}

								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(handlerloginfail);
							}
							if (errorCode != 0 && errorCode != 1) {
								mHandler.sendEmptyMessage(savefailed);
							}
						}

						@Override
						public void onResult(ParserResult result) {
							// A save counts as successful only when both status and errorcode are
							// 0; any other reply posts no message.
							if (result != null && result.getStatus() == 0
									&& result.getErrorcode() == 0) {
								mHandler.sendEmptyMessage(savesuccess);
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	private void ModifyPrice(String RoomID, String DateTime) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).modifyPrice(RoomID,
					DateTime, AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
						}

						@Override
						public void onResultError(int errorCode,
								String errorText) {
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}

								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(handlerloginfail);
							}
						}

						@Override
						public void onResult(ParserResult result) {
							// Only status is checked here; the result is cast to ModifyPriceBean
							// and stored in info before the handler reads it.
							if (result != null && result.getStatus() == 0) {
								info = (ModifyPriceBean) result;
								mHandler.sendEmptyMessage(modifypricesuccess);
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
   	 boolean ret;
		// Both the down and the up Enter events are consumed, closing the soft keyboard instead of
		// reaching the focused view.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
		// 隐藏软键盘

			InputUtil.closeSoftInput(this);

			ret = true;

		} else {
			ret = super.dispatchKeyEvent(event);

		}
		return ret;
	}
	private void showDayDialog() {
		
		// Each option writes one of the exact label strings that onClick and setSpecialPriceInput
		// compare against, so changing a label here means changing those strings too.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_week_show, null);
		view.findViewById(R.id.tv_not).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_the_special_day.setText("无");
				// INVISIBLE rather than GONE keeps the input's space in the layout.
				et_special_price_input.setVisibility(View.INVISIBLE);
			}
		});
		
		view.findViewById(R.id.tv_friday_saturday).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				et_special_price_input.setVisibility(View.VISIBLE);
				tv_the_special_day.setText("周五/周六");
			}
		});
		
		view.findViewById(R.id.tv_saturday_sunday).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				et_special_price_input.setVisibility(View.VISIBLE);
				tv_the_special_day.setText("周六/周日");
			}
		});
		
		view.findViewById(R.id.tv_friday_sunday).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				et_special_price_input.setVisibility(View.VISIBLE);
				tv_the_special_day.setText("周五/周六/周日");
			}
		});
		
		
		view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		// Places the dialog along the bottom edge of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}
}
