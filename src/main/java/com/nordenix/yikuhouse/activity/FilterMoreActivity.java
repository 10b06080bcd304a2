/*
 * Collects extra room-search filters (stay dates, area, rental type, theme, guest and room counts,
 * price range, facilities), asks the server how many listings match after each change, and hands
 * every choice back to the caller as one '='-joined string. initData starts the theme-platform and
 * facility requests; their callbacks post codes to mhandler, which builds the facility grid and
 * theme list on the main thread and issues the first count query. Filter edits funnel into
 * searchDataNumber, and getSelectMoreResult turns "-1" (unset) fields into empty strings before
 * the request; the count comes back through the handler into tv_show_room_number. The position and
 * theme pickers share one two-level dialog: picking a first-level row fetches its second-level
 * items, which again arrive through the handler to fill the second list.
 */
package com.nordenix.yikuhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.adapter.DialogFiltrateListViewAdapter;
import com.nordenix.yikuhouse.adapter.GridDeviceAdapter;
import com.nordenix.yikuhouse.bean.ModifyPlatformBean;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.bean.ParserHomeSearchBean;
import com.nordenix.yikuhouse.bean.ParserSearchResultBean;
import com.nordenix.yikuhouse.bean.ParserSelectMoreBean;
import com.nordenix.yikuhouse.bean.PlatBean;
import com.nordenix.yikuhouse.bean.PlatTypeBean;
import com.nordenix.yikuhouse.bean.PlatformBean;
import com.nordenix.yikuhouse.bean.SearchBean;
import com.nordenix.yikuhouse.bean.SelectDeviceBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.widget.dialog.UniversalDialog;
import com.nordenix.yikuhouse.view.CheckInAndOutDateDialog;
import com.nordenix.yikuhouse.view.NoScrollGridView;
import com.nordenix.yikuhouse.view.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选更多条件
 */

public class FilterMoreActivity extends BaseActivity {
    /**
     * Dialog kinds passed to showCustomDialog and on to the second-level helpers; they choose the
     * first-level source list and how a second-level click is turned into filter fields.
     */
    private static final int DIALOG_FOR_POSITION = 0;
    private static final int DIALOG_FOR_THEME = 1;
    /**
     * Message codes posted to mhandler by the network callbacks; each one has its own case in
     * handleMessage.
     */
    private static final int HANDLER_MESSAGE_GET_MORE_SUCCESS = 0;
    private static final int HANDLER_MESSAGE_GET_DATA_SUCCESS = 1;
    private static final int HANDLER_MESSAGE_GET_SMALL_THEME_SUCCESS = 2;
    private static final int HANDLER_MESSAGE_GET_DATA_SIZE_SUCCESS = 3;
    private static final int HANDLER_MESSAGE_GET_DATA_SIZE_ERROR = 4;
    private static final int HANDLER_MESSAGE_PLATFORM_SUCCESS = 5;

    /**
     * Created in initData; initListener attaches the date-range listener to it, so it must already
     * exist by then.
     */
    private CheckInAndOutDateDialog inAndOutDateDialog;

    private ImageView iv_back;
    private Context mContext;
    //   重置
    private TextView tv_reset;
    //    入住时间
    private LinearLayout ll_start_time;
    //离店时间
    private LinearLayout ll_end_time;
    //    入住星期
    private TextView tv_start_week;
    //    离店星期
    private TextView tv_end_week;
    //    入住日期
    private TextView tv_start_date;
    //    离店日期
    private TextView tv_end_date;

    //    地区
    private TextView tv_position;
    //    房间类型容器
    private LinearLayout ll_room_type;
    //    单间出租
    private CheckBox cb_room_single;
    //    整套出租
    private CheckBox cb_room_whole;
    //    合住出租
    private CheckBox cb_room_joint;
    //    房间主题
    private TextView tv_room_theme;
    //    减去人数
    private LinearLayout ll_reduce_person_number;
    //    添加人数
    private LinearLayout ll_add_person_number;
    //    人数
    private TextView tv_person_number;
    //    最低价格
    private TextView tv_min_price;
    //    最高价格
    private TextView tv_max_price;
    //    滚动条容器
    private LinearLayout rangebar_container;
    //    滚动条
    private RangeSeekBar<Integer> rangeSeekBar;
    //    设施
    private NoScrollGridView grid_devices;
    //    房间数量（减）
    private LinearLayout ll_reduce_room_number;
    //    房间数量（加）
    private LinearLayout ll_add_room_number;
    //    房间数量（标题）
    private TextView tv_room_number;
    //    确定
    private RelativeLayout rl_search;
    //    显示房间数量
    private TextView tv_show_room_number;


    /**
     * Replaced on every showCustomDialog call; the clear, cancel and second-level click handlers
     * all cancel whichever dialog is current.
     */
    private UniversalDialog dialog;
    //    房间类型
    private String roomType = "0";
    /**
     * Title extra from the intent; when it equals city the theme filter starts as "全部" with no
     * theme ID, otherwise it becomes the theme label and roomType becomes bigTypeID.
     */
    private String roomTypeName = "";
    //    地区数据
    private List<String> positionNames = new ArrayList<>();
    //    地区二级菜单
    private List<SearchBean> searchData = new ArrayList<>();
    //    二级菜单资源列表
    private List<String> strList = new ArrayList<>();
    //    一级菜单资源
    private List<String> listForOne = new ArrayList<>();
    /**
     * Refers to either positionNames or mBigThemeList rather than a copy, so flags written through
     * it persist in those lists between dialog openings.
     */
    private View view;
    //    房间列表
    private List<NewRoomBean> list_rooms = new ArrayList<>();
    //    人数
    private int personNumber = 1;
    //    房间数量
    private int roomNumber = 1;
    //    最高最低价
    private String minPrice = "-1";
    /**
     * "-1" means no price chosen; otherwise the seek bar values, with the top value 1000 replaced
     * by "100000".
     */
    private String maxPrice = "-1";
    //    设施
    private String deviceStr = "-1";

