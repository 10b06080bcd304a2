/*
 * Shows one rental room's detail page and lets a guest pick dates, see the price for the stay and
 * go on to booking. initData starts four loads: the per-day price calendar through
 * HttpServerManager, and three YikApi requests (extra info, check-in rules, room detail) that
 * share netCallBack. netResultOnSuccess handles each result by its parser type and fills the
 * matching part of the screen. Selecting a date range calls changeShowBottom, which stores
 * check_in_date and check_out_date, requests the stay's total price and shows the booking bar. The
 * booking screen is opened for a result, and dates it returns are written back into the same
 * fields and the calendar.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.ReceptionActivity;
import com.nordenix.yikuhouse.adapter.HouseDetailPageAdapter;
import com.nordenix.yikuhouse.bean.DetailRoomsBean;
import com.nordenix.yikuhouse.bean.DevicesBean;
import com.nordenix.yikuhouse.bean.HotelDetailBean;
import com.nordenix.yikuhouse.bean.ParseDatePriceBean;
import com.nordenix.yikuhouse.bean.ParserReceptionBean;
import com.nordenix.yikuhouse.bean.ReceptionBean;
import com.nordenix.yikuhouse.bean.RoomVerificationBean;
import com.nordenix.yikuhouse.bean.VerificationIconBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.common.utils.VisibilityCheckUtil;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.account.activity.LandlordDetailsActivity;
import com.nordenix.yikuhouse.improve.account.activity.LoginActivity;
import com.nordenix.yikuhouse.improve.common.api.HttpServerManager;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;
import com.nordenix.yikuhouse.improve.common.bean.OrderTotalPriceEntity;
import com.nordenix.yikuhouse.improve.utils.AnimatorUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.helper.ShareHelper;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.nordenix.yikuhouse.view.PullableScrollView;
import com.nordenix.yikuhouse.view.StarView;
import com.nordenix.yikuhouse.view.calendar.DatePickerController;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.PagingScrollHelper;
import com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hyphenate.chatuidemo.db.ChatHelper;
import com.hyphenate.chatuidemo.db.UserInfoCacheSvc;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HotelRoomDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the booking screen; onActivityResult reads returned dates only when this
     * code comes back with RESULT_OK.
     */
    public static final int REQUSET_CODE = 1001;
    /**
     * Taken from the "roomId" intent extra in initData; every request, share link and booking
     * bundle uses it.
     */
    private String roomId;
    private DialogLoading mDialogLoading;
    private PullableScrollView scrollview_des;//酒店详情的ScrollView滑动控件
    private ViewPager advPager;//酒店详情轮播广告栏
    private List<View> advPics;//储存广告栏图片的集合
    private HouseDetailPageAdapter adapterPic;//广告栏适配器
    /**
     * One flag per entry of picUrlArr, kept at the same index as advPics, set true once that
     * slide's image load has started so it is never requested twice.
     */
    private List<Boolean> isLoadPic;
    /**
     * Raw comma-separated picture list from the room detail; split into picUrlArr and also handed
     * whole to the pager adapter.
     */
    private String picUrls;
    private String[] picUrlArr;
    private TextView tv_price;//显示酒店价格
    private TextView tv_current_page;//显示当前广告栏位置
    private TextView tv_all_page;//显示广告栏总页数
    private TextView tv_title;//显示酒店标题
    private ImageView iv_take_photo_img;//自行拍照图标
    private TextView tv_take_photo;//自行拍照
    private ImageView iv_verification_img;//身份验证图标
    private TextView tv_verification;//身份验证
    private ImageView iv_intelligence_lock_img;//智能门锁图标
    private TextView tv_intelligence_lock;//智能门锁
    private ImageView iv_intelligence_system_img;//智能系统图标
    private TextView tv_intelligence_system;//智能系统
    private CircleImageView civ_host_head_pic;//房东头像
    private TextView tv_host_name;//房东姓名
    private TextView tv_fit_num;//房间适合人数
    private TextView tv_room_num;//房间个数
    private TextView tv_bed_num;//床个数
    private TextView tv_house_type;//酒店户型
    private RelativeLayout rl_comment_title;//评论标题栏
    private StarView sv_score;//评论分数星星
    private TextView tv_comment_number;//评论数量
    private RelativeLayout rl_comment_container;//最新评论容器
    private CircleImageView civ_comment_head_pic;//最新评论头像
    private TextView tv_commentator_name;//评论的姓名
    private TextView tv_comment_time;//评论时间
    private TextView tv_comment_content;//评论内容
    private DayPickerView dpv_calendar;//日历控件
    private ImageView iv_last_month;//日历上月
    private ImageView iv_next_month;//日历下月
    private ImageView iv_map;//位置地图
    private TextView tv_address;//位置地址
    private TextView tv_watch_map;//查看位置
    private TextView tv_house_desc;//房屋描述
    private LinearLayout ll_read_all_desc;//查看全部的房屋描述
    private TextView tv_rent_type;//出租类型
    private TextView tv_deposit_type;//房间押金的方式
    private TextView tv_deposit;//房间押金额度
    private TextView tv_check_in_time;//入住时间
    private TextView tv_leave_time;//退房时间
    private TextView tv_toilet;//卫浴
    private TextView tv_reception_msg;//获取其他信息
    private ImageView iv_device_1;//设备配置图标1
    private ImageView iv_device_2;//设备配置图标2
    private ImageView iv_device_3;//设备配置图标3
    private ImageView iv_device_4;//设备配置图标4
    private TextView tv_device_1;//设备配置1
    private TextView tv_device_2;//设备配置2
    private TextView tv_device_3;//设备配置3
    private TextView tv_device_4;//设备配置4
    private LinearLayout ll_read_all_device;//查看全部配置
    private LinearLayout ll_read_all_rules;//房东要求查看全部按钮
    private TextView tv_host_rules;//房东要求
    private TextView tv_check_in_before;//入住前面的标题
    private TextView tv_explain_one;//入住前面的解释
    private TextView tv_check_in;//入住当天标题
    private TextView tv_explain_two;//入住当天说明
    private TextView tv_check_in_after;//退房当天标题
    private TextView tv_recommend_title;//推荐房源标题
    private RecyclerView rv_room_recommend;//推荐房源
    private LinearLayout ll_bottom;//进入咨询的底部控件
    private TextView tv_make_order;//预定
    private TextView tv_bottom_online_chat;//在线咨询
    private TextView tv_room_total_price;//房间总价
    private TextView tv_room_total_day;//房间几天
    private RelativeLayout rl_room_order_container;//底部有日期显示，默认隐藏
    private RelativeLayout title_container;//头部整个的容器，起背景颜色的
    private ImageView iv_back;
    private ImageView iv_like;
    private LinearLayout ll_like_container;
    private ImageView iv_share;
    private LinearLayout ll_share_container;
    private TextView tv_title_room;//顶部标题
    private TextView tv_title_split;//顶部分割线
    /**
     * Current favourite state; changeIvLikeStatus keeps it in step with the heart icon, and a
     * setLike reply flips it.
     */
    private boolean isLike;
    /**
     * Whether the title bar is in its opaque style (dark icons); remembered so a favourite toggle
     * redraws the heart in the right colour.
     */
    private boolean isBlack;//标题栏滚动时，喜欢的图标
    private String city;
    private String lat;
    private String lng;
    private String address;
    private String fitNum;
    private String rentType;
    /**
     * Index of the pager slide on screen; the page counter shows it plus one.
     */
    private int showPosition;
    /**
     * Calendar model parsed from the date-price reply; stays null until that reply succeeds, so
     * every use of it is null-checked.
     */
    private DayPickerView.DataModel dataModel;
    private String hostId;
    private String hostRules;
    private String roomTitle;
    private String roomDesc;
    private String sharePic;
    /**
     * Full facility list from the room detail; only the first four are drawn inline, and the whole
     * list goes to the "see all" dialog.
     */
    private ArrayList<DevicesBean> devices;//房屋部分设备
    /**
     * Host chat code; used to open chat, to stop a user chatting with their own listing, and as
     * the host's user-cache key.
     */
    private String zhCode;
    private String hostName;
    /**
     * Declared for selected calendar days but never assigned here; the chosen range is kept in
     * check_in_date and check_out_date.
     */
    private List<SimpleMonthAdapter.CalendarDay> mSelectedDays;//点击选中之后的时间段
    /**
     * Start date of the chosen stay, as formatted by DateUtil.formatCalendarDate; an empty string
     * means no range is chosen, never null after initData.
     */
    private String check_in_date;
    private String check_out_date;
    /**
     * Nights between check-in and check-out from DateUtil.daysBetween; the total-price request is
     * sent only when this is above zero.
     */
    private int live_days;
    /**
     * Total for the stay from the order-total reply; reset to zero when the range is cleared and
     * passed to the booking screen.
     */
    private int room_total_price;
    private String deposit_type;
    private String deposit_num;
    /**
     * Paging helper for the horizontal calendar; null until the date-price reply arrives, so the
     * month arrows do nothing before then.
     */
    private PagingScrollHelper pagingScrollHelper; //分页回弹相关
    /**
     * Pixel width of one recommended-room card and the left gap before each card, both derived
     * from the screen width in setRoomData.
     */
    private int recommendItemWidth;
    private int recommendItemOffset;
    /**
     * Price shown and passed to booking; starts as today's price from the room detail and is
     * replaced by the day price from an order-total reply when that is not empty.
     */
    private String roomPrice;
    /**
     * Raw JSON of the date-price reply, stored only when its status is 0 and forwarded unchanged
     * to the booking screen.
     */
    private String datePrice;
    /**
     * Value from the room detail that must be non-empty before booking can start.
     */
    private String lightning;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_hotel_detail_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        scrollview_des = (PullableScrollView) findViewById(R.id.scrollview_des);
        advPager = (ViewPager) findViewById(R.id.adv_pager);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_current_page = (TextView) findViewById(R.id.tv_current_page);
        tv_all_page = (TextView) findViewById(R.id.tv_all_page);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_take_photo_img = (ImageView) findViewById(R.id.iv_take_photo_img);
        tv_take_photo = (TextView) findViewById(R.id.tv_take_photo);
        iv_verification_img = (ImageView) findViewById(R.id.iv_verification_img);
        tv_verification = (TextView) findViewById(R.id.tv_verification);
        iv_intelligence_lock_img = (ImageView) findViewById(R.id.iv_intelligence_lock_img);
        tv_intelligence_lock = (TextView) findViewById(R.id.intelligence_lock);
        iv_intelligence_system_img = (ImageView) findViewById(R.id.iv_intelligence_system_img);
        tv_intelligence_system = (TextView) findViewById(R.id.intelligence_system);
        civ_host_head_pic = (CircleImageView) findViewById(R.id.civ_host_head_pic);
        tv_host_name = (TextView) findViewById(R.id.tv_host_name);
        tv_fit_num = (TextView) findViewById(R.id.tv_fit_num);
        tv_room_num = (TextView) findViewById(R.id.tv_gallery_item_grade);
        tv_bed_num = (TextView) findViewById(R.id.tv_bed_num);
        tv_house_type = (TextView) findViewById(R.id.tv_house_type);
        rl_comment_title = (RelativeLayout) findViewById(R.id.rl_comment_title);
        sv_score = (StarView) findViewById(R.id.sv_score);
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_number);
        rl_comment_container = (RelativeLayout) findViewById(R.id.rl_comment_container);
        civ_comment_head_pic = (CircleImageView) findViewById(R.id.civ_comment_head_pic);
        tv_commentator_name = (TextView) findViewById(R.id.tv_commentator_name);
        tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);
        tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
        dpv_calendar = (DayPickerView) findViewById(R.id.dpv_calendar);
        iv_last_month = (ImageView) findViewById(R.id.iv_last_month);
        iv_next_month = (ImageView) findViewById(R.id.iv_next_month);
        iv_map = (ImageView) findViewById(R.id.iv_map);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_watch_map = (TextView) findViewById(R.id.tv_watch_map);
        tv_house_desc = (TextView) findViewById(R.id.tv_house_desc);
        ll_read_all_desc = (LinearLayout) findViewById(R.id.ll_read_all_desc);
        tv_rent_type = (TextView) findViewById(R.id.tv_rent_type);
        tv_deposit_type = (TextView) findViewById(R.id.tv_deposit_type);
        tv_deposit = (TextView) findViewById(R.id.tv_deposit);
        tv_check_in_time = (TextView) findViewById(R.id.tv_check_in_time);
        tv_leave_time = (TextView) findViewById(R.id.tv_leave_time);
        tv_toilet = (TextView) findViewById(R.id.tv_toilet);
        tv_reception_msg = (TextView) findViewById(R.id.tv_reception_msg);
        iv_device_1 = (ImageView) findViewById(R.id.iv_device_1);
        iv_device_2 = (ImageView) findViewById(R.id.iv_device_2);
        iv_device_3 = (ImageView) findViewById(R.id.iv_device_3);
        iv_device_4 = (ImageView) findViewById(R.id.iv_device_4);
        tv_device_1 = (TextView) findViewById(R.id.tv_device_1);
        tv_device_2 = (TextView) findViewById(R.id.tv_device_2);
        tv_device_3 = (TextView) findViewById(R.id.tv_device_3);
        tv_device_4 = (TextView) findViewById(R.id.tv_device_4);
        ll_read_all_device = (LinearLayout) findViewById(R.id.ll_read_all_device);
        ll_read_all_rules = (LinearLayout) findViewById(R.id.ll_read_all_rules);
        tv_host_rules = (TextView) findViewById(R.id.tv_host_rules);
        tv_check_in_before = (TextView) findViewById(R.id.tv_check_in_before);
        tv_explain_one = (TextView) findViewById(R.id.tv_explain_one);
        tv_check_in = (TextView) findViewById(R.id.tv_check_in);
        tv_explain_two = (TextView) findViewById(R.id.tv_explain_two);
        tv_check_in_after = (TextView) findViewById(R.id.tv_check_in_after);
        tv_recommend_title = (TextView) findViewById(R.id.tv_recommend_title);
        rv_room_recommend = (RecyclerView) findViewById(R.id.rv_room_recommend);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_make_order = (TextView) findViewById(R.id.tv_make_order);
        tv_bottom_online_chat = (TextView) findViewById(R.id.tv_bottom_online_chat);
        tv_room_total_price = (TextView) findViewById(R.id.tv_room_total_price);
        tv_room_total_day = (TextView) findViewById(R.id.tv_room_total_day);
        rl_room_order_container = (RelativeLayout) findViewById(R.id.rl_room_order_container);
        title_container = (RelativeLayout) findViewById(R.id.title_container);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        ll_like_container = (LinearLayout) findViewById(R.id.ll_like_container);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        ll_share_container = (LinearLayout) findViewById(R.id.ll_share_container);
        tv_title_room = (TextView) findViewById(R.id.tv_title_room);
        tv_title_split = (TextView) findViewById(R.id.tv_title_split);
    }

    @Override
    protected void initData() {
        super.initData();
        mDialogLoading = new DialogLoading();
        // A logged-in host in host mode gets no booking bar; a guest with no login loses the
        // favourite and share buttons, since both act on the user's account.
        if (AppContext.userinfo != null) {
            final boolean isHost = BaseApplication.get("is_host_mode", false);
            ll_bottom.setVisibility(isHost ? View.GONE : View.VISIBLE);
        }else{
            ll_like_container.setVisibility(View.GONE);
            ll_share_container.setVisibility(View.GONE);
        }
        // mutate() gives this view its own copy of the background drawable, so setting alpha here
        // and during scrolling does not change other views that share the same drawable.
        title_container.getBackground().mutate().setAlpha(0);//最开始头部为透明

        roomId = getIntent().getStringExtra("roomId");
        // Empty strings rather than null so the equals checks in onActivityResult can run before
        // any range is chosen.
        check_in_date = "";
        check_out_date = "";
        // The calendar load runs alongside the three YikApi loads; their replies may arrive in any
        // order, and each fills only its own part of the page.
        getDatePrice();
        YikApi.getRoomOtherInfo(this, roomId, netCallBack);
        YikApi.getAcceptInfo(this, roomId, netCallBack);
        YikApi.getRoomDetailInfo(this, roomId, AppContext.userinfo != null ? AppContext.userinfo.getUserID() : "", netCallBack);
    }


    /**
     * Shows the loading dialog, requests per-day prices for the room, and on a status-0 reply
     * saves the raw JSON, builds dataModel and wires the calendar. Both onCompleted and onError
     * close the dialog, so it closes whether or not the request fails.
     */
    private void getDatePrice(){
        mDialogLoading.showLoading(this, getResources().getString(R.string.state_loading));
        HttpServerManager.getInstance().getDatePrice(roomId, "", new Subscriber<String>() {
            @Override
            public void onCompleted() {
                mDialogLoading.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                mDialogLoading.dismissLoading();
            }

            @Override
            public void onNext(String s1) {
                // DateDataMapper turns the reply string into a bean; a non-zero status leaves the
                // calendar unset and dataModel null.
                ParseDatePriceBean parseDatePriceBean = DateDataMapper.getDayResult(s1);
                if (parseDatePriceBean.getStatus() == 0) {
                    datePrice = s1;
                    dataModel = parseDatePriceBean.getDataModel();
                    dpv_calendar.setParameter(dataModel, new DatePickerController() {
                        @Override
                        public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {
                            // Tapping a single day means only a start is chosen, so any earlier
                            // range and the booking bar are cleared.
                            changeShowBottom(false, "", "");
                        }

                        @Override
                        public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                            // A range needs at least two days; the first and last entries become
                            // check-in and check-out. One day, e.g. a tap on the same day twice,
                            // clears the bar instead.
                            if (selectedDays.size() > 1) {
                                changeShowBottom(true, DateUtil.formatCalendarDate(selectedDays.get(0)),
                                        DateUtil.formatCalendarDate(selectedDays.get(selectedDays.size() - 1)) );
                            } else {
                                changeShowBottom(false, "", "");
                            }
                        }

                        @Override
                        public void alertSelectedFail(DatePickerController.FailEven failEven) {

                        }
                    });
                    // Makes the calendar page month by month and keeps the helper so the arrow
                    // buttons can turn pages.
                    pagingScrollHelper = TDevice.setDayPickerViewHorizontal(HotelRoomDetailActivity.this, dpv_calendar, true);
                }
            }});
    }

    @Override
    public void onClick(View v) {
        // Handles every click registered in initListener; a view id with no case is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.civ_host_head_pic://个人主页
                Intent personal_hostpage = new Intent(HotelRoomDetailActivity.this, LandlordDetailsActivity.class);
                personal_hostpage.putExtra("userid", hostId);
                startActivity(personal_hostpage);
                break;
            case R.id.rl_comment_title://点击评论的容器
                Intent intent_comment_detail = new Intent(HotelRoomDetailActivity.this, CommentDetailActivity.class);
                intent_comment_detail.putExtra("roomid", roomId);
                intent_comment_detail.putExtra("roomTitle", roomTitle);
                startActivity(intent_comment_detail);
                break;
            case R.id.iv_last_month://上个月
                // The calendar helper exists only after the date-price reply, so both arrows check
                // for null first.
                if(pagingScrollHelper != null){
                    pagingScrollHelper.nextAndPreviousPage(false);
                }
                break;
            case R.id.iv_next_month://下个月
                if(pagingScrollHelper != null){
                    pagingScrollHelper.nextAndPreviousPage(true);
                }
                break;
            case R.id.tv_watch_map://查看地图
                // Passes the coordinates, address, title and city loaded by setRoomData; before
                // that reply they are null.
                Bundle bundle = new Bundle();
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putString("address", address);
                bundle.putString("name", roomTitle);
                bundle.putString("city", city);
                readyGo(RoomMapActivity.class, bundle);
                break;
            case R.id.ll_read_all_desc://查看全部描述
                AppDialog.showTextDialog(HotelRoomDetailActivity.this, "房屋描述", roomDesc).show();
                break;
            case R.id.tv_reception_msg://获取其他信息
                Intent intent_reception = new Intent(HotelRoomDetailActivity.this, ReceptionActivity.class);
                intent_reception.putExtra("roomID", roomId);
                startActivity(intent_reception);
                break;
            case R.id.ll_read_all_device://查看全部的配置
                AppDialog.showDevicesActivity(HotelRoomDetailActivity.this, devices).show();
                break;
            case R.id.ll_read_all_rules://房屋要求
                AppDialog.showTextDialog(HotelRoomDetailActivity.this, "房东要求", hostRules).show();
                break;
            case R.id.ll_like_container:
                // Only logged-in users may change the favourite; the reply arrives in
                // netResultOnSuccess and toggles the heart there.
                if (AppContext.userinfo != null) {
                    //关注
                    YikApi.setLike(this, roomId, netCallBack);
                } else {
                    ToastTools.showToast(this, "请先登录");
                }
                break;
            case R.id.ll_share_container:
                // Sharing uses the first picture as the thumbnail, so nothing happens until the
                // picture list has loaded.
                if (picUrlArr != null && picUrlArr.length > 0) {
                    UMImage image = new UMImage(this, "http://www.roomapp.example/AppImage/" + picUrlArr[0]);
                    String msgTargetUrl = "http://www.roomapp.example/m.php/Home/Room/detail/roomid/" + roomId;
                    ShareHelper.openShare(this, roomDesc, roomTitle, image, msgTargetUrl, true);
                }
                break;
            case R.id.tv_bottom_online_chat:
                // No login sends the user to log in; a user whose own chat code equals the host's
                // sees a message instead of a chat with themselves.
                if (AppContext.userinfo == null) {
                    readyGo(LoginActivity.class);
                } else if (AppContext.userinfo.getZhCode().equals(zhCode)) {
                    YikToast.show(this, R.string.yourself_be_host);
                } else {
                    if (!StringUtil.isEmpty(zhCode)){
                        ChatHelper.openChatActivity(this, zhCode);
                    }
                }
                break;
            case R.id.tv_make_order:
                //预定
                if (AppContext.userinfo == null) {
                    Intent intent_login = new Intent(this, LoginActivity.class);
                    this.startActivity(intent_login);
                } else {
                    // Booking needs the room id and lightning; lightning comes from setRoomData,
                    // so booking before the detail loads only logs an error.
                    if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(lightning)) {
                        Bundle detail_bundle = new Bundle();
                        detail_bundle.putString("room_name", roomTitle);
                        // Index 0 is read here; setRoomData sets lightning in the same block that
                        // fills picUrlArr, so the array exists whenever this branch is reached.
                        detail_bundle.putString("room_pic", picUrlArr[0]);
                        detail_bundle.putString("room_explain", rentType + "      " + fitNum);
                        detail_bundle.putString("room_price", roomPrice);
                        detail_bundle.putString("roomId", roomId);
                        detail_bundle.putString("deposit_type", deposit_type);
                        detail_bundle.putString("deposit_num", deposit_num);
                        detail_bundle.putString("date_price", datePrice);
                        detail_bundle.putString("check_in_date", check_in_date);
                        detail_bundle.putString("check_out_date", check_out_date);
                        detail_bundle.putInt("room_total_price", room_total_price);
                        detail_bundle.putString("lightning", lightning);
                        detail_bundle.putString("hostName", hostName);
                        // A fixed value passed to the booking screen alongside the room, price and
                        // date data.
                        detail_bundle.putInt("activity_switch", 11);

                        // Opened for a result so the dates the user settles on there can come back
                        // through onActivityResult.
                        readyGoForResult(NewSubmitAndModifyOrderActivity.class, HotelRoomDetailActivity.REQUSET_CODE, detail_bundle);
                    } else {
                        ILog.e("HotelRoomDetailActivity error", "info为空");
                    }

                }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_back.setOnClickListener(this);
        ll_like_container.setOnClickListener(this);
        ll_share_container.setOnClickListener(this);
        civ_host_head_pic.setOnClickListener(this);
        tv_bottom_online_chat.setOnClickListener(this);
        rl_comment_title.setOnClickListener(this);
        tv_watch_map.setOnClickListener(this);
        tv_reception_msg.setOnClickListener(this);
        ll_read_all_desc.setOnClickListener(this);
        ll_read_all_rules.setOnClickListener(this);
        ll_read_all_device.setOnClickListener(this);
        tv_make_order.setOnClickListener(this);
        iv_next_month.setOnClickListener(this);
        iv_last_month.setOnClickListener(this);
        // Fades the title bar in while the picture pager scrolls away. Example: pager height 300
        // and scroll offset 150 give alpha 150 / 300 * 200 = 100, so below the pager's height
        // alpha runs from 0 to just under 200. Past the pager the bar becomes fully opaque (255),
        // shows the room title and divider and uses dark icons. An offset exactly equal to the
        // height matches neither branch and leaves the bar as it was.
        scrollview_des.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Before the pager has been measured its height is 0, which would divide by zero,
                // so scroll events are ignored until then.
                if (advPager == null || advPager.getHeight() <= 0) {
                    return;
                }
                int lHeight = advPager.getHeight();
                if (t < lHeight) {
                    tv_title_room.setText("");
                    tv_title_split.setVisibility(View.GONE);
                    int progress = (int) (new Float(t) / new Float(lHeight) * 200);
                    title_container.getBackground().mutate().setAlpha(progress);
                    iv_back.setImageResource(R.drawable.btn_back_w);
                    iv_share.setImageResource(R.drawable.btn_feixiang_w);
                    changeIvLikeStatus(isLike, false);
                } else if (t > lHeight) {
                    tv_title_room.setText(roomTitle);
                    tv_title_split.setVisibility(View.VISIBLE);
                    title_container.getBackground().mutate().setAlpha(255);
                    iv_back.setImageResource(R.drawable.btn_back);
                    iv_share.setImageResource(R.drawable.btn_feixiang);
                    changeIvLikeStatus(isLike, true);
                }
            }
        });
    }

    /**
     * Sets the heart icon and stores both flags. A favourite always shows the same icon; otherwise
     * the dark or light outline is chosen to contrast with the title bar's current style.
     */
    private void changeIvLikeStatus(boolean isLike, boolean isBlack) {
        if (isLike) {
            iv_like.setImageResource(R.drawable.like_sc_h);
            this.isLike = true;
        } else {
            if (isBlack) {
                iv_like.setImageResource(R.drawable.like_sc_n);
            } else {
                iv_like.setImageResource(R.drawable.like_sc_w);
            }
            this.isLike = false;
        }
        this.isBlack = isBlack;
    }

    @Override
    public void netResultOnSuccess(ParserResult parser) {
        //房屋验证相关信息：
        if (parser instanceof RoomVerificationBean) {
            List<VerificationIconBean> iconBean = ((RoomVerificationBean) parser).getVerificationIconBeen();
            //设置验证相关
            setVerificationIconsAndData(iconBean);
        }
        //房间的要求和设置
        else if (parser instanceof ParserReceptionBean) {
            ReceptionBean reception = ((ParserReceptionBean) parser).getInfo();
            if (reception != null) {
                setRoomDetailAndUnOrderRulesData(reception);
            }
        }
        else if (parser instanceof HotelDetailBean) {
            //正常数据
            HotelDetailBean info = (HotelDetailBean) parser;
            // A detail reply without room info leaves the page unfilled.
            if (info.getRoominfo() != null) {
                setRoomData(info);
            }
        } else {
            changeIvLikeStatus(!isLike, isBlack);
            if (!TextUtils.isEmpty(parser.getTotlePrice()) && !TextUtils.isEmpty(parser.getDayprice())) {
            }
        }
    }

    /** 设置房间信息 */
    private void setRoomData(HotelDetailBean info) {
        if (info.getRoominfo().getPicUrl() != null) {
            picUrls = info.getRoominfo().getPicUrl();
            // Example: "a.jpg,b.jpg" gives two slides; initViewPager needs picUrlArr set first.
            picUrlArr = info.getRoominfo().getPicUrl().split(",");
            initViewPager();
            address = info.getRoominfo().getAddress();
            lat = info.getRoominfo().getLat();
            lng = info.getRoominfo().getLng();
            tv_address.setText(address);
            // The static map image is requested only when both coordinates are present; otherwise
            // iv_map keeps its layout image.
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                final String mapurl = "http://restapi.amap.com/v3/staticmap?location=" + lng + "," + lat + "&zoom=15&size=480*300&markers=mid,,A:"
                        + lng + "," + lat + "&key=YOUR_AMAP_KEY";
                setImageFromNet(iv_map, mapurl, R.drawable.pic);
            }
            // The server marks a favourite with the string "1"; anything else, including null,
            // counts as not liked.
            isLike = "1".equals(info.getRoominfo().getFavourite());
            changeIvLikeStatus(isLike, false);
            roomTitle = info.getRoominfo().getRoomTitle();
            city = info.getRoominfo().getCity();
            hostId = info.getRoominfo().getLID();
            zhCode = info.getRoominfo().getZhCode();
            hostName = info.getRoominfo().getUserName();
            roomDesc = info.getRoominfo().getRoomDescription();
            hostRules = info.getRoominfo().getClaim();
            deposit_type = info.getRoominfo().getISCash();
            deposit_num = info.getRoominfo().getRoomCash();
            lightning = info.getRoominfo().getLightning();
            fitNum = "宜住" + info.getRoominfo().getBestPersonNum() + "人";
            rentType = info.getRoominfo().getRoomCzName();
            roomPrice = info.getRoominfo().getTodayPrice();
            tv_host_rules.setText(hostRules);
            tv_price.setText(roomPrice);
            tv_title.setText(roomTitle);
            setImageFromNet(civ_host_head_pic, "http://www.roomapp.example/AppImage/" + info.getRoominfo().getUserPicUrl(), R.drawable.user_headpic);
            tv_host_name.setText(hostName);
            tv_room_num.setText(String.format("%s个卧室", info.getRoominfo().getBedroom()));
            tv_fit_num.setText(fitNum);
            tv_bed_num.setText(String.format("%s张床", info.getRoominfo().getBed()));
            tv_rent_type.setText(rentType);
            tv_house_type.setText(info.getRoominfo().getRoomCzName());
            tv_toilet.setText(String.format("%s/%s", info.getRoominfo().getHtypeToilet(), info.getRoominfo().getHtypeToiletB()));
            tv_house_desc.setText(roomDesc);
            tv_comment_number.setText(String.format("%s条评价", info.getRoominfo().getCommentnum()));
            //最新评论
            if (info.getCommentbean() != null) {
                setImageFromNet(civ_comment_head_pic, "http://www.roomapp.example/AppImage/" + info.getCommentbean().getUserPicUrl(), R.drawable.user_headpic);
                tv_comment_content.setText(info.getCommentbean().getCContent());
                // Shows a masked phone number as the commenter's name: the first three and
                // everything from the eighth character on, with four stars between. An
                // 11-character number keeps characters 0–2 and 7–10. Numbers of seven characters
                // or fewer leave the name as the layout set it.
                if (info.getCommentbean().getPhoneNo().length() > 7) {
                    tv_commentator_name.setText(String.format("%s****%s", info.getCommentbean().getPhoneNo().substring(0, 3), info.getCommentbean().getPhoneNo().substring(7, info.getCommentbean().getPhoneNo().length())));
                }
                // The literal text "null", a single space and the empty string all hide the time
                // but keep its space in the layout.
                if (info.getCommentbean().getStartTime().equals("null") || info.getCommentbean().getStartTime().equals(" ") || info.getCommentbean().getStartTime().equals("")) {
                    tv_comment_time.setVisibility(View.INVISIBLE);
                } else {
                    tv_comment_time.setText(info.getCommentbean().getStartTime());
                }
                // The rate string must parse as a float; it sets the number of stars shown.
                sv_score.setStarMark(Float.parseFloat(info.getCommentbean().getRate()));
            } else {
                // No latest comment hides both the comment body and its title row, which also
                // removes the click into the comment list.
                rl_comment_container.setVisibility(View.GONE);
                rl_comment_title.setVisibility(View.GONE);
            }

            //房间的设施
            devices = info.getDevices();
            if (devices != null) {
                // Slots fill from index 0 up to 3, so a list of two fills slots one and two only.
                // The "see all" link is shown only when there are more than three entries.
                if (devices.size() > 3) {
                    setImageFromNet(iv_device_4, "http://www.roomapp.example/AppImage/" + devices.get(3).getImg(), R.drawable.loadhome);
                    tv_device_4.setText(devices.get(3).getName());
                    ll_read_all_device.setVisibility(View.VISIBLE);
                }
                if (devices.size() > 2) {
                    setImageFromNet(iv_device_3, "http://www.roomapp.example/AppImage/" + devices.get(2).getImg(), R.drawable.loadhome);
                    tv_device_3.setText(devices.get(2).getName());
                }
                if (devices.size() > 1) {
                    setImageFromNet(iv_device_2, "http://www.roomapp.example/AppImage/" + devices.get(1).getImg(), R.drawable.loadhome);
                    tv_device_2.setText(devices.get(1).getName());
                }
                if (devices.size() > 0) {
                    setImageFromNet(iv_device_1, "http://www.roomapp.example/AppImage/" + devices.get(0).getImg(), R.drawable.loadhome);
                    tv_device_1.setText(devices.get(0).getName());
                }
            }
            //推荐房源
            ArrayList<DetailRoomsBean> aboutRooms = info.getAbouts();
            // The carousel needs at least two rooms; one or none hides the title and the list.
            if (aboutRooms != null && aboutRooms.size() > 1) {
                tv_recommend_title.setText(MessageFormat.format("房源推荐(共{0}套)", aboutRooms.size()));
                // Example for a 1080-pixel screen: card width 1080 / 6 * 5 = 900 and left gap 1080
                // / 6 / 4 = 45, so part of the next card shows at the edge.
                recommendItemWidth = (int) ((TDevice.getScreenWidth() / 6f) * 5);
                recommendItemOffset = (int) (TDevice.getScreenWidth() / 6f / 4);
                rv_room_recommend.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.set(recommendItemOffset, 0, 0, 0);
                    }
                });
                rv_room_recommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // Snaps the list one card at a time using the same width and gap as the item
                // decoration, so the two must stay equal.
                new PagingScrollHelper().setUpRecycleView(rv_room_recommend, recommendItemWidth, recommendItemOffset, aboutRooms.size());
                RecommendRecyclerAdapter recommendRecyclerAdapter = new RecommendRecyclerAdapter(R.layout.gallery_item_layout, aboutRooms);
                rv_room_recommend.setAdapter(recommendRecyclerAdapter);

            } else {
                tv_recommend_title.setVisibility(View.GONE);
                rv_room_recommend.setVisibility(View.GONE);
            }
            //房屋描述
            isShowReadAllContent(tv_house_desc, ll_read_all_desc);
            //房屋要求
            isShowReadAllContent(tv_host_rules, ll_read_all_rules);

            //将房东信息存入数据库
            String lowerZhCode = zhCode.substring(0, 2).toLowerCase() + zhCode.substring(2, zhCode.length());
            // The chat code's first two characters are lowercased before it is used as the cache
            // key, e.g. "AB123" becomes "ab123"; zhCode must have at least two characters. The
            // host's name and picture are stored under that key.
            UserInfoCacheSvc.createOrUpdate(lowerZhCode, hostName, info.getRoominfo().getUserPicUrl());
        }
    }

    /**
     * With showBottom true it stores the range, shows the booking bar and asks the server for the
     * stay's total. With false it clears the range, price and night count. Both paths call
     * AnimatorUtil.changeViewByUpDown on ll_bottom.
     */
    private void changeShowBottom(boolean showBottom, String start_date, String end_date) {
        try {
            if (showBottom) {
                rl_room_order_container.setVisibility(View.VISIBLE);
                AnimatorUtil.changeViewByUpDown(ll_bottom);
                check_in_date = start_date;
                check_out_date = end_date;
                // Throws ParseException if either date string does not parse; the catch below then
                // leaves the bar shown with the new dates but no price.
                live_days = DateUtil.daysBetween(check_in_date, check_out_date);
                // Zero or negative nights sends no request, so the bar keeps its earlier total and
                // night text.
                if (live_days > 0) {
                    HttpServerManager.getInstance().getOrderTotalPrice(check_in_date, live_days, roomId, new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // Both end callbacks close the same loading dialog used by
                            // getDatePrice.
                            mDialogLoading.dismissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDialogLoading.dismissLoading();
                        }

                        @Override
                        public void onNext(String s) {
                            // The reply is parsed with fastjson; only result 0 updates the total,
                            // for example 3 nights at a total of 600 shows "共3晚" and "￥600".
                            OrderTotalPriceEntity orderTotalPriceEntity = JSONObject.parseObject(s, new TypeReference<OrderTotalPriceEntity>() {
                            });
                            if (orderTotalPriceEntity != null && orderTotalPriceEntity.getResult() == 0) {
                                room_total_price = orderTotalPriceEntity.getPrice();
                                // The formatted day price replaces roomPrice only when it is not
                                // empty, so a missing value keeps the earlier price for booking.
                                if (!TextUtils.isEmpty(TDevice.changeDayPriceString(orderTotalPriceEntity.getDayprice()))) {
                                    roomPrice = TDevice.changeDayPriceString(orderTotalPriceEntity.getDayprice());
                                }
                                tv_room_total_day.setText("共" + live_days + "晚");
                                tv_room_total_price.setText("￥" + room_total_price);
                            }
                        }

                    });
                }
            } else {
                AnimatorUtil.changeViewByUpDown(ll_bottom);
                check_in_date = "";
                check_out_date = "";
                live_days = 0;
                room_total_price = 0;
                rl_room_order_container.setVisibility(View.GONE);
                tv_room_total_day.setText("");
                tv_room_total_price.setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the "see all" link when the text view cuts off its last line. The check is posted so
     * it runs after the view has been laid out; before then getLayout can return null, and the
     * link would stay hidden.
     */
    private void isShowReadAllContent(final TextView tv, final LinearLayout readAllLayout) {
        tv.post(new Runnable() {
            @Override
            public void run() {
                // 判断文本是否溢出
                Layout layout = tv.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // Only the last line is checked, since an ellipsis under a line limit
                        // appears there.
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            // 文字被省略时显示查看全部
                            readAllLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String callMark) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    //广告栏相关
    private void initViewPager(){
        advPics = new ArrayList<View>();
        isLoadPic = new ArrayList<>();
        for (int i = 0; i < picUrlArr.length; i++) {
            isLoadPic.add(false);
        }
        for (int i = 0; i < picUrlArr.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loading the first two up front means the first swipe already finds an image.
            if(i == 0 || i == 1){
                setImageFromNet(iv, "http://www.roomapp.example/AppImage/" + picUrlArr[i], R.drawable.pic);
                isLoadPic.set(i, true);
            }
            advPics.add(iv);
            tv_current_page.setText("" + (showPosition + 1));
            tv_all_page.setText("" + advPics.size());
        }
        // Kept as the share image address; the share click builds its own address from
        // picUrlArr[0].
        sharePic = "http://www.roomapp.example/AppImage/" + picUrlArr[0];
        adapterPic = new HouseDetailPageAdapter(advPics, picUrls, this);
        advPager.setAdapter(adapterPic);
        advPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPosition = position;
                tv_current_page.setText("" + (showPosition + 1));
                ImageView iv = (ImageView) advPics.get(position);
                // Example with five pictures: selecting index 2 while it is visible loads index 3
                // if it has not started yet. Selecting the last index loads nothing, since index +
                // 1 is past the end.
                if(iv != null && VisibilityCheckUtil.check(HotelRoomDetailActivity.this, iv)){
                    int tempPos = position + 1;
                    if(tempPos < picUrlArr.length){
                        if(!isLoadPic.get(tempPos)){
                            ImageView nextIv = (ImageView) advPics.get(tempPos);
                            setImageFromNet(nextIv, "http://www.roomapp.example/AppImage/" + picUrlArr[tempPos], R.drawable.pic);
                            isLoadPic.set(tempPos, true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置房间入住时间、房间入住退房时间、人住需知
    private void setRoomDetailAndUnOrderRulesData(ReceptionBean reception) {
        tv_deposit_type.setText("1".equals(reception.getISCash()) ? R.string.online_deposit : R.string.outline_deposit);
        tv_deposit.setText(reception.getRoomCash() + "元");
        tv_check_in_time.setText(reception.getCheckIn() + "以后");
        tv_leave_time.setText(reception.getCheckOut() + "之前");
        tv_check_in_before.setText("入住前" + reception.getReTime() + "天" + reception.getCheckIn());
        // The first cancellation note is written only when the deposit type is present; otherwise
        // the layout's own text stays.
        if (reception.getISCash() != null) {
            tv_explain_one.setText("如果取消订单，扣除头" + reception.getReTime() + "天订金");
        }
        tv_check_in.setText("入住当天" + reception.getCheckIn());
        tv_explain_two.setText("如提前退房，扣除未消费的头" + reception.getReTime() + "天订金");
        tv_check_in_after.setText("退房当天" + reception.getCheckOut());
    }

    /**
     * Reads the icon list at fixed positions 2, 1, 0 and 4 for photo, identity, lock and system,
     * so the list needs at least five entries in that order; index 3 is not used here.
     */
    private void setVerificationIconsAndData(List<VerificationIconBean> iconBean) {
        //自行拍照
        setImageFromNet(iv_take_photo_img, "http://www.roomapp.example/AppImage/" + iconBean.get(2).getImg());
        tv_take_photo.setText(iconBean.get(2).getName());
        //身份认证
        setImageFromNet(iv_verification_img, "http://www.roomapp.example/AppImage/" + iconBean.get(1).getImg());
        tv_verification.setText(iconBean.get(1).getName());
        //智能门锁
        setImageFromNet(iv_intelligence_lock_img, "http://www.roomapp.example/AppImage/" + iconBean.get(0).getImg());
        tv_intelligence_lock.setText(iconBean.get(0).getName());
        //智能系统
        setImageFromNet(iv_intelligence_system_img, "http://www.roomapp.example/AppImage/" + iconBean.get(4).getImg());
        tv_intelligence_system.setText(iconBean.get(4).getName());
    }

    /**
     * Binds each recommended room to a card in the horizontal list. Cards are forced to
     * recommendItemWidth so paging lines up with the snap helper.
     */
    private class RecommendRecyclerAdapter extends BaseQuickAdapter<DetailRoomsBean, BaseViewHolder> {
        public RecommendRecyclerAdapter(int layoutResId, List<DetailRoomsBean> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DetailRoomsBean item) {
            // The width is set on the existing layout params in place; the card must be a direct
            // child of the RecyclerView for this cast to hold.
            RelativeLayout gallery_item = (RelativeLayout) helper.getView(R.id.rl_gallery_item);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) gallery_item.getLayoutParams();
            layoutParams.width = recommendItemWidth;
            ImageView iv_room_pic = (ImageView) helper.getView(R.id.iv_thepic);
            CircleImageView iv_user_pic = (CircleImageView) helper.getView(R.id.civ_gallery_host_head_pic);
            setImageFromNet(iv_room_pic, "http://www.roomapp.example/AppImage/" + item.getPicUrl(), R.drawable.pic);
            setImageFromNet(iv_user_pic, "http://www.roomapp.example/AppImage/" + item.getUserPicUrl(), R.drawable.user_headpic);
            helper.setText(R.id.tv_gallery_item_title, item.getRoomTitle());
            helper.setText(R.id.tv_gallery_item_people_num, "宜住" + item.getBestPersonNum() + "人");
            // An empty rate shows a default of five points; only the empty string triggers this,
            // so null is passed through unchanged.
            if ("".equals(item.getRomms_Rate())) {
                helper.setText(R.id.tv_gallery_item_grade, "5分");
            } else {
                helper.setText(R.id.tv_gallery_item_grade, item.getRomms_Rate());
            }

            // Tapping a card opens a new instance of this same screen for that room, stacked on
            // top of the current one.
            gallery_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HotelRoomDetailActivity.this, HotelRoomDetailActivity.class);
                    intent.putExtra("roomId", item.getRoomID());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets every result first, so its callbacks still run when the booking
        // code does not match.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSET_CODE && resultCode == RESULT_OK) {
            String temp_in_date = data.getStringExtra("check_in_date");
            String temp_out_date = data.getStringExtra("check_out_date");
            // Both dates present: the range is applied only if it differs from the current one,
            // and the calendar is redrawn with the new first and last days.
            if(!TextUtils.isEmpty(temp_in_date) && !TextUtils.isEmpty(temp_out_date)){
                if (!check_in_date.equals(temp_in_date) || !check_out_date.equals(temp_out_date)) {
                    check_in_date = temp_in_date;
                    check_out_date = temp_out_date;
                    changeShowBottom(true, check_in_date, check_out_date);
                    // dataModel is null if the date-price reply never succeeded; the bar still
                    // updates, but the calendar is left alone.
                    if (dataModel != null) {
                        dataModel.setSelectedDays(check_in_date, check_out_date);
                        dpv_calendar.notifyDayPickerViewChanged(dataModel.selectedDays.getFirst(), dataModel.selectedDays.getLast(), dataModel.busyDays);
                    }
                }
            }else {
                // Missing dates clear the range, but only if one was chosen. With both fields
                // empty and a null date returned, equals gives false and the range is cleared
                // again, which is harmless. The calendar keeps only its busy days.
                if (!check_in_date.equals(temp_in_date) || !check_out_date.equals(temp_out_date)) {
                    changeShowBottom(false, "", "");
                    if (dataModel != null) {
                        dpv_calendar.notifyDayPickerViewChanged(null, null, dataModel.busyDays);
                    }
                }
            }

        }
    }
}
