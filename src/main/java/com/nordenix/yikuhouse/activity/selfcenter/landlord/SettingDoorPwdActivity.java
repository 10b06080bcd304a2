/*
 * Edits a door-lock password and its valid time window for one order and room, then submits them
 * to the server. initData reads the current password and window from the intent's "data" bundle
 * and keeps copies of them. The text views show times without seconds, and onClick appends ":00"
 * before comparing or sending. The two wheel dialogs check picked times with judgeTimeIsValid and
 * judgeTime before writing them into the views. SettingPwd posts the outcome to mHandler, which
 * finishes the screen or logs out.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.DateWheelDialog.DateChooseWheelViewDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description 设置房间密码
 */
public class SettingDoorPwdActivity extends BaseActivity {

	private ImageView rightBack;
	private FrameLayout default_title_bar;
	private TextView tv_default_title;
	private DatePicker dp_data_picker;
	private DatePicker dp_data_picker2;
	private TimePicker tp_time_picker;
	private TimePicker tp_time_picker2;
	private EditText ed_set_pwd;
	// 开始时间和结束时间
	private TextView tv_set_start_time;
	private TextView tv_set_stop_time;
	private TextView tv_the_next;
	private Context mContext;
	private String orderID;
	
	/**
	 * Codes sent from the network callback to mHandler.
	 */
	private static final int settingpwdsuccess = 0;
	private static final int handlerloginfail = 1;
	private SimpleDateFormat format;
	private String time;
	private String time2;
	private Boolean isShow = false;
	private LinearLayout ll_show_time;
	private LinearLayout ll_show_time2;
	private String theRoomID;
	private String thePwd;
	private String theStartTime;
	private String theStopTime;
	// 原始数据的时间
	private String originalStartTime;
	private String originalEndTime;
	/**
	 * Copies of the values loaded in initData; onClick compares against them to skip the request
	 * when nothing was edited.
	 */
	private String originalPwd;