    /**
     * Holds the rental-type text from the three check boxes ("-1" for none) and is sent as the
     * Theme parameter.
     */
    private String roomThemeName = "-1";
    //    入住时间
    private String startDay = "-1";
    private String endDay = "-1";
    //    大分类ID
    private String bigTypeID = "-1";
    //pid
    private String pid = "-1";
    /**
     * Area name picked in the position dialog, "-1" when cleared, or the city after some resets.
     */
    private String address = "-1";
    /**
     * Area type and area ID sent with the count query; ct is forced back to "-1" whenever ctid is
     * "-1", both in the query and in the returned string.
     */
    private String ct = "-1";
    private String ctid = "-1";
    //    选中的大分类位置
    private int bigThemeSelector;
    //    大分类
    private List<String> mBigThemeList = new ArrayList<>();
    //    小分类
    private List<String> mSmallThemeList = new ArrayList<>();
    //    小分类主题数据
    private List<PlatBean> mThemePlatBeanList = new ArrayList<>();
    //    设施
    private GridDeviceAdapter deviceAdapter;
    private List<SelectDeviceBean> list_device = new ArrayList<>();
    //    获取主题
    private List<PlatformBean> platformContentBeen = new ArrayList<>();

    private String city;
    //区分调用房源接口传的参数
    private String searchType = "RoomType";
    /**
     * Preferences named "date"; the date broadcast receiver reads the keys "dateIn" and "dateOut"
     * from them.
     */
    private SharedPreferences sp;
    /**
     * Registered at most once in onResume thanks to its null check and released in onDestroy.
     */
    private YiKuBroadCastReceiver mDatePickReceiver;
    /**
     * Written by the count callback and read by the handler when it updates the listing-count
     * label.
     */
    private int roomResourceNumber;
    private int frompage;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_filter_more_layout);
        mContext = this;
        //        获取sp
        sp = mContext.getSharedPreferences("date", Context.MODE_PRIVATE);
    }

    @Override
    public void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_reset = (TextView) findViewById(R.id.filtrate_reset_tv);
        ll_start_time = (LinearLayout) findViewById(R.id.filtrate_start_time_container_ll);
        ll_end_time = (LinearLayout) findViewById(R.id.filtrate_end_time_container_ll);
        tv_start_week = (TextView) findViewById(R.id.filtrate_start_week_tv);
        tv_end_week = (TextView) findViewById(R.id.filtrate_end_week_tv);
        tv_start_date = (TextView) findViewById(R.id.filtrate_start_date_tv);
        tv_end_date = (TextView) findViewById(R.id.filtrate_end_date_tv);
        tv_position = (TextView) findViewById(R.id.filtrate_position_tv);
        ll_room_type = (LinearLayout) findViewById(R.id.filtrate_room_type_rg);
        cb_room_single = (CheckBox) findViewById(R.id.filtrate_single_rent_rb);
        cb_room_whole = (CheckBox) findViewById(R.id.filtrate_whole_rent_rb);
        cb_room_joint = (CheckBox) findViewById(R.id.filtrate_joint_rent_rb);
        tv_room_theme = (TextView) findViewById(R.id.filtrate_room_theme_tv);
        ll_reduce_person_number = (LinearLayout) findViewById(R.id.filtrate_reduce_person_number_ll);
        ll_add_person_number = (LinearLayout) findViewById(R.id.filtrate_add_person_number_ll);
        tv_person_number = (TextView) findViewById(R.id.filtrate_person_number_tv);
        tv_min_price = (TextView) findViewById(R.id.filtrate_seek_min_tv);
        tv_max_price = (TextView) findViewById(R.id.filtrate_seek_max_tv);
        ll_reduce_room_number = (LinearLayout) findViewById(R.id.filtrate_reduce_room_number_ll);
        ll_add_room_number = (LinearLayout) findViewById(R.id.filtrate_add_room_number_ll);
        tv_room_number = (TextView) findViewById(R.id.filtrate_room_number_tv);
        rangebar_container = (LinearLayout) findViewById(R.id.rangebar_container);
        grid_devices = (NoScrollGridView) findViewById(R.id.grid_devices);
        grid_devices.setFocusable(false);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        tv_show_room_number = (TextView) findViewById(R.id.filtrate_show_room_number_tv);
    }

    @Override
    public void initData() {

//        获取全部主题
        QueryHouse("platform");
        getMoreTerm();
        // The range bar is built in code and added to its container rather than inflated;
        // initListener attaches its listeners.
        rangeSeekBar = new RangeSeekBar<>(mContext);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangebar_container.addView(rangeSeekBar);
        city = getIntent().getStringExtra("city");
//        房间类型id
        roomType = getIntent().getStringExtra("czType");
//        房间类型文字
        roomTypeName = getIntent().getStringExtra("title");
        frompage = getIntent().getIntExtra("frompage", 0);
        // Three fixed area kinds; the middle field is both the Type sent to getSearchData and the
        // ct value, and every flag starts at 0.
        positionNames.add("商圈/景点=Business=0");
        positionNames.add("地铁站=Subway=0");
        positionNames.add("机场/车站=Airport=0");
        // The area filter starts as the whole city, which is also shown in the position label.
        address = city;
        cb_room_whole.setChecked(false);
        cb_room_joint.setChecked(false);
        cb_room_single.setChecked(false);
        tv_position.setText(address);
        inAndOutDateDialog = new CheckInAndOutDateDialog(this);
    }

    /**
     * Re-reads the facility selection whenever a grid item is pressed and refreshes the count;
     * releases do nothing.
     */
    private void setGridViewListenter() {
        deviceAdapter
                .setOnGirdViewItemClickListener(new GridDeviceAdapter.OnGirdViewItemClickListener() {
                    @Override
                    public void onGirdViewItemClick(boolean isPressed) {
                        if (isPressed) {
                            deviceStr = deviceAdapter.getSelectedDevice();
                            if (deviceStr != "") {
                                // Drops the final character of the adapter's string, so for
                                // example "1,2," becomes "1,2".
                                deviceStr = deviceStr.substring(0, (deviceStr.length() - 1));
                            }
                            searchDataNumber();
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        ll_start_time.setOnClickListener(this);
        ll_end_time.setOnClickListener(this);
        tv_position.setOnClickListener(this);
        tv_room_theme.setOnClickListener(this);
        ll_reduce_person_number.setOnClickListener(this);
        ll_add_person_number.setOnClickListener(this);
        ll_reduce_room_number.setOnClickListener(this);
        ll_add_room_number.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        cb_room_whole.setOnClickListener(this);
        cb_room_single.setOnClickListener(this);
        cb_room_joint.setOnClickListener(this);

//        获取选定的值
        rangeSeekBar.setOnClickUpListener(new RangeSeekBar.OnClickChangeListener() {
            @Override
            public void onClickChanged(boolean isClick) {
                if (isClick) {

                    minPrice = "" + String.valueOf(rangeSeekBar.getSelectedMinValue());
                    if (rangeSeekBar.getSelectedMaxValue() == 1000) {
                        maxPrice = "100000";
                    } else {
                        maxPrice = "" + String.valueOf(rangeSeekBar.getSelectedMaxValue());
                    }
                    searchDataNumber();
                }
            }
        });

        // Updates only the two price labels while dragging, showing "无限制" at the top value; no
        // server query happens until release.
        rangeSeekBar
                .setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
                                                            Integer minValue, Integer maxValue) {
                        // 显示选中的价格范围
                        tv_min_price.setText("￥" + minValue);
                        if (maxValue == 1000) {
                            tv_max_price.setText("无限制");
                        } else {
                            tv_max_price.setText("￥" + maxValue);
                        }
                    }
                });

        // The selected array holds check-in date, check-in weekday, check-out date and check-out
        // weekday, in that order; both dates go into the filter and the count is refreshed.
        inAndOutDateDialog.setChooseDateRangeListener(new CheckInAndOutDateDialog.ChooseDateRangeListener() {
            @Override
            public void onDateRangeSelected(String[] dateRangeArr) {
                //如果没有价格数据，只显示日期和星期
                startDay = dateRangeArr[0];
                String inWeek = dateRangeArr[1];
                endDay = dateRangeArr[2];
                String outWeek = dateRangeArr[3];
                tv_start_date.setText(startDay);
                tv_end_date.setText(endDay);
                tv_start_week.setText(inWeek);
                tv_end_week.setText(outWeek);
                searchDataNumber();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
//            重置
            case R.id.filtrate_reset_tv:
                resetAllData();
                break;
//            入住时间
            case R.id.filtrate_start_time_container_ll:
                inAndOutDateDialog.showNoPriceDateDialog(startDay, endDay);
                break;
//            离店时间
            case R.id.filtrate_end_time_container_ll:
                inAndOutDateDialog.showNoPriceDateDialog(startDay, endDay);
                break;
//            位置
            case R.id.filtrate_position_tv:
                showCustomDialog(DIALOG_FOR_POSITION);
                break;
//            房间类型（整套出租）
            case R.id.filtrate_whole_rent_rb:
                cb_room_joint.setChecked(false);
                cb_room_single.setChecked(false);
                if (cb_room_whole.isChecked()) {
                    roomThemeName = "整套出租";
                } else {
                    roomThemeName = "-1";
                }
                searchDataNumber();
                break;
//            房间类型（单间出租
            case R.id.filtrate_single_rent_rb:
                cb_room_whole.setChecked(false);
                cb_room_joint.setChecked(false);
                if (cb_room_single.isChecked()) {
                    roomThemeName = "单间出租";
                } else {
                    roomThemeName = "-1";
                }
                searchDataNumber();
                break;
//            房间类型（合住出租
            case R.id.filtrate_joint_rent_rb:
                cb_room_whole.setChecked(false);
                cb_room_single.setChecked(false);
                if (cb_room_joint.isChecked()) {
                    roomThemeName = "合住出租";
                } else {
                    roomThemeName = "-1";
                }
                searchDataNumber();
                break;
//            房间主题
            case R.id.filtrate_room_theme_tv:
                showCustomDialog(DIALOG_FOR_THEME);
                break;
//            减少入住人数
            case R.id.filtrate_reduce_person_number_ll:
                if (personNumber > 1) {
                    personNumber = personNumber - 1;
                    tv_person_number.setText(intToString(personNumber));
                    setViewBackgroundColor(ll_add_person_number, R.color.color_32b4c1);
                }
                if (personNumber == 1) {
                    setViewBackgroundColor(ll_reduce_person_number, R.color.color_999999);
                }
                searchDataNumber();
                break;
//            添加入住人数
            case R.id.filtrate_add_person_number_ll:
                personNumber = personNumber + 1;
                tv_person_number.setText(intToString(personNumber));
                setViewBackgroundColor(ll_reduce_person_number, R.color.color_32b4c1);
                searchDataNumber();
                break;
//            减少房间数量
            case R.id.filtrate_reduce_room_number_ll:
                if (roomNumber > 1) {
                    roomNumber = roomNumber - 1;
                    tv_room_number.setText(intToString(roomNumber));
                    setViewBackgroundColor(ll_add_room_number, R.color.color_32b4c1);
                }
                if (roomNumber == 1) {
                    setViewBackgroundColor(ll_reduce_room_number, R.color.color_999999);
                }
                searchDataNumber();
                break;
//            添加房间数量
            case R.id.filtrate_add_room_number_ll:
                if (roomNumber < 10) {
                    roomNumber = roomNumber + 1;
                    tv_room_number.setText(intToString(roomNumber));
                    setViewBackgroundColor(ll_reduce_room_number, R.color.color_32b4c1);
                }
                if (roomNumber == 10) {
                    setViewBackgroundColor(ll_add_room_number, R.color.color_999999);
                }
                searchDataNumber();
                break;
//            确定
            case R.id.rl_search:
                // Prices are read again from the bar here, so a range that was never released is
                // still returned; a 0–0 range is replaced by the same "4.444" pair that
                // searchDataNumber uses.
                minPrice = "" + String.valueOf(rangeSeekBar.getSelectedMinValue());
                if (rangeSeekBar.getSelectedMaxValue() == 1000) {
                    maxPrice = "100000";
                } else {
                    maxPrice = "" + String.valueOf(rangeSeekBar.getSelectedMaxValue());
                }
                if ("0".equals(minPrice) && "0".equals(maxPrice)) {
                    minPrice = "4.444";
                    maxPrice = "4.444";
                }
                // Facilities are re-read from the adapter when it exists; otherwise deviceStr
                // keeps its last value.
                if (deviceAdapter != null) {
                    deviceStr = deviceAdapter.getSelectedDevice();
                    if (!"".equals(deviceStr)) {
                        deviceStr = deviceStr.substring(0, (deviceStr.length() - 1));
                    }
                }
                if ("-1".equals(ctid)) {
                    ct = "-1";
                }
                // Looks up the display name of the chosen theme platform; it stays "-1" when
                // bigTypeID matches none, and when several match the last one wins.
                String typeStr = "-1";
                try {
                    for (int i = 0; i < platformContentBeen.size(); i++) {
                        if (platformContentBeen.get(i).getPlatformID().equals(bigTypeID)) {
                            typeStr = platformContentBeen.get(i).getPlatformName();
                        }
                    }
                } catch (Exception e) {

                }

                // The returned string always carries a single space in the address field; the
                // chosen area still travels in ct and ctid.
                this.address = " ";
                // Sixteen fields in fixed order: city, address, searchType, bigTypeID, startDay,
                // endDay, guests, rooms, minPrice, maxPrice, facilities, rental type, ct, ctid,
                // pid, theme name. Unset values stay "-1" here, unlike in the count query, for
                // example "深圳市= =SearchRoom=-1=-1=-1=1=1=0=100000=-1=-1=-1=-1=-1=-1".
                String intentStr = "" + city + "=" + address + "=" + searchType + "=" + bigTypeID + "=" + startDay + "=" +
                        endDay + "=" + personNumber + "=" + roomNumber + "=" + minPrice + "=" + maxPrice + "=" +
                        deviceStr + "=" + roomThemeName + "=" + ct + "=" + ctid + "=" + pid + "=" + typeStr;
                Intent intent = new Intent();
                intent.putExtra("params", intentStr);
                // 返回筛选参数给上一页面
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Puts labels, counters, prices, dates, area, rental type and facilities back to their
     * starting state, then queries the count again with the cleared filters.
     */
    private void resetAllData() {
        tv_start_week.setText("请选择");
        tv_end_week.setText("请选择");
        tv_start_date.setText("入住时间");
        tv_end_date.setText("离店时间");
        if (city != null) {
            tv_position.setText(city);
        } else {
            tv_position.setText("深圳市");
        }
        // Same rule as the platform case in the handler: a title equal to the city means all
        // themes, otherwise the entry's theme becomes active again.
        if (city.equals(roomTypeName)) {
            tv_room_theme.setText("全部");
            bigTypeID = "-1";
            searchType = "SearchRoom";
        } else {
            tv_room_theme.setText(roomTypeName);
            bigTypeID = roomType;
        }


        tv_person_number.setText("1");
        tv_room_number.setText("1");
        tv_min_price.setText("0");
        tv_max_price.setText("无限制");
        rangeSeekBar.resetSelectedValues();
        personNumber = 1;
        roomNumber = 1;
        minPrice = "-1";
        maxPrice = "-1";
        deviceStr = "-1";
        roomThemeName = "-1";
        startDay = "-1";
        endDay = "-1";
        pid = "-1";
        ct = "-1";
        ctid = "-1";
        // Depends on the searchType just chosen above: it is "SearchRoom" when the title matches
        // the city, so address becomes the city; otherwise it keeps its earlier value, and
        // "RoomType" clears the address.
        if ("RoomType".equals(searchType)) {
            address = "-1";
        } else {
            address = city;
        }
        cb_room_whole.setChecked(false);
        cb_room_joint.setChecked(false);
        cb_room_single.setChecked(false);
        if (deviceAdapter != null) {
            deviceAdapter.setAllItemUnchecked();
        }
        // Both minus buttons are greyed because the counters are back at 1.
        setViewBackgroundColor(ll_reduce_room_number, R.color.color_999999);
        setViewBackgroundColor(ll_reduce_person_number, R.color.color_999999);
        searchDataNumber();
    }

    /**
     * 设置控件背景颜色
     *
     * @param view
     * @param colorId
     */
    private void setViewBackgroundColor(View view, int colorId) {
        // Resolves the color resource first, since setBackgroundColor expects a color value, not a
        // resource ID.
        view.setBackgroundColor(this.getResources().getColor(colorId));
    }

    /**
     * Created on the main thread, so network callbacks post codes here and all view and adapter
     * updates happen on the main looper.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * 设施Item数据
                 */
                case HANDLER_MESSAGE_GET_MORE_SUCCESS:
                    // Builds the grid only when at least one facility arrived; the click listener
                    // is attached after, because it needs deviceAdapter.
                    if (list_device.size() > 0) {
                        deviceAdapter = new GridDeviceAdapter(mContext,
                                list_device);
                        grid_devices.setAdapter(deviceAdapter);
                        setGridViewListenter();
                    }
                    break;
                //                二级地址菜单
                case HANDLER_MESSAGE_GET_DATA_SUCCESS:
                    // Rebuilt on every area response, and the second list is shown even when it is
                    // empty, which clears the previous kind's areas.
                    strList.clear();
                    if (searchData.size() > 0) {
                        for (int i = 0; i < searchData.size(); i++) {
                            strList.add("" + searchData.get(i)
                                    .getAddress() + "=0=0");
                        }
                    }
                    showDialogSecondListView(view, strList,
                            DIALOG_FOR_POSITION);
                    break;

                case HANDLER_MESSAGE_GET_SMALL_THEME_SUCCESS:
//                    小分类主题
                    mSmallThemeList.clear();
                    if (mThemePlatBeanList.size() > 0) {
                        // The "全部" entry is added only when sub-themes exist, so a platform with
                        // none shows an empty second list.
                        mSmallThemeList.add("全部=-1=0");
                        for (int i = 0; i < mThemePlatBeanList.size(); i++) {
                            mSmallThemeList.add("" + mThemePlatBeanList.get(i).getRoomTypeName() + "=0=0");
                        }
                    }
                    showDialogSecondListView(view, mSmallThemeList, DIALOG_FOR_THEME);
                    break;
//                房间数量
                case HANDLER_MESSAGE_GET_DATA_SIZE_SUCCESS:
                    // A non-positive count is shown as "(0个房源)"; otherwise for example 12 shows
                    // "(12个房源)".
                    if (roomResourceNumber > 0) {
                        tv_show_room_number.setText("(" + roomResourceNumber + "个房源)");
                    } else {
                        tv_show_room_number.setText("(0个房源)");
                    }

                    break;
                case HANDLER_MESSAGE_GET_DATA_SIZE_ERROR:
                    tv_show_room_number.setText("(0个房源)");
                    break;
                // Fills the first-level theme list and applies the entry's theme; the first count
                // query when the screen opens is issued here, so it only happens after a
                // successful platform response with at least one platform.
                case HANDLER_MESSAGE_PLATFORM_SUCCESS:
                    if (platformContentBeen.size() > 0) {
                        for (int i = 0; i < platformContentBeen.size(); i++) {
                            mBigThemeList.add(platformContentBeen.get(i).getPlatformName() + "="
                                    + platformContentBeen.get(i).getPlatformID() + "=0");
                        }

                        if (city.equals(roomTypeName)) {
                            tv_room_theme.setText("全部");
                            bigTypeID = "-1";
                            searchType = "SearchRoom";
                        } else {
                            tv_room_theme.setText(roomTypeName);
                            bigTypeID = roomType;
                        }
                        searchDataNumber();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 查看搜索后的房间数量
     */
    private void searchDataNumber() {
        if ("0".equals(minPrice) && "0".equals(maxPrice)) {
            minPrice = "4.444";
            maxPrice = "4.444";
        }
        getSelectMoreResult(city, address, searchType, bigTypeID, startDay, endDay, intToString(personNumber), intToString(roomNumber),
                minPrice, maxPrice, deviceStr, roomThemeName, pid, ct, ctid, "1", "0");
    }

    /**
     * 字符串为-1则返回空串
     *
     * @param string
     * @return
     */
    private String stringChange(String string) {
        return ("-1".equals(string)) ? "" : string;
    }

    /**
     * 按筛选条件查询房源数量
     */
    public void getSelectMoreResult(String City, String Search, String Type,
                                    String TypeID, String StartTime,
                                    String EndTime, String CheckIn,
                                    String Bedroom, String MinPrice,
                                    String MaxPrice, String ConfID,
                                    String Theme, String Pid,
                                    String ct, String ctid,
                                    String RoomNumber, String limit) {
        // An area type without an area ID is dropped, so ct is never sent on its own.
        if ("-1".equals(ctid)) {
            ct = "-1";
        }

//        -1 的参数以空串传给服务器
        String City_stringChange = stringChange(City);
        String Search_stringChange = stringChange(Search);
        String Type_stringChange = stringChange(Type);
        String TypeID_stringChange = stringChange(TypeID);
        String StartTime_stringChange = stringChange(StartTime);
        String EndTime_stringChange = stringChange(EndTime);
        String CheckIn_stringChange = stringChange(CheckIn);
        String Bedroom_stringChange = stringChange(Bedroom);
        String MinPrice_stringChange = stringChange(MinPrice);
        String MaxPrice_stringChange = stringChange(MaxPrice);
        String ConfID_stringChange = stringChange(ConfID);
        String Theme_stringChange = stringChange(Theme);
        String Pid_stringChange = stringChange(Pid);
        // Only the parameter is rewritten here; the ct field keeps its "-1" or chosen value.
        ct = stringChange(ct);
        String ctid_stringChnage = stringChange(ctid);

        Log.e("FilterLog", "onActivityResult: city:" + City_stringChange + "  ,Search:" + Search_stringChange + "  ,Type:" + Type_stringChange + "  ,TypeID:" + TypeID_stringChange + "  ,StartTime:" + StartTime_stringChange +
                " ,EndTime:" + EndTime_stringChange + "  ,CheckIn:" + CheckIn_stringChange + " ,Bedroom:" + Bedroom_stringChange + "  ,MinPrice:" + MinPrice_stringChange + " ,MaxPrice:" + MaxPrice_stringChange + "  ,ConfID:" + ConfID_stringChange + " ,Theme:" + Theme_stringChange
                + "  ,Pid:" + Pid_stringChange + " .ct:" + ct + "  ,ctid:" + ctid_stringChnage + "  ,RoomNumber:" + RoomNumber + "  ,limit:" + limit);

        Log.e("FilterLog", "getSelectMoreResult     searchType  :  " + searchType);

        // When offline only a toast is shown and the count label keeps its previous text.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getSelectMoreResult(City_stringChange, Search_stringChange,
                    Type_stringChange, TypeID_stringChange, StartTime_stringChange,
                    EndTime_stringChange, CheckIn_stringChange, Bedroom_stringChange,
                    MinPrice_stringChange, MaxPrice_stringChange, ConfID_stringChange,
                    Theme_stringChange, Pid_stringChange, ct, ctid_stringChnage,
                    RoomNumber, limit,
                    new NetworkManager.NetResultCallBack() {
                        @Override
                        public void onResultFailed() {

                        }

                        @Override
                        public void onResultError(int errorCode,
                                                  String errorText) {
                            // A server error shows zero listings; onResultFailed leaves the label
                            // untouched.
                            mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_DATA_SIZE_ERROR);
                        }

                        @Override
                        public void onResult(ParserResult parserResult) {
                            // The count is taken from the first result only if it is flagged as
                            // count-only; otherwise roomResourceNumber keeps its earlier value,
                            // yet a success message is still posted and that earlier value is
                            // shown again.
                            if (parserResult != null && parserResult.getStatus() == 0) {
                                ParserSearchResultBean parserBean = (ParserSearchResultBean) parserResult;
                                if (parserBean.getNewRoomBeans() != null && parserBean.getNewRoomBeans().size() > 0) {
                                    NewRoomBean newRoomBean = parserBean.getNewRoomBeans().get(0);
                                    if (newRoomBean.getIsOnlyNumber()) {
                                        roomResourceNumber = newRoomBean.getRoomNumber();
                                    }
                                }
                                mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_DATA_SIZE_SUCCESS);
                            }
                        }
                    });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }

    }

    /**
     * 查询主题平台
     */
    private void QueryHouse(String Type) {
        if (NetworkUtil.getNetworkType(this) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(this)
                    .QueryPlatform(Type, new NetworkManager.NetResultCallBack() {
                        @Override
                        public void onResultFailed() {

                        }

                        @Override
                        public void onResultError(int errorCode,
                                                  String errorText) {

                        }

                        @Override
                        public void onResult(ParserResult parserResult) {
                            ModifyPlatformBean modifyPlatformBean = (ModifyPlatformBean) parserResult;
                            // The list is emptied before the status check, so a non-zero status
                            // leaves it empty and posts nothing.
                            platformContentBeen.clear();
                            if (parserResult != null && parserResult.getStatus() == 0) {
                                platformContentBeen.addAll(modifyPlatformBean.getRoom_Type());
                                mhandler.sendEmptyMessage(HANDLER_MESSAGE_PLATFORM_SUCCESS);
                            }
                        }
                    });

        } else {
            ToastTools.showToast(this, "请检查网络连接");
        }

    }

    /**
     * 房间设施和主题接口
     */
    private void getMoreTerm() {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getSelectDevices(
                    new NetworkManager.NetResultCallBack() {

                        @Override
                        public void onResultFailed() {

                        }

                        @Override
                        public void onResultError(int errorCode,
                                                  String errorText) {

                        }

                        @Override
                        public void onResult(ParserResult parserResult) {
                            if (parserResult != null
                                    && parserResult.getStatus() == 0) {
                                ParserSelectMoreBean parserBean = (ParserSelectMoreBean) parserResult;
                                if (parserBean.getSelectDeviceBeans() != null) {
                                    list_device.addAll(parserBean
                                            .getSelectDeviceBeans());
                                }

                                parserBean.getSelectThemeBeans();

                                mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_MORE_SUCCESS);
                            }
                        }
                    });

        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * 监听入住日期和离店日期
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDatePickReceiver == null) {
            mDatePickReceiver = new YiKuBroadCastReceiver() {
                @Override
                public void onDatePickSuccessReceive(Context context, Intent intent) {
                    super.onDatePickSuccessReceive(context, intent);
                    startDay = sp.getString("dateIn", "");
                    endDay = sp.getString("dateOut", "");
                    tv_start_date.setText(startDay);
                    tv_end_date.setText(endDay);
                    String dateIn = "星期" + DateUtil.getWeek(startDay);
                    String dateOut = "星期" + DateUtil.getWeek(endDay);
                    tv_start_week.setText(dateIn);
                    tv_end_week.setText(dateOut);
                    searchDataNumber();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // Only this action string is matched, so date picks broadcast under any other action
            // are ignored.
            intentFilter.addAction("com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT");
            mContext.registerReceiver(mDatePickReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        if (mDatePickReceiver != null) {
            mContext.unregisterReceiver(mDatePickReceiver);
            mDatePickReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a new two-level picker dialog each time: the first list comes from positionNames or
     * mBigThemeList, and row 0 is selected automatically so the second list loads at once.
     */
    private void showCustomDialog(final int type) {
        //首先得到整个View
        dialog = new UniversalDialog(this);
        view = View.inflate(this, R.layout.dialog_filtrate_position_layout, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.hot_position_cancel);
        TextView tv_clear = (TextView) view.findViewById(R.id.hot_position_clear);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        if (type == DIALOG_FOR_POSITION) {
            tv_title.setText("房源位置");
            listForOne = positionNames;
        } else if (type == DIALOG_FOR_THEME) {
            listForOne = mBigThemeList;
            tv_title.setText("房间主题");
        }

        // 获取控件
        ListView lv_one = (ListView) view.findViewById(R.id.hot_position_lv);
        final DialogFiltrateListViewAdapter oneListViewAdapter = new DialogFiltrateListViewAdapter(listForOne, this, 0);
//            主题向房源传值
        if ("-1".equals(bigTypeID)) {
            searchType = "SearchRoom";
        } else {
            searchType = "RoomType";
        }

        /**
         * 设置清空btn监听事件
         */
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a position puts the city back in the label and unsets area type, area
                // ID and address; clearing a theme goes back to all themes and resets address to
                // the city.
                if (type == DIALOG_FOR_POSITION) {
                    tv_position.setText(city);
                    ct = "-1";
                    ctid = "-1";
                    address = "-1";
                    searchDataNumber();
                } else if (type == DIALOG_FOR_THEME) {
                    bigTypeID = "-1";
                    pid = "-1";
                    tv_room_theme.setText("全部");
                    searchType = "SearchRoom";
                    address = city;
                    searchDataNumber();
                }
                dialog.cancel();
            }
        });
        /**
         * 设置取消按钮监听
         */
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            // Cancel still refreshes the count, because searchType may have been changed when the
            // dialog opened.
            @Override
            public void onClick(View v) {
                searchDataNumber();
                dialog.cancel();
            }
        });
        /**
         * 设置一级ListView的Item监听
         */
        lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Loads the second list for the clicked row and remembers the row for a later
                // theme pick.
                getDialogSecondListViewData(oneListViewAdapter, position, listForOne, type);
                bigThemeSelector = position;
            }
        });
        lv_one.setAdapter(oneListViewAdapter);
        //设置自定义dialog的参数
        int dialogWidth = FilterMoreActivity.this.getWindowManager().getDefaultDisplay().getWidth();
        int dialogHeight = FilterMoreActivity.this.getWindowManager().getDefaultDisplay().getHeight();
        //需要通过模拟选中第一行数据显示第二个listView
        getDialogSecondListViewData(oneListViewAdapter, 0, listForOne, type);
        //设置参数
        int marginWidth = (dialogWidth / 10) * 2;
        int marginHeight = (dialogHeight / 10) * 2;
        dialog.setLayout(view, UniversalDialog.DialogGravity.CENTER, dialogHeight - marginHeight, dialogWidth - marginWidth);
        //show
        dialog.show();

    }

    /**
     * 为二级ListView设置数据
     *
     * @param oneListViewAdapter 一级数据adapter
     * @param position           一级数据选项卡位置
     * @param oneList            一级数据源
     * @param typeName           类型（地址（大类）还是主题分类（小类）
     */
    private void getDialogSecondListViewData(DialogFiltrateListViewAdapter oneListViewAdapter, int position,
                                             List<String> oneList, int typeName) {
        // This local shadows the pid field; if the row has no middle field, the exception is
        // logged and the request goes out with "".
        String pid = "";
        try {
            pid = oneList.get(position);
            pid = pid.split("=")[1];
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        //如果是地址
        if (typeName == DIALOG_FOR_POSITION) {
            getSearchData("", city, pid);
            // For positions, the first-level ID is also the area type ct sent with the search. It
            // is taken into ct only when an area is chosen in the second-level list.
        } else if (typeName == DIALOG_FOR_THEME) {
            /**
             * 需要PID---获取主题二级分类
             */
            getSmallThemeData(pid);
        }
        // Marking is done on the list itself, so the position row flagged "=1" is what the
        // second-level click later reads as ct.
        setPositionChecked(oneListViewAdapter, oneList, position);

    }

    /**
     * 设置二级ListView
     *
     * @param v
     * @param secondLevelNames
     * @param typeName
     */
    private void showDialogSecondListView(View v, final List<String> secondLevelNames, final int typeName) {
        //获取控件
        ListView lv_two = (ListView) v.findViewById(R.id.hot_position_secondary_lv);
        final DialogFiltrateListViewAdapter listViewAdapter = new DialogFiltrateListViewAdapter(secondLevelNames, this, 1);
        lv_two.setAdapter(listViewAdapter);
        //为二级菜单设置监听事件
        lv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置checked状态
                setPositionChecked(listViewAdapter, secondLevelNames, position);

                try {
//                    获取地址或者主题名,
                    String addressOrTheme = secondLevelNames.get(position).split("=")[0];
//                    获取地址ID或者主题ID
                    if (typeName == DIALOG_FOR_POSITION) {
                        // The label becomes "city.area"; ctid comes from searchData at the same
                        // index, which works because strList was built from searchData in order.
                        tv_position.setText(city + "." + addressOrTheme);
                        address = addressOrTheme;
                        ctid = "" + searchData.get(position).getID();
                        // ct is the middle field of the first-level row whose flag is 1, for
                        // example "地铁站=Subway=1" gives "Subway".
                        for (String positionName : positionNames) {
                            if (positionName.endsWith("=1")) {
                                ct = positionName.split("=")[1];
                            }
                        }
                    } else if (typeName == DIALOG_FOR_THEME) {
//                        获取大分类主题名
                        String bigTheme = mBigThemeList.get(bigThemeSelector).split("=")[0];
//                        获取Id
                        bigTypeID = mBigThemeList.get(bigThemeSelector).split("=")[1];
//                        "全部"之外的子分类位置比主题数据多一
                        if ("全部".equals(addressOrTheme)) {
                            pid = "-1";
                            tv_room_theme.setText(bigTheme);
                        } else {
                            pid = mThemePlatBeanList.get(position - 1).getRoomTypeID();
                            tv_room_theme.setText(bigTheme + "." + addressOrTheme);
                        }
                        // Any theme choice, including "全部" under a platform, sets searchType to
                        // "RoomType" because bigTypeID is now a real ID.
                        searchType = "RoomType";
                    }
                } catch (Exception e) {
                    // A parse or index error is only logged; the count is still refreshed and the
                    // dialog closed.
                    Log.e(TAG, e.getMessage());
                }
                searchDataNumber();
                dialog.cancel();
            }
        });
    }

    /**
     * 设置通过ListView中的Item，实现checked状态的恢复
     *
     * @param oneListViewAdapter
     * @param secondLevelNames
     * @param position
     */
    private void setPositionChecked(DialogFiltrateListViewAdapter oneListViewAdapter, List<String> secondLevelNames, int position) {

//            先把所有的item的checked取消掉，然后在设置checked为true
        String isCheck = "";
        for (int i = 0; i < secondLevelNames.size(); i++) {
            isCheck = secondLevelNames.get(i);
            isCheck = isCheck.substring(0, (isCheck.length() - 1)) + "0";
            if (i == position) {
                isCheck = isCheck.substring(0, (isCheck.length() - 1)) + "1";
            }
            secondLevelNames.set(i, isCheck);
        }
        oneListViewAdapter.notifyDataSetChanged();

    }

    /**
     * Loads the areas of one kind in the city; a successful response replaces searchData and posts
     * the code that fills the second list.
     */
    private void getSearchData(String UserID, String City, String Type) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getSearchDefaultData(UserID, City, Type, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode,
                                          String errorText) {

                }

                @Override
                public void onResult(ParserResult parserResult) {
                    if (parserResult != null && parserResult.getStatus() == 0) {
                        ParserHomeSearchBean parserBean = (ParserHomeSearchBean) parserResult;
                        searchData.clear();
                        searchData.addAll(parserBean.getSearchBeans());
                        mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_DATA_SUCCESS);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * 根据PID查询子菜单（主题第二级菜单）
     *
     * @param PlatID 大分类ID
     */
    private void getSmallThemeData(String PlatID) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).PlatformChild(PlatID, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult parserResult) {
                    if (parserResult != null && parserResult.getStatus() == 0) {
                        mThemePlatBeanList.clear();
                        PlatTypeBean platTypeBean = (PlatTypeBean) parserResult;
                        mThemePlatBeanList.addAll(platTypeBean.getPlatBeans());
                        mhandler.sendEmptyMessage(HANDLER_MESSAGE_GET_SMALL_THEME_SUCCESS);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * 不直接使用String.vauleof(int);
     *
     * @param i
     * @return
     */
    private String intToString(int i) {
        return "" + i;
    }
}
