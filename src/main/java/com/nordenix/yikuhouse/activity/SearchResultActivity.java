/*
 * Displays a paged list of rooms found either by an address search or by a room-type/filter query,
 * and opens a room's detail screen when a row is tapped. initData uses the "frompage" extra to
 * pick the first query. Each network callback adds rows to the shared list_rooms and posts a
 * message code to mhandler, which then binds or refreshes the NewRoomAdapter and shows or hides
 * the empty view. Pulling up requests the next page with one of two page counters. Returning from
 * FilterMoreActivity with RESULT_OK switches paging to the filter parameters and restarts at page
 * 0.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.adapter.NewRoomAdapter;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.bean.ParserSearchResultBean;
import com.nordenix.yikuhouse.bean.PlatBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.CacheActivity;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity{

	private String address = "", city = "", title = "";
	private ImageView iv_back, iv_more_select;
	private TextView tv_title;
	private PullToRefreshListView pl_refresh_container;
	private ListView lv_result;
	private NewRoomAdapter adapter;
	/**
	 * Single backing list handed to NewRoomAdapter; callbacks add to or clear this same instance,
	 * so notifyDataSetChanged sees the change.
	 */
	private List<NewRoomBean> list_rooms = new ArrayList<NewRoomBean>();
	private Context mContext;
	private SharedPreferences sp;
	private String errormsg = "";
	/**
	 * frompage 0 starts from a room type and 1 from an address search; fromWhere 0 hides the
	 * filter button and blanks the title.
	 */
	private int frompage = 0,fromWhere = 0;
	private int housetype = 0;
	private String roomType = "0";
	private List<PlatBean> mList = new ArrayList<PlatBean>();
	/**
	 * Message codes posted to mhandler by the network callbacks; each one selects how the list and
	 * the empty view are updated.
	 */
	private static final int HANDLER_MESSAGE_GET_RESULT_SUCCESS = 0;
	private static final int HANDLER_MESSAGE_GET_RESULT_ERROR = 1;
	private static final int HANDLER_MESSAGE_EMPTY = 2;
	/**
	 * Error text that getSelectMoreResult treats as "no data" rather than as a failure.
	 */
	private static final String RETURN_DATA_IS_NULL = "dateIsNull";
	private static final int HANDLER_MESSAGE_NULL = 3;
	private static final String LOAD_DATA_HOME_PAGE = "homepage";
	private static final String LOAD_DATA_FILTRATE_PAGE = "filtrate";
	private String typeid,typeName,dataFromWhere,pid;
	private RelativeLayout iv_search_empty;
	/**
	 * Filter parameters returned by FilterMoreActivity, split on '='; a non-null value means
	 * paging now follows the filter query.
	 */
	private String[] activityResultData;
	/**
	 * Zero-based page index for the address search, raised by one after each non-empty page.
	 */
	private int limitNumberFromSearch;
	/**
	 * Zero-based page index for the type/filter query; reset to 0 when a new filter arrives and
	 * raised by one after each non-empty page.
	 */
	private int limitNumberFromHome;
	private int index;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CacheActivity.getInstence().finishSingleActivity(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			CacheActivity.getInstence().finishSingleActivity(this);
			break;
		case R.id.iv_filtrate:
			// Passes the current type, title, city and origin to the filter screen; its answer
			// comes back in onActivityResult under request code 999.
			Intent intent_more = new Intent(mContext, FilterMoreActivity.class);
			intent_more.putExtra("czType", roomType);
			intent_more.putExtra("title", title);
			intent_more.putExtra("city", city);
			intent_more.putExtra("frompage", frompage);
			startActivityForResult(intent_more, 999);
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_search_result_layout);
		mContext = this;
		// Registers this activity with CacheActivity so that finishSingleActivity can close it
		// later.
		sp = mContext.getSharedPreferences("date", 0);
		CacheActivity.getInstence().addActivity(this);
	}

	@Override
	public void findView() {
		iv_back 			= (ImageView) findViewById(R.id.iv_back);
		tv_title          	= (TextView) findViewById(R.id.tv_title);
		pl_refresh_container= (PullToRefreshListView) findViewById(R.id.lv_result);
		lv_result           = pl_refresh_container.getRefreshableView();
		iv_more_select    	= (ImageView) findViewById(R.id.iv_filtrate);
		iv_search_empty		= (RelativeLayout) findViewById(R.id.rl_search_empty);
		// With only pull-up enabled, the refresh listener serves only to load the next page.
		pl_refresh_container.setCanPullDown(false);
		pl_refresh_container.setCanPullUp(true);
	}

	@Override
	public void initData() {
		frompage = getIntent().getIntExtra("frompage", 0);
		typeid   =getIntent().getStringExtra("typeID");
		typeName =getIntent().getStringExtra("typeName");
		if(frompage == 0) {
			address = "";
			// The home-page entry takes the stored current city, defaulting to the Shenzhen string
			// resource, and uses the passed type as both title and roomType.
			city = BaseApplication.get("current_city", mContext.getResources().getString(R.string.shen_zhen));
			
			if(!StringUtil.isEmpty(city)) {
				title = typeName;
				roomType = typeid;
				dataFromWhere = LOAD_DATA_HOME_PAGE;
				loadDataFromWhere(dataFromWhere, limitNumberFromHome+"");
			} else {
				ToastTools.showToast(mContext, "请选择城市");
			}
		} else if(frompage == 1) {
			address = getIntent().getStringExtra("address");
			city    = getIntent().getStringExtra("city");
			title   = getIntent().getStringExtra("title");
			fromWhere = getIntent().getIntExtra("fromWhere", 1);
			
			if(fromWhere == 0) {
				iv_more_select.setVisibility(View.INVISIBLE);
				title = "-1";
			}
			// The search is sent only when both address and city are non-empty; otherwise the list
			// stays empty.
			if(!StringUtil.isEmpty(address) && !StringUtil.isEmpty(city)){
				searchForAddress(limitNumberFromSearch+"");
				}
			}
		// A title of "-1" marks that no title text is shown.
		if(!StringUtil.isEmpty(title)) {
			if("-1".equals(title)) {
				tv_title.setText("");
			} else {
				tv_title.setText(title);
			}
		}
	}
	
	/**
	 * Sends the logged-in user's ID when there is one, otherwise an empty ID.
	 */
	private void searchForAddress(String limit) {
		if (AppContext.userinfo != null) {
			getSearchResult(AppContext.userinfo.getUserID(),city, address,limit);
		} else {
			getSearchResult("",city, address,limit);
		}
	}
	
	@Override
	public void initListener() {
		iv_more_select.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are looked up at position-1, so position 1 maps to list_rooms.get(0); a
				// position past the list is logged instead of opened.
				if((position-1)<list_rooms.size()){
					Intent intent_detail = new Intent(SearchResultActivity.this, HotelRoomDetailActivity.class);
					intent_detail.putExtra("roomId", list_rooms.get(position-1).getRoomID()+"");
					mContext.startActivity(intent_detail);
				}else{
					ILog.e("SearchResultActivity error", "点击item list_rooms数组索引越界");
				}
			}
		});
		pl_refresh_container.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int curentMode) {
				// Only mode 2 loads more. Each branch reuses the counter that the last successful
				// load advanced, e.g. after pages 0 and 1 succeed the request sends "2".
				if (curentMode == 2) {
						if(frompage == 0) {
							loadDataFromWhere(dataFromWhere, limitNumberFromHome+"");
						} else if(frompage == 1) {
							// Once a filter result has been applied, paging follows the filter
							// query instead of the address search.
							if(activityResultData != null) {
								loadDataFromWhere(dataFromWhere, limitNumberFromHome+"");
							} else {
								searchForAddress(limitNumberFromSearch+"");
							}
					}
				}
			}
		});
	}
	
	/**
	 * Builds the type/filter request. The home-page path sends city, type "RoomType" and roomType
	 * with every other filter empty; the filtrate path replays activityResultData. RoomNumber is
	 * always "0".
	 */
	private void loadDataFromWhere(String fromWhere, String limitNumber){
		if(LOAD_DATA_HOME_PAGE.equals(fromWhere)) {
			getSelectMoreResult(city, "", "RoomType", roomType, "", "", "", "", "", "", "", "", "", "", "", "0", limitNumber);
		} else if(LOAD_DATA_FILTRATE_PAGE.equals(fromWhere)) {
			// For a "SearchRoom" filter, the search slot is overwritten with the current city
			// before sending.
			if("SearchRoom".equals(activityResultData[2])) {
				activityResultData[1] = city;
			}
			// Fields 12 to 14 are passed in another order: index 14 fills Pid, 12 fills ct and 13
			// fills ctID.
			getSelectMoreResult(activityResultData[0], activityResultData[1], activityResultData[2], activityResultData[3], 
					activityResultData[4], activityResultData[5], activityResultData[6], activityResultData[7], activityResultData[8],
					activityResultData[9], activityResultData[10], activityResultData[11], activityResultData[14], activityResultData[12],
					activityResultData[13], "0", limitNumber);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(RESULT_OK == resultCode) {
			// Example: "Shenzhen=-1=SearchRoom=..." gives ["Shenzhen", "", "SearchRoom", ...] once
			// the loop turns each "-1" into "". At least 16 fields are read, and String.split
			// drops trailing empty fields.
			String[] array = (data.getStringExtra("params")).split("=");
			for (int i = 0; i < array.length; i++) {
				if("-1".equals(array[i])) {
					array[i] = "";
				}
			}
			
			if("".equals(array[15])) {
				tv_title.setText(array[15]);
			}
			// A SearchRoom filter with no type ID shows the first field as the title.
			if("".equals(array[3]) && "SearchRoom".equals(array[2])) {
				tv_title.setText(array[0]);
			}
			activityResultData = array;
			dataFromWhere = LOAD_DATA_FILTRATE_PAGE;
			// Resetting to page 0 makes the getSelectMoreResult callback clear the old rows before
			// adding the filtered ones.
			limitNumberFromHome = 0;
			loadDataFromWhere(dataFromWhere, limitNumberFromHome + "");
		}
	}
	/**
	 * 搜索
	 * 
	 * @param UserID
	 *            登陆id
	 * @param City
	 *            城市
	 * @param Search
	 *            搜索的地址
	 */
	private void getSearchResult(String UserID,String City, String Search,String limit) {
		// Without a network only a toast is shown, and no message reaches mhandler.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).getNewSearchResult(UserID, City,
					Search, limit, new NetworkManager.NetResultCallBack() {
						
						@Override
						public void onResultFailed() {
							mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_ERROR);
						}
						
						@Override
						public void onResultError(int errorCode, String errorText) {
							errormsg = errorText;
							mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_ERROR);
						}
						
						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
							    // 判断数据是否获取正确
								if (result.getStatus() == 0) {
									ParserSearchResultBean searchBean = (ParserSearchResultBean) result;
                                    
									// Rows are appended, not replaced, so each page extends the
									// list. The counter advances only when rows came back, so an
									// empty page is asked for again on the next pull.
									if(searchBean.getNewRoomBeans() != null && searchBean.getNewRoomBeans().size() > 0) {
										list_rooms.addAll(searchBean.getNewRoomBeans());
										limitNumberFromSearch++;
										mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_SUCCESS);
									}else{
										mhandler.sendEmptyMessage(HANDLER_MESSAGE_EMPTY);
									}
								}
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	
	/**
	 * 获取平台类型数据
	 * 
	 * @param City
	 *            城市
	 * @param Type
	 *            类型
	 * @param TypeID
	 *            类型ID
	 */
	private void getPlantformTypedata(String City, String Type, String TypeID) {
		// Clears list_rooms and fills it with the returned rooms, posting success even when none
		// came back.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).getResourceTypeData(City, Type, TypeID,
					new NetworkManager.NetResultCallBack() {
						
						@Override
						public void onResultFailed() {
							
						}
						
						@Override
						public void onResultError(int errorCode, String errorText) {
							errormsg = errorText;
							mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_ERROR);
						}
						
						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
								if (result.getStatus() == 0) {
									list_rooms.clear();
									ParserSearchResultBean ps = (ParserSearchResultBean) result;
									if(ps.getNewRoomBeans() != null && ps.getNewRoomBeans().size() > 0) {
										list_rooms.addAll(ps.getNewRoomBeans());
									}
									mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_SUCCESS);
								} 
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}

	}
	
	/**
	 * 二次筛选查询
	 * 
	 * @param City
	 *            城市名
	 * @param Search
	 *            搜索条件（输入的搜索关键字）
	 * @param Type
	 *            类型
	 * @param TypeID
	 *            类型id
	 * @param StartTime
	 *            入住时间
	 * @param EndTime
	 *            结束时间
	 * @param CheckIn
	 *            入住人数
	 * @param Bedroom
	 *            卧室数量
	 * @param MinPrice
	 *            最低价格
	 * @param MaxPrice
	 *            最高价格
	 * @param ConfID
	 *            设施
	 * @param Theme
	 *            主题
	 * @param Pid
	 *            子分类
	 * @param ct
	 *            特殊地点类型
	 * @param ctID
	 *            特殊地点类型对应的ID
	 * @param RoomNumber
	 *            房间数量
	 * @param limit
	 *            第几页，从0开始
	 */
	public void getSelectMoreResult(String City, String Search, String Type,
			String TypeID, String StartTime, String EndTime, String CheckIn,
			String Bedroom, String MinPrice, String MaxPrice, String ConfID,
			String Theme, String Pid, String ct, String ctID,
			String RoomNumber, String limit) {
		// Shared by the home-page and filter paths; the callback chooses between appending and
		// replacing from dataFromWhere and limitNumberFromHome.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).getSelectMoreResult(City, Search, Type, TypeID, StartTime,
					EndTime, CheckIn, Bedroom, MinPrice, MaxPrice, ConfID, Theme, Pid, ct, ctID, RoomNumber,
					limit, new NetworkManager.NetResultCallBack() {
						@Override
						public void onResultFailed() {
							mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_ERROR);
						}
						
						@Override
						public void onResultError(int errorCode, String errorText) {
							// The "dateIsNull" text is routed to HANDLER_MESSAGE_NULL; any other
							// error text is kept in errormsg.
							if(RETURN_DATA_IS_NULL.equals(errorText)) {
								mhandler.sendEmptyMessage(HANDLER_MESSAGE_NULL);
							} else {
								errormsg = errorText;
								mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_ERROR);
							}
						}
						
						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
								if (result.getStatus() == 0) {
									ParserSearchResultBean searchBean = (ParserSearchResultBean) result;
									
									// Only the first filtered page (counter 0) replaces the list;
									// later pages and all home-page loads append.
									if(LOAD_DATA_FILTRATE_PAGE.equals(dataFromWhere) && limitNumberFromHome == 0) {
										list_rooms.clear();
									}
									if(searchBean.getNewRoomBeans() != null && searchBean.getNewRoomBeans().size() > 0) {
										list_rooms.addAll(searchBean.getNewRoomBeans());
										mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_SUCCESS);
										limitNumberFromHome++;
									} else {
										mhandler.sendEmptyMessage(HANDLER_MESSAGE_EMPTY);
									}
								} else {
									// A non-zero status is reported as an error, which clears the
									// list.
									mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_RESULT_ERROR);
								}
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity, so the adapter and views are
	 * updated there rather than inside the network callbacks.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The adapter is created with list_rooms on the first success; later successes only
			// notify it, since the list instance stays the same.
			case HANDLER_MESSAGE_GET_RESULT_SUCCESS:
				if(adapter == null) {
					adapter = new NewRoomAdapter(mContext, list_rooms, frompage);
					lv_result.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				iv_search_empty.setVisibility(View.GONE);
				pl_refresh_container.onRefreshComplete();
				break;
			// An error wipes every row already shown, then shows the empty view.
			case HANDLER_MESSAGE_GET_RESULT_ERROR:
				pl_refresh_container.onRefreshComplete();
				if(list_rooms != null && adapter != null) {
					list_rooms.clear();
					adapter.notifyDataSetChanged();
				}
				if(list_rooms.size() == 0) {
					iv_search_empty.setVisibility(View.VISIBLE);
				}
				break;
			// An empty page keeps the existing rows; the empty view appears only when nothing has
			// been loaded at all.
			case HANDLER_MESSAGE_EMPTY:
				pl_refresh_container.onRefreshComplete();
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if(list_rooms.size() == 0) {
					iv_search_empty.setVisibility(View.VISIBLE);
				}
				break;
			// Clears the rows as an error does.
			case HANDLER_MESSAGE_NULL:
				pl_refresh_container.onRefreshComplete();
				if(list_rooms != null && adapter != null) {
					list_rooms.clear();
					adapter.notifyDataSetChanged();
				}
				if(list_rooms.size() == 0) {
					iv_search_empty.setVisibility(View.VISIBLE);
				}
			default:
				break;
			}
		};
	};
}
