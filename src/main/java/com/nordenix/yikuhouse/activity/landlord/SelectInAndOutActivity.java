/*
 * Lets the user pick a date range on six stacked month calendars and set a price for it, then
 * saves the range and price locally and sends a broadcast. On start it asks the server for the
 * room's saved date price, which prefills the range labels and the price field. When a room id is
 * given, it also asks for per-day prices, which are used to build the calendars. Replies from both
 * requests, and a delayed build when there is no room id, reach the views through one Handler
 * keyed by message code. Day taps work in two steps, a check-in tap then a check-out tap, and
 * every calendar is told of each step. The confirm button validates the price and writes it, with
 * the range, to the "date" SharedPreferences.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.ModifyPriceBean;
import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.widget.NoPasteEditText;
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
 * Serves as the day-tap listener for every calendar it builds and as the click listener for the
 * cancel and confirm buttons. c1 to c6 stay null until the handler creates them. refreshView and
 * the day listener are reached only from a calendar tap, so the calendars exist by then.
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings({"deprecation", "unused"})
public class SelectInAndOutActivity extends Activity implements MyCalendar.OnDaySelectListener, View.OnClickListener {
    // Six MyCalendar views built by the handler for the current month and the five after it, added
    // top to bottom inside ll.
    private MyCalendar c1, c2, c3, c4, c5, c6;
    private LinearLayout ll, ll_select_time;// ll用来存放日历
    // Milliseconds in one day: 1000 * 24 * 60 * 60 = 86,400,000.
    private long nd = 1000 * 24 * 60 * 60;
    private SimpleDateFormat simpleDateFormat;
    // sd1 gives the four-digit year that getDateList uses to assemble month-start strings.
    private SimpleDateFormat sd1, sd2;
    // inday and outday hold the selection in progress and are cleared once a range is complete.
    // spInday and spOutday keep the last completed range; they start empty, which onClick reads as
    // no range tapped in this session. nowday is today as yyyy-MM-dd, the earliest day that can be
    // selected.
    private String inday, outday, nowday, spInday = "", spOutday = "";
    private NoPasteEditText ed_set_the_price;
    private TextView tv_cancel_set_price, tv_sure_set_price, tv_select_live_time, tv_select_leave_time;
    private Context mContext;

    // Read from the "roomId" extra; when it is null, init builds the calendars without requesting
    // per-day prices.
    private String roomid = "";
    // Read from the "orderId" extra; a non-empty value turns on isModify, and the value is also
    // sent with the date-price request.
    private String orderId = "";

    private CommonTopView datepick_top;
    // Preferences file "date", where savePrice writes dateIn, dateOut and setPrice.
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    // Message codes for mhandler; each network result is turned into one of these so views are
    // changed only on the handler's thread.
    private static final int handlemessagesuccess = 0;
    private static final int handlemessagefailed = 1;
    private static final int HANDL_EMESSAGE_SHOW_DATE = 2;
    private static final int handlerloginfail = 3;
    private static final int modifypricesuccess = 4;

    // Reply of the saved-price request, read by the modifypricesuccess case.
    private ModifyPriceBean info;
    private String theLiveTime;
    private String theLeaveTime;
    private String thePrice;
    // The saved price, and its start and end as Unix seconds in string form. onClick checks the
    // two timestamps to decide whether to save when no range was tapped.
    private String datePrice, startTimestamp, endTimestamp;
    // Per-month price lists handed to MyCalendar.putPrices through map; listprice5 is the list
    // every calendar receives when there is no room id.
    private List<String> listprice1 = new ArrayList<>();
    private List<String> listprice2 = new ArrayList<>();
    private List<String> listprice3 = new ArrayList<>();
    private List<String> listprice4 = new ArrayList<>();
    private List<String> listprice5 = new ArrayList<>();
    private List<String> listprice6 = new ArrayList<>();
    private List<String> listprice7 = new ArrayList<>();
    // Keys "0" to "5" map a calendar index to its price list, and the handler reads them in that
    // order for c1 to c6.
    private Map<String, List<String>> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_in_out_alyout);
        mContext = this;
        sp = mContext.getSharedPreferences("date", Activity.MODE_PRIVATE);
        editor = sp.edit();
        roomid = getIntent().getStringExtra("roomId");
        // yyyy-MM-dd is the form in which calendars report taps and in which getDateList builds
        // its strings; parsing uses the device's default time zone.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nowday = simpleDateFormat.format(new Date());
        sd1 = new SimpleDateFormat("yyyy");
        sd2 = new SimpleDateFormat("dd");

        ll = (LinearLayout) findViewById(R.id.ll);
        this.datepick_top = (CommonTopView) findViewById(R.id.datepick_top);
        this.ll_select_time = (LinearLayout) findViewById(R.id.ll_select_time);
        this.tv_cancel_set_price = (TextView) findViewById(R.id.tv_cancel_set_price);
        this.tv_sure_set_price = (TextView) findViewById(R.id.tv_sure_set_price);
        this.tv_select_live_time = (TextView) findViewById(R.id.tv_select_live_time);
        this.tv_select_leave_time = (TextView) findViewById(R.id.tv_select_leave_time);
        this.ed_set_the_price = (NoPasteEditText) findViewById(R.id.ed_set_the_price);
        // init runs last because it attaches listeners to the views found above.
        this.init();
    }

    private void init() {
        orderId = getIntent().getStringExtra("orderId");

        // The saved-price request runs independently of the calendar build; its reply only fills
        // the range labels and the price field.
        ModifyPrice(roomid, "Price");

        // Each MyCalendar receives isModify in its constructor. On the no-room path, the posted
        // message cannot be handled before onCreate returns on the main thread, so the flag is set
        // by then.
        if (!StringUtil.isEmpty(orderId)) {
            isModify = true;
        }
        datepick_top.setTitleText("日期时段定价");
        datepick_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {
            }

            // 返回点击
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // With a room id, the calendars wait for the per-day prices. Without one, a background
        // thread sleeps 500 ms and then posts HANDL_EMESSAGE_SHOW_DATE, so the calendars are built
        // on the main thread.
        if (roomid != null) {
            getDaysAndPrice();

        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        mhandler.sendEmptyMessage(HANDL_EMESSAGE_SHOW_DATE);
                    } catch (InterruptedException e) {
                        // An interrupt skips the post, and then no calendars are built.
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        this.tv_cancel_set_price.setOnClickListener(this);
        this.tv_sure_set_price.setOnClickListener(this);

    }

    /**
     * 选中的日期
     */
    @Override
    public void onDaySelectListener(View view, String date) {
        try {
            // Taps on days before today are ignored; both sides are parsed as yyyy-MM-dd, so the
            // comparison is by whole day. A parse failure only prints the trace, and the tap is
            // then handled as valid.
            if (simpleDateFormat.parse(date).getTime() < simpleDateFormat.parse(this.nowday).getTime()) {
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For a one-digit day, the zeros are removed: the day part "07" becomes "7". Only values
        // below 10 take this path, so "10" and "20" keep their zeros.
        String dateDay = date.split("-")[2];
        int intDate = Integer.parseInt(dateDay);
        if (intDate < 10) {
            dateDay = date.split("-")[2].replace("0", "");
        }

        TextView textDayView = (TextView) view.findViewById(R.id.tv_calendar_day);
        TextView view1 = (TextView) view.findViewById(R.id.tv_calendar);

        // A null or empty inday means no range is in progress, so this tap is the check-in. The
        // day is pushed to all six calendars, they are redrawn with no check-out, and the price
        // panel is shown.
        if (inday == null || inday.equals("")) {
            spInday = "";
            spOutday = "";
            inday = date;
            this.spInday = this.inday;
            c1.setInDay(inday);
            c2.setInDay(inday);
            c3.setInDay(inday);
            c4.setInDay(inday);
            c5.setInDay(inday);
            c6.setInDay(inday);
            this.refreshView(inday, "");
            this.ll_select_time.setVisibility(View.VISIBLE);

        } else if (!inday.equals(date)) {
            try {
                // A check-out earlier than check-in resets only the tapped cell to white and black
                // and shows a toast. The check-in day is kept, so the next tap is again treated as
                // a check-out.
                if (simpleDateFormat.parse(date).getTime() < simpleDateFormat.parse(inday).getTime()) {
                    view.setBackgroundColor(Color.WHITE);
                    textDayView.setTextColor(Color.BLACK);
                    Toast.makeText(this, "离开日期不能小于入住日期", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // All six calendars get the check-out day before the redraw, so a range that crosses
            // months reaches each of them.
            outday = date;

            c1.setOutDay(outday);
            c2.setOutDay(outday);
            c3.setOutDay(outday);
            c4.setOutDay(outday);
            c5.setOutDay(outday);
            c6.setOutDay(outday);
            this.refreshView(inday, outday);
            this.spOutday = this.outday;

            // The selection in progress is cleared in every calendar so the next tap starts a new
            // range. The finished range stays in spInday and spOutday for the labels and for
            // onClick.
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

            // onClick later reads these labels as the range to save.
            this.tv_select_live_time.setText(this.spInday);
            this.tv_select_leave_time.setText(this.spOutday);
            this.ed_set_the_price.setEnabled(true);
        }
    }

    // 根据当前月份生成6个月份的起始日期
    @SuppressLint("SimpleDateFormat")
    public List<String> getDateList() {
        // Example for October of year Y: today, then Y-11-1, Y-12-1, (Y+1)-01-1, (Y+1)-02-1 and
        // (Y+1)-03-1. The day is "1" with no leading zero, which the yyyy-MM-dd format still
        // parses.
        List<String> list = new ArrayList<>();

        Date date = new Date();
        // Date.getMonth() counts January as 0, hence the + 1.
        int nowMon = date.getMonth() + 1;

        String yyyy = sd1.format(date);
        String dd = "1";
        // July through December each have their own branch because the five months that follow
        // reach December or cross into the next year.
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
            list.add(Integer.parseInt(yyyy) + 1 + "-01-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-02-" + dd);
        } else if (nowMon == 10) {
            list.add(simpleDateFormat.format(date));
            list.add(yyyy + "-11-" + dd);
            list.add(yyyy + "-12-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-01-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-02-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-03-" + dd);
        } else if (nowMon == 11) {
            list.add(simpleDateFormat.format(date));
            list.add(yyyy + "-12-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-01-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-02-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-03-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-04-" + dd);
        } else if (nowMon == 12) {
            list.add(simpleDateFormat.format(date));
            list.add(Integer.parseInt(yyyy) + 1 + "-01-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-02-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-03-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-04-" + dd);
            list.add(Integer.parseInt(yyyy) + 1 + "-05-" + dd);
        } else {
            // For months 1 to 6 no year rollover is needed, since nowMon + 5 is at most 11. In
            // March the list is today, then Y-04-1 up to Y-08-1.
            list.add(simpleDateFormat.format(date));
            list.add(yyyy + "-" + getMon(nowMon + 1) + "-" + dd);
            list.add(yyyy + "-" + getMon(nowMon + 2) + "-" + dd);
            list.add(yyyy + "-" + getMon(nowMon + 3) + "-" + dd);
            list.add(yyyy + "-" + getMon(nowMon + 4) + "-" + dd);
            list.add(yyyy + "-" + getMon(nowMon + 5) + "-" + dd);
        }
        return list;
    }

    // 月份补零为两位
    public String getMon(int mon) {
        // 4 gives "04"; 10 or more passes through unchanged, so 11 gives "11".
        String month;
        if (mon < 10) {
            month = "0" + mon;
        } else {
            month = "" + mon;
        }
        return month;
    }

    /** 显示日期和房间的价格 */
    private void getDaysAndPrice() {

        // With no network, only a toast is shown, and the calendars are never built because
        // handlemessagesuccess is not sent.
        int netWorkState = NetworkUtil.getNetworkType(mContext);
        if (netWorkState != NetworkUtil.NETWORK_NONE) {

            // Today's year, month (Calendar.MONTH is zero-based, hence + 1) and day are sent as
            // strings. The same Calendar is passed to putPrices along with the response data.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            ServerDataManager.getInstance(mContext).getDatePrice(year + "", month + "", day + "", roomid, orderId, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    // Failure, error or a non-zero status leaves the calendars unbuilt; only a
                    // status-0 reply fills the map and posts handlemessagesuccess.
                    if (result != null && result.getStatus() == 0) {
                        ParseDatePriceBean bean = (ParseDatePriceBean) result;
                        // Keys follow calendar order: the handler gives map.get("0") to c1 and
                        // map.get("5") to c6.
                        map.put("0", listprice1);
                        map.put("1", listprice2);
                        map.put("2", listprice3);
                        map.put("3", listprice4);
                        map.put("4", listprice6);
                        map.put("5", listprice7);
                        MyCalendar.putPrices(map, bean.getDataModel(), cal);

                        // The calendars are created in the handler, not here, so view work runs on
                        // the handler's thread whichever thread delivers this callback.
                        mhandler.sendEmptyMessage(handlemessagesuccess);
                    }
                }
            });

        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /** 更新view */
    private void refreshView(String inday, String outday) {
        // First redraws every calendar whose getFlag() is true. Then, for each pair of flagged
        // calendars, it also redraws the unflagged ones between them. For example, if only c1 and
        // c4 report true, c2 and c3 are redrawn as well. A calendar that lies between several
        // flagged pairs can be redrawn more than once.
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

        // The pair checks below cover every non-adjacent pair: c1 with c3 to c6, c2 with c4 to c6,
        // c3 with c5 and c6, and c4 with c6. Adjacent pairs have nothing between them.
        if (c1.getFlag() && c3.getFlag() && !c2.getFlag()) {
            c2.refreshView(inday, outday);
        }
        if (c1.getFlag() && c4.getFlag()) {
            if (!c2.getFlag()) {
                c2.refreshView(inday, outday);
            }
            if (!c3.getFlag()) {
                c3.refreshView(inday, outday);
            }
        }
        if (c1.getFlag() && c5.getFlag()) {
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
        if (c1.getFlag() && c6.getFlag()) {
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

        if (c2.getFlag() && c6.getFlag()) {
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
        if (c2.getFlag() && c5.getFlag()) {
            if (!c3.getFlag()) {
                c3.refreshView(inday, outday);
            }
            if (!c4.getFlag()) {
                c4.refreshView(inday, outday);
            }
        }
        if (c2.getFlag() && c4.getFlag() && !c3.getFlag()) {
            c3.refreshView(inday, outday);
        }

        if (c3.getFlag() && c5.getFlag() && !c4.getFlag()) {
            c4.refreshView(inday, outday);
        }

        if (c3.getFlag() && c6.getFlag()) {
            if (!c4.getFlag()) {
                c4.refreshView(inday, outday);
            }
            if (!c5.getFlag()) {
                c5.refreshView(inday, outday);
            }
        }
        if (c4.getFlag() && c6.getFlag() && !c5.getFlag()) {
            c5.refreshView(inday, outday);
        }
    }

    /** 请求房间的日期定价信息 */
    private void ModifyPrice(String RoomID, String Type) {
        // Sends the room id, the type and the stored user token. A status-0 reply is kept in info
        // and shown through modifypricesuccess; with no network, only a toast is shown.
        int netWorkState = NetworkUtil.getNetworkType(mContext);
        if (netWorkState != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).modifyPrice(RoomID, Type, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 1 clears both the saved user object and the in-memory user, then
                    // posts handlerloginfail.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mhandler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null && result.getStatus() == 0) {
                        info = (ModifyPriceBean) result;
                        mhandler.sendEmptyMessage(modifypricesuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }

    }

    // Created as a field initializer while the activity is constructed on the main thread; the
    // no-argument Handler binds to that thread's looper, so every case runs there.
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Builds c1 to c6, each with its price list from map and its start date from the
                // matching getDateList entry. Each one reports taps to this activity and is
                // appended to ll in order. All six share one LayoutParams: full width, content
                // height.
                case handlemessagesuccess:
                    List<String> listDate = getDateList();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    c1 = new MyCalendar(SelectInAndOutActivity.this, map.get("0"), isModify);
                    c1.setLayoutParams(params);
                    Date date = null;
                    // A parse failure leaves date null, and that null is passed to setTheDay.
                    try {
                        date = simpleDateFormat.parse(listDate.get(0));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c1.setTheDay(date);// setTheDay()-->改变日历的日期
                    ILog.e("devone", "c1date:::" + listDate.get(0));
                    c1.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c1);

                    c2 = new MyCalendar(SelectInAndOutActivity.this, map.get("1"), isModify);
                    c2.setLayoutParams(params);
                    Date date2 = null;
                    try {
                        date2 = simpleDateFormat.parse(listDate.get(1));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c2.setTheDay(date2);
                    ILog.e("devone", "c2date:::" + listDate.get(1));
                    c2.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c2);

                    c3 = new MyCalendar(SelectInAndOutActivity.this, map.get("2"), isModify);
                    c3.setLayoutParams(params);
                    Date date3 = null;
                    try {
                        date3 = simpleDateFormat.parse(listDate.get(2));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c3.setTheDay(date3);
                    ILog.e("devone", "c3date:::" + listDate.get(2));
                    c3.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c3);

                    c4 = new MyCalendar(SelectInAndOutActivity.this, map.get("3"), isModify);
                    c4.setLayoutParams(params);
                    Date date4 = null;
                    try {
                        date4 = simpleDateFormat.parse(listDate.get(3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c4.setTheDay(date4);
                    ILog.e("devone", "c4date:::" + listDate.get(3));
                    c4.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c4);

                    c5 = new MyCalendar(SelectInAndOutActivity.this, map.get("4"), isModify);
                    c5.setLayoutParams(params);
                    Date date5 = null;
                    try {
                        date5 = simpleDateFormat.parse(listDate.get(4));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c5.setTheDay(date5);
                    ILog.e("devone", "c5date:::" + listDate.get(4));
                    c5.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c5);

                    c6 = new MyCalendar(SelectInAndOutActivity.this, map.get("5"), isModify);
                    c6.setLayoutParams(params);
                    Date date6 = null;
                    try {
                        date6 = simpleDateFormat.parse(listDate.get(5));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c6.setTheDay(date6);
                    ILog.e("devone", "c6date:::" + listDate.get(5));
                    c6.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c6);
                    break;
                case handlemessagefailed:

                    break;
                // Same build as the success case, except every calendar gets listprice5, because
                // no per-day prices were requested without a room id.
                case HANDL_EMESSAGE_SHOW_DATE:
                    List<String> listShowDate = getDateList();
                    LinearLayout.LayoutParams paramsShowDate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    c1 = new MyCalendar(SelectInAndOutActivity.this, listprice5, isModify);
                    c1.setLayoutParams(paramsShowDate);
                    Date dateShowDate = null;
                    try {
                        dateShowDate = simpleDateFormat.parse(listShowDate.get(0));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c1.setTheDay(dateShowDate);
                    c1.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c1);

                    c2 = new MyCalendar(SelectInAndOutActivity.this, listprice5, isModify);
                    c2.setLayoutParams(paramsShowDate);
                    Date date2ShowDate = null;
                    try {
                        date2ShowDate = simpleDateFormat.parse(listShowDate.get(1));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c2.setTheDay(date2ShowDate);
                    c2.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c2);

                    c3 = new MyCalendar(SelectInAndOutActivity.this, listprice5, isModify);
                    c3.setLayoutParams(paramsShowDate);
                    Date date3ShowDate = null;
                    try {
                        date3ShowDate = simpleDateFormat.parse(listShowDate.get(2));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c3.setTheDay(date3ShowDate);
                    c3.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c3);

                    c4 = new MyCalendar(SelectInAndOutActivity.this, listprice5, isModify);
                    c4.setLayoutParams(paramsShowDate);
                    Date date4ShowDate = null;
                    try {
                        date4ShowDate = simpleDateFormat.parse(listShowDate.get(3));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c4.setTheDay(date4ShowDate);
                    c4.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c4);

                    c5 = new MyCalendar(SelectInAndOutActivity.this, listprice5, isModify);
                    c5.setLayoutParams(paramsShowDate);
                    Date date5ShowDate = null;
                    try {
                        date5ShowDate = simpleDateFormat.parse(listShowDate.get(4));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c5.setTheDay(date5ShowDate);
                    c5.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c5);

                    c6 = new MyCalendar(SelectInAndOutActivity.this, listprice5, isModify);
                    c6.setLayoutParams(paramsShowDate);
                    Date date6ShowDate = null;
                    try {
                        date6ShowDate = simpleDateFormat.parse(listShowDate.get(5));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c6.setTheDay(date6ShowDate);
                    c6.setOnDaySelectListener(SelectInAndOutActivity.this);
                    ll.addView(c6);
                    ILog.e("devthree", "进行子线程加载");

                    break;

                case handlerloginfail:

                    break;
                case modifypricesuccess:
                    // 显示已保存的定价时段和价格
                    if (info != null && info.getDateprice() != null) {
                        ll_select_time.setVisibility(View.VISIBLE);
                        datePrice = info.getDateprice().getPrice();
                        startTimestamp = info.getDateprice().getStartTime();
                        endTimestamp = info.getDateprice().getEndTime();
                        // 转换时间戳
                        Log.e("devtwo", datePrice + "===" + startTimestamp + "=====" + endTimestamp);
                        timeStamp2Date(startTimestamp, "yyyy-MM-dd");
                        tv_select_live_time.setText(timeStamp2Date(startTimestamp, "yyyy-MM-dd"));
                        tv_select_leave_time.setText(timeStamp2Date(endTimestamp, "yyyy-MM-dd"));
                        ed_set_the_price.setText(info.getDateprice().getPrice());
                    }
                    break;

            }

        }
    };
    // True when an orderId was passed, and given to every MyCalendar. It is declared after
    // mhandler, but both initializers run before onCreate.
    private boolean isModify = false;

    // Turns Unix seconds into milliseconds by appending "000": "86400" becomes 86400000 ms, one
    // day after the epoch, shown in the device's default time zone. Null, empty or the literal
    // "null" gives "". A null or empty format falls back to yyyy-MM-dd. Non-numeric input makes
    // Long.valueOf throw NumberFormatException.
    public static String timeStamp2Date(String seconds, String format) {
        String string_time;
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            string_time = "";
        } else {
            if (format == null || format.isEmpty()) {
                format = "yyyy-MM-dd";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            string_time = sdf.format(new Date(Long.valueOf(seconds + "000")));
        }
        return string_time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_set_price:
                // Cancel only hides the panel; the chosen range and the typed price are left as
                // they are.
                this.ll_select_time.setVisibility(View.GONE);
                break;
            case R.id.tv_sure_set_price:
                // Price and range are read back from the views, so a range prefilled from the
                // server counts the same as one tapped here.
                this.thePrice = this.ed_set_the_price.getText().toString();
                this.theLiveTime = this.tv_select_live_time.getText().toString();
                this.theLeaveTime = this.tv_select_leave_time.getText().toString();
                // isEnableSavePrice runs first and shows its own toast on rejection. The label
                // length checks refuse a save while either end of the range is blank.
                if (isEnableSavePrice() && thePrice != null && tv_select_leave_time.length() > 0 && tv_select_live_time.length() > 0) {
                    // When no range was tapped this session, the screen saves only if the server
                    // supplied saved start and end times. It closes either way.
                    if (this.spInday.equals("") && this.spOutday.equals("")) {
                        if (!TextUtils.isEmpty(this.startTimestamp) && !TextUtils.isEmpty(this.endTimestamp)) {
                            /** 保存价格 */
                            this.savePrice();
                        }
                        finish();
                    } else {
                        /** 保存价格 */
                        this.savePrice();
                        this.finish();
                    }

                }
                break;
            default:
                break;
        }
    }

    /** 保存用户定的设置的价格 */
    private void savePrice() {
        // commit writes synchronously, so dateIn, dateOut and setPrice are stored before the
        // broadcast below goes out.
        this.editor.putString("dateIn", theLiveTime);
        this.editor.putString("dateOut", theLeaveTime);
        this.editor.putString("setPrice", thePrice);
        this.editor.commit();

        Intent intent_bro = new Intent();
        // The intent carries only this action and no extras, so receivers have to read the values
        // from the "date" preferences.
        intent_bro.setAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
        mContext.sendBroadcast(intent_bro);
        ToastTools.showToast(this.mContext, "日期定价保存成功");

        // The keyboard is hidden only when the window's whole soft-input mode is 0, meaning
        // unspecified; any other mode is left alone.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /** 是否可以保存价格，主要是为了判断当前价格非空且大于0 */
    private boolean isEnableSavePrice() {
        boolean result = false;
        // isAll0 starts true, so a price is accepted only when one of the branches below clears
        // it.
        boolean isAll0 = true;

        // A null or empty price is rejected with the empty-price toast.
        if (thePrice == null || thePrice.equals("")) {
            result = false;
            isAll0 = true;
        } else {
            // For a decimal price, the dot is replaced by "0" and the price is rejected if it is
            // negative or if every character is then '0'. For example, "0.00" is rejected and "0.5" is accepted.
            if (thePrice.contains(".")) {
                String s1 = thePrice.replace(".", "0");
                char[] tempChars = s1.toCharArray();
                for (char c : tempChars) {
                    if (!"0".equals(String.valueOf(c))) {
                        isAll0 = false;
                    }
                }
                if (thePrice.startsWith("-")) {
                    isAll0 = true;
                }

            } else {
                // Whole numbers of 10 or more characters are rejected with their own toast and no
                // second toast, which keeps parsing within long range. "999999999", nine digits,
                // still passes. Text such as "12a" makes Long.valueOf throw NumberFormatException.
                if (thePrice.length() >= 10) {

                    ToastTools.showToast(SelectInAndOutActivity.this, "日期价格太大");
                    return result;
                }
                long tempInt = Long.valueOf(thePrice);

                // Zero and negatives, such as "0" or "-5", are rejected like an empty price.
                if (tempInt <= 0) {
                    isAll0 = true;

                } else {
                    isAll0 = false;
                }

            }
        }

        // Every rejection except the too-large case ends here and shows the same empty-price
        // toast.
        if (isAll0) {
            result = false;
            ToastTools.showToast(SelectInAndOutActivity.this, "日期价不可为空");
        } else {
            result = true;
        }
        return result;
    }

}
