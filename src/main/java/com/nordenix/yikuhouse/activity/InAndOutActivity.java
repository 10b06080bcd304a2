/*
 * An Android activity, sized as a window over its caller, that picks a check-in and check-out date
 * across six month calendars stacked in a vertical layout. onCreate sizes the window and sets up
 * date formats and preferences. init then either asks the server for per-month prices when a room
 * id was passed, or posts a delayed message that builds calendars sharing one list. The handler
 * builds the six MyCalendar views from getDateList's start dates and registers this activity as
 * their day listener. Taps alternate between setting check-in and check-out, push both to every
 * calendar and redraw them through refreshView; confirm saves the pair and broadcasts an action.
 */
package com.nordenix.yikuhouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.MyCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历
 */
@SuppressLint("SimpleDateFormat")
public class InAndOutActivity extends Activity implements
		MyCalendar.OnDaySelectListener {
	/**
	 * Message codes for mhandler: this one is sent after prices arrive, the failure code is
	 * handled as a no-op, and the show-date code is sent when no room id was given.
	 */
	private static final int handlemessagesuccess = 0;
	private static final int handlemessagefailed = 1;
	private static final int HANDL_EMESSAGE_SHOW_DATE = 2;
	private Context mContext;// 上下文
	private CommonTopView datepick_top;// 标题栏布局
	/**
	 * simpleDateFormat (yyyy-MM-dd) does all parsing and full-date formatting; sd1 yields only the
	 * year used to build month start strings in getDateList.
	 */
	private SimpleDateFormat simpleDateFormat, sd1, sd2;
	private String inday, outday, nowday;// 入住日期、离开日期和今天，格式为yyyy-MM-dd
	private MyCalendar c1, c2, c3, c4, c5, c6;// 定义六个日历控件
	private LinearLayout ll;
	/**
	 * Milliseconds in one day: 1000 * 24 * 60 * 60 = 86,400,000.
	 */
	private long nd = 1000 * 24 * 60 * 60;
	/**
	 * Preferences file "date"; the editor writes dateIn and dateOut only when the user confirms.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String roomid = "";// 接受房间id
	private String orderId = "";// 订单id
	/**
	 * spInday and spOutday hold the last completed range read by the confirm button; both are
	 * cleared whenever a new check-in tap starts a range.
	 */
	private String spInday = "";// 入住日期
	private String spOutday = "";// 离开日期
	private List<String> listprice1 = new ArrayList<String>();// 第一个月的数据集合
	private List<String> listprice2 = new ArrayList<String>();// 第二个月的数据集合
	private List<String> listprice3 = new ArrayList<String>();// 第三个月的数据集合
	private List<String> listprice4 = new ArrayList<String>();// 第四个月的数据集合
	private List<String> listprice5 = new ArrayList<String>();// 没有房间id时各月共用的数据集合
	private List<String> listprice6 = new ArrayList<String>();// 第五个月的数据集合
	private List<String> listprice7 = new ArrayList<String>();// 第六个月的数据集合
	/**
	 * Keys "0" to "5" follow display order and are bound to listprice1-4, listprice6 and
	 * listprice7 just before prices are filled; listprice5 is never put in the map.
	 */
	private Map<String, List<String>> map = new HashMap<String, List<String>>();// 存储每个月的集合
	/**
	 * Becomes true when an order id is passed in, and is handed to every MyCalendar built.
	 */
	private boolean isModify = false;
	/**
	 * A no-argument Handler binds to the Looper of the thread creating the activity, so view
	 * building here runs on that thread even when the message is posted from a background thread.
	 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case handlemessagesuccess:
				// Six strings: index 0 is today's full date and indexes 1-5 are the first days of
				// the next five months; each one is parsed to tell a calendar which month to show.
				List<String> listDate = getDateList();
				// One params object is shared by all six calendars: full width, height wrapping
				// the content.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				// map.get("0") is listprice1, filled by MyCalendar.putPrices before this message
				// was sent.
				c1 = new MyCalendar(InAndOutActivity.this, map.get("0"),isModify);
				c1.setLayoutParams(params);
				Date date = null;
				// A parse failure is only logged, leaving date null when it reaches setTheDay.
				try {
					date = simpleDateFormat.parse(listDate.get(0));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c1.setTheDay(date);
				ILog.e("jdoe", "c1date:::"+listDate.get(0));
				c1.setOnDaySelectListener(InAndOutActivity.this);
				// Calendars are appended to ll in month order, so c1 is always the current month.
				ll.addView(c1);

				c2 = new MyCalendar(InAndOutActivity.this, map.get("1"),isModify);
				c2.setLayoutParams(params);
				Date date2 = null;
				try {
					date2 = simpleDateFormat.parse(listDate.get(1));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c2.setTheDay(date2);
				ILog.e("jdoe", "c2date:::"+listDate.get(1));
				c2.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c2);

				c3 = new MyCalendar(InAndOutActivity.this,  map.get("2"),isModify);
				c3.setLayoutParams(params);
				Date date3 = null;
				try {
					date3 = simpleDateFormat.parse(listDate.get(2));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c3.setTheDay(date3);
				ILog.e("jdoe", "c3date:::"+listDate.get(2));
				c3.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c3);

				c4 = new MyCalendar(InAndOutActivity.this, map.get("3"),isModify);
				c4.setLayoutParams(params);
				Date date4 = null;
				try {
					date4 = simpleDateFormat.parse(listDate.get(3));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c4.setTheDay(date4);
				ILog.e("jdoe", "c4date:::"+listDate.get(3));
				c4.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c4);
				
				c5 = new MyCalendar(InAndOutActivity.this,  map.get("4"),isModify);
				c5.setLayoutParams(params);
				Date date5 = null;
				try {
					date5 = simpleDateFormat.parse(listDate.get(4));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c5.setTheDay(date5);
				ILog.e("jdoe", "c5date:::"+listDate.get(4));
				c5.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c5);
				
				c6 = new MyCalendar(InAndOutActivity.this,  map.get("5"),isModify);
				c6.setLayoutParams(params);
				Date date6 = null;
				try {
					date6 = simpleDateFormat.parse(listDate.get(5));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c6.setTheDay(date6);
				ILog.e("jdoe", "c6date:::"+listDate.get(5));
				c6.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c6);
				break;
			// Nothing is drawn on this code.
			case handlemessagefailed:

				break;
			case HANDL_EMESSAGE_SHOW_DATE:
				List<String> listShowDate = getDateList();
				LinearLayout.LayoutParams paramsShowDate = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				// All six calendars on this path receive the same listprice5 instance.
				c1 = new MyCalendar(InAndOutActivity.this, listprice5,isModify);
				c1.setLayoutParams(paramsShowDate);
				Date dateShowDate = null;
				try {
					dateShowDate = simpleDateFormat.parse(listShowDate.get(0));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c1.setTheDay(dateShowDate);
				c1.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c1);

				c2 = new MyCalendar(InAndOutActivity.this, listprice5,isModify);
				c2.setLayoutParams(paramsShowDate);
				Date date2ShowDate = null;
				try {
					date2ShowDate = simpleDateFormat.parse(listShowDate.get(1));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c2.setTheDay(date2ShowDate);
				c2.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c2);

				c3 = new MyCalendar(InAndOutActivity.this, listprice5,isModify);
				c3.setLayoutParams(paramsShowDate);
				Date date3ShowDate = null;
				try {
					date3ShowDate = simpleDateFormat.parse(listShowDate.get(2));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c3.setTheDay(date3ShowDate);
				c3.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c3);

				c4 = new MyCalendar(InAndOutActivity.this, listprice5,isModify);
				c4.setLayoutParams(paramsShowDate);
				Date date4ShowDate = null;
				try {
					date4ShowDate = simpleDateFormat.parse(listShowDate.get(3));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c4.setTheDay(date4ShowDate);
				c4.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c4);

				c5 = new MyCalendar(InAndOutActivity.this, listprice5,isModify);
				c5.setLayoutParams(paramsShowDate);
				Date date5ShowDate = null;
				try {
					date5ShowDate = simpleDateFormat.parse(listShowDate.get(4));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c5.setTheDay(date5ShowDate);
				c5.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c5);

				c6 = new MyCalendar(InAndOutActivity.this, listprice5,isModify);
				c6.setLayoutParams(paramsShowDate);
				Date date6ShowDate = null;
				try {
					date6ShowDate = simpleDateFormat.parse(listShowDate.get(5));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				c6.setTheDay(date6ShowDate);
				c6.setOnDaySelectListener(InAndOutActivity.this);
				ll.addView(c6);
				ILog.e("asmith", "进行子线程加载");
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.in_out_activity_layout);
		 ILog.e("asmith", "跳进日历activity中来了");
			// Sizes the window from the default display: on a 1080 x 1920 screen the height
			// becomes 1536 and the width 918.
			WindowManager m = this.getWindowManager();
			Display d = m.getDefaultDisplay();
			android.view.WindowManager.LayoutParams p = this.getWindow()
			.getAttributes();
			p.height = (int) (d.getHeight() * 0.8);
			p.width = (int) (d.getWidth() * 0.85);
			this.getWindow().setAttributes(p);
			mContext=InAndOutActivity.this;
			sp=mContext.getSharedPreferences("date", MODE_PRIVATE);
			editor=sp.edit();
		 // roomid is null when the extra is absent; init takes the server path for any non-null
		 // value, including an empty string.
		 roomid= getIntent().getStringExtra("roomId");
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// nowday is today as yyyy-MM-dd; onDaySelectListener compares taps against it to reject
		// past days.
		nowday = simpleDateFormat.format(new Date());

		sd1 = new SimpleDateFormat("yyyy");
		sd2 = new SimpleDateFormat("dd");

		ll = (LinearLayout) findViewById(R.id.ll);
		datepick_top=(CommonTopView) findViewById(R.id.datepick_top);
		// init must run after ll and datepick_top are found, because both the title setup and the
		// handler's view building use them.
		init();
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	private void init() {
		// A non-empty order id switches the calendars into modify mode.
		orderId= getIntent().getStringExtra("orderId");
		if (!StringUtil.isEmpty(orderId)) {
			isModify = true;
		}
		datepick_top.setTitleTextSize(14);
		datepick_top.setTitleText("选择入住日期");
		datepick_top.setBackDrawableLeft(0);
		datepick_top.setBackText("取消");
		datepick_top.setNextText("确定");
		
		datepick_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
			// Confirm requires both dates of a completed range; otherwise it shows a toast naming
			// the missing one and stays open.
			@Override
			public void onNextClick() { //确定
				
				if(StringUtil.isEmpty(spInday)){
					ToastTools.showToast(mContext, "请选择入住日期");
				}else if(StringUtil.isEmpty(spOutday)){
					ToastTools.showToast(mContext, "请选择离开日期");
				}else{
					editor.putString("dateIn", spInday);
					editor.putString("dateOut", spOutday);
					// commit writes synchronously, so receivers of the broadcast that read the
					// "date" preferences see the new pair.
					editor.commit();
					Intent intent_bro=new Intent();
					intent_bro.setAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
					mContext.sendBroadcast(intent_bro);
					finish();
				}
				
			}
			
			@Override
			public void onBackClick() { //返回
				finish();
			}
		});
		
		
		// With a room id, calendars appear only after the price request succeeds; without one,
		// they are built after the delay below.
		if(roomid!=null){
			getDaysAndPrice();
		}else{

			// The background thread sleeps 500 ms and then posts the show-date message, so the
			// calendars are still built on the handler's thread.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						mhandler.sendEmptyMessage(HANDL_EMESSAGE_SHOW_DATE);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}

	@Override
	public void onDaySelectListener(View view, String date) {

		try {
			// Both strings parse to midnight, so a tap on today itself is allowed and only earlier
			// days return. On a ParseException the tap is still processed.
			if (simpleDateFormat.parse(date).getTime() < simpleDateFormat
					.parse(nowday).getTime())// 凡是小于今天的日期不可选
				return;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Strips the leading zero from single-digit days: "05" gives 5 < 10, and replacing "0"
		// yields "5".
		String dateDay = date.split("-")[2];
		if (Integer.parseInt(dateDay) < 10) {
			dateDay = date.split("-")[2].replace("0", "");
		}
		// textDayView is used to restore the tapped cell's colours when a check-out earlier than
		// the check-in is rejected.
		TextView textDayView = (TextView) view
				.findViewById(R.id.tv_calendar_day);
		TextView view1 = (TextView) view.findViewById(R.id.tv_calendar);
		// Starting a range clears the previous completed pair, so confirm cannot save a stale
		// check-out with a new check-in.
		if (inday == null || inday.equals("")) {
			spInday = "";
			spOutday = "";
			inday = date;
			spInday = inday;

			c1.setInDay(inday);
			c2.setInDay(inday);
			c3.setInDay(inday);
			c4.setInDay(inday);
			c5.setInDay(inday);
			c6.setInDay(inday);
	
			refreshView(inday, "");// 对已经画好的日历进行重画
		} else if (!inday.equals(date)) {
			try {
				// An earlier date resets the tapped cell to white with black text and returns,
				// leaving inday in place so the user can pick again.
				if (simpleDateFormat.parse(date).getTime() < simpleDateFormat
						.parse(inday).getTime()) {
					view.setBackgroundColor(Color.WHITE);
					textDayView.setTextColor(Color.BLACK);
					Toast.makeText(InAndOutActivity.this, "离开日期不能小于入住日期",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			outday = date;
			c1.setOutDay(outday);
			c2.setOutDay(outday);
			c3.setOutDay(outday);
			c4.setOutDay(outday);
			c5.setOutDay(outday);
			c6.setOutDay(outday);
			// The full range is redrawn before the state is cleared, so the highlight stays
			// visible after the reset.
			refreshView(inday, outday);// 对已经画好的日历进行重画
			
			// Only spInday and spOutday keep the finished range; inday and outday return to ""
			// here and in every calendar, so the next tap begins a new range.
			spOutday = outday;
			inday = "";
			outday = "";
			c1.setInDay(inday);
			c2.setInDay(inday);
			c3.setInDay(inday);
			c1.setOutDay(outday);
			c2.setOutDay(outday);
			c3.setOutDay(outday);

			c4.setInDay(inday);
			c4.setOutDay(outday);
			c5.setInDay(inday);
			c5.setOutDay(outday);
			c6.setInDay(inday);
			c6.setOutDay(outday);

		} 
	}

	/**
	 * 求当天以及后面5个月
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public List<String> getDateList() {
		// Months 7-12 have explicit branches that roll into the next year. For example, month 10
		// gives yyyy-11-1, yyyy-12-1, then (yyyy+1)-01-1 to -03-1. Months 1-6 reach at most month
		// 11 and stay in the same year. The day "1" is not zero-padded.
		List<String> list = new ArrayList<String>();
		Date date = new Date();
		// Date.getMonth is zero-based, so +1 gives 1 to 12 to match the branches below.
		int nowMon = date.getMonth() + 1;
		String yyyy = sd1.format(date);
		String dd = "1";
		if (nowMon == 7) {
			list.add(simpleDateFormat.format(date));
			list.add(yyyy + "-08-" + dd);
			list.add(yyyy + "-09-" + dd);
			list.add(yyyy + "-10-" + dd);
			list.add(yyyy + "-11-" + dd);
			list.add(yyyy + "-12-" + dd);

		} else if (nowMon == 8) {
			list.add(simpleDateFormat.format(date));
			list.add(yyyy + "-09-" + dd);
			list.add(yyyy + "-10-" + dd);
			list.add(yyyy + "-11-" + dd);
			list.add(yyyy + "-12-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-01-" + dd);

		} else if (nowMon == 9) {
			list.add(simpleDateFormat.format(date));
			list.add(yyyy + "-10-" + dd);
			list.add(yyyy + "-11-" + dd);
			list.add(yyyy + "-12-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-01-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-02-" + dd);

		} else if (nowMon == 10) {
			list.add(simpleDateFormat.format(date));
			list.add(yyyy + "-11-" + dd);
			list.add(yyyy + "-12-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-01-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-02-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-03-" + dd);

		} else if (nowMon == 11) {
			list.add(simpleDateFormat.format(date));
			list.add(yyyy + "-12-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-01-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-02-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-03-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-04-" + dd);

		} else if (nowMon == 12) {
			list.add(simpleDateFormat.format(date));
			list.add((Integer.parseInt(yyyy) + 1) + "-01-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-02-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-03-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-04-" + dd);
			list.add((Integer.parseInt(yyyy) + 1) + "-05-" + dd);

		} else {
			list.add(simpleDateFormat.format(date));
			list.add(yyyy + "-" + getMon(nowMon + 1) + "-" + dd);
			list.add(yyyy + "-" + getMon(nowMon + 2) + "-" + dd);
			list.add(yyyy + "-" + getMon(nowMon + 3) + "-" + dd);
			list.add(yyyy + "-" + getMon(nowMon + 4) + "-" + dd);
			list.add(yyyy + "-" + getMon(nowMon + 5) + "-" + dd);
		}
		return list;

	}

	/**
	 * Pads a month to two digits: 3 gives "03" and 11 gives "11".
	 */
	public String getMon(int mon) {
		String month;
		if (mon < 10) {
			month = "0" + mon;
		} else {
			month = "" + mon;
		}
		return month;
	}
	
	private void getDaysAndPrice(){
		// Without any network only a toast appears, and no calendars are added.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {// 0表示没有网络
			//取得当前日期
			Calendar cal=Calendar.getInstance();
			int year=cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so +1 sends the human month; year, month and day go to
			// the server as strings.
			int month=cal.get(Calendar.MONTH)+1;
			int day=cal.get(Calendar.DAY_OF_MONTH);
			ServerDataManager.getInstance(mContext).getDatePrice(year+"", month+"", day+"", roomid,orderId, new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
				
				}
				
				@Override
				public void onResult(ParserResult result) {
					// Status 0 is treated as success, and only then is the result cast to
					// ParseDatePriceBean.
					if(result!=null){
						if(result.getStatus()==0){
							ParseDatePriceBean bean=(ParseDatePriceBean) result;
							// Lists are bound to their month keys just before putPrices fills them
							// from the response data, using cal to line the prices up with the
							// months.
							map.put("0", listprice1);
							map.put("1", listprice2);
							map.put("2", listprice3);
							map.put("3", listprice4);
							map.put("4", listprice6);
							map.put("5", listprice7);
							MyCalendar.putPrices(map, bean.getDataModel(), cal);
							// Building the calendars is handed to mhandler rather than done inside
							// the callback.
							mhandler.sendEmptyMessage(handlemessagesuccess);
						}
					}
				}
			});
		
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * First redraws each calendar whose getFlag is true. Then, for each pair of flagged calendars
	 * with unflagged ones between them, it redraws those in between so a range crossing several
	 * months is drawn through the middle months too. Example: if c1 and c4 are flagged and c2 and
	 * c3 are not, c2 and c3 are redrawn by the c1/c4 check.
	 */
	private void refreshView(String inday, String outday) {
		if (c1.getFlag()) {
			c1.refreshView(inday, outday);
		}
		if (c2.getFlag()) {
			c2.refreshView(inday, outday);
		}
		if (c3.getFlag()) {
			c3.refreshView(inday, outday);
		}
		if (c4.getFlag()) {
			c4.refreshView(inday, outday);
		}
		if (c5.getFlag()) {
			c5.refreshView(inday, outday);
		}
		if (c6.getFlag()) {
			c6.refreshView(inday, outday);
		}

		if (c1.getFlag() && c3.getFlag()  && (!c2.getFlag() )) {
			c2.refreshView(inday, outday);
		}
		if (c1.getFlag() && c4.getFlag() ) {
			if (!c2.getFlag()) {
				c2.refreshView(inday, outday);
			}
			if (!c3.getFlag()) {
				c3.refreshView(inday, outday);
			}
		}
		if (c1.getFlag() && c5.getFlag() ) {
			if (!c2.getFlag()) {
				c2.refreshView(inday, outday);
			}
			if (!c3.getFlag()) {
				c3.refreshView(inday, outday);
			}
			if (!c4.getFlag()) {
				c4.refreshView(inday, outday);
			}
		}
		if (c1.getFlag() && c6.getFlag() ) {
			if (!c2.getFlag()) {
				c2.refreshView(inday, outday);
			}
			if (!c3.getFlag()) {
				c3.refreshView(inday, outday);
			}
			if (!c4.getFlag()) {
				c4.refreshView(inday, outday);
			}
			if (!c5.getFlag()) {
				c5.refreshView(inday, outday);
			}
		}
		if ( c2.getFlag() && c6.getFlag()  ) {
			if (!c3.getFlag()) {
				c3.refreshView(inday, outday);
			}
			if (!c4.getFlag()) {
				c4.refreshView(inday, outday);
			}
			if (!c5.getFlag()) {
				c5.refreshView(inday, outday);
			}
		}
		if ( c2.getFlag() && c5.getFlag()  ) {
			if (!c3.getFlag()) {
				c3.refreshView(inday, outday);
			}
			if (!c4.getFlag()) {
				c4.refreshView(inday, outday);
			}
		}
		if ( c2.getFlag() && c4.getFlag()  &&(!c3.getFlag())  ) {
			c3.refreshView(inday, outday);
		}
		if ( c3.getFlag() && c5.getFlag()  &&(!c4.getFlag())  ) {
			c4.refreshView(inday, outday);
		}
		if ( c3.getFlag() && c6.getFlag()  ) {
			if (!c4.getFlag()) {
				c4.refreshView(inday, outday);
			}
			if (!c5.getFlag()) {
				c5.refreshView(inday, outday);
			}
		}
		if ( c4.getFlag() && c6.getFlag()  &&(!c5.getFlag())  ) {
			c5.refreshView(inday, outday);
		}
	}
}
