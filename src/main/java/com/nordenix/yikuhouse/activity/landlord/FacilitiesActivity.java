/*
 * Lists a room's facilities with checkboxes and saves the checked ones back to the server.
 * initData reads the RoomID extra and fetches the list with type "1". The response fills mList and
 * a parallel isChecked list, then the handler marks preselected items and binds the adapter. The
 * adapter flips isChecked and updates list_select as boxes are tapped. Save joins the selected
 * ConfIDs into a comma-separated string and sends it with type "2". On success the handler
 * broadcasts a refresh and finishes. startSaveFacility blocks a second save while one is pending.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.nordenix.yikuhouse.bean.FacilitiesBean;
import com.nordenix.yikuhouse.bean.MyFacilitiesBean;
import com.nordenix.yikuhouse.common.AvoidMultiClickUtil;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.DialogLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置设施Activity
 */
public class FacilitiesActivity extends BaseActivity
{
	private Context				mContext;
	private ListView			listView;
	private FacilitiesAdapter	adapter;
	private ImageView			back;
	private DialogLoading		mDialogLoading;
	/**
	 * Facilities from the last fetch. isChecked has one entry per item at the same index, and
	 * list_select holds the beans currently checked.
	 */
	private List<FacilitiesBean>	mList		= new ArrayList<FacilitiesBean>();
	private List<FacilitiesBean>	list_select	= new ArrayList<FacilitiesBean>();
	private List<Boolean>		isChecked	= new ArrayList<Boolean>();
	private int					theRoomID;
	/**
	 * Message codes sent from the network callbacks to mHandler.
	 */
	private static final int	getdatasuccess		= 0;
	private static final int	savedatafailed		= 1;
	private static final int	handlersavesuccess	= 2;
	private static final int	handlerloginfail	= 3;
	private FrameLayout 		default_title_bar;
	private TextView 			tv_show_details;
	private TextView 			tv_default_title;
	/**
	 * Set when a save request starts and cleared in each save callback; while it is true, Save
	 * taps are ignored.
	 */
	private boolean				startSaveFacility;	// 正在保存
	/**
	 * Reset at every Save tap and rebuilt from list_select, so IDs from earlier attempts do not
	 * pile up.
	 */
	private String 				temp = "";
	
	private Handler	mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case getdatasuccess:

				// When the list is empty no adapter is set, so the ListView stays blank.
				if(mList.size() > 0)
				{
					for(int i = 0; i < mList.size(); i++)
					{
						// isChecked was filled with one false per item, so set(i, true) stays in
						// range. Items whose getIs() is exactly "true" start checked and seed
						// list_select.
						if(mList.get(i).getIs().equals("true"))
						{
							isChecked.set(i, true);
							list_select.add(mList.get(i));
						}
					}

					adapter = new FacilitiesAdapter(mList, mContext, isChecked);
					listView.setAdapter(adapter);
				}
				break;
			case savedatafailed:
			
				ToastTools.showToast(mContext, "数据未作修改或没有选择设施");
				break;
			// The broadcast carries update_room_msg = true for listeners of the refresh action.
			case handlersavesuccess:
				
				ToastTools.showToast(mContext, "保存成功");
				Intent notice = new Intent();
				notice.setAction("yik_broadcast_refresh");
				
				Bundle bundle = new Bundle();
				bundle.putBoolean("update_room_msg", true);
				notice.putExtras(bundle);
				sendBroadcast(notice);
				
				FacilitiesActivity.this.finish();
				break;
			case handlerloginfail:
				
