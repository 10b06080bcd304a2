/*
 * Shows one month as a grid for choosing check-in and check-out days, optionally with a price or
 * rented tag per day. setTheDay must be called first: init builds gvList (leading blanks, then one
 * "year-MM,day" entry per day), pads the price list to match, inflates the layout and attaches an
 * adapter and a click handler. refreshView later swaps only the adapter. The adapter styles each
 * cell from shared state: today, rented days, the chosen in and out days, a stored range in modify
 * mode, and past days, which are disabled. With prices, the click handler refuses a pick that
 * would cross a rented day and reports "yyyy-MM-dd" to OnDaySelectListener.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCalendar extends LinearLayout {

    private MyDatePickerGridView gv;
    private OnDaySelectListener callBack;
    /**
     * Expected to hold one entry per day starting at day 1; an empty list switches the grid, the
     * adapter and the click handler to the no-price path.
     */
    private List<String> prices;
    private calendarGridViewAdapter gridViewAdapter;
    private Context context;
    private Date theInDay;
    /**
     * Static, so shared by all instances: getView stores the last cell that matched its in day
     * (viewOut likewise for the out day).
     */
    public static View viewIn;
    public static View viewOut;
    /**
     * "" means no day chosen; the click handler and the adapter both test for "".
     */
    private String inday = "";
    private String outday = "";
    /**
     * Cell keys: " , " for each leading blank, else the year-month (month padded by getMonth), a
     * comma, and the unpadded day number.
     */
    private List<String> gvList;
    /**
     * Always empty; passing it makes the adapter skip all price text.
     */
    private List<String> nullprices = new ArrayList<>();
    /**
     * prices shifted right by the leading blanks, then padded at the end, so each index matches
     * the same position in gvList.
     */
    private List<String> otherPrice;
    static long millisPerDay = 24 * 60 * 60 * 1000; //一天的毫秒数
    /**
     * Computed when the class loads and again each time init builds a month, so a calendar still
     * open after midnight keeps the previous day as today until it is rebuilt.
     */
    private static String nowday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by every click, even on disabled cells, and by getView when a cell falls in the stored
     * modify range; callers read it through getFlag.
     */
    private boolean flag = false;
    private boolean isModify = false; //判断订单是否修改
    /**
     * Set only by the second constructor; the modify-mode branch of getView reads dateIn and
     * dateOut from it.
     */
    private SharedPreferences sp;

    public void setInDay(String theday) {
        this.inday = theday;
    }

    public void setOutDay(String outday) {
        this.outday = outday;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public MyCalendar(Context context, AttributeSet attrs, List<String> prices) {
        super(context, attrs);
        this.context = context;
        this.prices = prices;
    }

    public MyCalendar(Context context, List<String> prices, boolean isModify) {
        super(context);
        this.context = context;
        this.prices = prices;
        this.isModify = isModify;
        this.sp = context.getSharedPreferences("date", Context.MODE_PRIVATE);//本地存储时间键值对
    }

    /**
     * 对外提供供入口方法
     */
    public void setTheDay(Date dateIn) {
        // Must run before refreshView, because init creates gv and gvList.
        theInDay = dateIn;
        init();
    }

    /**
     * Clears modify mode, so the stored range is no longer highlighted, and binds a new adapter to
     * the existing lists; the inday and outday fields used by the click handler are not changed.
     */
    public void refreshView(String inday, String outday) {
        isModify = false;
        if (prices.size() == 0) {
            gridViewAdapter = new calendarGridViewAdapter(gvList, nullprices, inday, outday);
        } else {
            gridViewAdapter = new calendarGridViewAdapter(gvList, otherPrice, inday, outday);
        }
        gv.setAdapter(gridViewAdapter);
    }

    private void init() {
        // Today is recomputed on each build, so the highlight and the past-day greying use the
        // current date.
        nowday = dateFormat2.format(new Date());
        gvList = new ArrayList<>();
        otherPrice = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(theInDay);
        // Moving to day 1 makes DAY_OF_WEEK below give the weekday the month starts on.
        cal.set(Calendar.DATE, 1);
        int tempSum = countNeedHowMuchEmpety(cal);
        int dayNumInMonth = getDayNumInMonth(cal);
        // The month index is zero-based, so March (2) becomes getMonth(3), which gives "03".
        setGvListData(tempSum, dayNumInMonth, cal.get(Calendar.YEAR) + "-" + getMonth(cal.get(Calendar.MONTH) + 1));
        //加载日历布局并附加到当前控件
        View view = LayoutInflater.from(context).inflate(R.layout.comm_calendar, this, true);
        TextView tv_year_month = (TextView) view.findViewById(R.id.tv_year_month);
        // The header month comes from Date.getMonth and is not padded, so March shows as 3 here
        // while the keys use 03.
        tv_year_month.setText(cal.get(Calendar.YEAR) + "-" + (theInDay.getMonth() + 1));
        gv = (MyDatePickerGridView) view.findViewById(R.id.gv_calendar);
        if (prices.size() == 0) {
            gridViewAdapter = new calendarGridViewAdapter(gvList, nullprices, inday, outday);
        } else {
            gridViewAdapter = new calendarGridViewAdapter(gvList, otherPrice, inday, outday);
        }
        gv.setAdapter(gridViewAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flag = true;
                // getView disables past days, so clicks on them stop here.
                if (!view.isEnabled()) {
                    return;
                }
                if (prices.size() == 0) {
                    String[] date = ((String) parent.getAdapter().getItem(position)).split(",");
                    String day = date[1];
                    if (!" ".equals(day)) {
                        // Pads the day, e.g. "7" becomes "07", so choiceDay has the yyyy-MM-dd
                        // form that nowday and the adapter compare against.
                        if (Integer.parseInt(day) < 10) {
                            day = "0" + date[1];
                        }
                        String choiceDay = date[0] + "-" + day;
                        if (callBack != null) {
                            callBack.onDaySelectListener(view, choiceDay);
                        }
                    }
                } else {
                    // Local variable, separate from the field: set when no check-in day is chosen
                    // and a rented day lies at or after the clicked cell.
                    boolean flag = false;
                    String[] date = ((String) parent.getAdapter().getItem(position)).split(",");
                    String day = date[1];
                    if (inday == null || StringUtil.isEmpty(inday)) {// 如果没有选入住和离开日期,已租了不可以被选中
                        // With no check-in chosen, a rented cell cannot be picked.
                        if (otherPrice.get(position).equals("\u5df2\u79df")) {
                            return;
                        } else {// 对其他的情况也要判断,保证所有已租后面的不能被选中
                            for (int i = position; i < gvList.size(); i++) {
                                if (otherPrice.get(i).equals("\u5df2\u79df")) {
                                    flag = true;
                                }
                            }
                        }
                    }

                    if (inday != null && !StringUtil.isEmpty(inday)) {
                        // 已选入住日期时,判断入住日期与点击日期之间是否有已租
                        String inMonth = inday.split("-")[0] + "-" + inday.split("-")[1];
                        int startposition = 0;
                        if (date[0].equals(inMonth)) {// 如果是同一个月,只需要便利同一个月的点击的位置和选的位置判断中间是否有
                            // 已租的房子
                            for (int i = 0; i < gvList.size(); i++) {
                                String itemday;
                                if (!StringUtil.isEmpty(gvList.get(i).split(",")[1])
                                        && Integer.parseInt(gvList.get(i).split(",")[1]) < 10) {
                                    itemday = "0" + gvList.get(i).split(",")[1];
                                } else {
                                    itemday = gvList.get(i).split(",")[1];
                                }
                                if (itemday.equals(inday.split("-")[2])) {
                                    startposition = i;
                                }
                            }
                            // A rented cell from the check-in up to, but not including, the click
                            // blocks the pick, e.g. check-in at 5, click at 9, rented at 7.
                            for (int i = startposition; i < position; i++) {
                                if (otherPrice.get(i).equals("\u5df2\u79df")) {// 中间有已经被租的房子,不可以被选中
                                    return;
                                }
                            }
                        } else {// 不同月份:点击位置之前有已租则不可选
                            // In a different month, any rented cell before the clicked one blocks
                            // the pick.
                            if (!flag) {
                                for (int i = 0; i < position; i++) {
                                    if (otherPrice.get(i).equals("\u5df2\u79df")) {// 中间有已经被租的房子,不可以被选中
                                        return;
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    if (!" ".equals(day)) {
                        if (Integer.parseInt(day) < 10) {
                            day = "0" + date[1];
                        }
                        String choiceDay = date[0] + "-" + day;
                        if (callBack != null) {
                            callBack.onDaySelectListener(view, choiceDay);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both lists start with tempSum blanks. With prices, otherPrice is padded to whole weeks, e.g.
     * 3 blanks plus 30 days is 33, so 2 more are added (35). When the total is already a multiple
     * of 7, next is 7 and a full blank row is added. gvList always stops at tempSum plus
     * dayNumInMonth, which is the adapter count.
     */
    private void setGvListData(int tempSum, int dayNumInMonth, String YM) {
        if (prices.size() != 0) {
            gvList.clear();
            otherPrice.clear();
            int count = 0;
            for (int i = 0; i < tempSum; i++) {
                gvList.add(" , ");
                otherPrice.add("");
                count++;
            }
            otherPrice.addAll(prices);
            int next = 7 - ((count + dayNumInMonth) % 7);
            for (int i = 0; i < next; i++) {
                otherPrice.add("");  // 补齐最后一行的空白格子
            }

            for (int i = 1; i <= dayNumInMonth; i++) {
                gvList.add(YM + "," + String.valueOf(i));
            }
        } else {
            gvList.clear();
            for (int i = 0; i < tempSum; i++) {
                gvList.add(" , ");
            }
            for (int i = 1; i <= dayNumInMonth; i++) {
                gvList.add(YM + "," + String.valueOf(i));
            }
        }
    }

    /**
     * Pads to two digits: 3 gives "03", 11 gives "11".
     */
    private String getMonth(int month) {
        String mon = "";
        if (month < 10) {
            mon += "0" + month;
        } else {
            mon += month;
        }
        return mon;
    }

    /**
     * 获取当月的天数
     */
    private int getDayNumInMonth(Calendar cal) {
        // Takes the calendar's own month length, e.g. 29 for February in a leap year.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当月份填充数量
     */
    private int countNeedHowMuchEmpety(Calendar cal) {
        // DAY_OF_WEEK counts Sunday as 1, so a month starting on Sunday needs 0 blanks and one
        // starting on Saturday needs 6; the grid's first column is Sunday.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Fills the price lists under "0" to "5", the six months from the one of {@code from} on, with
     * one entry per day: the price without the "￥" that the parser adds and this view adds again,
     * 已租 for a rented day (a busy day has no tag), or "" for a day without either.
     */
    public static void putPrices(Map<String, List<String>> months, DayPickerView.DataModel model, Calendar from) {
        // Works on a copy, so the caller's from is not moved forward.
        Calendar cal = (Calendar) from.clone();
        for (int i = 0; i < 6; i++, cal.add(Calendar.MONTH, 1)) {
            // The map must already hold lists under "0" to "5"; each gets one "" per day of its
            // month.
            months.get(i + "").addAll(Collections.nCopies(cal.getActualMaximum(Calendar.DAY_OF_MONTH), ""));
        }
        // Busy days come after tags, so a day that is in both ends with the rented tag.
        List<SimpleMonthAdapter.CalendarDay> days = new ArrayList<>(model.tags);
        days.addAll(model.busyDays);
        for (SimpleMonthAdapter.CalendarDay d : days) {
            // Month offset from from: from in November (10) of one year and a day in February (1)
            // of the next gives 12 + 1 - 10 = 3. It takes d.month as zero-based, like
            // Calendar.MONTH.
            int i = (d.year - from.get(Calendar.YEAR)) * 12 + d.month - from.get(Calendar.MONTH);
            if (i >= 0 && i < 6) {
                months.get(i + "").set(d.day - 1, d.tag == null ? "\u5df2\u79df" : d.tag.substring(1));
            }
        }
    }

    public void setOnDaySelectListener(OnDaySelectListener o) {
        callBack = o;
    }

    /**
     * Keeps its own inday and outday copies, so refreshView can highlight different days without
     * changing the outer fields.
     */
    class calendarGridViewAdapter extends BaseAdapter {
        private List<String> gvList;
        private List<String> priceList;
        private String inday;
        private String outday;

        public calendarGridViewAdapter(List<String> gvList, List<String> priceLists, String inday, String outday) {
            this.gvList = gvList;
            this.priceList = priceLists;
            this.inday = inday;
            this.outday = outday;
        }

        @Override
        public int getCount() {
            return gvList.size();
        }

        @Override
        public String getItem(int position) {
            return gvList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GrideViewHolder holder;
            if (convertView == null) {
                holder = new GrideViewHolder();
                convertView = View.inflate(context, R.layout.common_calendar_gridview_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_calendar);
                holder.tvDay = (TextView) convertView.findViewById(R.id.tv_calendar_day);
                holder.civ = (CircleImageView) convertView.findViewById(R.id.clv_calendar_background);
                convertView.setTag(holder);
            } else {
                holder = (GrideViewHolder) convertView.getTag();
            }
            String[] date = getItem(position).split(",");
            holder.tvDay.setText(date[1]);
            // Colors, visibility, background and enabled state are reset on every bind, because a
            // recycled view still carries the previous cell's styling.
            holder.tvDay.setTextColor(Color.parseColor("#333333"));
            holder.tv.setTextColor(Color.parseColor("#999999"));
            holder.tv.setVisibility(VISIBLE);
            holder.civ.setImageDrawable(null);
            convertView.setEnabled(true);
            if (priceList != null && priceList.size() > 0) {
                // Rented and empty entries are shown as they are; any other entry is a price and
                // gets the currency sign prefix.
                if (priceList.get(position).equals("\u5df2\u79df") || priceList.get(position).equals("")) {
                    holder.tv.setText(priceList.get(position));
                } else {
                    holder.tv.setText("\uffe5" + priceList.get(position));
                }
            }

            // Leading blank cells skip all date styling.
            if (!date[1].equals(" ")) {
                String day = date[1];
                if (Integer.parseInt(date[1]) < 10) {
                    day = "0" + date[1];
                }
                // Today's cell shows a fixed label instead of its number.
                if ((date[0] + "-" + day).equals(nowday)) {//当天实现凸显
                    holder.tvDay.setTextColor(Color.BLACK);
                    holder.tvDay.setText("\u4eca\u5929");
                }
                if (isModify) {// 修改订单
                    // With nothing stored the values are "", parsing throws ParseException, it is
                    // only logged, and no cell is highlighted.
                    String mInDay = sp.getString("dateIn", "");
                    String mOutDay = sp.getString("dateOut", "");
                    try {
                        // 当天在入离之间加背景效果
                        if (dateFormat2.parse(date[0] + "-" + day).getTime() >= dateFormat2.parse(mInDay).getTime()
                                && dateFormat2.parse(date[0] + "-" + day).getTime() <= dateFormat2.parse(mOutDay).getTime()) {
                            setFlag(true);
                            holder.tvDay.setTextColor(Color.WHITE);
                            holder.tv.setTextColor(Color.WHITE);
                            holder.civ.setImageDrawable(convertView.getResources().getDrawable(R.drawable.circular_theme));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (priceList != null && priceList.size() > 0) {
                    try {
                        //已租的今日之后的时间置灰
                        if (priceList.get(position).equals("\u5df2\u79df") && dateFormat2.parse(date[0] + "-" + day).getTime() >= dateFormat2.parse(nowday).getTime()) {
                            holder.civ.setImageDrawable(convertView.getResources().getDrawable(R.drawable.circular_gray));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!"".equals(inday) && (date[0] + "-" + day).equals(inday)) {
                    viewIn = convertView;
                    holder.civ.setImageDrawable(convertView.getResources().getDrawable(R.drawable.circular_theme));
                    holder.tvDay.setTextColor(Color.WHITE);
                    holder.tv.setTextColor(Color.WHITE);
                }
                if (!"".equals(outday) && (date[0] + "-" + day).equals(outday)) {
                    viewOut = convertView;
                    holder.civ.setImageDrawable(convertView.getResources().getDrawable(R.drawable.circular_theme));
                    holder.tvDay.setTextColor(Color.WHITE);
                    holder.tv.setTextColor(Color.WHITE);
                }

                // With both days chosen, every day from in to out, both ends included, gets the
                // theme background.
                if (!"".equals(inday) && !"".equals(outday)) {
                    try {
                        if (dateFormat2.parse(date[0] + "-" + day).getTime() >= dateFormat2.parse(inday).getTime() && dateFormat2.parse(date[0] + "-" + day).getTime() <= dateFormat2
                                .parse(outday).getTime()) {
                            holder.civ.setImageDrawable(convertView.getResources().getDrawable(R.drawable.circular_theme));
                            holder.tvDay.setTextColor(Color.WHITE);
                            holder.tv.setTextColor(Color.WHITE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Runs last, so for past days it overrides the day color set above. A rented
                    // tag is replaced by "" in priceList, which is the calendar's own otherPrice
                    // list, so the change outlasts this bind; the price is hidden and the cell
                    // disabled.
                    if (dateFormat2.parse(date[0] + "-" + day).getTime() < dateFormat2.parse(nowday).getTime()) {
                        if (priceList != null && priceList.size() > 0 && priceList.get(position).equals("\u5df2\u79df")) {
                            priceList.set(position, "");
                        }
                        //今天之前的日期置灰
                        holder.tvDay.setTextColor(Color.parseColor("#666666"));
                        holder.tv.setVisibility(INVISIBLE);
                        convertView.setEnabled(false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the three child views of a grid cell so a recycled view does not look them up again.
     */
    static class GrideViewHolder {
        TextView tvDay;
        TextView tv;
        CircleImageView civ;
    }

    /**
     * choiceDay arrives in yyyy-MM-dd form with the day padded to two digits.
     */
    public interface OnDaySelectListener {
        public void onDaySelectListener(View view, String choiceDay);
    }
}
