/*
 * Collects the details of an invoice request, including a three-step province/city/district
 * picker, and sends them to the server. Tapping a location label fetches a list of names through
 * getAddressIdAndName. ChangeAddressData turns that list into mAddressNameDatas and name-to-id
 * maps, and a GETADDRESSSUCCESS message on mHandler then opens a wheel popup. The popup's confirm
 * button writes the chosen name into the label that currentLocation points at. The city and
 * district lookups use ids stored by the previous step, so the province must be picked before the
 * city and the city before the district. Server callbacks report back only by posting message
 * codes to mHandler.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.bean.CityIDAndNameBean;
import com.nordenix.yikuhouse.bean.SelectAddressBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class OpenDebitAcitivty extends BaseActivity implements OnWheelChangedListener {

	/**
	 * Message codes for mHandler, posted from the submit and address-fetch network callbacks.
	 */
	private static final int handlemessagesubmitsuccess = 0;
	private static final int handlemessageloginlost = 1;
	private static final int handlemessagesubmitfailed = 2;
	/**
	 * Values of currentLocation, naming the label that the picker's confirm button writes to.
	 */
	private static final int ADDRESS_PROVICE = 7;
	private static final int ADDRESS_CITY = 8;
	private static final int ADDRESS_AREA = 9;
	private static final int GETADDRESSSUCCESS = 3;
	/**
	 * Tells ChangeAddressData which map to fill: CITY_DATA fills cityNameAndId and AREA_DATA fills
	 * areaNameAndId.
	 */
	private static final int CITY_DATA = 10;
	private static final int AREA_DATA = 11;

	private CommonTopView debit_common_top;// 标题bar
	private RadioGroup radioGroup;// 发票抬头
	/**
	 * Sent as the invoice type; the radio listener sets "1" for 公司 and "2" for 个人, and "1" stays
	 * if no button is ever checked.
	 */
	private String debitType = "1";// 发票类型 1 公司 2 个人
	private EditText et_debit_head, et_debit_price, et_debit_people,
			et_debit_phone, et_debit_address, et_debit_plus;// 输入框
	private String debitHead = "", debitPrice = "", debitPeople = "",
			debitPhone = "", debitAddress = "", debitPlus = "";// 提交信息
	/**
	 * Label texts read at submit time and joined with the typed address into one address string.
	 */
	private String edProvince,edCity,edArea;
	private TextView submit_debit, tv_area,tv_city,tv_province;
	private PopupWindow mPopuWindow;
	private WheelView mViewArea;
	/**
	 * Names shown by the wheel; each successful address fetch replaces the whole array.
	 */
	private String[] mAddressNameDatas;
	/**
	 * Wheel index kept up to date by onChanged and read by the confirm button.
	 */
	private int currentItem;
	/**
	 * Filled by the province fetch and read by the city tap. Neither map is ever cleared, so
	 * entries from earlier fetches stay, and a repeated name keeps the id from the latest fetch.
	 */
	HashMap<String,String> cityNameAndId = new HashMap<String, String>();
	/**
	 * Filled by every AREA_DATA fetch; the district tap looks up the chosen city name here.
	 */
	HashMap<String,String> areaNameAndId = new HashMap<String, String>();
	private int currentLocation = ADDRESS_PROVICE;
	private Context mContext;
	private SelectAddressBean address;
	private String errmsg = "";
	/**
	 * Created on the main thread, so network callbacks post codes here instead of touching views
	 * themselves.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagesubmitsuccess:
				ToastTools.showToast(mContext, "提交申请成功");
				finish();
				break;
			// Error code 1 from the submit call lands here; the dialog's only button opens
			// LoginActivity and closes this screen.
			case handlemessageloginlost:
				AppDialog.showSingleNormalDialog(
						mContext,
						"提示",
						"检测到您的账号在别处登陆，请重新登陆",
						"重新登陆",
						new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(
										mContext,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}

						});
				
				break;
			case handlemessagesubmitfailed:
				// errmsg was set by the callback just before this message was sent.
				ToastTools.showToast(mContext, errmsg);
				break;
			case GETADDRESSSUCCESS:
				startPopupWindowView();
				break;
			}
		};
	};
	/**
	 * Builds a new popup and wheel for every fetch, so an earlier selection is not kept and the
	 * wheel restarts at index 0.
	 */
	private void startPopupWindowView() {
		mPopuWindow = null;
		mPopuWindow = new PopupWindow(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);
		mPopuWindow.setOutsideTouchable(true);
		mPopuWindow.setFocusable(true);
		mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes the 0.4 dimming applied when the popup was shown.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.select_address_popupwindow_view_layout, null);
		mViewArea = null;
		mViewArea = (WheelView) view.findViewById(R.id.id_area);
		mViewArea.addChangingListener(this);
		mViewArea.setCurrentItem(0);
		currentItem = 0;
		mViewArea.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
				mAddressNameDatas));
		
		TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
		TextView  tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopuWindow.dismiss();
				
			}
		});
		tv_ensure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String currentCity;
				// An empty list has nothing to pick, so the popup just closes.
				if(mAddressNameDatas.length == 0){
					mPopuWindow.dismiss();
					return;
				}
				// With a single entry, index 0 is used whatever currentItem holds.
				if(mAddressNameDatas.length == 1){
					currentItem = 0;
					currentCity = mAddressNameDatas[currentItem];
				}else{
					currentCity = mAddressNameDatas[currentItem];
				}
						// currentLocation was set by the label tap that started this fetch, so the
						// name goes back into that same label.
						if (currentLocation == ADDRESS_PROVICE) {
				
					tv_province.setText(currentCity);
				} else if(currentLocation == ADDRESS_CITY){
			
					tv_city.setText(currentCity);
				}else if(currentLocation == ADDRESS_AREA){
					
					tv_area.setText(currentCity);
				}
				mPopuWindow.dismiss();
				
			}
		});
		
		mPopuWindow.setContentView(view);
		mPopuWindow.update();
		mViewArea.setVisibleItems(7);
		// Color value 0 has alpha 0, giving the popup a fully transparent background.
		ColorDrawable cd = new ColorDrawable(0);
		mPopuWindow.setBackgroundDrawable(cd);
		// Dims the activity window behind the popup; onDismiss restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopuWindow.showAtLocation(tv_province, Gravity.BOTTOM, 0, 0);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Picking a province puts city and district back to their placeholders, then fetches the
		// top-level list using parent id "0".
		case R.id.tv_province:
			currentLocation = ADDRESS_PROVICE;
			String areaCuName = tv_area.getText().toString().trim();
			String cityName = tv_city.getText().toString().trim();
			if("县/区".equals(areaCuName) && "市".equals(cityName)){
				
			}else{
				tv_area.setText("县/区");
				tv_city.setText("市");
			}
			// CITY_DATA stores these province names and their ids in cityNameAndId.
			getAddressIdAndName("0",CITY_DATA);
			break;
		case R.id.tv_city:
			//获取当前选择的省的名字
			currentLocation = ADDRESS_CITY;
			String provinceName = tv_province.getText().toString().trim();
			
			String areaCuName1 = tv_area.getText().toString().trim();
			// Without a chosen province there is no id to look up, so nothing is fetched, although
			// currentLocation has already switched to ADDRESS_CITY.
			if(provinceName == null || provinceName.equals("省份")){
				
			}else{
				if (TextUtils.isEmpty(areaCuName1)
						|| "县/区".equals(areaCuName1)) {

				} else {
					tv_area.setText("县/区");

				}
				currentLocation = ADDRESS_CITY;
				// The province name picked from the first list maps to its id here, and that id
				// becomes the parent id for the city list, which is stored in areaNameAndId.
				String proviceID = cityNameAndId.get(provinceName);
				//通过当前省的id去服务器获取城市的数据
				
				getAddressIdAndName(proviceID,AREA_DATA);
				
			}
			break;
		case R.id.tv_area:
			currentLocation = ADDRESS_AREA;
			String cityName1 = tv_city.getText().toString().trim();
		
			// Same guard as the city tap: the placeholder 市 means no city id exists yet.
			if(cityName1 == null || cityName1.equals("市")){
				
			}else{
				currentLocation = ADDRESS_AREA;
				// The city id comes from areaNameAndId, filled when the city list was fetched; the
				// district list is then added to the same map.
				String cityID = areaNameAndId.get(cityName1);
				getAddressIdAndName(cityID,AREA_DATA);
				
			}
			break;
		case R.id.submit_debit://提交
			debitHead = et_debit_head.getText().toString();
			debitPrice = et_debit_price.getText().toString();
			debitPeople = et_debit_people.getText().toString();
			debitPhone = et_debit_phone.getText().toString();
			debitAddress = et_debit_address.getText().toString();
			debitPlus = et_debit_plus.getText().toString();
			edProvince = tv_province.getText().toString();
			edCity = tv_city.getText().toString();
			edArea = tv_area.getText().toString();
			String edDetailAddress = tv_area.getText().toString();
			// Checks run in this order, and the first failing check shows its toast and stops, so
			// at most one message appears per tap.
			if (StringUtil.isEmpty(debitHead)) {
				ToastTools.showToast(mContext, "请填写发票抬头");
			} else if (StringUtil.isEmpty(debitPrice)) {
				ToastTools.showToast(mContext, "请填写发票金额");
			} else if (Double.parseDouble(debitPrice) > 1000) {
				ToastTools.showToast(mContext, "金额不能超过1000");
			} else if (StringUtil.isEmpty(debitPeople)) {
				ToastTools.showToast(mContext, "请填写收件人");
			} else if (edProvince.equals("省份")) {
				ToastTools.showToast(mContext, "请选择省份");
			}else if (edCity.equals("市")) {
				ToastTools.showToast(mContext, "请选择城市");
			} else if (edArea.equals("区/县") || edArea.equals("县/区")) {
				ToastTools.showToast(mContext, "请选择区域");

			} else if (StringUtil.isEmpty(debitAddress)) {
				ToastTools.showToast(mContext, "请填写邮寄地址");
			} else {
				// 提交
				
				//名字和userID都需要从本地拿
				if(AppContext.userinfo != null){
					// Province, city and district names are joined directly in front of the typed
					// address, with no separator. Nothing is sent and no message is shown when no
					// user is stored.
					ServerDataManager.getInstance(mContext).submitDebit(AppContext.userinfo.getUserID(),
							"", debitType, debitHead, debitPrice, debitPeople,debitPhone,
							edProvince + edCity+edArea+debitAddress,
							debitPlus, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
								
								@Override
								public void onResultFailed() {
									
								}
								
								@Override
								public void onResultError(int errorCode, String errorText) {
									// Error code 1 means the account was logged in elsewhere; any
									// other code shows the server's text.
									if (errorCode == 1) {
									      mHandler.sendEmptyMessage(handlemessageloginlost);
									} else{
										errmsg = errorText;
									
									     mHandler.sendEmptyMessage(handlemessagesubmitfailed);
									}
								}
								
								@Override
								public void onResult(ParserResult result) {
									// Only status 0 counts as success; any other status leaves the
									// screen as it is.
									if(result != null && result.getStatus()==0){
										mHandler.sendEmptyMessage(handlemessagesubmitsuccess);
									}
								}
							});
				}
				
				

				
			}
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_open_debit_layout);
		// mContext is set here and used by the handler, the toasts and the network calls.
		mContext = this;
	}

	@Override
	public void findView() {
		debit_common_top = (CommonTopView) findViewById(R.id.debit_common_top);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		et_debit_head = (EditText) findViewById(R.id.et_debit_head);
		et_debit_price = (EditText) findViewById(R.id.et_debit_price);
		et_debit_people = (EditText) findViewById(R.id.et_debit_people);
		et_debit_phone = (EditText) findViewById(R.id.et_debit_phone);
		et_debit_address = (EditText) findViewById(R.id.et_debit_address);
		et_debit_plus = (EditText) findViewById(R.id.et_debit_plus);
		submit_debit = (TextView) findViewById(R.id.submit_debit);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_province = (TextView) findViewById(R.id.tv_province);
	}

	@Override
	public void initData() {
		debit_common_top.setTitleText("开具发票");
		debit_common_top.setNextText("开票历史");
		debit_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
				//跳转开票历史界面
				Intent intent_history = new Intent(mContext,DebitHistoryActivity.class);
				startActivity(intent_history);
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
		// The phone field is filled from the stored user and can still be edited.
		if(AppContext.userinfo != null){
			et_debit_phone.setText(AppContext.userinfo.getPhoneNo());
		}
	}

	@Override
	public void initListener() {
		submit_debit.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_province.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The checked button's label decides debitType; a label other than the two known
				// ones keeps the previous value.
				int radioButtonId = radioGroup.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) OpenDebitAcitivty.this
						.findViewById(radioButtonId);
				// 得到RadioButton对象的内容
				String content = rb.getText().toString();
				if (content.equals("公司")) {
					debitType = "1";
				} else if (content.equals("个人")) {
					debitType = "2";
				}

			}
		});
	}

	private void getAddressIdAndName(String cityId,final int type) {
		// 网络不可用不刷新
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		}
		// 获取地址列表
		ServerDataManager.getInstance(mContext).SearchAddress(cityId, new NetworkManager.NetResultCallBack() {
			
			@Override
			public void onResultFailed() {
				
			}
			
			@Override
			public void onResultError(int errorCode, String errorText) {
				
			}
			
			@Override
			public void onResult(ParserResult result) {
				// Only a status-0 result updates the data and opens the popup; errors and failures
				// are ignored without a message.
				if(result != null && result.getStatus() == 0){
					address = (SelectAddressBean) result;
					// The data is replaced before the message is sent, so the popup that the
					// handler builds reads the new list.
					ChangeAddressData(address, type);
					//更新数据
					mHandler.sendEmptyMessage(GETADDRESSSUCCESS);
				}
			}
		});

	}
	
	protected void ChangeAddressData(SelectAddressBean selectAddress,int type) {
		// Rebuilds the wheel names in server order and, depending on type, records each name with
		// its id for the next level's lookup.
		List<CityIDAndNameBean> search = selectAddress.getSearch();
		mAddressNameDatas = new String[search.size()];
		for(int i = 0;i < search.size();i++){
			mAddressNameDatas[i] = search.get(i).getCityName();
			if(CITY_DATA == type){
				cityNameAndId.put(search.get(i).getCityName(),search.get(i).getCityID());
			}else if(AREA_DATA == type){
				areaNameAndId.put(search.get(i).getCityName(),search.get(i).getCityID());
			}
		}
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads the wheel's own current index rather than newValue.
		currentItem = wheel.getCurrentItem();
		
		
		
	}

}
