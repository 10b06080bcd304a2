/*
 * Lets the user pick the subway stations near one room and saves the picks. The room ID from the
 * intent drives ModifyEquipment, which replaces mList, mList_select and isChecked with fresh data
 * before posting to mHandler. The handler ticks the entries the server marks and shows them
 * through ModifySubAdapter, which edits the same lists in place. The save button joins the
 * selected IDs into one comma-separated string for SaveBusChange, and a success message closes the
 * activity.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.BusinessChildBean;
import com.nordenix.yikuhouse.bean.ModifySubBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

/** 修改地铁
 *
 */
public class ModifySub extends BaseActivity {
	private FrameLayout default_title_bar;
	private TextView tv_default_title;
	private ImageView back;
	private TextView tv_show_details;

	private ListView listView;

	private Context mContext;
	private ModifySubAdapter adapter;
	private List<BusinessChildBean> mList = new ArrayList<BusinessChildBean>();
	/**
	 * The entries currently ticked, kept in click order. The load callback clears this list, the
	 * handler fills it from the server's flags, and row clicks add or remove entries.
	 */
	private List<BusinessChildBean> mList_select = new ArrayList<BusinessChildBean>();
	List<String> strings = new ArrayList<String>();
	
	/**
	 * One flag for each mList entry, matched by index. It is filled with false in the load
	 * callback, so later set calls never run past its end.
	 */
	private List<Boolean> isChecked = new ArrayList<Boolean>();
	private ModifySubBean modifySubBean;
	private int theRoomID;
	private String temp = "";

	/**
	 * What mHandler does with each code is decided in handleMessage. The callbacks only post these
	 * codes and never touch views directly.
	 */
	private static final int getdatasuccess = 0x000;

	private static final int savesuccess = 0x001;

	private static final int savefail = 0x002;

	private static final int handlerloginfail = 0x003;

