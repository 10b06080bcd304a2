/*
 * Collects a guest's name, ID type, ID number and phone from a form, validates them when the top
 * bar's save is tapped, and submits the guest through ServerDataManager.addGuest. The ID type
 * comes from a dialog built in showIdType, which writes the chosen label into et_sex; onNextClick
 * later reads that label back. Server callbacks report through mhandler with one of three what
 * codes, so toasts, finish and logout all run in handleMessage. The flag field blocks a second
 * submission until a callback sets it back to true.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *新增入住人
 */
public class AddGuestActivity extends BaseActivity {
	/**
	 * et_address holds the phone number, not an address: onNextClick reads it into phoneNum and
	 * validates it with checkMobile.
	 */
	private EditText et_name , et_number , et_address;
	private CommonTopView guest_add_top;
	private TextView et_sex;//证件类型
	private String name = "" ;
	private String number = "";
	private String phoneNum = "" ;
	private String xmlResult = "";
	/**
	 * Replaced by et_sex's current text on every save, so the ID-number format check depends on
	 * what the label shows, not on this initial value.
	 */
	private String idType = "身份证";//默认为身份证
	/**
	 * Submission latch: set to false just before addGuest is called and back to true in each of
	 * the three server callbacks, so repeated taps on save send at most one request at a time.
	 */
	private boolean flag = true;

	private Context mContext;
	private List<String> list = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private final static int handlemessagesuccess = 0;
	private final static int handlemessagefailed = 1;
	private final static int handlerloginfail = 2;//登录失效
	private String errorinfo;
	/**
	 * Does the UI follow-up for the network callbacks: success toasts and closes the screen,
	 * failure toasts errorinfo, and an expired login calls LogoutUtil.logout.
	 */
	private  Handler mhandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case handlemessagesuccess :
				ToastTools.showToast(mContext, "添加房客成功");
				finish();
				break;
			case handlemessagefailed :
				ToastTools.showToast(mContext, errorinfo);
				break;
			case handlerloginfail :
				LogoutUtil.logout();
			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_sex:
			showIdType();
			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_add_guest_layout);
		mContext = AddGuestActivity.this;
	}

	@Override
	public void findView() {
		guest_add_top = (CommonTopView)findViewById(R.id.guest_add_top);
		et_name = (EditText)findViewById(R.id.et_name);
		et_number = (EditText)findViewById(R.id.et_number);
		et_address = (EditText)findViewById(R.id.et_address);
		et_sex = (TextView)findViewById(R.id.et_sex);
	}

	@Override
	public void initData() {
		guest_add_top.setTitleText("新增房客");
		guest_add_top.setNextText("保存");
		
		xmlResult = getIntent().getStringExtra("xml");
		
		guest_add_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
			@Override
			public void onNextClick() {
				name = et_name.getText().toString().trim();
				number = et_number.getText().toString().trim();
				phoneNum = et_address.getText().toString().trim();
				idType = et_sex.getText().toString().trim();
				// Checks run in order and stop at the first failure, so one tap shows only one
				// toast; for example, an empty name with no network reports only the network.
				if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
					ToastTools.showToast(mContext, "请检查网络连接");
				}else if (StringUtil.isEmpty(name)) {
					ToastTools.showToast(mContext, "姓名不能为空");
				}else if (StringUtil.isEmpty(number)) {
					ToastTools.showToast(mContext, "证件号码不能为空");
				}else if (idType.equals("身份证") && (number.length()!=18 || !StringUtil.vId(number)) ) {
					ToastTools.showToast(mContext, "身份证号码不正确");
				}else if (StringUtil.isEmpty(phoneNum)) {
					ToastTools.showToast(mContext, "电话号码不能为空");
				}else if (!StringUtil.checkMobile(phoneNum)) {
					ToastTools.showToast(mContext, "电话号码不正确");
				}else {
					if (flag) {
						flag = false;
						// The request carries the user ID, ZhCode, name, ID kind and ID number;
						// phoneNum is validated above but not passed here.
						addGuest(AppContext.userinfo.getUserID(),AppContext.userinfo.getZhCode(), name, idType, number);
					}
				}
			}
			
			@Override
			public void onBackClick() {
				finish();
			}
		});
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, list);
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
	}

	@Override
	public void initListener() {
		et_sex.setOnClickListener(this);
	}
	
	/**
	 * 验证/添加有效入住人
	 * @param UserID
	 * @param ZhCode
	 * @param ChInName
	 * @param IDKind
	 * @param IDNumber
	 */
	private void addGuest(String UserID,String ZhCode,String ChInName,String IDKind,String IDNumber){
		// Repeats the connectivity check before issuing the request; with no network it only shows
		// a toast.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).addGuest(UserID, ZhCode, ChInName, IDKind, IDNumber, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					flag = true;
				}
				
				@Override
				public void onResultError(int errorCode,String msg) {
					flag = true;
					// errorCode 1 is handled as an expired session: the stored userinfo is cleared
					// through SPUtils and AppContext.userinfo is nulled before the handler
					// triggers logout.
					if (errorCode == 1) {
						try {
							SPUtils.saveObject(mContext, "yiku", "userinfo", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						mhandler.sendEmptyMessage(handlerloginfail);
					}else {
						// Assigned before the message is sent because handleMessage reads this
						// field rather than data carried in the message.
						errorinfo = msg;
						mhandler.sendEmptyMessage(handlemessagefailed);
					}
					
				}
				
				@Override
				public void onResult(ParserResult result) {
					flag = true;
					// Only a non-null result with status 0 counts as success; any other result
					// just re-arms flag and shows nothing.
					if (result != null && result.getStatus()==0) {
						mhandler.sendEmptyMessage(handlemessagesuccess);
					}
					
				}
			});
		}else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	
	/**
	 * 证件类型
	 */
	private void showIdType(){
		// Builds a new dialog on each tap of et_sex; each of the eight options writes its label
		// into et_sex and dismisses the dialog, and that text becomes idType on the next save.
		final Dialog DateDialog = new Dialog(mContext);
		DateDialog.setTitle("选择证件类型");
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_id_type, null);

		view.findViewById(R.id.tv_id_card).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("身份证");
				DateDialog.dismiss();
			}});
		view.findViewById(R.id.tv_soldier_card).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("军官证");
				DateDialog.dismiss();
			}});
		view.findViewById(R.id.tv_comeback_card).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("回乡证");
				DateDialog.dismiss();

			}});
		view.findViewById(R.id.tv_HK_card).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("港澳通行证");
				DateDialog.dismiss();

			}});
		view.findViewById(R.id.tv_passport).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("护照");
				DateDialog.dismiss();
			}});
		
		view.findViewById(R.id.tv_Taiwan_compatriots).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("台胞证");
				DateDialog.dismiss();
			}});
		view.findViewById(R.id.tv_Taiwan_pass_card).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("台湾通行证");
				DateDialog.dismiss();
			}});
		view.findViewById(R.id.tv_other).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				et_sex.setText("其他");
				DateDialog.dismiss();
			}});
		
		DateDialog.setContentView(view);
		DateDialog.getWindow().setGravity(Gravity.CENTER);
		DateDialog.show();
	
	}
}
