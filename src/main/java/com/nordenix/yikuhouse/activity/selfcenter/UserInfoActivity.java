/*
 * Shows and edits the signed-in user's profile, reading every value from the shared
 * AppContext.userinfo object. initWidget binds the views, initData fills each row from userinfo,
 * and initListener routes taps into onClick. onClick either opens an editing screen, with or
 * without a result, or shows an in-place sex or birthday picker. Sex and birthday choices are sent
 * to the server together with the other fields read from userinfo; on success the shared object is
 * updated and saved, and every outcome is posted to mhandler as a message code. A receiver
 * registered in onResume and a notice listener added in initData refresh the head picture and
 * introduction, and onDestroy removes both.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.activity.landlord.LandlordIntroduceActivity;
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.PermissionUtil;
import com.nordenix.yikuhouse.improve.utils.PicUtil;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonItemView;
import com.nordenix.yikuhouse.view.DatePickerDialog;
import com.nordenix.yikuhouse.view.DialogLoading;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the click listener for every tappable row and as a NoticeNotify listener identified by
 * CLASS_NAME.
 */
public class UserInfoActivity extends BaseActivity implements NoticeManager.NoticeNotify, View.OnClickListener {
    private ImageView iv_title_back;
    private TextView tv_headpic,tv_vip_name;
    private CircleImageView iv_headpic;
    private CommonItemView user_name, user_sex, user_birthday, user_code, user_phonenum,
            user_email, user_address,user_zhcode;
    private RelativeLayout headpic_container, rl_user_vip;
    private Bitmap photo;
    private LinearLayout ll_landlord_introduce;
    private TextView tv_edit_introduce;
    /**
     * Last introduction text read from preferences by the receiver's onSetIntroduce.
     */
    private String introduceContent;
    /**
     * Preferences file "data", opened in getContentView; the receiver reads the introduction text
     * from it.
     */
    private SharedPreferences sp;
    /**
     * A result code, not a request code: onActivityResult matches it to read the "address" extra,
     * whatever request started the screen.
     */
    private final static int RESULT_BACK_ADDRESS = 11;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2;// 缩放
    private static final int PHOTO_RESOULT = 3;// 结果
    private static final int NONE = 0;
    /**
     * Used both as this listener's flag name for NoticeManager (registration lookup and removal)
     * and as the filter in onNoticeArrived.
     */
    public static final String CLASS_NAME = "user_info";

    private Context mContext;