				LogoutUtil.logout();
				break;
			}
		}
	};
	
	@Override
    protected void onResume()
    {
		super.onResume();
		default_title_bar.setVisibility(View.VISIBLE);
		default_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
		tv_default_title.setText("配套设施");
        tv_show_details.setText("保存");
    }
	
	@Override
	public void onClick(View v)
	{
		// The fast-click guard covers both Back and Save.
		if (AvoidMultiClickUtil.isFastClick())
		{
			return;
		}
		switch (v.getId())
		{
		case R.id.back:					// 返回
			FacilitiesActivity.this.finish();
			break;
		case R.id.tv_show_details:		// 保存
			if (!startSaveFacility)
			{
				// 每次保存重新拼接设施ID
				temp = "";
				// With ConfIDs 3, 7 and 9 selected, temp grows "3," then "3,7," and then "3,7,9"
				// on the last index, which is the only iteration that calls saveFacilities. The
				// request therefore goes out once.
				if (list_select.size() > 0)
				{
					// The selection is stored in AppContext first; the check below reads it back
					// before the string is built.
					AppContext.setFacilities(list_select);
					if (AppContext.getFacilities() != null && AppContext.getFacilities().size() > 0)
					{
						for (int i = 0; i < list_select.size(); i++)
						{
							if (i < list_select.size() - 1)
							{
								temp = temp + list_select.get(i).getConfID();
								temp = temp + ",";
								Log.e("AAAAA", temp);
							}
							else
							{
								temp = temp + list_select.get(i).getConfID();
								Log.e("BBBBB", temp);
								saveFacilities(theRoomID + "", "2", temp);
							}
						}
					}
								
				}
				else
				{
					// With nothing selected, the empty string is still sent. An errorCode 10 reply
					// then shows the "not modified or none selected" toast.
					saveFacilities(theRoomID + "", "2", temp);
				}
				
			}
			
			break;
		}
	}

	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_facilities);
		mContext = this;
	}

	@Override
	public void findView()
	{
		default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
		tv_default_title = (TextView) findViewById(R.id.tv_default_title);
		tv_show_details = (TextView) findViewById(R.id.tv_show_details);
		back = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.lv_facilities);
	}

	@Override
	public void initData()
	{
		// getFacilities runs before mDialogLoading exists; the fetch path does not use the dialog.
		theRoomID = getIntent().getExtras().getInt("RoomID");
		
		getFacilities(theRoomID + "", "1", "");
		mDialogLoading = new DialogLoading();
		
	}
	
	@Override
	public void initListener()
	{
		back.setOnClickListener(this);
		tv_show_details.setOnClickListener(this);
	}
	
	public void getFacilities(String RoomID, String Type, String ConF)
	{
		if(NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE)
		{
			// Fetch and save share this endpoint. The type argument ("1" here, "2" in
			// saveFacilities) selects the action, and a logged-in user is needed for the token.
			ServerDataManager.getInstance(mContext).Equipment(RoomID + "", Type, ConF, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed()
				{
					
				}
				
				@Override
				public void onResultError(int errorCode, String errorText)
				{
					
					// Error code 1 clears the saved and in-memory user info, then logs out through
					// the handler.
					if (errorCode == 1)
					{
						try
						{
							SPUtils.saveObject(mContext, "yiku", "userinfo", null);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						mHandler.sendEmptyMessage(FacilitiesActivity.handlerloginfail);
					}
				}
				
				@Override
				public void onResult(ParserResult result)
				{
					if (result == null) {
						return;
					}
					if (result.getStatus() != 0)
					{
						return;
					}

					// All three lists are cleared first, so a repeated fetch does not duplicate
					// rows or leave stale selections. The cast assumes this request always parses
					// to MyFacilitiesBean.
					mList.clear();
					list_select.clear();
					isChecked.clear();
					
					MyFacilitiesBean myFacilitiesBean = (MyFacilitiesBean)result;
					mList.addAll(myFacilitiesBean.getData());  
					
					// Keeps isChecked the same length as mList; the handler later flips entries
					// for preselected items.
					for(int i = 0;i < mList.size();i++){  
						isChecked.add(false);  
					} 
					
					mHandler.sendEmptyMessage(FacilitiesActivity.getdatasuccess);
				}
				
			});
		}
		else
		{
			ToastTools.showToast(mContext, "请检查网络设置\t");
		}
		
	}
	
	public void saveFacilities(String RoomID, String Type, String ConF)
	{
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE)
		{
			// The flag is set before the request. Each of the three callbacks below resets it and
			// dismisses the loading dialog.
			startSaveFacility = true;
			if (mDialogLoading != null)
			{
				mDialogLoading.showLoading(this, "正在保存...");
			}
			ServerDataManager.getInstance(mContext).Equipment(RoomID + "", Type, ConF, AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed()
						{
							// Resetting the flag and closing the dialog in every outcome lets the user
							// tap Save again.
							startSaveFacility = false;
							mDialogLoading.dismissLoading();
						}

						@Override
						public void onResultError(int errorCode, String errorText)
						{
							startSaveFacility = false;
							mDialogLoading.dismissLoading();
							// Only error code 10 reaches the user as a toast; other codes just
							// close the dialog.
							if (errorCode == 10)
							{
								mHandler.sendEmptyMessage(savedatafailed);
							}
						}

						@Override
						public void onResult(ParserResult result)
						{
							startSaveFacility = false;
							mDialogLoading.dismissLoading();
							if (result == null)
							{
								return;
							}
							if (result.getStatus() != 0)
							{
								return;
							}
							mHandler.sendEmptyMessage(FacilitiesActivity.handlersavesuccess);
						}

					});
		}
		else
		{
			ToastTools.showToast(mContext, "请检查网络设置\t");
		}
		
	}

	/**
	 * Holds the activity's own mList and isChecked instances rather than copies, so checkbox taps
	 * update the same state the Save handler reads. It also writes the outer list_select directly.
	 */
	class FacilitiesAdapter extends BaseAdapter
	{
		private List<FacilitiesBean>	mList;
		private List<Boolean>		isChecked;
		private Context				mContext;
		private LayoutInflater		mLayputInflater;

		public FacilitiesAdapter(List<FacilitiesBean> mList, Context mContext, List<Boolean> isChecked)
		{
			this.mContext = mContext;
			this.mList = mList;
			this.isChecked = isChecked;
			mLayputInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount()
		{
			return mList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2)
		{
			final ViewHolder	viewHolder;
			// Inflates a row only when no recycled view exists and caches its child views in a
			// ViewHolder tag.
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = mLayputInflater.inflate(R.layout.item_facilities_layout, null);
				viewHolder.facilitiesName = (TextView) convertView.findViewById(R.id.tv_facilities_name);
				viewHolder.facilitiesIcon = (ImageView) convertView.findViewById(R.id.iv_facilities_icon);
				viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_facilities);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.facilitiesName.setText(mList.get(position).getConfName());

			// The icon URL is a fixed base path plus getConfImg(), with a placeholder drawable
			// while loading.
			ImageLoader.loadImage(mContext, viewHolder.facilitiesIcon, "http://www.sample-lodging.example/AppImage/" + mList.get(position).getConfImg(),R.drawable.loadhome_small);
			
			// A recycled row keeps its old checkbox state, so the state is reset from isChecked on
			// every bind.
			if (isChecked.get(position))
			{
				viewHolder.selectCheckBox.setChecked(true);
			}
			else
			{
				viewHolder.selectCheckBox.setChecked(false);
			}
			final ViewHolder holder = viewHolder;
			// The listener is replaced on each bind, so it always refers to the row's current
			// position. A tap flips isChecked there and adds the bean to list_select or removes
			// it, using List.remove(Object), which drops the first equal element.
			viewHolder.selectCheckBox.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (!isChecked.get(position))
					{
						holder.selectCheckBox.setChecked(true);
						isChecked.set(position, true);
						list_select.add(mList.get(position));
					}
					else
					{
						holder.selectCheckBox.setChecked(false);
						isChecked.set(position, false);
						list_select.remove(mList.get(position));
					}
				}

			});
			return convertView;
		}

		class ViewHolder
		{
			public ImageView	facilitiesIcon;
			public TextView		facilitiesName;
			public CheckBox		selectCheckBox;
		}

	}

}
