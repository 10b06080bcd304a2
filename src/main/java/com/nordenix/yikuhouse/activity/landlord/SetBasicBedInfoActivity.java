/*
 * Shows a form for adding beds to a room. It loads the available bed types from the server, lays
 * them out in one horizontally scrolling grid row, and sends the chosen type with the entered
 * length, width and count when the title bar's save button is tapped. Network callbacks post
 * message codes to the handler, which does the UI work: it sizes the grid, closes the screen after
 * a successful save, or logs out. The flag field lets only one save request be pending at a time.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.BedTypeAdapter;
import com.nordenix.yikuhouse.bean.AllBedTypeBean;
import com.nordenix.yikuhouse.bean.BedType;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

public class SetBasicBedInfoActivity extends BaseActivity {

	private Context mContext;

	private GridView gv_bed_type;

 
	private EditText tv_height;// 填写床的长
	private EditText tv_width;// 填写床的宽
	private EditText tv_number;// 填写床的数量

	/**
	 * Cleared when a save request is sent and set again in every callback of that request, so taps
	 * made while it is pending are ignored.
	 */
	private boolean flag = true;

	/**
	 * Message codes for the handler; the network callbacks post these instead of changing views
	 * directly.
	 */
	private static final int handlergetbedmessagesuccess = 0;
	private static final int handlergetbedinfosuccess = 1;
	private static final int handlersavedatesuccess = 2;
	private static final int handlerloginfail = 3;

	private BedTypeAdapter adapter;
	private CommonTopView ctv_title_bar;// 标题栏控件
	private int checkposition = -1;
	/**
	 * Set only by a grid item click; a non-empty value is required before saving.
	 */
	private String bedid;// 获取的BedID
	private String roomid; // RoomID
	private AllBedTypeBean allBedTypeBean; // 床具体信息
	/**
	 * Filled by the bed-type callback and handed to the adapter, so the grid shows this same list.
	 */
	private List<BedType> bedTypes=new ArrayList<BedType>();
 
	/**
	 * The parse only checks that the count is an integer: "2a" shows a toast and aborts the save,
	 * while the raw string is what gets sent.
	 */
	private int intBedNum;

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.bed_basic_layout);
		// Panning keeps the focused field visible above the keyboard instead of resizing the
		// layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void findView() {
		gv_bed_type = (GridView) findViewById(R.id.gv_bed_type);

		ctv_title_bar = (CommonTopView) findViewById(R.id.ctv_title_bar);
		tv_height = (EditText) findViewById(R.id.tv_height);
		tv_width = (EditText) findViewById(R.id.tv_width);
		tv_number = (EditText) findViewById(R.id.tv_number);
	}

	@Override
	public void initData() {
		// The room that gets the beds comes from the RoomID extra of the launching intent.
		roomid = this.getIntent().getExtras().getString("RoomID");
		ctv_title_bar.setTitleText("添加床位");
		ctv_title_bar.setNextText("保存");
		ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
				String height = tv_height.getText().toString().trim();
				String width = tv_width.getText().toString().trim();
				String number = tv_number.getText().toString().trim();
				// An empty count skips the parse; the empty check further down reports it.
				if (!number.equals("")) {
					try {
						intBedNum = Integer.parseInt(number);
					} catch (NumberFormatException e) {
						ToastTools.showToast(mContext, "床的数目无效");
						return;
					}
				}

				// The checks run in order (bed type, length, width, count) and only the first
				// failure shows its toast; the exact string "0" counts as empty.
				if (bedid != null && !bedid.equals("")) {
				
					if (height.equals("") || height == null
							|| height.equals("0")) {

						ToastTools.showToast(mContext, "长度不可为空");
					} else {
						if (width.equals("") || width == null
								|| width.equals("0")) {
							ToastTools.showToast(mContext, "宽度不可为空");
						} else {

							if (number.equals("") || number == null
									|| number.equals("0")) {
								ToastTools.showToast(mContext, "床的数目不可为空");
							} else {
								if (number.equals("") || number == null
										|| number.equals("0")) {
									ToastTools.showToast(mContext, "床的数目不可为空");
								} else {

									// Width goes before height to match SetBedSize's parameter
									// order, so the length field is sent as bedheight.
									SetBedSize(roomid, bedid + "",
											width, height, number);
									Log.e("bedinfo", bedid + "");

								}
							}
						}
					}
				} else {
					ToastTools.showToast(mContext, "请选择床型");
				}
			}

			@Override
			public void onBackClick() {
				HideKeyBoard();
				finish();
			}
		});
		// Bed types are requested only after the title bar listener is in place.
		BedType();
	}

	@Override
	public void initListener() {


		gv_bed_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the tapped type's ID and marks the position in the adapter so the item is
				// highlighted.
				BedType info = (BedType) parent.getAdapter().getItem(position);
				bedid = info.getBedID();
				adapter.setSelecttion(position);
				adapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case handlergetbedmessagesuccess:
				// Sizes the grid so that all types fit in one row: with 5 types at density 2, the
				// width is 5*(100+4)*2 = 1040 px and each column is 200 px.
				int size = bedTypes.size();
				int length = 100;

				// 按床型数量设定GridView宽度，使其可横向滚动
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				float density = dm.density;
				int gridviewWidth = (int) (size * (length +4) * density);
				int itemWidth = (int) (length * density );

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
						LinearLayout.LayoutParams.FILL_PARENT);
				gv_bed_type.setLayoutParams(params); 
				gv_bed_type.setColumnWidth(itemWidth); 
				gv_bed_type.setHorizontalSpacing(5); 
				gv_bed_type.setStretchMode(GridView.NO_STRETCH);
				gv_bed_type.setNumColumns(size); 
				
				// The adapter is created only after the data has arrived, so the grid has no items
				// to tap before then.
				adapter = new BedTypeAdapter(mContext,bedTypes);
				gv_bed_type.setAdapter(adapter);  
			
				break;
			case handlersavedatesuccess:
				HideKeyBoard();
				finish();
				break;
			// Posted when the save request fails with error code 1.
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			case handlergetbedinfosuccess:

				break;

			}
		};
	};

	/**
	 * 获取床位信息
	 */
	private void BedType() {

		// Without a network the request is not sent and the grid stays empty.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

			ServerDataManager.getInstance(mContext).getBedType(
					AppContext.userinfo.getPhoneNo(),
					AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {

						}

						@Override
						public void onResultError(int errorCode, String errorText) {

						}

						@Override
						public void onResult(ParserResult data) {
							// Status 0 means success; other statuses, errors and failures leave
							// the list unchanged and show nothing.
							if (data != null && data.getStatus() == 0) {
								allBedTypeBean = (AllBedTypeBean) data;
								bedTypes.addAll(allBedTypeBean.getBedTypes()); 
								handler.sendEmptyMessage(handlergetbedmessagesuccess);
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * 设置床的信息
	 */
	private void SetBedSize(String RoomID, String bed, String bedwidth,
			String bedheight, String quantity) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			// A second tap while a request is pending falls through and does nothing.
			if (flag) {
				flag = false;
				ServerDataManager.getInstance(mContext).addBedSize(
						RoomID,
						bed,
						bedwidth,
						bedheight,
						quantity,
						AppContext.userinfo.getToken(),
						new NetworkManager.NetResultCallBack() {

							@Override
							public void onResultFailed() {
								flag = true;
							}

							@Override
							public void onResultError(int errorCode,
									String errorText) {
								flag = true;
								// Error code 1 clears the stored user under "yiku"/"userinfo" and
								// the in-memory user, then logs out on the handler.
								if (errorCode == 1) {
									try {
										SPUtils.saveObject(mContext, "yiku",
												"userinfo", null);
									} catch (Exception e) {
										e.printStackTrace();
									}
									AppContext.userinfo = null;
									handler.sendEmptyMessage(handlerloginfail);
								}
							}

							@Override
							public void onResult(ParserResult data) {
								flag = true;
								// On success the handler hides the keyboard and finishes the
								// screen.
								if (data != null && data.getStatus() == 0) {
									handler.sendEmptyMessage(handlersavedatesuccess);
								}
							}
						});
			}

		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	@Override
	public void onBackPressed() {
		HideKeyBoard();
		finish();
		super.onBackPressed();
	}

	private void HideKeyBoard() {
		// Each field asks its own input method manager to hide the keyboard for its window token.
		InputMethodManager inputManagerHight = (InputMethodManager) tv_height
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManagerHight
				.hideSoftInputFromWindow(tv_height.getWindowToken(), 0);
		InputMethodManager inputManagerWidth = (InputMethodManager) tv_width
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManagerWidth.hideSoftInputFromWindow(tv_width.getWindowToken(), 0);
		InputMethodManager inputManagerNumber = (InputMethodManager) tv_number
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManagerNumber
				.hideSoftInputFromWindow(tv_number.getWindowToken(), 0);
	}
}