    private YiKuBroadCastReceiver mUserInfoReceiver;
    /**
     * Birthday as an eight-digit year-month-day integer, built in the date picker callback and
     * then formatted for display.
     */
    private int mDate = 0;
    /**
     * Created in initData so it already exists when an image result arrives and is handed to the
     * upload.
     */
    private DialogLoading mDialogLoading;

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Screens started for a result report back through
        // onActivityResult. Screens started plainly show their changes later, through onResume
        // (phone) or through the broadcast receiver (introduction).
        switch (v.getId()) {
            case R.id.iv_user_info_back:
                finish();
                break;
            case R.id.headpic_container:
                PermissionUtil.openCameraAndAlbum(this, 2);
                break;
            // 修改昵称
            case R.id.user_name:
                Intent intent_username = new Intent(this, ModifyUserInfoTextActivity.class);
                // The extra is the page mode from Constant; the request code is this class's own
                // TYPE_MODIFY_USERNAME, a different value.
                intent_username.putExtra("fromPage", Constant.TYPE_MODIFY_USERNAME);
                startActivityForResult(intent_username, TYPE_MODIFY_USERNAME);
                break;
            case R.id.rl_user_vip:
                // Opened without a result; nothing on this screen changes when it returns.
                Intent intent = new Intent(mContext,MyHelperPersonActivity.class);
                startActivity(intent);
                break;
            // 性别
            case R.id.user_sex:
                showChoiceMenu();
                break;
            // 生日
            case R.id.user_birthday:
                showDatePickerDialog();
                break;
            // 手机号码
            case R.id.user_phonenum:
                Intent intent_phone = new Intent(this, ChangePhoneNumActivity.class);
                // No result is requested; the phone row is rebuilt from userinfo in onResume each
                // time this screen comes back.
                startActivity(intent_phone);
                break;
            // 邮箱
            case R.id.user_email:
                Intent intent_email = new Intent(this, ModifyUserInfoTextActivity.class);
                intent_email.putExtra("fromPage", Constant.TYPE_MODIFY_EMAIL);
                // The email screen answers with USEREMAIL_RESOULT, and only the row text is
                // changed; userinfo is not touched here.
                startActivityForResult(intent_email, TYPE_MODIFY_EMAIL);
                break;
            // 地址
            case R.id.user_address:
                Intent intent_address = new Intent(UserInfoActivity.this,
                        AddAddressActivity.class);
                // Request code 10 is sent, but the reply is recognised by the result code
                // RESULT_BACK_ADDRESS (11), not by this request code.
                startActivityForResult(intent_address, TYPE_MODIFY_ADDRESS);
                break;
            // 二维码
            case R.id.user_code:
                Intent intent_twocode = new Intent(UserInfoActivity.this, WebViewActivity.class);
                intent_twocode.putExtra("fromPage", Constant.PAGE_FROM_TWOCODE);
                startActivity(intent_twocode);
                break;
            case R.id.tv_edit_introduce:
                Intent intent1 = new Intent(this, LandlordIntroduceActivity.class);
                // Edits made there come back through the onSetIntroduce broadcast, not through a
                // result.
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentView() {
        // mContext and sp are assigned here, and initData, onResume and the receiver all read
        // them. The code therefore relies on this method running before those.
        mContext = this;
        sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        return R.layout.userinfo_acrivity_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        headpic_container = (RelativeLayout) findViewById(R.id.headpic_container);
        iv_headpic = (CircleImageView) findViewById(R.id.civ_comment_head_pic);
        tv_headpic = (TextView) findViewById(R.id.tv_headpic);
        iv_title_back = (ImageView) findViewById(R.id.iv_user_info_back);
        user_name = (CommonItemView) findViewById(R.id.user_name);
        rl_user_vip = (RelativeLayout) findViewById(R.id.rl_user_vip);
        tv_vip_name = (TextView) findViewById(R.id.tv_vip_name);
        user_sex = (CommonItemView) findViewById(R.id.user_sex);
        user_birthday = (CommonItemView) findViewById(R.id.user_birthday);
        user_phonenum = (CommonItemView) findViewById(R.id.user_phonenum);
        user_email = (CommonItemView) findViewById(R.id.user_email);
        user_address = (CommonItemView) findViewById(R.id.user_address);
        user_code = (CommonItemView) findViewById(R.id.user_code);
        user_zhcode = (CommonItemView) findViewById(R.id.user_zhcode);

        ll_landlord_introduce = (LinearLayout) findViewById(R.id.ll_landlord_introduce);
        tv_edit_introduce = (TextView) findViewById(R.id.tv_edit_introduce);
    }

    @Override
    public void initData() {
        // Applies selectors and labels to all rows, then fills values only when a user is logged
        // in; with a null userinfo the rows show labels alone.
        mDialogLoading = new DialogLoading();

        // 设置选中状态
        headpic_container.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_name.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_zhcode.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        rl_user_vip.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_sex.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_birthday.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_phonenum.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_email.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_address.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        user_code.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);

        user_name.setNameText("昵称");
        user_zhcode.setNameText("智慧号");
        user_sex.setNameText("性别");
        user_birthday.setNameText("生日");
        user_phonenum.setNameText("手机号");
        user_email.setNameText("邮箱");
        user_address.setNameText("地址");
        user_code.setNameText("二维码");

        if (AppContext.userinfo != null) {
            // An empty address shows the add/modify prompt, while the fields below treat a single
            // space as the unset marker.
            if (AppContext.userinfo.getGoodsaddress().equals("")) {
                user_address.setNextText("添加/修改");
            } else {
                user_address.setNextText(AppContext.userinfo.getGoodsaddress());
            }

            // A single-space value is the placeholder for an unset field and is shown as "not
            // set".
            if (AppContext.userinfo.getUserName().equals(" ")) {
                user_name.setNextText("未设置");
            } else {
                user_name.setNextText(AppContext.userinfo.getUserName());
            }

            if (AppContext.userinfo.getMyElegantName().equals(" ")) {
                tv_vip_name.setText("无");
            } else {
                tv_vip_name.setText(AppContext.userinfo.getMyElegantName());
            }

            if (AppContext.userinfo.getSex().equals(" ")) {
                user_sex.setNextText("未设置");
            } else {
                user_sex.setNextText(AppContext.userinfo.getSex());
            }

            if (AppContext.userinfo.getBirthDay().equals(" ")) {
                user_birthday.setNextText("未设置");
            } else {
                user_birthday.setNextText(AppContext.userinfo.getBirthDay());
            }

            // The code is shown as stored, with no placeholder check.
            user_zhcode.setNextText(AppContext.userinfo.getZhCode());

            if (AppContext.userinfo.getUserEmail().equals(" ")) {
                user_email.setNextText("未绑定");
            } else {
                user_email.setNextText(AppContext.userinfo.getUserEmail());
            }

            // A null or empty picture name falls back to the default drawable. Otherwise the
            // stored name is appended to a fixed image base path and loaded, with the default
            // drawable as placeholder.
            if (AppContext.userinfo.getUserPicUrl() != null) {
                if(!AppContext.userinfo.getUserPicUrl().equals("")){
                    ImageLoader.loadImage(this, iv_headpic, "http://www.lodging.example/AppImage/" + AppContext.userinfo.getUserPicUrl(), R.drawable.user_headpic);
                } else {
                    iv_headpic.setImageResource(R.drawable.user_headpic);
                }
            } else {
                iv_headpic.setImageResource(R.drawable.user_headpic);
            }

            // Only grade "1" shows the introduction block, filled from getPersonal; any other
            // grade hides it.
            if (AppContext.userinfo.getGrade().equals("1")) {
                ll_landlord_introduce.setVisibility(View.VISIBLE);
                tv_edit_introduce.setText(AppContext.userinfo.getPersonal());
            } else {
                ll_landlord_introduce.setVisibility(View.GONE);
            }
        }

        // Pairs with the removal in onDestroy; notices are then filtered by CLASS_NAME in
        // onNoticeArrived.
        NoticeManager.addNoticeNotifyListener(this);
    }