	private static final int getdatafail = 0x004;
	@Override
	protected void onResume() {
		super.onResume();
		tv_default_title.setText("周边地铁站");
		tv_show_details.setText("保存");

        // findView has to have assigned the title bar and text views before this runs. The title,
        // colour and save label are reapplied on every resume.
        default_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_show_details:
			// An empty selection makes the button do nothing. A non-empty selection implies a
			// successful load, so modifySubBean is non-null when its city ID is read below.
			if (mList_select.size() >0) {
				AppContext.setBusinessChildBeans(mList_select);
				if(AppContext.getBusinessChildBeans()!=null&&AppContext.getBusinessChildBeans().size()>0) {
					// 逗号分隔的已选ID，每次保存重新拼接
					temp = "";
					// The request goes out only on the last pass, after the final ID is appended
					// without a trailing comma. Selected IDs 2 and 5 give "2," and then "2,5",
					// which is sent with type Subway and status "1".
					for (int i = 0; i < mList_select.size(); i++) {
						if(i<mList_select.size()-1) {
							temp+=mList_select.get(i).getID();
							temp+=",";
						}else {
							temp+=mList_select.get(i).getID();
							SaveBusChange(theRoomID+"","Subway",temp,modifySubBean.getCityID(),"1");
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.modify_sub_layout);

	}

	@Override
	public void findView() {
		tv_default_title = (TextView) findViewById(R.id.tv_default_title);
		default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
		back = (ImageView) findViewById(R.id.back);
		tv_show_details=(TextView)findViewById(R.id.tv_show_details);
		listView = (ListView) findViewById(R.id.lv_subway_station);

	}
 
	@Override
	public void initData() {
		// Bundle.getInt returns 0 when the RoomID key is absent, so the request then names room 0.
		theRoomID = getIntent().getExtras().getInt("RoomID");
		ModifyEquipment(theRoomID+"","Subway");
		
	}

	@Override
	public void initListener() {
		back.setOnClickListener(this);
		tv_show_details.setOnClickListener(this);
		
	}
	/**
	 * The Handler is bound to the looper of the thread that builds the activity, so list, toast
	 * and finish work happens there, whichever thread the callbacks ran on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case getdatasuccess:
				
				// An empty subway list leaves the screen without an adapter. Otherwise every entry
				// whose getIs() equals the string "true" is ticked and added to the selection
				// before the adapter is attached.
				if(modifySubBean.getSubway().size()>0){
					for (int i = 0; i < mList.size(); i++) {
						if(mList.get(i).getIs().equals("true")){
							isChecked.set(i, true);
							mList_select.add(mList.get(i));
						}
					}
					adapter = new ModifySubAdapter(mList, mContext,isChecked);
					listView.setAdapter(adapter);
					
				}
				break;
			case savesuccess:
				
				ToastTools.showToast(mContext, "保存成功");
				finish();

				break;
			case savefail:
				ToastTools.showToast(mContext, "保存失败");
				break;
			case getdatafail:
				ToastTools.showToast(mContext, "获取数据失败");
				break;
			case handlerloginfail:

				LogoutUtil.logout();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Fetches the Subway entries for the room with the stored token. Without a network only a
	 * toast appears and no handler message follows.
	 */
	private void ModifyEquipment(String RoomID, String Type) {
		int netType = NetworkUtil.getNetworkType(mContext);
		if (netType == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		}
		ServerDataManager.getInstance(mContext).ModifyNearEquipmentSub(
				RoomID, Type,
				AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

					@Override
					public void onResultError(int errorCode, String errorDesc) {
						// Error code 1 clears the stored user info and logs out. Other error codes
						// show the load failure.
						if (errorCode == 1) {
							try {
								SPUtils.saveObject(mContext, "yiku", "userinfo",
										null);
							} catch (Exception e) {
								e.printStackTrace();
							}
							AppContext.userinfo = null;
							mHandler.sendEmptyMessage(handlerloginfail);
						} else {
							mHandler.sendEmptyMessage(getdatafail);
						}

					}

					@Override
					public void onResultFailed() {
						mHandler.sendEmptyMessage(getdatafail);
					}

					@Override
					public void onResult(ParserResult result) {
						// A non-zero status posts nothing and leaves the earlier data in place. On
						// success the lists are cleared before the refill, so loading twice cannot
						// duplicate entries or leave stale selections.
						if (result != null && result.getStatus() == 0) {
							mList.clear();
							mList_select.clear();
							isChecked.clear();
							modifySubBean = (ModifySubBean) result;
							mList.addAll(modifySubBean.getSubway());
							for (int i = 0; i < mList.size(); i++) {
								isChecked.add(false);
							}
							mHandler.sendEmptyMessage(getdatasuccess);

						}
					}

				});

	}
	
	
	/**
	 * A save counts as successful through onResult with status and error code both 0, or through
	 * onResultError with code 0. Other error codes post the failure message.
	 */
	private void SaveBusChange(String RoomID, String Type,String AddressID,String CityID,String Status) {
		int netType = NetworkUtil.getNetworkType(mContext);
		if (netType == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		}
		ServerDataManager.getInstance(mContext).FindNearAddress(
				RoomID, Type,AddressID,CityID,Status,
				AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

					@Override
					public void onResultError(int errorCode, String errorDesc) {
						if (errorCode == 0) {
							mHandler.sendEmptyMessage(savesuccess);
						}else{
							mHandler.sendEmptyMessage(savefail);
					    }

					}

					@Override
					public void onResultFailed() {

					}

					@Override
					public void onResult(ParserResult result) {
						if (result != null && result.getStatus() == 0 && result.getErrorcode()==0) {
							mHandler.sendEmptyMessage(savesuccess);

						}
					}

				});

	}
	
	/**
	 * The adapter holds references to the activity's mList and isChecked, and row clicks edit
	 * mList_select directly, so the activity and the adapter always see the same selection.
	 */
	class ModifySubAdapter extends BaseAdapter {
		private Context mContext;
		private List<BusinessChildBean> mList;
		private List<Boolean> isChecked;
		private LayoutInflater mLayoutInflater;

		public ModifySubAdapter(List<BusinessChildBean> mList,
				Context mContext,List<Boolean> isChecked) {
			this.mContext = mContext;
			this.mList = mList;
			this.isChecked = isChecked;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.item_business_circle, null);

				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_circle_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.cb_circle_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textView.setText(mList.get(position).getAddress());
			// The box is set explicitly in both branches because a recycled row would otherwise
			// keep the tick of its previous entry.
			if (isChecked.get(position)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			
			final ViewHolder checkHolder = holder;
			// The listener is replaced on each bind so that it captures this call's position,
			// which keeps recycled rows pointing at the right entry.
			holder.checkBox.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					// The flag in isChecked decides the toggle and the box is forced to match it.
					// The entry leaves mList_select through List.remove(Object), which removes its
					// first equal occurrence.
					if (isChecked.get(position)==false) {
						checkHolder.checkBox.setChecked(true);
			            isChecked.set(position, true);
			            mList_select.add(mList.get(position));
			          } else {
			            checkHolder.checkBox.setChecked(false);
			            isChecked.set(position, false);
			            mList_select.remove(mList.get(position));
			           }
				}
				
			});

			return convertView;
		}
	}
	
	
	class ViewHolder {
		private TextView textView;
		private CheckBox checkBox;
	}

	private void addList(String id) {
		strings.add(id);
	}
	private void deleList(String id) {
		strings.remove(id);
	}
	

}
