/*
 * Lets a landlord view and edit one room's reception settings: the allowed guest sex, the online
 * cash and lighting switches, the deposit, the minimum and maximum stay, the advance cancellation
 * days, and the check-in and check-out times. initData reads the room id, wires the title bar's
 * submit button and requests the current settings. The network callback stores the result in info
 * and posts a message to the handler, which fills the views on the UI thread. The sex dialog, the
 * toggles and the time wheel popup update the views and the code fields limit, idSelect and
 * isLighting. Submitting validates the inputs and sends them with SaveReception, and the handler
 * reacts to the outcome by closing the screen, showing a warning or logging out.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.ModifyReceiveBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.CommonTopView;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Acts as the click, toggle and wheel listener for its own views, so onClick, onCheckedChanged and
 * onChanged branch on the view or wheel that fired.
 */
public class ReceptionInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OnWheelChangedListener {

	private ToggleButton tb_is_online_cash;
	private ToggleButton tb_is_lighting;
	private Context mContext;
	private PopupWindow mPopuWindow;
	private RelativeLayout rl_sex_select;
	private TextView tv_sex;
	private EditText et_cash;
	private EditText et_dele_least;
	private EditText et_dele_most;
	private EditText et_unsubscribe_time;
	private TextView tv_live_time;
	private TextView tv_leave_time;
	private RelativeLayout rl_live_time;
	private RelativeLayout rl_leave_time;
	private CommonTopView ctv_title_bar;
	private ImageView iv_dele_cash;
	private ImageView iv_dele_least;
	private ImageView iv_dele_most;
	private String sex;
	private String cash;
	private TextView tv_cash_img;
	private TextView tv_least_day_img;
	private TextView tv_most_day_img;
	private RelativeLayout rl_cash;
	private RelativeLayout rl_least_time;
	private RelativeLayout rl_most_time;
	private ModifyReceiveBean info;
	/**
	 * 1 when the lighting toggle is on, else 0; sent as the Lightning value.
	 */
	private int isLighting;
	/**
	 * Position of whichever time wheel changed last; reset to 0 each time the picker opens.
	 */
	private int currentItem;
	private WheelView selecthour;
	private WheelView selectmin;
	/**
	 * Which label the time picker fills on confirm: 0 for check-in, 1 for check-out.
	 */
	private int selectTemp;
	private String liveTime;
	private String leaveTime;
	private ImageView iv_dele_advance;
	private RelativeLayout rl_advance;
	/**
	 * 1 when the online cash toggle is on, else 0; submitted as both the IsID and the ISCash
	 * value.
	 */
	private int idSelect;
	private TextView tv_unsubscribe_img;
	/**
	 * Guest sex code: 0 no restriction, 1 male only, 2 female only. It matches the InSex values
	 * the load returns and is sent back as InSex.
	 */
	private int limit;
	/**
	 * Parsed submission values; they keep their values from one submit attempt to the next.
	 */
	int newLeastTime;
	int newMostday;
	int intUnsubscribeTime;
	private int roomId;
	/**
	 * Check-in and check-out hour and minute parsed from the labels on submit; they keep earlier
	 * values when a label is empty.
	 */
	private int in_hour;
	private int in_min;
	private int out_hour;
	private int out_min;
	/**
	 * Hour wheel labels: index i shows hour i, so index 14 shows "14".
	 */
	private String[] arrayHour = { "00", "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17",
			"18", "19", "20", "21", "22", "23" };
	/**
	 * Minute wheel labels in five-minute steps: index i shows 5*i, so index 6 shows "30".
	 */
	private String[] arrayMin = { "00", "05", "10", "15", "20", "25", "30",
			"35", "40", "45", "50", "55" };
	/**
	 * Message codes that the network callbacks post to the handler.
	 */
	private static final int getreceiveinfo = 0;
	private static final int handlerloginfail = 1;
	private static final int commitsuccess = 2;
	private static final int commitfaild = 3;

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.activity_reception_info);
	}

	@Override
	public void findView() {
		rl_sex_select = (RelativeLayout) findViewById(R.id.rl_sex_select);
		ctv_title_bar = (CommonTopView) findViewById(R.id.ctv_title_bar);
		tb_is_online_cash = (ToggleButton) findViewById(R.id.tb_is_online_cash);
		tb_is_lighting = (ToggleButton) findViewById(R.id.tb_is_lighting);

		rl_live_time = (RelativeLayout) findViewById(R.id.rl_live_time);
		rl_leave_time = (RelativeLayout) findViewById(R.id.rl_leave_time);

		tv_sex = (TextView) findViewById(R.id.tv_sex);

		et_cash = (EditText) findViewById(R.id.et_cash);
		et_dele_least = (EditText) findViewById(R.id.et_dele_least);
		et_dele_most = (EditText) findViewById(R.id.et_dele_most);
		et_unsubscribe_time = (EditText) findViewById(R.id.et_dele_advance);
		tv_live_time = (TextView) findViewById(R.id.tv_comment_time);
		tv_leave_time = (TextView) findViewById(R.id.tv_leave_time);

		tv_cash_img = (TextView) findViewById(R.id.tv_cash_img);
		iv_dele_cash = (ImageView) findViewById(R.id.iv_dele_cash);
		tv_least_day_img = (TextView) findViewById(R.id.tv_least_day_img);
		iv_dele_least = (ImageView) findViewById(R.id.iv_dele_least);
		tv_most_day_img = (TextView) findViewById(R.id.tv_most_day_img);
		iv_dele_most = (ImageView) findViewById(R.id.iv_dele_most);
		tv_unsubscribe_img = (TextView) findViewById(R.id.tv_unsubscribe_img);
		iv_dele_advance = (ImageView) findViewById(R.id.iv_dele_advance);
		rl_cash = (RelativeLayout) findViewById(R.id.rl_cash);
		rl_least_time = (RelativeLayout) findViewById(R.id.rl_least_time);
		rl_most_time = (RelativeLayout) findViewById(R.id.rl_most_time);
		rl_advance = (RelativeLayout) findViewById(R.id.rl_advance);

	}

	@Override
	public void initData() {
		// Requires an extras bundle holding the int "RoomID". getExtras returns null when the
		// intent has no extras, and the next line would then throw.
		Bundle roomID = getIntent().getExtras();
		roomId = roomID.getInt("RoomID");
		ctv_title_bar.setTitleText("接待信息");
		ctv_title_bar.setNextText("提交");
		ctv_title_bar.setNextTextVisibility(View.VISIBLE);
		ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {

			// Validates in a fixed order and stops at the first failure with a toast: deposit,
			// minimum stay, cancellation days, stay range, cancellation limit, maximum stay cap,
			// then the times. SaveReception is called only when check-in falls later in the day
			// than check-out.
			@Override
			public void onNextClick() {
				String myCash = et_cash.getText().toString().trim();
				String leastTime = et_dele_least.getText().toString().trim();
				String mostTime = et_dele_most.getText().toString().trim();
				String mostHintTime = et_dele_most.getHint().toString().trim();
				String unsubscribeTime = et_unsubscribe_time.getText()
						.toString().trim();
				String sexCeshi = tv_sex.getText().toString().trim();
				String liveTime = tv_live_time.getText().toString().trim();
				String leaveTme = tv_leave_time.getText().toString().trim();

				// The deposit must be non-empty and not "0" or "0.00", the placeholder the field
				// can hold; for example "0.5" passes.
				if (myCash != null && myCash.length() > 0 && !myCash.equals("0") && !myCash.equals("0.00")) {
					if (leastTime != null && leastTime.length() > 0 && !leastTime.equals("0") && !leastTime.equals("")) {
						if (leastTime != null && !leastTime.equals("")) {
							// parseInt throws NumberFormatException on text that is not a plain
							// integer, such as "3.5".
							newLeastTime = Integer.parseInt(leastTime);
						}
						if (mostTime != null) {
							// "不限制" as the text, or an empty field with that hint, means no
							// upper limit and is sent as 999, so the "> 999" check below can only
							// trip on a typed number.
							if (mostTime.equals("不限制")) {
								newMostday = 999;
							} else if (mostTime.length() == 0 && mostHintTime.equals("不限制")) {
								newMostday = 999;
							} else {
								newMostday = Integer.parseInt(mostTime);
							}
						}
						// Empty or "0" cancellation days fall through to the toast saying the
						// advance cancellation time cannot be 0.
						if (unsubscribeTime != null && unsubscribeTime.length() > 0 && !unsubscribeTime.equals("0")) {

							if (unsubscribeTime != null
									&& !unsubscribeTime.equals("")
									|| unsubscribeTime.length() >= 0
									&& !unsubscribeTime.equals("0")) {
								intUnsubscribeTime = Integer
										.parseInt(unsubscribeTime);
							}
							// Example: a minimum of 3 with a maximum of "不限制" gives 3 < 999 and
							// passes; a minimum of 5 with a maximum of 5 is rejected.
							if (newLeastTime >= newMostday) {
								ToastTools.showToast(mContext,
										"入住最多天数不得少于或等于最少入住天数");
							} else if (intUnsubscribeTime > 30) {
								ToastTools.showToast(mContext,
										"提前退订时间不得超过30天");
							} else if (newMostday > 999) {
								ToastTools.showToast(mContext,
										"入住最多天数不得大于999");
							} else {
								// Parsing happens only when both labels have text. If either is
								// empty, in_hour and out_hour keep earlier values, initially 0 and
								// 0, so the send condition below is false and nothing is sent or
								// shown.
								if (liveTime.length() > 0
										&& leaveTme.length() > 0) {
									// Expects "HH:MM" text as written by the picker or by the
									// loaded data. Text without a colon makes index 1 out of
									// range, and non-digits make parseInt throw.
									String[] edit_in = liveTime.split(":");
									String inString_hour = "";
									String inString_min = "";
									String[] edit_out = leaveTme.split(":");
									String outString_hour = "";
									String outString_min = "";

									for (int i = 0; i < edit_in.length; i++) {
										inString_hour = edit_in[0];
										inString_min = edit_in[1];
										in_hour = Integer
												.parseInt(inString_hour);
										in_min = Integer
												.parseInt(inString_min);
									}

									for (int j = 0; j < edit_out.length; j++) {
										outString_hour = edit_out[0];
										outString_min = edit_out[1];
										out_hour = Integer
												.parseInt(outString_hour);
										out_min = Integer
												.parseInt(outString_min);
									}

									// Equality is checked on the raw hours before midnight is
									// remapped, so "00:00" against "00:00" is caught here.
									if (in_hour == out_hour
											&& in_min == out_min) {
										ToastTools.showToast(mContext,
												"离店时间不可等同于入住时间");
										return;
									}

									// A check-in hour of 0 becomes 24, so a midnight check-in
									// counts as later than any check-out: "00:30" against "12:00"
									// gives 24 > 12 and passes. A check-out hour of 0 is not
									// remapped.
									if (in_hour == 0) {
										in_hour = 24;
									}

									// Check-out must fall earlier in the day than check-in: in
									// "14:00" with out "12:00" passes, while in "11:00" with out
									// "12:00" is rejected.
									if (in_hour < out_hour) {
										ToastTools.showToast(mContext,
												"离店时间不可晚于入住时间");
										return;
									} else if (in_hour == out_hour) {
										if (in_min < out_min) {
											ToastTools.showToast(mContext,
													"离店时间不可晚于入住时间");
											return;
										} else if (in_min == out_min) {
											ToastTools.showToast(mContext,
													"离店时间不可等同于入住时间");
											return;
										}
									}
								}
								if (liveTime != null && leaveTme != null
										&& leastTime != null
										&& mostTime != null && myCash != null
										&& unsubscribeTime != null) {
									// Sends only when check-in is strictly later, and both
									// branches send the same request. In 14:00 with out 12:00
									// takes the first branch; in 12:30 with out 12:00 takes the
									// second.
									if (in_hour > out_hour) {

										// limit goes as InSex, and idSelect fills both IsID and
										// ISCash. newMostday is sent (999 for no limit), while the
										// minimum and cancellation days go as the typed text.
										SaveReception(roomId + "", limit
												+ "", idSelect + "", idSelect
												+ "", myCash, leastTime,
												newMostday + "", liveTime,
												leaveTme, unsubscribeTime,
												isLighting + "");
										Log.e("ReceptionDebug", newMostday
												+ "==11==" + leastTime);
									} else if (in_hour == out_hour
											&& in_min > out_min) {

										SaveReception(roomId + "", limit
												+ "", idSelect + "", idSelect
												+ "", myCash, leastTime,
												newMostday + "", liveTime,
												leaveTme, unsubscribeTime,
												isLighting + "");

									}
								}
							}

						} else {
							ToastTools.showToast(mContext, "提前退订时间不能为0");
						}
					} else {
						ToastTools.showToast(mContext, "请输入最少入住天数");
					}
				} else {
					ToastTools.showToast(mContext, "请输入押金数");
				}

			}

			@Override
			public void onBackClick() {
				// Hides the keyboard before the activity closes.
				HideKeyBoard();
				finish();
			}
		});

		// Loads the current settings; the result is applied in the handler's getreceiveinfo case.
		ModifyReceive(roomId + "", "Receive");

	}

	@Override
	public void initListener() {
		rl_sex_select.setOnClickListener(this);
		tb_is_online_cash.setOnCheckedChangeListener(this);
		tb_is_lighting.setOnCheckedChangeListener(this);
		rl_live_time.setOnClickListener(this);
		rl_leave_time.setOnClickListener(this);

		iv_dele_cash.setOnClickListener(this);
		iv_dele_least.setOnClickListener(this);
		iv_dele_most.setOnClickListener(this);
		iv_dele_advance.setOnClickListener(this);

		// Each field listener counts every motion event, not taps. On the second event, the one
		// after the first touch-down, a "0.00" placeholder is cleared; because the counter keeps
		// growing, this clearing happens only once per listener. Returning false lets the field
		// handle the touch normally.
		et_cash.setOnTouchListener(new View.OnTouchListener() {
			int touch_event = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touch_event++;
				if (touch_event == 2) {
					if (et_cash.getText().toString().equals("0.00")) {
						et_cash.setText("");
					}
				}

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 操作手指落下功能响应代码段
					// Swaps the hint image for the clear icon once the field is touched.
					tv_cash_img.setVisibility(View.GONE);
					iv_dele_cash.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		});
		// Same one-time pattern, clearing a "0" minimum.
		et_dele_least.setOnTouchListener(new View.OnTouchListener() {
			int touch_event = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touch_event++;
				if (touch_event == 2) {
					if (et_dele_least.getText().toString().equals("0")) {
						et_dele_least.setText("");
					}
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 操作手指落下功能响应代码段
					tv_least_day_img.setVisibility(View.GONE);
					iv_dele_least.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		});
		// Clears "0" or "不限制", the no-limit text that loading shows for 300 days or more.
		et_dele_most.setOnTouchListener(new View.OnTouchListener() {
			int touch_event = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touch_event++;
				if (touch_event == 2) {
					if (et_dele_most.getText().toString().equals("0") || et_dele_most.getText().toString().equals("不限制")) {
						et_dele_most.setText("");
					}
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 操作手指落下功能响应代码段
					tv_most_day_img.setVisibility(View.GONE);
					iv_dele_most.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		
		// This listener has no counter, so a loaded value is never cleared on touch.
		et_unsubscribe_time.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:// 操作手指落下功能响应代码段
					tv_unsubscribe_img.setVisibility(View.GONE);
					iv_dele_advance.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Clear icons empty their field. The time rows set selectTemp before opening the picker,
		// so that confirm fills the matching label.
		switch (v.getId()) {
		case R.id.rl_sex_select:
			showSexDialog();

			break;
		case R.id.iv_dele_cash:
			et_cash.setText("");
			break;
		case R.id.iv_dele_least:
			et_dele_least.setText("");
			break;
		case R.id.iv_dele_most:
			et_dele_most.setText("");
			break;

		case R.id.rl_live_time:
			selectTemp = 0;
			startPopupWindowView();
			break;

		case R.id.rl_leave_time:
			selectTemp = 1;
			startPopupWindowView();
			break;
		case R.id.iv_dele_advance:
			et_unsubscribe_time.setText("");
			break;

		default:
			break;
		}

	}

	/**
	 * 选择性别
	 */
	private void showSexDialog() {
		// The dialog sets the label and limit together; Cancel leaves both unchanged.
		final Dialog dialog = new Dialog(mContext, R.style.dialog_no_frame);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.show_reception_sex_layout, null);
		View tv_not = view.findViewById(R.id.tv_not);
		View tv_only_male = view
				.findViewById(R.id.tv_only_male);
		View tv_only_remale = view
				.findViewById(R.id.tv_only_remale);
		View tv_cancel = view.findViewById(R.id.tv_cancel);
		tv_not.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sex.setText("无限制");
				limit = 0;
				dialog.dismiss();
			}
		});

		tv_only_male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sex.setText("仅男性");
				limit = 1;
				dialog.dismiss();
			}
		});

		tv_only_remale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sex.setText("仅女性");
				limit = 2;
				dialog.dismiss();
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		// Shows the dialog at the bottom of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Loaded settings reach idSelect and isLighting through this listener, because the
		// handler's setChecked calls fire it when the state changes. A state left unchecked keeps
		// the default 0.
		switch (buttonView.getId()) {
		case R.id.tb_is_online_cash:
			if (isChecked) {
				idSelect = 1;
			} else {
				idSelect = 0;
			}
			break;
		case R.id.tb_is_lighting:
			if (isChecked) {
				isLighting = 1;
			} else {
				isLighting = 0;
			}
			break;
		}
	}

	/**
	 * 选择入住或离店时间
	 */
	private void startPopupWindowView() {
		// A fresh popup and fresh wheels are built on every open, so the wheels start at 00:00
		// rather than at the label's current time.
		mPopuWindow = null;
		mPopuWindow = new PopupWindow(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);

		// 设置点击窗口之外界面会消失
		mPopuWindow.setOutsideTouchable(true);
		mPopuWindow.setFocusable(true);

		// Restores the full window opacity that is lowered to 0.4 just before the popup is shown.
		mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.select_time_popupwindow_view_layout, null);
		mPopuWindow.setContentView(view);
		mPopuWindow.update();

		selecthour = (WheelView) view.findViewById(R.id.wv_hour);
		selectmin = (WheelView) view.findViewById(R.id.wv_min);

		// Seven rows are visible on each wheel.
		selecthour.setVisibleItems(7);
		selectmin.setVisibleItems(7);

		selecthour.addChangingListener(this);
		selectmin.addChangingListener(this);

		selecthour.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
				arrayHour));
		selectmin.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
				arrayMin));

		selecthour.setCurrentItem(0);
		selectmin.setCurrentItem(0);

		currentItem = 0;
		TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

		tv_ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int hourCurrent = selecthour.getCurrentItem();
				int minCurrent = selectmin.getCurrentItem();

				// For check-in, the label shows the picked hour, while the liveTime field stores
				// "24" for hour 00; picking 00:30 shows "00:30" and sets liveTime to "24:30".
				// Submit reads the label text, not this field.
				if (selectTemp == 0) {
					String hour = arrayHour[hourCurrent];
					String min = arrayMin[minCurrent];

					String theHour = hour;
					String theMin = min;
					if ("00".equals(hour)) {
						hour = "00";
						theHour = "24";
					}

					String temp = hour + ":" + min;
					liveTime = theHour + ":" + theMin;
					tv_live_time.setText(temp);
					mPopuWindow.dismiss();

				} else if (selectTemp == 1) {
					// The check-out time is stored exactly as shown.
					String hour = arrayHour[hourCurrent];
					String min = arrayMin[minCurrent];

					leaveTime = hour + ":" + min;
					tv_leave_time.setText(leaveTime);
					mPopuWindow.dismiss();
				}
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopuWindow.dismiss();
			}
		});

		// Fully transparent background. PopupWindow needs a background drawable on older Android
		// versions for outside touches and the back key to dismiss it.
		ColorDrawable cd = new ColorDrawable(0);
		mPopuWindow.setBackgroundDrawable(cd);

		// Dims the activity behind the popup until the dismiss listener restores the alpha.
		LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		mPopuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread; the network callbacks only post message codes here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case getreceiveinfo:
				if (info != null) {
					if (info.getReceive() != null) {

						// Codes "0", "1" and "2" map to the same labels and limit values the sex
						// dialog sets; any other value leaves both untouched.
						if (info.getReceive().getInSex().equals("0")) {
							tv_sex.setText("无限制");
							limit = 0;
						} else if (info.getReceive().getInSex().equals("1")) {
							tv_sex.setText("仅男性");
							limit = 1;
						} else if (info.getReceive().getInSex().equals("2")) {
							tv_sex.setText("仅女性");
							limit = 2;
						}

						// setChecked fires onCheckedChanged, so idSelect and isLighting follow the
						// loaded values.
						if (info.getReceive().getISCash().equals("1")) {
							tb_is_online_cash.setChecked(true);
						} else {
							tb_is_online_cash.setChecked(false);
						}

						if (info.getReceive().getLightning().equals("1")) {
							tb_is_lighting.setChecked(true);
						} else {
							tb_is_lighting.setChecked(false);
						}

						et_cash.setText(info.getReceive().getRoomCash());
						et_dele_least.setText(info.getReceive().getLeastDay());
						// A maximum of 300 days or more is shown as "不限制", which submit sends back
						// as 999, so a loaded 365 goes out as 999 unless edited. MostDay must be
						// integer text or parseInt throws.
						if (Integer.parseInt(info.getReceive().getMostDay()) >= 300) {
							et_dele_most.setText("不限制");
						} else {
							et_dele_most.setText(info.getReceive().getMostDay());
						}
						et_unsubscribe_time
								.setText(info.getReceive().getReTime());
						// An empty check-in shows a default of 14:00, and an empty check-out shows
						// 12:00.
						if (info.getReceive().getCheckIn().equals("")) {
							tv_live_time.setText("14:00");
						} else {
							tv_live_time.setText(info.getReceive().getCheckIn());
						}
						if (info.getReceive().getCheckOut().equals("")) {
							tv_leave_time.setText("12:00");
						} else {
							tv_leave_time.setText(info.getReceive().getCheckOut());
						}
					}
				}
				break;
			// The callbacks have already cleared the stored user info before posting this code.
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			case commitsuccess:
				ToastTools.showToast(mContext, "提交成功");
				// The "yik_broadcast_refresh" broadcast with update_room_msg set to true lets
				// listening screens reload room data before this one closes.
				Intent notice = new Intent();
				notice.setAction("yik_broadcast_refresh");
				Bundle bundle = new Bundle();
				bundle.putBoolean("update_room_msg", true);
				notice.putExtras(bundle);
				sendBroadcast(notice);
				HideKeyBoard();
				finish();
				break;
			case commitfaild:
				ToastTools.showToast(mContext, "提交失败,可能未操作修改或信息录入未完整");
				break;
			default:
				break;
			}
		}
	};

	private void ModifyReceive(String RoomID, String Type) {
		// Requests only when a network is present; otherwise a toast asks the user to check the
		// connection and the fields stay unfilled.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).modifyReception(RoomID, Type,
					AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
								// Only errorcode 0 is applied, and the cast assumes the result is
								// a ModifyReceiveBean.
								if (result.getErrorcode() == 0) {
									info = (ModifyReceiveBean) result;
									handler.sendEmptyMessage(getreceiveinfo);
								}
							}
						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							// Error code 1 is treated as an expired login: the stored user info is
							// cleared both in preferences and in AppContext before the handler
							// logs out. Other codes, and onResultFailed, change nothing.
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);

								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								handler.sendEmptyMessage(handlerloginfail);
							}
						}

						@Override
						public void onResultFailed() {
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	private void SaveReception(String RoomID, String InSex, String IsID,
			String ISCash, String RoomCash, String LeastDay, String MostDay,
			String checkIn, String checkOut, String ReTime, String Lightning) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).SetReceptionInfo(RoomID,
					InSex, IsID, ISCash, RoomCash, LeastDay, MostDay, checkIn,
					checkOut, AppContext.userinfo.getToken(), ReTime,
					Lightning, new NetworkManager.NetResultCallBack() {

						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
								if (result.getErrorcode() == 0) {
									handler.sendEmptyMessage(commitsuccess);
								}
							}
						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							// Error code 0 here also counts as success, 1 is handled as an expired
							// login in the same way as the load, and any other code shows the
							// failure toast. onResultFailed posts nothing, so the user sees no
							// response.
							if (errorCode == 0) {
								handler.sendEmptyMessage(commitsuccess);
							} else if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);

								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								handler.sendEmptyMessage(handlerloginfail);
							} else if (errorCode != 0 && errorCode != 1) {
								handler.sendEmptyMessage(commitfaild);
							}
						}

						@Override
						public void onResultFailed() {
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Records the position of the last moved wheel; confirm reads each wheel's position
		// directly.
		currentItem = wheel.getCurrentItem();
	}

	public void HideKeyBoard() {
		// Hides the soft keyboard for each edit field.
		TDevice.hideSoftKeyboard(et_cash);
		TDevice.hideSoftKeyboard(et_dele_least);
		TDevice.hideSoftKeyboard(et_dele_most);
		TDevice.hideSoftKeyboard(et_unsubscribe_time);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The Enter key, both down and up, is consumed for the whole activity: it closes the soft
		// input and never reaches the fields.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputUtil.closeSoftInput(this);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
