/*
 * Shows a landlord's profile page: a screen-wide square picture, name, registration month, four
 * verification rows and the landlord's rooms. initData works out whether the viewer is looking at
 * their own page, then requests the host page through YikApi with netCallBack. netResultOnSuccess
 * stores the parsed host, verification and room data, then calls isApprove and setAllData to paint
 * them. On one's own page, tapping the photo, the edit link or an unverified row opens the picker,
 * profile, ID upload or bank screens, and a picked image is uploaded as the new head picture.
 * Notices sent through NoticeManager under CLASS_NAME refresh the picture, the name or the whole
 * page.
 */
package com.nordenix.yikuhouse.improve.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.landlord.ReleaseHousingActivity;
import com.nordenix.yikuhouse.activity.selfcenter.IDCardUploadActivity;
import com.nordenix.yikuhouse.activity.selfcenter.UserInfoActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.BankDetailedInfo;
import com.nordenix.yikuhouse.adapter.HostMoreHouseAdapter;
import com.nordenix.yikuhouse.bean.HostAttestBean;
import com.nordenix.yikuhouse.bean.HostBean;
import com.nordenix.yikuhouse.bean.HostCommentBean;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.bean.ParserHostInfoBean;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.utils.PermissionUtil;
import com.nordenix.yikuhouse.improve.utils.PicUtil;
import com.nordenix.yikuhouse.improve.utils.TimeUtil;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.nordenix.yikuhouse.view.MyListView;
import com.nordenix.yikuhouse.view.PullableScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName: LandlordDetailsActivity
 * @Description: 房东详情
 */
