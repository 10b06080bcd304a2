/*
 * Shows one selected bed's details from the launching intent and lets the landlord delete it.
 * initData reads the extras, fills the bed views and wires the title bar: back finishes the screen
 * and the next action calls deleBed. deleBed checks connectivity and sends the delete request with
 * the stored id, room id and the user's token. On a status-0 reply it posts a message to mHandler,
 * which finishes the screen.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

//删除床位
public class DeleBedInforActivity extends BaseActivity{
	private Context mContext;
	private CommonTopView ctv_title_bar;
	private TextView tv_bed_type,tv_bed_heght,tv_bed_num,tv_bed_wedth;
	/**
	 * Bed and room ids from the intent, kept as fields because the title-bar listener reads them
	 * later when delete is pressed.
	 */
	String id,roomid;
	private static final int handlerdelebedlistsuccess = 0;
	@Override
	public void setContentView() {
		mContext = this ;
		setContentView(R.layout.dele_bed_info_layout);
	}

	@Override
	public void findView() {
		ctv_title_bar =  (CommonTopView) findViewById(R.id.ctv_title_bar);
		tv_bed_type = (TextView) findViewById(R.id.tv_bed_type);
		tv_bed_heght = (TextView) findViewById(R.id.tv_bed_heght);
		tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
		tv_bed_wedth = (TextView) findViewById(R.id.tv_bed_wedth);
	}

	@Override
	public void initData() {
		Bundle bundle=getIntent().getExtras();
		String bedtype = bundle.getString("BedType");
		String bedheight = bundle.getString("BedHeight");
		String bedwidth = bundle.getString("BedWidth");
		String bedNum = bundle.getString("BedNum");
		 id = bundle.getString("Id");
		 roomid = bundle.getString("Roomid");
		
		  ctv_title_bar.setNextText("删除");
		  ctv_title_bar.setTitleText("已选床位");
		  ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {
				
				@Override
				public void onNextClick() {// 删除
					deleBed(id,roomid);//删除床位的网络请求
				}
				
				@Override
				public void onBackClick() {// 返回
					finish();
				}
			});
		  
		  
		  // Maps the numeric bed-type code to its label; a code outside 1 to 5 leaves the view's
		  // layout text in place.
		  if (bedtype.equals("1")) {
			  tv_bed_type.setText("双人床");
		}else if (bedtype.equals("2")) {
			tv_bed_type.setText("单人床");
		}else if (bedtype.equals("3")) {
			tv_bed_type.setText("双层床");
		}else if (bedtype.equals("4")) {
			tv_bed_type.setText("沙发");
		}else if (bedtype.equals("5")) {
			tv_bed_type.setText("其他");
		}
		  // Count and dimensions are shown as received with a unit suffix appended; a missing
		  // extra shows as the text null.
		  tv_bed_num.setText(bedNum+"张");
		  tv_bed_heght.setText(bedheight+"米");
		  tv_bed_wedth.setText(bedwidth+"米");
		
	}
	

	@Override
	public void initListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * @Description 删除床位
	 */
	private void deleBed(String ID, String RoomID) {
		// When no network is detected nothing is sent and a toast is shown instead.
		if(NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE){
			ServerDataManager.getInstance(mContext).deleBed(ID, RoomID, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					
				}

				@Override
				public void onResultError(int errorCode, String errorText) {
					
				}

				@Override
				public void onResult(ParserResult result) {
					if (result!=null) {
						// Only a non-null result with status 0 counts as success; any other reply
						// leaves the screen open.
						if (result.getStatus() == 0) {
							mHandler.sendEmptyMessage(handlerdelebedlistsuccess);
						}
					}
					
				}
			});
		}else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	/**
	 * Built on the thread that creates the activity, so the success message is handled through
	 * that thread's message queue rather than inside the network callback.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlerdelebedlistsuccess:// 删除床位
				finish();
				break;
           
			default:
				break;
			}
		};
	};
	
}
