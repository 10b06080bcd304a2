/*
 * Shows one month as a seven-column grid of day cells with optional per-day prices. Callers set
 * the check-in and check-out strings, then call setTheDay, whose init builds parallel lists of
 * cell labels and prices, inflates the layout and attaches the inner adapter. The adapter copies
 * the two day strings when it is built, so setting them after setTheDay does not change the grid.
 * While drawing, the adapter greys out past days and rented future days, labels today, and records
 * the cells matching check-in and check-out in static fields shared by every instance.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCalendarOut extends LinearLayout {

    private Context context;

    /**
     * Prices for the days of the month, in order; init appends them right after the leading
     * blanks, so a grid index and its price index line up only when there is one entry per day.
     */
    private List<String> prices;

    //预设入住日期、退房日期
    private String inday = "";
    private String outday = "";

    private Date theInDay;
    private OnDaySelectListener callBack;

    //一天的毫秒数
    static long nd = 24 * 60 * 60 * 1000;

    private List<String> gvList;
    private List<String> otherPrice;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");

    //当前的日期
    private static String nowday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Set by whichever adapter last drew a cell matching its check-in or check-out day, across all
     * instances; these fields keep the last match and are never cleared here.
     */
    public static String positionIn;
    public static String positionOut;

    public static View viewIn;
    public static View viewOut;

    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

    private List<String> nullprices = new ArrayList<>();

    public MyCalendarOut(Context context, AttributeSet attrs, List<String> prices) {
        super(context, attrs);
        this.context = context;
        this.prices = prices;

    }

    public MyCalendarOut(Context context, List<String> prices) {
        super(context);
        this.context = context;
        this.prices = prices;
    }

    public void setInDay(String day) {
        this.inday = day;
    }

    public void setOutDay(String day) {
        this.outday = day;
    }

    public void setTheDay(Date dateIn) {
        this.theInDay = dateIn;
        init();
    }

    private void init() {
        nowday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        gvList = new ArrayList<>();
        otherPrice = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        cal.setTime(theInDay);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // Counts blanks before day 1 in a Sunday-first grid, e.g. a month starting on Wednesday
        // gets 3 blanks.
        int tempSum = countNeedHowMuchEmpety(cal);
        int dayNumInMonth = getDayNumInMonth(cal);

        // Calendar months are zero-based, hence the +1, and the month is zero-padded so cells read
        // like "yyyy-MM,7".
        String YM = cal.get(Calendar.YEAR) + "-" + getMonth(cal.get(Calendar.MONTH) + 1);
        setGvListData(tempSum, dayNumInMonth, YM);

        View view = LayoutInflater.from(context).inflate(R.layout.comm_calendar_out, this, true);
        MyDatePickerGridView gv = (MyDatePickerGridView) view.findViewById(R.id.gv_calendar);
        calendarGridViewAdapter gridViewAdapter;
        // With no prices the adapter gets an empty list and never sets the price text.
        if (prices.size() == 0) {
            gridViewAdapter = new calendarGridViewAdapter(gvList, nullprices, inday, outday);
        } else {
            gridViewAdapter = new calendarGridViewAdapter(gvList, otherPrice, inday, outday);
        }
        gv.setAdapter(gridViewAdapter);
    }

    /**
     * Fills gvList with leading blanks, one "yyyy-MM,d" entry per day and trailing blanks;
     * otherPrice gets leading blanks, the prices, then trailing blanks.
     */
    private void setGvListData(int tempSum, int dayNumInMonth, String YM) {
        gvList.clear();
        otherPrice.clear();
        int count = 0;
        for (int i = 0; i < tempSum; i++) {
            gvList.add(" , ");
            otherPrice.add("");
            count++;
        }
        otherPrice.addAll(prices);
        // Pads the grid to a full week: 3 blanks plus 31 days is 34 cells, and 34 % 7 = 6, so 1
        // blank is added for 35 cells. When the total is already a multiple of 7, such as 35, next
        // is 7 and a whole blank row is added.
        int next = 7 - (count + dayNumInMonth) % 7;
        for (int j = 1; j <= dayNumInMonth; j++) {
            gvList.add(YM + "," + String.valueOf(j));
        }
        for (int k = 0; k < next; k++) {
            otherPrice.add("");
            gvList.add(" , ");
        }

    }



    private String getMonth(int month) {
        String mon;
        if (month < 10) {
            mon = "0" + month;
        } else {
            mon = month + "";
        }
        return mon;
    }

    private int countNeedHowMuchEmpety(Calendar cal) {
        // Calendar.SUNDAY is 1, so Sunday gives 0 leading blanks and Saturday gives 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;//求本月第一天是这星期的第几天
    }

    private int getDayNumInMonth(Calendar cal) {
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    class calendarGridViewAdapter extends BaseAdapter {
        List<String> gvList;
        List<String> priceList;
        String inday;
        String outday;


        public calendarGridViewAdapter(List<String> gvList, List<String> otherPriceList, String inday, String outday) {
            this.gvList = gvList;
            this.priceList = otherPriceList;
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

            GrideViewHolder holder = null;
            if (convertView == null) {
                holder = new GrideViewHolder();
                convertView = View.inflate(context, R.layout.common_calendar_gridview_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_calendar);
                holder.tvDay = (TextView) convertView.findViewById(R.id.tv_calendar_day);
                holder.clv_calendar_background = (CircleImageView) convertView.findViewById(R.id.clv_calendar_background);
                // Stores the item's original text colour and circle drawable so that recycled
                // cells can be reset to them before each use.
                holder.dayColors = holder.tvDay.getTextColors();
                holder.background = holder.clv_calendar_background.getDrawable();
                convertView.setTag(holder);
            } else {
                holder = (GrideViewHolder) convertView.getTag();
            }
            // A blank cell " , " splits into two single spaces, which the check below uses to skip
            // all date logic.
            String[] date = getItem(position).split(",");

            holder.tvDay.setText(date[1]);
            // Restores the default look and enabled state, because a recycled view may still carry
            // the today colour or a grey circle from another position.
            holder.tvDay.setTextColor(holder.dayColors);
            holder.clv_calendar_background.setImageDrawable(holder.background);
            convertView.setEnabled(true);
            if (priceList != null && priceList.size() > 0) {
                // The rented marker and empty strings are shown as they are; any other entry gets
                // a currency prefix.
                if (priceList.get(position).equals("已租") || priceList.get(position).equals("")) {
                    holder.tv.setText(priceList.get(position));
                } else {
                    holder.tv.setText("¥" + priceList.get(position));
                }
            }

            if (!date[1].equals(" ")) {
                String day = date[1];
                // Pads single-digit days so that "yyyy-MM" plus the day matches the yyyy-MM-dd
                // form of nowday, inday and outday.
                if (Integer.parseInt(date[1]) < 10)
                    day = "0" + date[1];
                if ((date[0] + "-" + day).equals(nowday)) {
                    holder.tvDay.setTextColor(Color.BLACK);
                    holder.tvDay.setText("今天");
                }
                if (!"".equals(inday) && (date[0] + "-" + day).equals(inday)) {
                    viewIn = convertView;
                    positionIn = date[1];
                }
                if (!"".equals(outday) && (date[0] + "-" + day).equals(outday)) {
                    viewOut = convertView;
                    positionOut = date[1];
                }

                try {

                    if (priceList != null && priceList.size() > 0) {
                        // A rented day from today onward is disabled and drawn with a grey circle;
                        // a rented day in the past is handled by the check below instead.
                        if (priceList.get(position).equals("已租") && dateFormat2.parse(date[0] + "-" + day).getTime() >= dateFormat2.parse(nowday).getTime()) {
                            convertView.setEnabled(false);
                            holder.clv_calendar_background.setImageDrawable(convertView.getResources().getDrawable(R.drawable.circular_gray));
                        }
                    }


                    // Past days get grey text and a hidden price and are disabled; today and later
                    // days show the price.
                    if (dateFormat2.parse(date[0] + "-" + day).getTime() >= dateFormat2.parse(nowday).getTime()) {
                        holder.tv.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDay.setTextColor(Color.parseColor("#666666"));
                        holder.tv.setVisibility(View.INVISIBLE);
                        convertView.setEnabled(false);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            return convertView;
        }
    }


    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.callBack = listener;
    }

    public interface OnDaySelectListener {

        /**
         * 回调
         */
        void onDaySelectListener(View view, String datetime);
    }

    class GrideViewHolder {
        TextView tvDay, tv;
        private CircleImageView clv_calendar_background;
        private ColorStateList dayColors;
        private Drawable background;

    }
}