public class LandlordDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in getContentView and used as the Context for intents, API calls and
	 * the room adapter.
	 */
	private LandlordDetailsActivity mContext;
	/**
	 * Room list whose item clicks open the room detail screen for the matching entry in rooms.
	 */
	private MyListView lv_houses;
	private HostMoreHouseAdapter adapter;
	private PullableScrollView scrollView_host;

	/**
	 * Each verification row has an up and a down icon, a check mark and a state label;
	 * setIsIdentification sets all of them together.
	 */
	private ImageView iv_host_phone_up, iv_host_id_card_up, iv_host_head_up, iv_host_bank_id_up;
	private ImageView iv_host_phone_down, iv_host_id_card_down, iv_host_head_down, iv_host_bank_id_down;
	private ImageView iv_host_phone_ensure, iv_host_id_card_ensure, iv_host_head_ensure, iv_host_bank_id_ensure;
	private TextView tv_host_phone, tv_host_id_card, tv_host_head, tv_host_bank_id;

	private LinearLayout ll_phone, ll_id_card, ll_head, ll_bank_id;

	private ImageView iv_change_photo;
	private TextView tv_host_name;
	private RelativeLayout rl_top_container;

	private ImageView iv_back;
	private ImageView iv_host_pic;
	private TextView tv_title, tvRegTime, tvListEmpty, tvListDiver;
	private TextView tv_edit;
	private LinearLayout llListEmpty;

	private TextView tv_list_title, tv_list_title_line;
	/**
	 * Backing list owned by the adapter; setAllData refills it in place so the same adapter can be
	 * notified instead of rebuilt.
	 */
	private List<NewRoomBean> rooms = new ArrayList<NewRoomBean>();

	private List<HostCommentBean> commentBeans = new ArrayList<HostCommentBean>();
	/**
	 * Whose page is shown: the logged-in user's ID or the "userid" extra, chosen in initData and
	 * reused for every host-page request.
	 */
	private String hostID = "";
	private DialogLoading dialogLoading;

	private String fromWhere;
	List<NewRoomBean> newRoomBeans;
	/**
	 * Last parsed verification and host data, replaced on each host-page response before isApprove
	 * and setAllData read them.
	 */
	private HostAttestBean attestBean;
	private HostBean hostbaen;

	private static final int NONE = 0;
	private static final int PHOTO_GRAPH = 1;// 拍照
	private static final int PHOTO_ZOOM = 2; // 缩放
	private List<String> mList = new ArrayList<>();

	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Row selectors passed to setIsIdentification to pick the icon set and check mark to update.
	 */
	private static final int IMAGE_VIEW_FOR_PHONE_IDENTIFICATION = 0;
	private static final int IMAGE_VIEW_FOR_ID_CARD_IDENTIFICATION = 1;
	private static final int IMAGE_VIEW_FOR_HEAD_IDENTIFICATION = 2;
	private static final int IMAGE_VIEW_FOR_BANK_ID_IDENTIFICATION = 3;
	/**
	 * Verification flags copied from attestBean in isApprove, 1 for verified and 0 for not;
	 * onClick lets a row act only while its flag is 0. They stay 0 until the first response
	 * arrives.
	 */
	private int phoneNO, id, cardNo, head;
	/**
	 * Set to 1 in initData when the page belongs to the logged-in user; gates every
	 * verification-row action in onClick.
	 */
	private int isSelf;
	/**
	 * Flag name used to register for notices, to filter incoming notices and to unregister in
	 * onDestroy.
	 */
	private static final String CLASS_NAME = "landlord_detail";

	@Override
	protected int getContentView() {
		mContext = LandlordDetailsActivity.this;
		return R.layout.activity_landlord_user_details_layout;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		scrollView_host = (PullableScrollView) findViewById(R.id.scrollView_host);
		tv_host_name = (TextView) findViewById(R.id.tv_host_name);

		iv_change_photo = (ImageView) findViewById(R.id.iv_host_photo);
		iv_host_pic = (ImageView) findViewById(R.id.iv_host_pic);
		// Sets the picture's height and width to the display width, so the header image is a
		// square that spans the screen.
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_host_pic.getLayoutParams();
		layoutParams.height = width;
		layoutParams.width = width;
		iv_host_pic.setLayoutParams(layoutParams);

		iv_host_phone_up = (ImageView) findViewById(R.id.iv_host_phone_up);
		iv_host_id_card_up = (ImageView) findViewById(R.id.iv_host_id_card_up);
		iv_host_head_up = (ImageView) findViewById(R.id.iv_host_head_up);
		iv_host_bank_id_up = (ImageView) findViewById(R.id.iv_host_bank_id_up);
		iv_host_phone_down = (ImageView) findViewById(R.id.iv_host_phone_down);
		iv_host_phone_ensure = (ImageView) findViewById(R.id.iv_host_phone_ensure);
		iv_host_id_card_down = (ImageView) findViewById(R.id.iv_host_id_card_down);
		iv_host_id_card_ensure = (ImageView) findViewById(R.id.iv_host_id_card_ensure);
		iv_host_head_down = (ImageView) findViewById(R.id.iv_host_head_down);
		iv_host_head_ensure = (ImageView) findViewById(R.id.iv_host_head_ensure);
		iv_host_bank_id_down = (ImageView) findViewById(R.id.iv_host_bank_id_down);
		iv_host_bank_id_ensure = (ImageView) findViewById(R.id.iv_host_bank_id_ensure);
		tv_host_phone = (TextView) findViewById(R.id.tv_host_phone);
		tv_host_id_card = (TextView) findViewById(R.id.tv_host_id_card);
		tv_host_head = (TextView) findViewById(R.id.tv_host_head);
		tv_host_bank_id = (TextView) findViewById(R.id.tv_host_bank_id);

		tv_list_title = (TextView) findViewById(R.id.tv_list_title);
		lv_houses = (MyListView) findViewById(R.id.lv_host_house_list);
		iv_back = (ImageView) findViewById(R.id.iv_introduce_back);
		tv_title = (TextView) findViewById(R.id.tv_introduce_title);
		tv_edit = (TextView) findViewById(R.id.tv_introduce_edit);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_id_card = (LinearLayout) findViewById(R.id.ll_id_card);
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		ll_bank_id = (LinearLayout) findViewById(R.id.ll_bank_id);
		rl_top_container = (RelativeLayout) findViewById(R.id.rl_top_container);
		tvListDiver = (TextView) findViewById(R.id.tv_list_title_diver);
		tvRegTime = (TextView) findViewById(R.id.tv_landlord_register_time);
		llListEmpty = (LinearLayout) findViewById(R.id.ll_list_title_empty);
		tvListEmpty = (TextView) findViewById(R.id.tv_list_title_empty);
		tv_list_title_line = (TextView) findViewById(R.id.tv_list_title_line);
		dialogLoading = new DialogLoading();
	}

	@Override
	protected void initListener() {
		super.initListener();
		iv_back.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_id_card.setOnClickListener(this);
		ll_bank_id.setOnClickListener(this);
		ll_head.setOnClickListener(this);
		iv_change_photo.setOnClickListener(this);
		// The position indexes rooms, the same list the adapter displays, so the clicked row and
		// the room ID match.
		lv_houses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long itemId) {
				Intent intent_recommond = new Intent(mContext, HotelRoomDetailActivity.class);
				intent_recommond.putExtra("roomId", "" + rooms.get(postion).getRoomID());
				startActivity(intent_recommond);
			}
		});

		scrollView_host.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {

				// Fades the top bar in as the page scrolls, scaled by the header picture's height.
				// The Float division keeps the fraction, which int division would lose. With a
				// 1080 px picture, t = 540 gives 540/1080*300 = 150, and any t of 918 or more
				// gives 255 or more, which is clamped to 255 (fully opaque).
				int lHeight = iv_host_pic.getHeight();
				int progress = (int) ((new Float(t) / new Float(lHeight)) * 300);
				progress = progress > 255 ? 255 : progress;
				// mutate() gives this view its own drawable state, so the alpha change does not
				// reach other views that share the same background resource.
				rl_top_container.getBackground().mutate().setAlpha(progress);
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		tv_title.setText("房东详情");
		tv_edit.setText("编辑");
		UserInfo userInfo = AppContext.getUserInfo();

		// The page is the viewer's own either when opened from the personal fragment with a
		// logged-in user, or when the "userid" extra matches the logged-in user's ID. Either way
		// isSelf becomes 1 and the edit link and photo button are shown.
		fromWhere = getIntent().getStringExtra("fromWhere");
		if ("fromPersonalFragment".equals(fromWhere)) {
			if (userInfo != null) {
				tv_title.setText("个人主页");
				tv_edit.setVisibility(View.VISIBLE);
				iv_change_photo.setVisibility(View.VISIBLE);
				isSelf = 1;
				hostID = userInfo.getUserID();
			}
		} else {
			hostID = getIntent().getStringExtra("userid");
			tv_edit.setVisibility(View.GONE);
			iv_change_photo.setVisibility(View.GONE);
			if (userInfo != null && hostID != null && hostID.equals(userInfo.getUserID())) {
				tv_title.setText("个人主页");
				tv_edit.setVisibility(View.VISIBLE);
				iv_change_photo.setVisibility(View.VISIBLE);
				isSelf = 1;
			}
		}

		// The top bar starts fully transparent; the scroll listener raises its alpha from here.
		rl_top_container.getBackground().mutate().setAlpha(0);
		// A null hostID, for example a missing "userid" extra, skips the request, so the page
		// keeps its empty layout.
		if(hostID != null){
			YikApi.getHostPage(mContext, hostID, netCallBack);
		}
		// Must be paired with the removal in onDestroy; getFlagName supplies the name this
		// registration is known by.
		NoticeManager.addNoticeNotifyListener(this);

	}

	// ================================ 处理图片业务逻辑 start ==================================

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_host_photo:
			// Opens the camera/album choice; the chosen image comes back through onActivityResult.
			PermissionUtil.openCameraAndAlbum(this, 2);
			break;
		case R.id.ll_phone:
			if (phoneNO == 1 && isSelf == 1) {
			}
			break;
		case R.id.ll_id_card:
			// Each verification row acts only on one's own page and only while that item is
			// unverified.
			if (id == 0 && isSelf == 1) {
				Intent intent_id = new Intent(this, IDCardUploadActivity.class);
				startActivity(intent_id);
			}
			break;
		case R.id.ll_head:
			if (head == 0 && isSelf == 1) {
				PermissionUtil.openCameraAndAlbum(this, 2);
			}
			break;
		case R.id.ll_bank_id:
			if (cardNo == 0 && isSelf == 1) {
				Intent intent_id = new Intent(this, BankDetailedInfo.class);
				// Extras passed to the bank screen as strings: "flags" set to "0" and "isRefresh"
				// set to "2".
				intent_id.putExtra("flags", "0");
				intent_id.putExtra("isRefresh", "2");
				startActivity(intent_id);
			}
			break;
		case R.id.iv_introduce_back:
			finish();
			break;
		case R.id.tv_introduce_edit:
			Intent intent = new Intent(mContext, UserInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result, whatever its requestCode, is treated as a picker result, and only
		// the first selected path is uploaded as the head picture.
		if (resultCode == RESULT_OK) {
			ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
			if (pathList.size() > 0) {
				PicUtil.uploadHeadPic(pathList.get(0), dialogLoading, this);
			}
		}
	}

	// ================================ 处理图片业务逻辑 end ====================================

	/**
	 *
	 * @Title: setIsIdentification
	 * @Description: 是否验证
	 * @param direction_up
	 * @param direction_down
	 * @param identify_state
	 * @param flag_postion
	 * @param state
	 *            1 认证， 0 未认证
	 * @return void
	 */
	private void setIsIdentification(ImageView direction_up, ImageView direction_down, TextView identify_state, int flag_postion, int state) {

		// Any state other than 1 is shown as unverified.
		if (state == 1) {
			identify_state.setText("已认证");
			identify_state.setTextColor(Color.parseColor("#32b4c1"));
		} else {
			identify_state.setText("未认证");
			identify_state.setTextColor(Color.parseColor("#7b7b7b"));
		}

		// The check marks are fields rather than parameters, so the up and down icons passed in
		// must belong to the row that flag_postion names. INVISIBLE hides a check mark but keeps
		// its space so the row layout does not shift.
		switch (flag_postion) {
		case IMAGE_VIEW_FOR_PHONE_IDENTIFICATION:
			if (state == 1) {
				direction_up.setImageResource(R.drawable.host_detail_phone_true);
				direction_down.setImageResource(R.drawable.host_detail_phone_true);
				iv_host_phone_ensure.setVisibility(View.VISIBLE);
			} else {
				direction_up.setImageResource(R.drawable.host_detail_phone_false);
				direction_down.setImageResource(R.drawable.host_detail_phone_false);
				iv_host_phone_ensure.setVisibility(View.INVISIBLE);
			}
			break;

		case IMAGE_VIEW_FOR_ID_CARD_IDENTIFICATION:
			if (state == 1) {
				direction_up.setImageResource(R.drawable.host_detail_id_card_true);
				direction_down.setImageResource(R.drawable.host_detail_id_card_true);
				iv_host_id_card_ensure.setVisibility(View.VISIBLE);
			} else {
				direction_up.setImageResource(R.drawable.host_detail_id_card_false);
				direction_down.setImageResource(R.drawable.host_detail_id_card_false);
				iv_host_id_card_ensure.setVisibility(View.INVISIBLE);
			}
			break;

		case IMAGE_VIEW_FOR_HEAD_IDENTIFICATION:
			if (state == 1) {
				direction_up.setImageResource(R.drawable.host_detail_head_true);
				direction_down.setImageResource(R.drawable.host_detail_head_true);
				iv_host_head_ensure.setVisibility(View.VISIBLE);
			} else {
				direction_up.setImageResource(R.drawable.host_detail_head_false);
				direction_down.setImageResource(R.drawable.host_detail_head_false);
				iv_host_head_ensure.setVisibility(View.INVISIBLE);
			}
			break;

		case IMAGE_VIEW_FOR_BANK_ID_IDENTIFICATION:
			if (state == 1) {
				direction_up.setImageResource(R.drawable.host_detail_bank_id_true);
				direction_down.setImageResource(R.drawable.host_detail_bank_id_true);
				iv_host_bank_id_ensure.setVisibility(View.VISIBLE);
			} else {
				direction_up.setImageResource(R.drawable.host_detail_bank_id_false);
				direction_down.setImageResource(R.drawable.host_detail_bank_id_false);
				iv_host_bank_id_ensure.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 设置服务器返回的房东数据
	 */
	private void setAllData() {

		// Fills the page from hostbaen, and reads newRoomBeans as well, so both must come from the
		// same response; does nothing before the first response.
		if (hostbaen != null) {
			String timeTemp = TimeUtil.dateformatTyYm(Long.valueOf(hostbaen.getRegTime()));
			String timeReg = getResources().getString(R.string.time_reg) + timeTemp;
			tvRegTime.setText(timeReg);
			// On one's own page the picture comes from the locally held user info, which holds the
			// latest upload; for anyone else it comes from the host's server record.
			if ("fromPersonalFragment".equals(fromWhere) && AppContext.userinfo != null) {
				setImageFromNet(iv_host_pic, "http://www.lodging.example/AppImage/" + AppContext.userinfo.getUserPicUrl(), R.drawable.user_headpic_big);
			} else {
				if (AppContext.getUserInfo() != null && hostID.equals(AppContext.getUserInfo().getUserID()) && AppContext.userinfo != null) {
					setImageFromNet(iv_host_pic, "http://www.lodging.example/AppImage/" + AppContext.userinfo.getUserPicUrl(), R.drawable.user_headpic_big);
				} else {
					setImageFromNet(iv_host_pic, "http://www.lodging.example/AppImage/" + hostbaen.getUserPicUrl(), R.drawable.user_headpic_big);
				}
			}

			// An empty room list from the server leaves the previous rooms in place; only a
			// non-empty list replaces them.
			if (newRoomBeans.size() > 0) {
				rooms.clear();
				rooms.addAll(newRoomBeans);
			}

			// The adapter is created once around rooms; later responses only notify it, because
			// rooms was refilled in place.
			if (adapter == null) {
				adapter = new HostMoreHouseAdapter(mContext, rooms);
				lv_houses.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			String name = hostbaen.getUserName();
			String phoneNo = hostbaen.getPhoneNo();
			int size = rooms.size();
			if (size > 0) {
				tvListDiver.setVisibility(View.VISIBLE);
				tv_list_title_line.setVisibility(View.VISIBLE);
				// The server's "null" text counts as a missing name. For example, name "null" with
				// 3 rooms shows the masked phone number and a title reading the landlord's 3
				// listings.
				if ("null".equals(name)) {
					tv_host_name.setText(StringUtil.hidePhoneNo(phoneNo));
					tv_list_title.setText("房东的" + size + "套房源");
				} else {
					tv_host_name.setText(name);
					tv_list_title.setText(name + "的" + size + "套房源");
				}

			} else {
				// The "create listing" link acts only when the title was set to the personal
				// homepage text in initData, that is on one's own page.
				String title = tv_title.getText().toString().trim();
				if (!TextUtils.isEmpty(title) && "个人主页".equals(title)) {
					tvListEmpty.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String grade = AppContext.getUserInfo().getGrade();
							if (grade != null) {
								// Grade "1" lets the user start creating a listing through
								// enterEditInfo; any other non-null grade shows a toast and closes
								// the page.
								if ("1".equals(grade)) {
									enterEditInfo();
								} else {
									ToastTools.showToast(mContext, "请先成为房东");
									finish();
								}
							}
						}
					});
				}

				tv_list_title.setVisibility(View.GONE);
				llListEmpty.setVisibility(View.VISIBLE);
				tvListDiver.setVisibility(View.GONE);
				if ("".equals(name)) {
					tv_host_name.setText(StringUtil.hidePhoneNo(phoneNo));
				} else {
					tv_host_name.setText(name);
				}

				tvListEmpty.setText("+创建房源");
			}

			// Runs after both branches, so a null or "null" name always ends up showing the masked
			// phone number, whatever a branch set before.
			if (name == null || "null".equals(name)) {
				tv_host_name.setText(StringUtil.hidePhoneNo(phoneNo));
			}
			// Returns to the top, so the top bar is transparent again after a refresh.
			scrollView_host.smoothScrollTo(0, 0);
		}

	}

	/**
	 * 是否验证
	 */
	private void isApprove() {
		if (attestBean != null) {
			// Caches the four flags for onClick before painting the rows; the bank row takes its
			// state from getCardNo.
			phoneNO = attestBean.getPhoneNO();
			id = attestBean.getID();
			cardNo = attestBean.getCardNo();
			head = attestBean.getPic();
			setIsIdentification(iv_host_phone_up, iv_host_phone_down, tv_host_phone, IMAGE_VIEW_FOR_PHONE_IDENTIFICATION, attestBean.getPhoneNO());
			setIsIdentification(iv_host_id_card_up, iv_host_id_card_down, tv_host_id_card, IMAGE_VIEW_FOR_ID_CARD_IDENTIFICATION, attestBean.getID());
			setIsIdentification(iv_host_head_up, iv_host_head_down, tv_host_head, IMAGE_VIEW_FOR_HEAD_IDENTIFICATION, attestBean.getPic());
			setIsIdentification(iv_host_bank_id_up, iv_host_bank_id_down, tv_host_bank_id, IMAGE_VIEW_FOR_BANK_ID_IDENTIFICATION, attestBean.getCardNo());
		}

	}

	/**
	 * 网络请求 创建房源或编辑
	 */
	private void enterEditInfo() {
		// Shares netCallBack with the host-page request; its response is not a ParserHostInfoBean,
		// so netResultOnSuccess sends it to the else branch, which opens the listing editor.
		YikApi.enterEditInfo(mContext,netCallBack);
	}

	@Override
	public void netResultOnSuccess(ParserResult result) {
		dialogLoading.dismissLoading();
		// The result type tells the two requests apart: host-page data repaints the page, and any
		// other result opens ReleaseHousingActivity with the returned room ID.
		if (result instanceof ParserHostInfoBean) {
			ParserHostInfoBean hostInfoBean = (ParserHostInfoBean) result;
			hostbaen = hostInfoBean.getHostBean();
			attestBean = hostInfoBean.getHostAttestBean();
			newRoomBeans = hostInfoBean.getNewRoomBeans();
			if (hostInfoBean.getHostCommentBeans().size() > 0) {
				commentBeans.clear();
				commentBeans.addAll(hostInfoBean.getHostCommentBeans());
			}
			// isApprove runs first so the verification flags are current by the time setAllData
			// finishes painting.
			isApprove();
			setAllData();
		} else {
			int roomid = result.getRoomID();
			Intent intent = new Intent();
			intent.setClass(mContext, ReleaseHousingActivity.class);
			intent.putExtra("RoomID", roomid);
			startActivity(intent);
		}
	}

	@Override
	protected void netResultOnError(int errorCode, String errorText) {
		super.netResultOnError(errorCode, errorText);
		dialogLoading.dismissLoading();
		// Code 1 clears the saved user info and the in-memory user; code 11 shows a generic error
		// tip; any other code shows the server's text.
		if (errorCode == 1) {
			try {
				SPUtils.saveObject(mContext, "yiku", "userinfo", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppContext.userinfo = null;
		} else if (errorCode == 11) {
			YikToast.show(mContext, getResources().getString(R.string.tip_error));
		} else {
			YikToast.show(this, errorText);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters by the same name that getFlagName returns, matching the registration in
		// initData.
		NoticeManager.removeNoticeNotifyListener(CLASS_NAME);
	}

	@Override
	protected void netResultOnFailed() {
		super.netResultOnFailed();
		dialogLoading.dismissLoading();
	}

	@Override
	public String getFlagName() {
		return CLASS_NAME;
	}

	@Override
	public void onNoticeArrived(Bundle args, String flagName) {
		// Only notices addressed to CLASS_NAME are handled; each boolean key triggers its own
		// refresh, and several can arrive in one bundle.
		if (CLASS_NAME.equals(flagName)) {
			if (args.getBoolean("head_pic_url", false)) {
				// Skipping the memory and disk caches makes Glide fetch the new picture even
				// though its URL may equal the cached one.
				Glide.with(AppContext.getInstance()).load("http://www.lodging.example/AppImage/" + AppContext.userinfo.getUserPicUrl()).skipMemoryCache(true).placeholder(R.drawable.user_headpic)
						.diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(iv_host_pic);
			}

			if (args.getBoolean("usr_name", false)) {
				tv_host_name.setText(AppContext.userinfo.getUserName());
			}

			// After a successful ID upload the whole host page is fetched again, so the
			// verification rows and their click rules update.
			if (args.getBoolean("upload_id_pic_success", false) && hostID != null) {
				YikApi.getHostPage(mContext,hostID,netCallBack);
			}
		}
	}

}
