/*
 * Loads a room's current description from the server, lets the landlord edit it within 1000
 * characters, and saves it back. initData reads the room id from the launching intent and calls
 * ModifyDecription, whose callback stores the text in theNewDescription and posts a code to
 * mHandler, which fills the editor or, for a description pending review, locks it. The save button
 * checks for non-empty input and a network, then EditDescription sends the trimmed text with the
 * user's token; its callback posts codes that mHandler turns into toasts, a refresh broadcast and
 * finish, or a logout. MaxLengthWatcher truncates over-long input and refreshes the
 * remaining-count label through mHandler. mContext, assigned in setContentView, is used by every
 * toast and network call.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;

public class WriteDescribe extends BaseActivity {

	
	private TextView tv_default_title;
	private ImageView back;
	private TextView tv_show_details;
	private FrameLayout default_title_bar;
	private EditText et_input_content;
	private TextView tv_surplusu_num;
	/**
	 * Characters left out of 1000, written by the watcher on each change and read by mHandler; it
	 * goes negative while text is over the limit.
	 */
	private int surplusNum;
	private Context mContext;
	/**
	 * Sent to the server as a decimal string, e.g. 42 becomes "42".
	 */
	private int theRoomID;
	/**
	 * Written on the network callback and read later in mHandler; the message is posted only after
	 * the assignment.
	 */
	private String theNewDescription;
	
	/**
	 * Message codes for mHandler; they must stay distinct because handleMessage switches on
	 * msg.what.
	 */
	private static final int surplusunmber = 0;
	private static final int surplusunmberzero  = 1;
	private static final int savefailed  = 2;
	private static final int savesuccess = 3;
	private static final int changedescribesuccess = 4;
	private static final int handlerloginfail = 5;
	private static final int changedescribesuccesssecond = 6;
	
	@Override
	protected void onResume() {
		// Title and button texts are reapplied each time the activity returns to the front.
		super.onResume();
		default_title_bar.setVisibility(View.VISIBLE);
		tv_default_title.setText("描述");
		tv_show_details.setText("保存");
	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			TDevice.hideSoftKeyboard(et_input_content);
			finish();
			break;
		case R.id.tv_show_details:
			// Whitespace-only input counts as empty, and the same trimmed text is what gets sent.
			if (et_input_content.getText().toString().trim()==null || et_input_content.getText().toString().trim().equals("")) {
				ToastTools.showToast(mContext, "请撰写您的房间描述");
				return;
			}
			if (NetworkUtil.getNetworkType(mContext)==NetworkUtil.NETWORK_NONE) {
				ToastTools.showToast(mContext, "请检查网络连接");
				return;
			}
			EditDescription(theRoomID+"",et_input_content.getText().toString().trim());
			break;
		}

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.write_describe_layout);
		mContext = this;
	}

	@Override
	public void findView() {

		tv_default_title = (TextView)findViewById(R.id.tv_default_title);
		back = (ImageView)findViewById(R.id.back);
		tv_show_details = (TextView)findViewById(R.id.tv_show_details);
		default_title_bar = (FrameLayout)findViewById(R.id.default_title_bar);
		et_input_content = (EditText)findViewById(R.id.et_input_content);
		tv_surplusu_num = (TextView)findViewById(R.id.tv_surplusu_num);
		
	}


	@Override
	public void initData() {
		
		// getExtras() is used directly, so the launching intent must carry extras; when the
		// "RoomID" key is absent, getInt gives 0.
		theRoomID = getIntent().getExtras().getInt("RoomID");
		// Passes "Description" as the type argument of the fetch.
		ModifyDecription(theRoomID+"", "Description");
	}

	@Override
	public void initListener() {
		
		back.setOnClickListener(this);
		tv_show_details.setOnClickListener(this);
		// The limit of 1000 must match the "/1000" label built in mHandler.
		et_input_content.addTextChangedListener(new MaxLengthWatcher(1000,et_input_content));
		
		
		default_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
	}

	private void EditDescription(String RoomID, final String Description){
		// Network is checked again here so the method can be called on its own;
		// AppContext.userinfo must be non-null to read the token.
		if (NetworkUtil.getNetworkType(mContext)!=NetworkUtil.NETWORK_NONE) {
			
			ServerDataManager.getInstance(mContext).SrttingRoomDescription(RoomID,Description, AppContext.userinfo.getToken(),new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {

				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					// Code 1 clears the stored and in-memory user info, then asks mHandler to log
					// out on the UI thread.
					if (errorCode == 1) {
						//获取的token 为空 或者 失败
						try {
							SPUtils.saveObject(mContext, "yiku", "userinfo", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						
						mHandler.sendEmptyMessage(handlerloginfail);
					}
					
					// Codes other than 0 and 1 show the save-failed toast; code 0 produces no
					// message.
					if (errorCode!=1&&errorCode!=0) {
						mHandler.sendEmptyMessage(savefailed);
					}
				}
				
				@Override
				public void onResult(ParserResult result) {
					// Success needs both status 0 and error code 0; any other result is silent.
					if (result!=null &&  result.getStatus()==0 && result.getErrorcode()==0) {
						mHandler.sendEmptyMessage(savesuccess);
				}
				}
			});
		}else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, so every
	 * case here may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case surplusunmber:
				// E.g. surplusNum 980 shows "20/1000".
				tv_surplusu_num.setText(1000-surplusNum+"/1000");
				
				break;
			case surplusunmberzero :
				// Re-checked because surplusNum may have changed between posting and handling.
				if (surplusNum <= 0) {
					tv_surplusu_num.setText("1000/1000");
					et_input_content.setFocusable(true);
					et_input_content.setFocusableInTouchMode(true);
				}
				break;
			case savefailed	:
				ToastTools.showToast(mContext, "可能没做修改，保存失败！");
				break;
			case savesuccess :
				ToastTools.showToast(mContext, "保存成功！");
				Intent intent = new Intent();  
				// Receivers of this action get update_room_msg = true to refresh room data; the
				// keyboard is hidden before the screen closes.
				intent.setAction("yik_broadcast_refresh");  
				Bundle bundle = new Bundle();  
				bundle.putBoolean("update_room_msg", true);  
				intent.putExtras(bundle);//bundle通过Intent传递过去  
				sendBroadcast(intent);
				TDevice.hideSoftKeyboard(et_input_content);
				finish();
				break;
			case changedescribesuccess:
				et_input_content.setText(theNewDescription);
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			case changedescribesuccesssecond:
				// A pending-review description gets a note appended, editing is disabled and the
				// save button hidden.
				et_input_content.setText(theNewDescription+"(描述正在审核中)");
				et_input_content.setEnabled(false);
				et_input_content.setFocusable(false);
				tv_show_details.setVisibility(View.INVISIBLE);
				break;
			}
			
			
		

		}
	};
	
	/**
	 * Fetches the current description; failures and errors post nothing, so the editor then stays
	 * empty.
	 */
	private void ModifyDecription(String RoomID, String Type){
	
		if (NetworkUtil.getNetworkType(mContext)!=NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).modifyHouseTitleAndDescription(RoomID,Type,AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {

					
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					
				}
				
				@Override
				public void onResult(ParserResult result) {
					
					if (result!=null && result.getStatus()==0) {
						theNewDescription = result.getRoomDescription();
						// A value of "0" with a non-null description is treated as under review;
						// any other value just fills the editor.
						if (result.getDescriptionUp().equals("0") && theNewDescription!=null) {
							mHandler.sendEmptyMessage(changedescribesuccesssecond);
						}else {
							mHandler.sendEmptyMessage(changedescribesuccess);
						}
						
					}
				
				}
			});
		}else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchKeyEvent = false;
		// Enter is consumed for both key down and up, so it only closes the keyboard and never
		// inserts a line break.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputUtil.closeSoftInput(this);// 回车时关闭软键盘
			dispatchKeyEvent = true;
		} else {
			dispatchKeyEvent = super.dispatchKeyEvent(event);
		}
		return dispatchKeyEvent;
	}
	

	/*输入框限定长度*/
	class MaxLengthWatcher implements TextWatcher {  
       
        /**
         * Longest text kept; anything beyond is cut off in onTextChanged.
         */
        private int maxLen=0;  
           
        private EditText editText=null;  
           
        public MaxLengthWatcher(int maxLen, EditText editText) {  
            this.maxLen = maxLen;  
            this.editText = editText;  
        }             
         
        public void afterTextChanged(Editable arg0) {  

               
        }  
       
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  

        }  
        
        public void onTextChanged(final CharSequence s, int start, int before, int count) {  
        	
        	// Works on the field's current buffer rather than on s.
        	Editable editable = editText.getText();  
          int len = editable.length();  
          
          // E.g. a paste that makes 1010 characters: the first 1000 are kept, setText fires this
          // watcher again with 1000 (no further cut), and a caret at 1010 is clamped to 1000.
          if (len > maxLen)  
              {  
                  int selEndIndex = Selection.getSelectionEnd(editable);  
                  String str = editable.toString();  
                  //截取新字符串   
                  String newStr = str.substring(0,maxLen);  
                  editText.setText(newStr);  
                   
                  // Read again because setText replaced the buffer the old reference pointed to.
                  editable = editText.getText();  
                     
                  //新字符串的长度   
                  int newLen = editable.length();  
                  //旧光标位置超过字符串长度   
                  if(selEndIndex > newLen)   
                  {   
                      selEndIndex = editable.length();  
                  }  
                  //设置新光标所在的位置   
                  Selection.setSelection(editable, selEndIndex);   
                  
                  }  
          
          

          // The count is taken on the UI thread and the view updates are handed to mHandler,
          // since views may only change on the activity's thread.
          final int remaining = 1000 - s.length();
          // E.g. 995 characters give 5 remaining.
          surplusNum = remaining;
          new Thread( new Runnable() {
			
			@Override
			public void run() {
				mHandler.sendEmptyMessage(surplusunmber);
				
				// At zero or below, a second message sets the full label; the handler checks
				// surplusNum again before acting.
				if (remaining==0||remaining<0) {
					  mHandler.sendEmptyMessage(surplusunmberzero);
				}
			}
		    }).start();
        
          
        }  
  
      
    }

}
