/*
 * Builds the personal-center tab, which shows one of three panels (logged out, guest menu or host
 * menu) and sends taps on its rows to other screens. initWidget looks up the views, initListener
 * points them at onClick, and initData fills the rows and picks the first panel from the user's
 * grade and the stored "is_host_mode" flag. changeViewShow is the one method that switches panels.
 * It also updates the switch label, saves the mode after a tap and, on init, loads the avatar,
 * name and wallet. Network replies arrive in netResultOnSuccess, and app notices tagged with this
 * fragment's flag arrive in onNoticeArrived, so login, logout and profile edits refresh the tab.
 */
package com.nordenix.yikuhouse.improve.main.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.IdVerifyActivity;
import com.nordenix.yikuhouse.activity.MyLikeActivity;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.activity.login.LoginBySmsActivity;
import com.nordenix.yikuhouse.activity.selfcenter.GuestManagerActivity;
import com.nordenix.yikuhouse.activity.selfcenter.MyHistoryActivity;
import com.nordenix.yikuhouse.activity.selfcenter.MyKBiActivity;
import com.nordenix.yikuhouse.activity.selfcenter.UserInfoActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.MyBankCardActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.MyPwdLock;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.NomalQuestionActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.SettlementWayActivity;
import com.nordenix.yikuhouse.bean.ParserPurseBean;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.account.activity.FeedBackActivity;
import com.nordenix.yikuhouse.improve.account.activity.LandlordDetailsActivity;
import com.nordenix.yikuhouse.improve.account.activity.LoginActivity;
import com.nordenix.yikuhouse.improve.account.activity.SettingActivity;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseFragment;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.coupon.activity.CouponActivity;
import com.nordenix.yikuhouse.improve.partner.PartnerMainActivity;
import com.nordenix.yikuhouse.improve.utils.helper.RotationAnimationHelper;
import com.nordenix.yikuhouse.improve.utils.helper.ShareHelper;
import com.nordenix.yikuhouse.view.CommonItemView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The fragment is the click listener for each view registered in initListener, so onClick tells
 * the taps apart by view id.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll_bank_card, ll_KB;
	private TextView tv_personal_login, text_login;
	private UserInfo userinfo;
	private ImageView iv_editor, iv_unverify,ivIntoPartner;
	private TextView tv_personal_register;
	private TextView main_switch_tv;
	private LinearLayout main_switch_ll,ll_not_login_container;
	/**
	 * Read once in initData and not updated afterwards; onClick reads the stored mode from
	 * BaseApplication directly instead of this field.
	 */
	private boolean isHost;

	/**
	 * Panel selectors for changeViewShow. They are only compared with switch and ==, never
	 * combined as bits.
	 */
	private static final int NOT_LOGIN_VISIBILITY=1;
	private static final int GUEST_PERSON_VISIBILITY=16;
	private static final int HOST_PERSON_VISIBILITY=256;
	/**
	 * After changeViewShow runs with one of the three selectors, exactly one of the host, guest
	 * and not-login containers is VISIBLE.
	 */
	private LinearLayout ll_host_person_container;
	private LinearLayout ll_guest_person_container;
	/**我的收藏*/
	private CommonItemView item_my_like;
	/**浏览历史*/
	private CommonItemView item_my_history;
	/**
	 * Guest-panel share row. It and the host-panel item_share fall through to the same share call
	 * in onClick.
	 */
	private CommonItemView item_my_share;
	/**关于*/
	private CommonItemView item_about;
	private CommonItemView item_feedback;
	private CommonItemView item_current_version;
	
	
	/**房客的-优惠券*/
	private CommonItemView item_my_coupon;
	/**房客的-邀请好友*/
	private CommonItemView item_my_invite_friends;
	/**房客的-租房人信息*/
	private CommonItemView item_my_guest;
	/**房客的-设置*/
	private CommonItemView item_setting_in;
	
	
	/**房东的-结算方式*/
	private CommonItemView item_my_account;
	/**房东的-修改数字密码*/
	private CommonItemView item_my_pwd_lock;
	/**房东的-分享*/
	private CommonItemView item_share;
	/**房东的-常见问题*/
	private CommonItemView item_common_question;
	/**房东的-设置*/
	private CommonItemView item_my_setting;
	private CircleImageView user_head_pic;
	private TextView item_my_KB;
	private TextView item_my_bank_card;
	private ScrollView scrollView_container;
	
	@Override
	protected int getLayoutId() {
		// Every findView id in initWidget must exist in this layout.
		return R.layout.fragment_my_personal_layout;
	}

	@Override
	protected void initWidget(View root) {
		super.initWidget(root);
		item_about = findView(R.id.item_about);
		item_feedback = findView(R.id.item_feedback);
		item_current_version = findView(R.id.item_current_version);
		
		item_my_coupon = findView(R.id.item_my_coupon);
		item_my_invite_friends = findView(R.id.item_my_invite_friends);
		item_my_guest = findView(R.id.item_my_guest);
		item_my_share = findView(R.id.item_my_share);
		item_my_like = findView(R.id.item_my_like);
		item_my_history = findView(R.id.item_my_history);
		item_setting_in = findView(R.id.item_setting_in);
		
		item_my_account = findView(R.id.item_my_account);
		item_my_pwd_lock = findView(R.id.item_my_pwd_lock);
		item_share = findView(R.id.item_share);
		item_common_question = findView(R.id.item_common_question);
		item_my_setting = findView(R.id.item_my_setting);
		
		ll_guest_person_container = findView(R.id.ll_guest_person_container);
		ll_host_person_container = findView(R.id.ll_host_person_container);
		ll_not_login_container = findView(R.id.ll_not_login_container);
		ll_KB = findView(R.id.ll_KB);
		ll_bank_card = findView(R.id.ll_bank_card);
		item_my_KB = findView(R.id.item_my_KB);
		item_my_bank_card = findView(R.id.item_my_bank_card);
		ivIntoPartner= findView(R.id.iv_into_partner);
		tv_personal_register = findView(R.id.tv_personal_register);
		tv_personal_login = findView(R.id.tv_personal_login);
		main_switch_ll = findView(R.id.main_switch_ll);
		main_switch_tv = findView(R.id.main_switch_tv);
		user_head_pic = (CircleImageView) findView(R.id.user_headpic);
		text_login = (TextView) findView(R.id.text_login);
		iv_unverify = (ImageView) findView(R.id.iv_unverify);
		iv_editor = (ImageView) findView(R.id.iv_editor);
		scrollView_container = (ScrollView) findView(R.id.scrollView_container);
	}

	@Override
	protected void initListener() {
		super.initListener();
		
		// A view that is not registered here never reaches onClick. A registered id with no case
		// in onClick falls to default and does nothing.
		item_my_like.setOnClickListener(this);
		item_my_history.setOnClickListener(this);
		item_my_share.setOnClickListener(this);
		
		item_my_coupon.setOnClickListener(this);
		item_my_invite_friends.setOnClickListener(this);
		item_my_guest.setOnClickListener(this);
		item_setting_in.setOnClickListener(this);
		
		user_head_pic.setOnClickListener(this);
		
		main_switch_ll.setOnClickListener(this);
		item_my_account.setOnClickListener(this);
		item_share.setOnClickListener(this);
		item_my_pwd_lock.setOnClickListener(this);
		item_common_question.setOnClickListener(this);
		item_my_setting.setOnClickListener(this);
		
		item_about.setOnClickListener(this);
		item_feedback.setOnClickListener(this);
		item_current_version.setOnClickListener(this);
		iv_unverify.setOnClickListener(this);
		iv_editor.setOnClickListener(this);
		ll_bank_card.setOnClickListener(this);
		ll_KB.setOnClickListener(this);
		tv_personal_register.setOnClickListener(this);
		tv_personal_login.setOnClickListener(this);
		ivIntoPartner.setOnClickListener(this);
	}

	/**
	 * Serves as this fragment's notice flag: getFlagName returns it, onNoticeArrived filters on
	 * it, and onDestroy unregisters by it.
	 */
	public static final String PERSONAL_CLASS_NAME="personal";
	@Override
	protected void initData() {
		super.initData();
		// Rows get their text and icons before a panel is chosen, so whichever container becomes
		// visible is already filled.
		initAllItemViews();
		// Returns the mode last saved by changeViewShow after a switch tap, or false (guest) if
		// none was saved.
		isHost = BaseApplication.get("is_host_mode", false);
		if(AppContext.userinfo!=null){
			// A grade of "1" unlocks the host panel. For example, grade "1" with a stored host
			// mode gives HOST with isInit true: host panel, label change_guest_view, avatar and
			// wallet loaded, and the mode is not saved again.
			if("1".equals(AppContext.userinfo.getGrade())){//房东
				if(isHost){
					changeViewShow(HOST_PERSON_VISIBILITY,true,true,false);
				}else{
					changeViewShow(GUEST_PERSON_VISIBILITY,true,true,false);
				}
			}else{//房客
				// A non-host grade always gets the guest panel, and isToBeHost false turns the
				// switch label into to_be_host.
				changeViewShow(GUEST_PERSON_VISIBILITY,false,true,false);
			}
		}else{
			// With no user, the short overload keeps isInit false, so nothing dereferences the
			// null userinfo.
			changeViewShow(NOT_LOGIN_VISIBILITY);
		}
		// Paired with the removal in onDestroy.
		NoticeManager.addNoticeNotifyListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_headpic:
			// The avatar opens the profile details when logged in and the login screen otherwise.
			if (AppContext.userinfo != null) {
				Intent intent_userInfo = new Intent(mContext,LandlordDetailsActivity.class);
				intent_userInfo.putExtra("fromWhere", "fromPersonalFragment");
				startActivity(intent_userInfo);
			} else {
				readyGo(LoginActivity.class);
			}
			break;
			case R.id.iv_unverify:
				readyGo(IdVerifyActivity.class);
				break;
			case R.id.iv_editor:
				readyGo(UserInfoActivity.class);
				break;
			case R.id.tv_personal_login:
				readyGo(LoginActivity.class);
				break;
			case R.id.ll_KB:
				readyGo(MyKBiActivity.class);
				break;
			case R.id.tv_personal_register:
				readyGo(LoginBySmsActivity.class);
				break;
			case R.id.ll_bank_card:
				Intent intent_y = new Intent(mContext,MyBankCardActivity.class);
				intent_y.putExtra("BankCard","钱包");
				startActivity(intent_y);
				break;
			case R.id.iv_into_partner:
				//分房合伙人入口
				readyGo(PartnerMainActivity.class);
				break;
			case R.id.item_my_guest:
				readyGo(GuestManagerActivity.class);
				break;
			case R.id.item_my_coupon:
				Bundle couponBundle = new Bundle();
				couponBundle.putInt("page_type", 5);
				// This row sits in the guest panel, which is only shown after login, so user info
				// is expected to be present here.
				couponBundle.putString("user_id", AppContext.getUserInfo().getUserID());
				readyGo(CouponActivity.class, couponBundle);
				break;
			case R.id.item_my_invite_friends:
				Intent intent_request = new Intent(mContext, WebViewActivity.class);
				intent_request.putExtra("fromPage", Constant.PAGE_FROM_COUPON_REQUEST_FRIEND);
				startActivity(intent_request);
				break;
			// Two rows, one per panel, share a single handler.
			case R.id.item_share:
			case R.id.item_my_share:
				// The launcher icon comes from the easeui library's resources, not the app's own
				// R.
				ShareHelper.openShare(getActivity(), R.string.share_app_content ,  R.string.share_app_title,
						com.hyphenate.easeui.R.drawable.ic_launcher,  R.string.share_app_url);
				break;
			case R.id.item_my_like:
				readyGo(MyLikeActivity.class);
				break;
			case R.id.item_my_history:
				readyGo(MyHistoryActivity.class);
				break;
			case R.id.item_setting_in:
				readyGo(SettingActivity.class);
				break;
			case R.id.item_my_account:
				readyGo(SettlementWayActivity.class);
				break;
			case R.id.item_my_pwd_lock:
				readyGo(MyPwdLock.class);
				break;
			case R.id.item_common_question:
				readyGo(NomalQuestionActivity.class);
				break;
			case R.id.item_my_setting:
				readyGo(SettingActivity.class);
				break;
			case R.id.item_about:
				Intent intent_about = new Intent(mContext, WebViewActivity.class);
				intent_about.putExtra("fromPage", Constant.PAGE_FROM_ABOUT);
				startActivity(intent_about);
				break;
			case R.id.item_feedback:
				readyGo(FeedBackActivity.class);
				break;
			// The switch row is only visible when logged in, so userinfo is set. Grade "0" sends a
			// host application, whose reply flips the panel in netResultOnSuccess. Otherwise the
			// panel toggles against the stored mode.
			case R.id.main_switch_ll:
				if ("0".equals(AppContext.userinfo.getGrade() )) {
					YikApi.applyHost(mContext, AppContext.userinfo.getUserID(), "jpj/jph/pjp", netCallBack);
				}else if (BaseApplication.get("is_host_mode", false)) {
					// For example, in stored host mode a tap passes GUEST with isClick true, which
					// saves false, animates, and sets the label to change_host_view. isInit false
					// skips reloading the profile.
					changeViewShow(GUEST_PERSON_VISIBILITY,true,false,true);
				} else{
					changeViewShow(HOST_PERSON_VISIBILITY,true,false,true);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * isToBeHost is true so the label is left alone, and isInit is false so the user is not read.
	 * That is required for NOT_LOGIN, where userinfo is null.
	 */
	private void changeViewShow(int which){
		changeViewShow(which,true,false,false);
	}

	/**
	 * which picks the panel. isToBeHost false replaces the panel's label with to_be_host. isInit
	 * loads the avatar, name and wallet. isClick saves the mode and plays the rotation.
	 */
	private void changeViewShow(int which,boolean isToBeHost,boolean isInit,boolean isClick){
		switch (which) {
			case NOT_LOGIN_VISIBILITY:
				ll_host_person_container.setVisibility(View.GONE);
				ll_guest_person_container.setVisibility(View.GONE);
				ll_not_login_container.setVisibility(View.VISIBLE);
				break;
			case GUEST_PERSON_VISIBILITY:
				ll_host_person_container.setVisibility(View.GONE);
				ll_guest_person_container.setVisibility(View.VISIBLE);
				ll_not_login_container.setVisibility(View.GONE);	
				sendNotice("change_guest");
				main_switch_tv.setText(R.string.change_host_view);
				// Only a user tap saves the mode and animates. Init and notice paths only change
				// visibility.
				if(isClick){
					BaseApplication.set("is_host_mode", false);
					// The host case below calls the same helper with 0, 0, -90 instead.
					new RotationAnimationHelper().applyRotation(1, 0 , 90, scrollView_container, ll_host_person_container, ll_guest_person_container);
				}
				break;
			case HOST_PERSON_VISIBILITY:
				ll_host_person_container.setVisibility(View.VISIBLE);
				ll_guest_person_container.setVisibility(View.GONE);
				ll_not_login_container.setVisibility(View.GONE);
				sendNotice("change_host");
				main_switch_tv.setText(R.string.change_guest_view);
				if(isClick){
					BaseApplication.set("is_host_mode", true);
					new RotationAnimationHelper().applyRotation(0, 0 , -90, scrollView_container, ll_host_person_container, ll_guest_person_container);
				}
				break;
		}
		// This must run after the switch, because each panel case sets its own label first and
		// this overwrites it.
		if (!isToBeHost) {
			main_switch_tv.setText(R.string.to_be_host);
		}
		
		// Requires a logged-in user. The wallet reply comes back as a ParserPurseBean and is
		// handled by loadBankAndKbData.
		if(isInit){
			setImageFromNet(user_head_pic, "http://www.hotel-app.example/AppImage/" + AppContext.userinfo.getUserPicUrl() ,R.drawable.user_head_pic);
			// Falls back to the phone number when the user name is empty.
			text_login.setText(StringUtil.isEmpty(AppContext.userinfo.getUserName())?AppContext.userinfo.getPhoneNo():AppContext.userinfo.getUserName());
			YikApi.getWalletInfo(mContext, netCallBack);
		}
		
		// The logged-out state hides the wallet, partner, switch and editor controls and clears
		// the avatar and name. Any other selector shows those controls.
		if(which==NOT_LOGIN_VISIBILITY){
			ll_bank_card.setVisibility(View.GONE);
			ll_KB.setVisibility(View.GONE);
			tv_personal_register.setVisibility(View.VISIBLE);
			tv_personal_login.setVisibility(View.VISIBLE);
			ivIntoPartner.setVisibility(View.GONE);
			main_switch_ll.setVisibility(View.GONE);
			user_head_pic.setImageResource(R.drawable.user_head_pic);
			iv_editor.setVisibility(View.GONE);
			text_login.setText("");
		}else{
			ll_bank_card.setVisibility(View.VISIBLE);
			ll_KB.setVisibility(View.VISIBLE);
			//分房合伙人入口
			ivIntoPartner.setVisibility(View.VISIBLE);
			tv_personal_register.setVisibility(View.GONE);
			tv_personal_login.setVisibility(View.GONE);
			main_switch_ll.setVisibility(View.VISIBLE);
			iv_editor.setVisibility(View.VISIBLE);
		}
	}

	
	/**给各个ItemView赋值*/
	private void initAllItemViews(){
		// Each row gets the default background and text colour through the short overload.
		initItemView(item_about,R.string.person_item_about_yik,R.drawable.my_tab_about);
		initItemView(item_feedback,R.string.person_item_feed_back,R.drawable.my_tab_suggestion);
		initItemView(item_current_version,R.string.person_item_current_version,R.drawable.my_tab_edition);
				//当前版本
		
		initItemView(item_my_guest,R.string.person_item_guest_info,R.drawable.my_tab_rzr);
		initItemView(item_my_coupon,R.string.person_item_coupon,R.drawable.my_tab_yhq);
		initItemView(item_my_invite_friends,R.string.person_item_invite_friends,R.drawable.my_tab_yqhy);
		initItemView(item_my_share,R.string.person_item_share_app,R.drawable.my_tab_fx);
		initItemView(item_my_like,R.string.person_item_my_like,R.drawable.my_tab_sc);
		initItemView(item_my_history,R.string.person_item_read_history,R.drawable.my_tab_ls);
		initItemView(item_setting_in,R.string.person_item_setting,R.drawable.my_tab_sz);
		
		initItemView(item_my_account,R.string.person_item_payment_method,R.drawable.my_tab_zfgl);
				// Only the settlement row gets extra text on its right side.
				item_my_account.setNextText(getResources().getString(R.string.person_item_payment_by_day));
		initItemView(item_my_pwd_lock,R.string.person_item_pwd_lock,R.drawable.my_tab_mms);
		initItemView(item_share,R.string.person_item_share_app,R.drawable.my_tab_fx);
		initItemView(item_common_question,R.string.person_item_common_question,R.drawable.my_tab_problem);
		initItemView(item_my_setting,R.string.person_item_setting,R.drawable.my_tab_sz);
	}
	
	/**通过资源ID给item赋值*/
	private void initItemView(CommonItemView itemView,@StringRes int name,@DrawableRes int leftIcon){
		// Fills in the shared row background and the 5c5c5c text colour so callers pass only the
		// name and icon.
		initItemView(itemView, R.drawable.item_bg_no_stroke_selector, getResources().getColor(R.color.color_5c5c5c), name, leftIcon);
	}
	
	/**通过资源ID给item赋值*/
	private void initItemView(CommonItemView itemView,@DrawableRes int backIcon, int color,@StringRes int name,@DrawableRes int leftIcon){
		itemView.setBackgroundResource(backIcon);
		itemView.setNameTextColor(color);
		itemView.setNameText(getResources().getString(name));
		itemView.setNameDrawableLeft(leftIcon);
		// The check compares resource ids, so only the current-version row shows "V" followed by
		// AppContext.version.
		if(R.string.person_item_current_version==name){
			itemView.setNextText("V"+AppContext.version);
		}
	}


	
	/**
	 * The balance is shown with two decimals, with a negative value shown as 0. For example,
	 * "12.5" shows "12.50" and "-3" shows "0". A non-numeric string makes parseDouble throw
	 * NumberFormatException.
	 */
	private void loadBankAndKbData(ParserPurseBean bean){
		String BankNum = bean.getBankNum();
		String KBalance = bean.getKBalance();

		if (StringUtil.isEmpty(KBalance)) {
			item_my_KB.setText("0");
		}else{
			Double f_KBalance =  Double.parseDouble(KBalance);
			item_my_KB.setText(f_KBalance < 0 ? "0" : ""+String.format("%.2f",f_KBalance));
			// Stores the raw string, so a negative balance stays negative in userinfo even though
			// "0" is displayed. An empty balance leaves userinfo unchanged.
			AppContext.userinfo.setKBalance(KBalance);
		}
		// A missing card count is shown as "0".
		item_my_bank_card.setText(StringUtil.isEmpty(BankNum)?"0":BankNum);
	}

	@Override
	public void netResultOnSuccess(ParserResult result) {
		// Of the requests issued here, only the wallet query returns a ParserPurseBean, so any
		// other success is treated as the host application reply.
		if(result instanceof ParserPurseBean){	
			loadBankAndKbData((ParserPurseBean)result);
		}else{//申请成为房东成功
			// With the grade now "1", later switch taps toggle panels instead of applying again.
			AppContext.userinfo.setGrade("1");
			// isClick true saves host mode and plays the rotation, as if the user had switched
			// manually.
			changeViewShow(HOST_PERSON_VISIBILITY,true,false,true);
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters by flag name, the same value getFlagName returns.
		NoticeManager.removeNoticeNotifyListener(PERSONAL_CLASS_NAME);
	}

	@Override
	public void onNoticeArrived(Bundle msg, String flag) {
		if(PERSONAL_CLASS_NAME.equals(flag)){
			// After login the guest panel is always shown. The grade only decides whether the
			// label offers switching or becoming a host, and isInit loads the profile and wallet.
			if(msg.getBoolean("login_success", false)){
				if("0".equals(AppContext.userinfo.getGrade())){//房客
				changeViewShow(GUEST_PERSON_VISIBILITY,false,true,false);
				}else{//房东
					changeViewShow(GUEST_PERSON_VISIBILITY,true,true,false);
				}
			}
			if(msg.getBoolean("logout_success", false)){
				changeViewShow(NOT_LOGIN_VISIBILITY);
			}
			// Reloads the avatar from the user's stored picture path.
			if(msg.getBoolean("head_pic_url", false)){
				setImageFromNet(user_head_pic, "http://www.hotel-app.example/AppImage/" + AppContext.userinfo.getUserPicUrl() ,R.drawable.user_head_pic);
			}
			if(msg.getBoolean("usr_name", false)){
				// Unlike init, there is no fallback to the phone number here.
				text_login.setText((AppContext.userinfo.getUserName()));
			}
			if(msg.getBoolean("bank_card_change", false)){//刷新钱包信息
				// Re-queries the wallet. The reply updates the balance and card count through
				// netResultOnSuccess.
				YikApi.getWalletInfo(mContext, netCallBack);
			}
			
		}
	}
	@Override
	public String getFlagName() {
		// Lets NoticeManager send notices for this fragment with the "personal" flag.
		return PERSONAL_CLASS_NAME;
	}

}
