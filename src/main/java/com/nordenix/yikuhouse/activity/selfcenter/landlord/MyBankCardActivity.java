/*
 * Lists the user's payout bank cards and lets them delete a card or make one the default,
 * reloading the list after changes. initData requests the list through YikApi.showBankCard with
 * the inherited netCallBack. Every response lands in netResultOnSuccess, netResultOnError or
 * netResultOnFailed. The isDelete flag tells those handlers whether a non-list response belongs to
 * a delete or a set-default request. mList is shared by reference with MyBankCardAdapter, so the
 * handlers change it and then call notifyDataSetChanged. Back navigation depends on the "BankCard"
 * extra, and a bank_card_change notice for this class name triggers a reload.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.landlord.SelectAccountActivity;
import com.nordenix.yikuhouse.bean.MyBankBean;
import com.nordenix.yikuhouse.bean.ShowBankBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.DialogLoading;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Returned by getFlagName and matched in onNoticeArrived, so only notices addressed to
	 * "bank_card_list" are acted on.
	 */
	private static final String CLASS_NAME = "bank_card_list";

	private Context mContext;
	private FrameLayout default_title_bar;
	private TextView tv_default_title, tv_show_details;
	private ImageView rightBack;
	private LinearLayout addBankCard;
	private String bankcard;
	private ListView listView;
	private DialogLoading dialogLoading;
	private List<MyBankBean> mList = new ArrayList<>();
	private MyBankCardAdapter adapter;
	/**
	 * True from the moment a delete request is sent until its response is handled. Each response
	 * handler that finds it set dismisses the loading dialog and clears it.
	 */
	private boolean isDelete;

	@Override
	protected int getContentView(){
		return R.layout.activity_my_bank_card;
	}

	@Override
	protected void initWidget(){
		super.initWidget();
		default_title_bar = (FrameLayout)findViewById(R.id.default_title_bar);
		tv_default_title = (TextView)findViewById(R.id.tv_default_title);
		rightBack = (ImageView)findViewById(R.id.back);
		addBankCard = (LinearLayout)findViewById(R.id.ll_addBankCard);
		tv_show_details = (TextView)findViewById(R.id.tv_show_details);
		listView = (ListView)findViewById(R.id.lv_bankcard_info);
	}

	@Override
	public void onClick(View v){

		switch(v.getId()){
			case R.id.ll_addBankCard:
				Intent intent = new Intent(mContext, SelectAccountActivity.class);
				startActivity(intent);
				break;
			// The back arrow and the system back key behave the same. "钱包" just closes the screen,
			// and "支付" first sends the ACTION_SAVE_INFORMATION broadcast. Any other value of the
			// extra leaves the screen open.
			case R.id.back:
				if(bankcard.equals("钱包")){
					finish();
				}else if(bankcard.equals("支付")){
					Intent intents = new Intent();
					intents.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
					sendBroadcast(intents);
					finish();
				}
				break;
		}
	}

	@Override
	public void initData(){
		// Requires the launching intent to carry extras with a "BankCard" string; its value
		// decides what back does.
		bankcard = getIntent().getExtras().getString("BankCard");
		if(AppContext.userinfo != null){
			YikApi.showBankCard(this, netCallBack);
		}else{
			ILog.e("MyBankCardActivity", "userInfo为空");
		}
		mContext = this;
		dialogLoading = new DialogLoading();
		default_title_bar.setVisibility(View.VISIBLE);
		tv_default_title.setText("收款账号列表");
		default_title_bar.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme));
		tv_show_details.setVisibility(View.GONE);
		// Registers with NoticeManager. onNoticeArrived then filters incoming notices by class
		// name and the bank_card_change flag.
		NoticeManager.addNoticeNotifyListener(this);
	}

	@Override
	public void initListener(){
		rightBack.setOnClickListener(this);
		addBankCard.setOnClickListener(this);
	}

	@Override
	public void onBackPressed(){
		if(bankcard.equals("钱包")){
			finish();
		}else if(bankcard.equals("支付")){
			Intent intents = new Intent();
			intents.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
			sendBroadcast(intents);
			finish();
		}
	}

	@Override
	public void onNoticeArrived(Bundle bundle, String className){
		// Reloads only when the notice targets this class and the bundle holds bank_card_change as
		// true. A missing key defaults to false.
		if(CLASS_NAME.equals(className) && bundle.getBoolean("bank_card_change", false)){
			YikApi.showBankCard(this, netCallBack);
		}
	}

	@Override
	public String getFlagName(){
		return CLASS_NAME;
	}

	@Override
	protected void netResultOnFailed(){
		super.netResultOnFailed();
		// A network failure during a delete only closes the loading dialog and leaves the list as
		// it is.
		if(isDelete){
			dialogLoading.dismissLoading();
			isDelete = false;
		}
	}

	@Override
	protected void netResultOnError(int errorCode, String errorText){
		super.netResultOnError(errorCode, errorText);
		// Code 10 means there are no cards. After a delete it is reported as a failed deletion.
		// Otherwise the list is emptied, but only once an adapter exists, since nothing is
		// displayed before the first list arrives. Any other code only ends a pending delete.
		if(errorCode == 10){     //没有银行卡就清空列表
			if(isDelete){
				dialogLoading.dismissLoading();
				isDelete = false;
				ToastTools.showToast(mContext, "删除失败");
			}else if(adapter != null){
				mList.clear();
				adapter.notifyDataSetChanged();
			}
		}else if(isDelete){
			dialogLoading.dismissLoading();
			isDelete = false;
		}
	}

	@Override
	public void netResultOnSuccess(ParserResult result){

		// List responses are recognised by type, whatever isDelete says. The adapter is created on
		// the first list and reused afterwards.
		if(result instanceof ShowBankBean){    //显示银行卡列表
			if(adapter == null){
				adapter = new MyBankCardAdapter(mContext, mList);
				listView.setAdapter(adapter);
			}
			//请求数据成功
			mList.clear();
			ShowBankBean showBankBean = (ShowBankBean)result;
			mList.addAll(showBankBean.getBank());
			adapter.notifyDataSetChanged();
		}else if(result.getErrorcode() == 0){
			if(isDelete){
				dialogLoading.dismissLoading();
				isDelete = false;
				ToastTools.showToast(mContext, "删除成功");
				sendNotice("bank_card_change");
			}else{
				ToastTools.showToast(mContext, "设置默认卡成功");
				YikApi.showBankCard(this, netCallBack);
			}
		}

	}

	/**
	 * Each row shows the cardholder name, the card number and a default-card checkbox. The delete
	 * and checkbox listeners are set again on every getView call, so they capture the current
	 * position i even in recycled rows.
	 */
	class MyBankCardAdapter extends BaseAdapter{

		private Context mContext;
		private List<MyBankBean> mList;
		private LayoutInflater mLayoutInflater;
		private int selectPostion = -1;

		public MyBankCardAdapter(Context mContext, List<MyBankBean> mList){
			this.mContext = mContext;
			this.mList = mList;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		public void setSelectPosition(int position){

			this.selectPostion = position;
		}

		@Override
		public int getCount(){
			return mList.size();
		}

		@Override
		public Object getItem(int i){
			return mList.get(i);
		}

		@Override
		public long getItemId(int i){
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup){
			final ViewHolder holder;
			if(view == null){
				holder = new ViewHolder();
				view = mLayoutInflater.inflate(R.layout.item_card_info_layout, null);
				holder.checkBox = (CheckBox)view.findViewById(R.id.cb_setting_card);
				holder.deleCard = (ImageView)view.findViewById(R.id.iv_dele_card);
				holder.BankName = (TextView)view.findViewById(R.id.tv_account);
				holder.llDelete = (LinearLayout)view.findViewById(R.id.ll_delete);
				holder.username = (TextView)view.findViewById(R.id.tv_name);
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			// MainBank "1" marks the default card, and any other value shows as unchecked. The
			// state is set both ways because a recycled row keeps its previous check.
			if(mList.get(i).getMainBank().equals("1")){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}

			holder.username.setText("真实姓名:    " + mList.get(i).getCardName());
			holder.BankName.setText("银行卡号:    " + mList.get(i).getCardNo());
			// Deleting asks for confirmation first. Only the "删除" button sends the request, with
			// type "1", and shows the loading dialog; "取消" does nothing.
			holder.llDelete.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					AppDialog.showNormalDialog(mContext, "提示", "是否删除此银行卡", "取消", "删除", new View.OnClickListener(){
						@Override
						public void onClick(View v){

						}
					}, new View.OnClickListener(){
						@Override
						public void onClick(View v){
							YikApi.deleteBankCard(MyBankCardActivity.this, "1", mList.get(i).getBankID(), netCallBack);
							dialogLoading.showLoading(mContext, "正在删除...");
							isDelete = true;
						}
					});
				}
			});
			holder.checkBox.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// A CheckBox toggles itself before its click listener runs. Unchecked here
					// therefore means the card was already the default, so the box is restored
					// with a toast. Checked means a non-default card was chosen, and its ID is
					// sent to the server; a successful reply reloads the list, which redraws every
					// box.
					if(! holder.checkBox.isChecked()){
						ToastTools.showToast(mContext, "默认卡不可重复设置");
						holder.checkBox.setChecked(true);
					}else{
						YikApi.setDefaultBankCard(mContext, mList.get(i).getBankID(), netCallBack);
					}
				}
			});
			return view;
		}

		class ViewHolder{
			private TextView BankName;
			private TextView username;
			private CheckBox checkBox;
			private ImageView deleCard;
			private LinearLayout llDelete;
			private TextView Settlement;
		}

	}
}