    @Override
    public void initListener() {
        iv_title_back.setOnClickListener(this);
        user_name.setOnClickListener(this);
        rl_user_vip.setOnClickListener(this);
        user_sex.setOnClickListener(this);
        user_birthday.setOnClickListener(this);
        user_phonenum.setOnClickListener(this);
        user_email.setOnClickListener(this);
        user_address.setOnClickListener(this);
        user_code.setOnClickListener(this);
        headpic_container.setOnClickListener(this);
        tv_edit_introduce.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.userinfo != null) {
            user_phonenum.setNextText(AppContext.userinfo.getPhoneNo());
        } else {
            user_phonenum.setNextText("未登录");
        }

        if (null == mUserInfoReceiver) {
            mUserInfoReceiver = new YiKuBroadCastReceiver() {
                @Override
                public void onHeadpicChangeSuccessReceive(Context context, Intent intent) {
                    super.onHeadpicChangeSuccessReceive(context, intent);
                    // Reads the picture name again from userinfo, which must already hold the new
                    // name when this broadcast arrives.
                    ImageLoader.loadImage(mContext, iv_headpic, "http://www.lodging.example/AppImage/" + AppContext.userinfo.getUserPicUrl(), R.drawable.user_headpic);

                }

                @Override
                public void onSetIntroduce(Context context, Intent intent) {
                    super.onSetIntroduce(context, intent);
                    // The key is spelled as it stands and must match whatever writes the
                    // introduction; a missing value gives an empty text.
                    introduceContent = sp.getString("indtroduce", "");
                    tv_edit_introduce.setText(introduceContent);
                }

            };
            // Only these two actions are delivered to the receiver.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.nordenix.yikuhouse.HEADPIC_CHANGE_SUCCESS");
            intentFilter.addAction("com.alexkear_yikuhouse.ACTION_MODIFY_iNTRODUCE");
            mContext.registerReceiver(mUserInfoReceiver, intentFilter);

        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the single registration made in onResume; nulling the field keeps a second
        // destroy pass from unregistering twice.
        if (null != mUserInfoReceiver) {
            mContext.unregisterReceiver(mUserInfoReceiver);
            mUserInfoReceiver = null;
        }
        // Removes by the same name that getFlagName returns for registration.
        NoticeManager.removeNoticeNotifyListener(UserInfoActivity.CLASS_NAME);
        super.onDestroy();
    }