	@Override
	protected void onResume() {
		super.onResume();
		default_title_bar.setVisibility(View.VISIBLE);
		tv_default_title.setText("设置密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_the_next:
			// Appending ":00" restores the seconds that initData trimmed, matching the "yyyy-MM-dd
			// HH:mm:ss" pattern the time checks parse.
			theStartTime = tv_set_start_time.getText().toString().trim() + ":00";
			theStopTime = tv_set_stop_time.getText().toString().trim() + ":00";
			thePwd = ed_set_pwd.getText().toString().trim();
            // Nothing is sent when all three values equal the originals. A null original disables
            // this shortcut.
            if (originalPwd != null && originalStartTime != null && originalEndTime != null
                    && originalPwd.equals(thePwd) && originalStartTime.equals(theStartTime)
                    && originalEndTime.equals(theStopTime)) {
                ToastTools.showToast(mContext, "密码未修改");
                finish();
                return;
            }
			// A trimmed password shorter than 6 or longer than 10 characters stops here with a
			// toast; for example, a 5-character password is refused.
			if (thePwd.length() < 6) {
				ToastTools.showToast(mContext, "密码长度在6-10位之间");
				return;
			}
			if (thePwd.length() > 10) {
				ToastTools.showToast(mContext, "密码长度在6-10位之间");
				return;
			}
			// PassType "1" is sent for every password set from this screen.
			SettingPwd(theRoomID, orderID, theStartTime, theStopTime, thePwd, "1");
			break;
		case R.id.back:
			finish();
			break;
		
		case R.id.tv_set_start_time:
			DateChooseWheelViewDialog startDateChooseDialog =
				new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {


					@Override
					public void getDateTime(String time, boolean longTimeChecked) {
					    // The dialog returns the time without seconds. A pick is accepted only if
					    // it is strictly before theStartTime and strictly before now. theStartTime
					    // holds the loaded start, or the start from the last "next" click. If
					    // theStartTime is null or unparsable, judgeTimeIsValid returns false and
					    // every pick is refused.
					    String tempTime = time + ":00";
						// 生效时间须早于入住时间和当前时间
                        if(judgeTimeIsValid(tempTime,theStartTime)&&judgeTime(tempTime)){
                            tv_set_start_time.setText(time);
                        }else{
                            ToastTools.showToast(SettingDoorPwdActivity.this, "生效时间不得晚于当前或者入住时间");
                        }
					}
				});
			startDateChooseDialog.setDateDialogTitle("开始时间");
			startDateChooseDialog.showDateChooseDialog();
			break;

		case R.id.tv_set_stop_time:
            DateChooseWheelViewDialog endDateChooseDialog =
				new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

					@Override
					public void getDateTime(String time, boolean longTimeChecked) {
					    String tempTime = time + ":00";
					    String tempEndTime = theStopTime;
                        // The end is compared with the start currently shown in the view, not with
                        // theStartTime.
                        String startTime = tv_set_start_time.getText().toString()
                                .trim()
                                + ":00";
                        // An end that is not strictly after the start is refused. An end later
                        // than theStopTime (the loaded or last submitted end) asks for
                        // confirmation, and only the confirm button writes it. If theStopTime is
                        // null, the comparison returns false and the pick is written directly.
                        if (!judgeTimeIsValid(startTime,tempTime)) {
                            ToastTools.showToast(mContext, "请输入失效时间大于生效时间。");
                        } else if (judgeTimeIsValid(tempEndTime,tempTime)) {
					    AppDialog.showNormalDialog(SettingDoorPwdActivity.this,
                                           "提示",
                                           "您创建的密码锁时间大于了订单离店时间，" +
                                           "您确定创建该密码吗？",
                                           "取消",
                                           "确定",
                                           new View.OnClickListener() {
                                               
                                               @Override
                                               public void onClick(View v) {
                                               }
                                           },
                                           new View.OnClickListener() {
                                               
                                               @Override
                                               public void onClick(View v) {
                                                   tv_set_stop_time.setText(time);
                                               }
                                           });
					    
					
					} else {
					    tv_set_stop_time.setText(time);
					}
					
					}
				});
			 endDateChooseDialog.setDateDialogTitle("结束时间");
			 endDateChooseDialog.showDateChooseDialog();
		}
	}

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.setting_door_pwd_layout);
	}

	@Override
	public void findView() {
		rightBack = (ImageView) findViewById(R.id.back);
		default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
		tv_default_title = (TextView) findViewById(R.id.tv_default_title);
		
		tv_set_start_time = (TextView) findViewById(R.id.tv_set_start_time);
		tv_set_stop_time = (TextView) findViewById(R.id.tv_set_stop_time);
		tv_the_next = (TextView) findViewById(R.id.tv_the_next);
		ed_set_pwd = (EditText) findViewById(R.id.ed_set_pwd);
	}

    /**
     * 判断结束时间是否晚于开始时间
     */
    private boolean judgeTimeIsValid(String startTime,
        String endTime) {
        // Creates a new formatter on each call. A string that is null or fails to parse leaves the
        // result false. Example: equal start and end give a difference of 0, so the result is
        // false.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isToBigPre = false;

        try {
            Date d1 = df.parse(startTime);
            Date d2 = df.parse(endTime);

            long start = d1.getTime();
            long end = d2.getTime();

            if (end - start > 0) {
                isToBigPre = true;
            } else {
                isToBigPre = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return isToBigPre;
    }

	
	/**
	 * Returns true only when the given "yyyy-MM-dd HH:mm:ss" time lies strictly before the current
	 * time; a parse failure returns false.
	 */
	private boolean judgeTime(String time){
		boolean isToBigPre = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		try {
			d1 = df.parse(time);
			long setupTime = d1.getTime();
			long nowTime = System.currentTimeMillis();
			if (nowTime - setupTime > 0) {
				isToBigPre = true;
			} else {
				isToBigPre = false;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return isToBigPre;
	}
	
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
            case settingpwdsuccess:
                ToastTools.showToast(mContext, "密码设置成功");
                finish();
                break;
            case handlerloginfail:
                LogoutUtil.logout();
                break;
        
            default:
                break;
            }
		};
	};

	@SuppressLint("SimpleDateFormat")
	@Override
	public void initData() {
		// getString yields null for missing keys. The try below catches the resulting exceptions,
		// so the views stay empty instead.
		Bundle bundle = getIntent().getBundleExtra("data");
		orderID = bundle.getString("orderID");
		theRoomID = bundle.getString("RoomID");
		thePwd = bundle.getString("lockPaw");
		theStartTime = bundle.getString("lockStartTime");
		theStopTime = bundle.getString("lockEndTime");
		originalPwd = thePwd;
		originalStartTime = theStartTime;
		originalEndTime = theStopTime;
		
		try {
			ed_set_pwd.setText(thePwd);
			ed_set_pwd.setSelection(thePwd.length());
			// Drops the last three characters (":ss"), so a stored value ending "12:30:00" shows
			// as ending "12:30".
			tv_set_start_time.setText(theStartTime.substring(0,
					theStartTime.length() - 3));
			tv_set_stop_time
					.setText(theStopTime.substring(0, theStopTime.length() - 3));
		} catch (Exception e) {
			e.printStackTrace();
		}

	

	}
	@Override
	public void initListener() {
		rightBack.setOnClickListener(this);
		tv_set_start_time.setOnClickListener(this);
		tv_set_stop_time.setOnClickListener(this);
		tv_the_next.setOnClickListener(this);
	}
	/**
	 * 设置房间密码
	 */

	private void SettingPwd(String RoomID, String OrderID, String StartTime,
			String EndTime, String CardPass, String PassType) {
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		}
		// Reads the token from AppContext.userinfo, so a logged-in user is required.
		ServerDataManager.getInstance(mContext).SetMyDoorPwd(RoomID, OrderID,
				StartTime, EndTime, CardPass, PassType,AppContext.userinfo.getToken(),
				new NetworkManager.NetResultCallBack() {
					@Override
					public void onResultFailed() {

					}


					@Override
					public void onResultError(int errorCode, String errorText) {
					    // Error code 0 is treated as success, like a zero error code in onResult.
					    // Code 1 clears the saved user and logs out.
					    if(errorCode == 0){
					        mHandler.sendEmptyMessage(settingpwdsuccess);
					    }
						if (errorCode == 1) {
							try {
								SPUtils.saveObject(SettingDoorPwdActivity.this,
										"yiku", "userinfo",
										null);
							} catch (Exception e) {
								e.printStackTrace();
							}
							AppContext.userinfo = null;
							mHandler.sendEmptyMessage(handlerloginfail);
						}
					}

					@Override
					public void onResult(ParserResult result) {
						
						// Success needs both status 0 and error code 0. Any other result leaves
						// the screen open with no message.
						if (result != null
								&& result.getStatus() == 0) {
							if (result.getErrorcode() == 0) {
								mHandler.sendEmptyMessage(settingpwdsuccess);
							}
						}
					}
				});

	}

}