    /**
     * ↓性别选择↓
     */
    private void showChoiceMenu() {
        // Builds a bottom sheet spanning the full display width with no decor padding. Male and
        // female each update the row, submit, and close; cancel only closes.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_no_frame);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_sex_layout, null);
        TextView sex_male = (TextView) view.findViewById(R.id.sex_male);
        TextView sex_female = (TextView) view.findViewById(R.id.sex_female);
        TextView mCancleTV = (TextView) view.findViewById(R.id.select_sex_cancle);

        sex_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row shows the choice at once; userinfo changes only when the server reply
                // carries error code 0.
                user_sex.setNextText("男");
                submitSexChange("男");
                dialog.dismiss();
            }
        });

        sex_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_sex.setNextText("女");
                submitSexChange("女");
                dialog.dismiss();
            }
        });

        mCancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialog.show();
    }

    // 生日选择
    private void showDatePickerDialog() {
        // Starts the picker from today's date as split by DateUtil.
        mDate = DateUtil.getNowDay();

        int year = DateUtil.getYearOfDay(mDate);
        int month = DateUtil.getMonthOfDay(mDate);
        int day = DateUtil.getDayOfDay(mDate);

        // If all three parts come back as zero, the current date is taken from Calendar instead.
        if (year == 0 && month == 0 && day == 0) {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(mContext, 3, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                // The picker's month is zero-based, so 1 is added, and month and day are padded to
                // two digits. For example, month index 8 becomes 9 and then "09", and day 3
                // becomes "03".
                int month = startMonthOfYear + 1;
                String yearStr = String.valueOf(startYear);
                String monthStr;
                if (month < 10) {
                    monthStr = "0" + String.valueOf(month);
                } else {
                    monthStr = String.valueOf(month);
                }

                String dayStr;
                if (startDayOfMonth < 10) {
                    dayStr = "0" + String.valueOf(startDayOfMonth);
                } else {
                    dayStr = String.valueOf(startDayOfMonth);
                }
                // Concatenating the year with the two-digit parts gives an eight-digit integer,
                // for example a year followed by 0903.
                int tmpDate = Integer.valueOf(yearStr + monthStr + dayStr);

                try {
                    mDate = tmpDate;
                    // The "-"-separated string is both shown and submitted. A formatting exception
                    // is caught, which leaves the row unchanged and skips the submit.
                    String birthday = DateUtil.format_Y_M_D(mDate, "-", true);
                    user_birthday.setNextText(birthday);
                    submitBirthdayChange(birthday);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day, true, true);
        dialog.show();
    }

    /**
     * The two RESOULT values are result codes sent back by the text-editing screen. The TYPE_
     * values are the request codes this screen passes to startActivityForResult.
     */
    private static final int USERNAME_RESOULT = 1000;
    private static final int USEREMAIL_RESOULT = 2000;
    private final static int TYPE_MODIFY_USERNAME = 5;
    private final static int TYPE_MODIFY_EMAIL = 4;
    private final static int TYPE_MODIFY_ADDRESS = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == USERNAME_RESOULT) {
            // These branches read extras without a null check, so the returning screen must supply
            // data along with the code.
            String content_change = data.getStringExtra("changeValue");
            AppContext.userinfo.setUserName(content_change);
            // The new name is saved into userinfo and persisted before the row updates, so the
            // saved profile and the screen agree.
            SPUtils.saveObject(UserInfoActivity.this, "yiku", "userinfo", AppContext.userinfo);
            user_name.setNextText(content_change);
            // Posts a notice flagged "usr_name" after the name is stored.
            sendNotice("usr_name");
        }
        if (resultCode == USEREMAIL_RESOULT) {
            String content_change = data.getStringExtra("changeValue");
            user_email.setNextText(content_change);
        }

        // 头像
        if (requestCode == Constant.REQUEST_CODE_IMAGE && data != null) {
            // Only the first selected path is uploaded. A null or empty list does nothing, and the
            // loading dialog is passed along to the upload.
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (pathList != null && pathList.size() > 0) {
                PicUtil.uploadHeadPic(pathList.get(0), mDialogLoading, this);
            }
        }

        // 地址
        if (resultCode == RESULT_BACK_ADDRESS) {
            String address = data.getStringExtra("address");
            user_address.setNextText(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交用户信息修改
     */

    private static final int handlechangesexsuccess = 6;
    /**
     * Message codes handled by mhandler. The birthday submit reuses the sex codes, so both edits
     * produce the same toasts.
     */
    private static final int handlechangesexfailed = 7;
    private static final int handlechangesexneterror = 8;

    private static final int handlechangeheadpicsuccess = 9;

    /**
     * Posted when the server reports error code 1; leads to the re-login dialog.
     */
    private static final int handleloginfail = 10;

    /**
     * Sends the whole profile from userinfo with only the sex replaced. The callbacks never touch
     * views; they post message codes to mhandler, which shows the outcome.
     */
    private void submitSexChange(final String sex) {
        if (AppContext.userinfo != null) {
            ServerDataManager.getInstance(mContext).changeUserinfo(AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(), AppContext.userinfo.getUserName(), AppContext.userinfo.getUserEmail(),AppContext.userinfo.getMyElegantName(), sex, AppContext.userinfo.getBirthDay(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    mhandler.sendEmptyMessage(handlechangesexneterror);
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 is treated as a lost session: the saved and in-memory user are
                    // both cleared before the re-login dialog is requested.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mhandler.sendEmptyMessage(handleloginfail);
                    } else {
                        // Stored before posting so the handler can show the server's text. A later
                        // failure overwrites it.
                        errorinfo = errorText;
                        mhandler.sendEmptyMessage(handlechangesexfailed);

                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    // A null result or a nonzero error code posts nothing, so the user sees no
                    // toast.
                    if (result != null) {
                        if (result.getErrorcode() == 0) {
                            AppContext.userinfo.setSex(sex);
                            SPUtils.saveObject(mContext, "yiku", "userinfo",
                                    AppContext.userinfo);

                            mhandler.sendEmptyMessage(handlechangesexsuccess);

                        }
                    }

                }
            });
        }
    }

    /**
     * Same flow as submitSexChange, but with the birthday replaced and the current sex read from
     * userinfo.
     */
    private void submitBirthdayChange(final String birthday) {
        if (AppContext.userinfo != null) {
            ServerDataManager.getInstance(mContext).changeUserinfo(AppContext.userinfo.getPhoneNo(),
                    AppContext.userinfo.getToken(), AppContext.userinfo.getUserName(),
                    AppContext.userinfo.getUserEmail(), AppContext.userinfo.getMyElegantName(), AppContext.userinfo.getSex(),
                    birthday, new NetworkManager.NetResultCallBack() {
                        @Override
                        public void onResultFailed() {
                            mhandler.sendEmptyMessage(handlechangesexneterror);
                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            if (errorCode == 1) {
                                try {
                                    SPUtils.saveObject(mContext, "yiku", "userinfo", null);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppContext.userinfo = null;
                                mhandler.sendEmptyMessage(handleloginfail);
                            } else {
                                errorinfo = errorText;
                                mhandler.sendEmptyMessage(handlechangesexfailed);
                            }
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            if (result != null) {
                                if (result.getErrorcode() == 0) {
                                    AppContext.userinfo.setBirthDay(birthday);
                                    SPUtils.saveObject(mContext, "yiku", "userinfo", AppContext.userinfo);

                                    mhandler.sendEmptyMessage(handlechangesexsuccess);

                                }
                            }

                        }
                    });
        }
    }

    /**
     * Shared between the submit callbacks and mhandler; holds the most recent server error text.
     */
    private String errorinfo;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     * The toasts and dialog therefore run on that thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlechangesexsuccess:
                    ToastTools.showToast(mContext, "修改信息成功");
                    break;
                case handlechangesexfailed:

                    ToastTools.showToast(mContext, errorinfo);

                    break;
                case handlechangesexneterror:
                    ToastTools.showToast(mContext, "网络错误");
                    break;
                case handleloginfail:
                    // userinfo is already null by now; the button opens login and finishes this
                    // screen.
                    AppDialog.showSingleNormalDialog(mContext,"提示", "检测到您的账号在别处登陆，请重新登陆", "重新登陆", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onNoticeArrived(Bundle bundle, String flag) {
        if(UserInfoActivity.CLASS_NAME.equals(flag)){
            if(bundle.getBoolean("head_pic_url",false)){
                ImageLoader.loadImage(mContext, iv_headpic, "http://www.lodging.example/AppImage/" + AppContext.userinfo.getUserPicUrl(), R.drawable.user_headpic);
            }
        }
    }

    @Override
    public String getFlagName() {
        return UserInfoActivity.CLASS_NAME;
    }

    @Override
    public void netResultOnSuccess(ParserResult parserresult) {

    }
}
