/*
 * Builds the home tab for the city in currentCity: an ad banner, a good-rooms pager, a guest
 * recommendation pager, a list of homes and three platform shortcuts. Each onStart,
 * pull-to-refresh and city-change notice calls getHomePageNetworkData, which sends five requests.
 * Four of them share netCallBack and return through netResultOnSuccess, which routes each result
 * by its type into a load method that refills a field list and its adapter. The guest
 * recommendation request has its own callback and reports by messages instead. The refresh spinner
 * stops when the homes list loads, on any request error or failure, or at once when there is no
 * network.
 */
package com.nordenix.yikuhouse.improve.main.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.SearchResultActivity;
import com.nordenix.yikuhouse.adapter.HomeGuestRecommandPagerAdapter;
import com.nordenix.yikuhouse.adapter.HomeResPagerAdapter;
import com.nordenix.yikuhouse.adapter.HomeSweetHomeListViewAdapter;
import com.nordenix.yikuhouse.bean.AdBean;
import com.nordenix.yikuhouse.bean.CommonRoomInfo;
import com.nordenix.yikuhouse.bean.GuestRecommendBean;
import com.nordenix.yikuhouse.bean.HomeBean;
import com.nordenix.yikuhouse.bean.ModifyPlatformBean;
import com.nordenix.yikuhouse.bean.ParserAdBean;
import com.nordenix.yikuhouse.bean.ParserGuestRecommendBean;
import com.nordenix.yikuhouse.bean.ParserHomesBean;
import com.nordenix.yikuhouse.bean.PlatformBean;
import com.nordenix.yikuhouse.bean.RecommendBean;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.fragments.BaseFragment;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.search.activity.CityPickerActivity;
import com.nordenix.yikuhouse.improve.search.activity.NewSearchResultActivity;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.ControlScrollViewPager;
import com.nordenix.yikuhouse.view.FloatingSearchView;
import com.nordenix.yikuhouse.view.HomeBanner;
import com.nordenix.yikuhouse.view.MyListView;
import com.nordenix.yikuhouse.view.PagerSlidingTabStrip;
import com.nordenix.yikuhouse.view.PullableScrollView;
import com.nordenix.yikuhouse.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    private HomeBanner homeBanner;
    private PullableScrollView scrollView;
    private VpSwipeRefreshLayout srl_refresh;
    private PagerSlidingTabStrip tabs_good_room, tabs_room_recommand;
    private ControlScrollViewPager viewPager_resource, viewPager_room_recommand;
    private HomeResPagerAdapter goodRoomsAdapter;
    private HomeGuestRecommandPagerAdapter guestRecommandAdapter;
    private HomeSweetHomeListViewAdapter sweetHomeAdapter;
    /**
     * Backs the good-rooms pager: this list object is handed to the adapter on first load, and
     * later loads clear and refill it rather than replacing it.
     */
    private List<CommonRoomInfo> goodRoomsList = new ArrayList<>();
    private MyListView lv_sweet_home;
    // List界面对象
    private List<HomeBean> homesList = new ArrayList<HomeBean>();
    /**
     * Backs the guest recommendation pager in the same way that goodRoomsList backs the good-rooms
     * pager.
     */
    private List<GuestRecommendBean> guestRecommendData = new ArrayList<>();
    /**
     * Filled from the platform-type request in server order; onClick reads entries 0, 1 and 2 from
     * it.
     */
    private List<PlatformBean> platformData = new ArrayList<>();
    /**
     * City sent with every request; it starts from the stored current_city value and is replaced
     * by city-change notices.
     */
    private String currentCity;
    private FloatingSearchView fsv_search;
    private LinearLayout ll_recomdmend_foot_view;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_sweet_home = (MyListView) root.findViewById(R.id.lv_sweet_home);
        lv_sweet_home.setFocusable(false);
        viewPager_resource = (ControlScrollViewPager) root.findViewById(R.id.viewPager_resource);
        viewPager_room_recommand = (ControlScrollViewPager) root.findViewById(R.id.viewPager_room_recommand);
        scrollView = (PullableScrollView) root.findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 20);
        ll_recomdmend_foot_view = (LinearLayout) root.findViewById(R.id.ll_recomdmend_foot_view);
        srl_refresh = (VpSwipeRefreshLayout) root.findViewById(R.id.srl_refresh);
        fsv_search = (FloatingSearchView) root.findViewById(R.id.fsv_search);
        ll_home_page_self_container = (LinearLayout) root.findViewById(R.id.ll_home_page_self_container);
        ll_home_page_standard_container = (LinearLayout) root.findViewById(R.id.ll_home_page_standard_container);
        ll_home_page_social_container = (LinearLayout) root.findViewById(R.id.ll_home_page_social_container);
        tabs_good_room = (PagerSlidingTabStrip) root.findViewById(R.id.tabs_good_room);
        tabs_room_recommand = (PagerSlidingTabStrip) root.findViewById(R.id.tabs_room_recommand);
        homeBanner = (HomeBanner) root.findViewById(R.id.homeBanner);
        //获取设备屏幕信息
        ScreenUtil.init(getActivity());
    }

    /**
     * Set in initData and used as the context for every request and adapter, so the network
     * methods depend on initData having run first.
     */
    private Context mContext;

    @Override
    protected void initData() {
        super.initData();
        mContext = getActivity();
        // Falls back to the R.string.shen_zhen resource when nothing is stored under current_city.
        currentCity = BaseApplication.get("current_city", mContext.getResources().getString(R.string.shen_zhen));
        // Registers for notices; onNoticeArrived filters them by getFlagName.
        NoticeManager.addNoticeNotifyListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads all data on every start, not only the first, so returning to the tab refreshes
        // it; banner auto-play is paired with stopAutoPlay in onStop.
        getHomePageNetworkData();
        if (homeBanner != null) {
            homeBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeBanner != null) {
            homeBanner.stopAutoPlay();
        }
    }

    /**
     * When AppContext.userinfo is null, empty strings go out as user ID and token. The four YikApi
     * calls share netCallBack, and netResultOnSuccess tells their results apart by type, not by
     * the order of the calls.
     */
    private void getHomePageNetworkData() {
        String userID = "";
        String token = "";
        if (AppContext.userinfo != null) {
            userID = AppContext.userinfo.getUserID();
            token = AppContext.userinfo.getToken();
        }
        YikApi.getAdsData(mContext, currentCity, netCallBack);
        YikApi.getGoodRoomsList(mContext, token, userID, currentCity, netCallBack);
        YikApi.getPlatformType(mContext, netCallBack);
        YikApi.getHomesList(mContext, token, currentCity, userID, netCallBack);
        getGuestRecommendDataList(token, userID);
    }

    private LinearLayout ll_home_page_self_container;
    private LinearLayout ll_home_page_standard_container;
    private LinearLayout ll_home_page_social_container;

    @Override
    protected void initListener() {
        super.initListener();
        ll_recomdmend_foot_view.setOnClickListener(this);
        // Tapping the floating search bar opens the city picker instead of a search screen.
        fsv_search.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_city = new Intent(getActivity(), CityPickerActivity.class);
                startActivity(intent_city);
            }
        });
        ll_home_page_self_container.setOnClickListener(this);
        ll_home_page_standard_container.setOnClickListener(this);
        ll_home_page_social_container.setOnClickListener(this);
        scrollView.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int left, int top, int oldLeft, int oldTop) {
                // The height check skips scroll events that arrive before the banner is laid out,
                // when the threshold would be zero. With a 400 px banner, lHeight is 200:
                // scrolling to top 150 shows the search bar, and top 250 hides it.
                if (homeBanner != null && homeBanner.getHeight() > 0) {
                    int lHeight = homeBanner.getHeight() / 2;   // 滚动到轮播ON的高度
                    if (top < lHeight) {
                        int alpha = (int) (new Float(top) / new Float(lHeight) * 200);
                        fsv_search.showSearch();
                    } else {
                        fsv_search.hideSearch();
                    }
                }
            }
        });
        lv_sweet_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HotelRoomDetailActivity.class);
                // position indexes homesList, the list handed to sweetHomeAdapter, so rows and
                // data line up; the room ID is sent as a string extra.
                intent.putExtra("roomId", homesList.get(position).getRoomID() + "");
                startActivity(intent);
            }
        });
        srl_refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network no callback will arrive to stop the spinner, so it is stopped
                // here after the toast.
                if (TDevice.isHasNetwork()) {
                    getHomePageNetworkData();
                } else {
                    ToastTools.showToast(mContext, "请检查网络连接");
                    srl_refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The three containers map to positions 0, 1 and 2 of platformData, so what each one opens
        // follows the order of the platform list from the server.
        switch (view.getId()) {
            case R.id.ll_home_page_self_container:
                openListByPlatform(0);
                break;
            case R.id.ll_home_page_standard_container:
                openListByPlatform(1);
                break;
            case R.id.ll_home_page_social_container:
                openListByPlatform(2);
                break;
            case R.id.ll_recomdmend_foot_view:
                // The footer opens the older result screen and passes the current city as address,
                // city and title.
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("address", currentCity);
                intent.putExtra("fromWhere", 1);
                intent.putExtra("frompage", 1);
                intent.putExtra("city", currentCity);
                intent.putExtra("title", currentCity);
                startActivity(intent);
                break;
        }
    }

    /**
     * Does nothing until the platform list holds more than i entries; with only two platforms
     * loaded, for example, the third container (i = 2) is ignored. Otherwise it passes the city
     * and that platform's ID to NewSearchResultActivity.
     */
    private void openListByPlatform(int i) {
        if (platformData.size() > i) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            bundle.putString("city", currentCity);
            bundle.putString("platformId", platformData.get(i).getPlatformID());
            readyGo(NewSearchResultActivity.class, bundle);
        }
    }

    /**
     * Besides the base handling, stops the refresh spinner so that a failed shared request does
     * not leave it spinning.
     */
    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        srl_refresh.setRefreshing(false);
    }

    /**
     * Same as the failure path: an error from any shared request also stops the spinner.
     */
    @Override
    protected void netResultOnError(int errorCode, String errorText) {
        super.netResultOnError(errorCode, errorText);
        srl_refresh.setRefreshing(false);
    }

    /**
     * Routes each shared-callback result by its concrete type, and a result of any other type is
     * ignored. Only the homes branch stops the spinner on success, so a pull-to-refresh ends when
     * the homes list arrives, whatever the other requests are still doing.
     */
    @Override
    public void netResultOnSuccess(ParserResult result) {
        if (result instanceof ParserAdBean) {
            List<AdBean> ads = ((ParserAdBean) result).getAds();
            initViewPage(ads);
        } else if (result instanceof RecommendBean) {
            List<CommonRoomInfo> list = ((RecommendBean) result).getList();
            loadGoodRoomsData(list);
        } else if (result instanceof ParserHomesBean) {
            List<HomeBean> list = ((ParserHomesBean) result).getHomes();
            loadHomesData(list);
        } else if (result instanceof ParserGuestRecommendBean) {
            List<GuestRecommendBean> list = ((ParserGuestRecommendBean) result).getGuestRecommendBeans();
            loadGuestRecommendData(list);
        } else if (result instanceof ModifyPlatformBean) {
            List<PlatformBean> list = ((ModifyPlatformBean) result).getRoom_Type();
            loadPlatformData(list);
        }
    }

    /**
     * Replaces the platforms in place and expects a non-null list.
     */
    private void loadPlatformData(List<PlatformBean> platformBeen) {
        platformData.clear();
        platformData.addAll(platformBeen);
    }

    /**
     * The adapter and tab strip are wired once, on first load; later loads refill goodRoomsList
     * and only notify the adapter.
     */
    private void loadGoodRoomsData(List<CommonRoomInfo> list) {
        goodRoomsList.clear();
        goodRoomsList.addAll(list);
        if (goodRoomsAdapter == null) {
            goodRoomsAdapter = new HomeResPagerAdapter(getActivity(), goodRoomsList);
            viewPager_resource.setAdapter(goodRoomsAdapter);
            tabs_good_room.setViewPager(viewPager_resource);
        } else {
            goodRoomsAdapter.notifyDataSetChanged();
        }
        // Swiping is turned off when there is exactly one page and back on for zero or several
        // pages, and this is checked again on every load.
        if (goodRoomsList.size() == 1) {
            viewPager_resource.setNoScroll(true);
        } else {
            viewPager_resource.setNoScroll(false);
        }
    }

    /**
     * Works like loadGoodRoomsData for the guest pager; viewHandler calls it with an empty list
     * when the request fails, which empties the pager.
     */
    private void loadGuestRecommendData(List<GuestRecommendBean> list) {
        guestRecommendData.clear();
        guestRecommendData.addAll(list);
        if (guestRecommandAdapter == null) {
            guestRecommandAdapter = new HomeGuestRecommandPagerAdapter(getActivity(), guestRecommendData);
            viewPager_room_recommand.setAdapter(guestRecommandAdapter);
            tabs_room_recommand.setViewPager(viewPager_room_recommand);
        } else {
            guestRecommandAdapter.notifyDataSetChanged();
        }
        if (guestRecommendData.size() == 1) {
            viewPager_room_recommand.setNoScroll(true);
        } else {
            viewPager_room_recommand.setNoScroll(false);
        }
    }

    /**
     * A null list leaves homesList empty instead of failing. This is the success path that stops
     * the pull-to-refresh spinner.
     */
    private void loadHomesData(List<HomeBean> list) {
        homesList.clear();
        if (list != null) {
            homesList.addAll(list);
        }
        if (sweetHomeAdapter == null) {
            sweetHomeAdapter = new HomeSweetHomeListViewAdapter(mContext, homesList);
            lv_sweet_home.setAdapter(sweetHomeAdapter);
        } else {
            sweetHomeAdapter.notifyDataSetChanged();
        }
        srl_refresh.setRefreshing(false);
    }

    /**
     * 初始化viewPage
     */
    @SuppressLint("NewApi")
    private void initViewPage(List<AdBean> ads) {
        List<View> advPics = new ArrayList<View>();
        ImageView imgView;
        for (int i = 0; i < ads.size(); i++) {
            imgView = new ImageView(mContext);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An image loads only while the activity exists and is not destroyed, but its view is
            // still added so the page count matches the ads. isDestroyed needs API 17, and the
            // NewApi suppression on this method covers that call.
            if (getActivity() != null && !getActivity().isDestroyed())
                ImageLoader.loadImage(mContext, imgView, "http://www.hotelapp.example/AppImage/" + ads.get(i).getImageUrl());
            advPics.add(imgView);
        }
        homeBanner.start(advPics, 2, 500, ads);
    }

    /**
     * On success the result is wrapped in a message with what 1 and sent to handler. Error and
     * failure both send what 256 to viewHandler, which empties the guest pager and stops the
     * spinner.
     */
    private void getGuestRecommendDataList(String token, String userID) {
        YikApi.getGuestRecommendList(mContext, token, userID, currentCity, new NetworkManager.NetResultCallBack() {
            @Override
            public void onResult(ParserResult result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResultError(int errorCode, String errorText) {
                viewHandler.sendEmptyMessage(256);
            }

            @Override
            public void onResultFailed() {
                viewHandler.sendEmptyMessage(256);
            }
        });
    }

    /**
     * Acts only on notices tagged with this fragment's flag name. A missing or empty change_city
     * value is ignored; otherwise the new city replaces currentCity and every request is sent
     * again for it.
     */
    @Override
    public void onNoticeArrived(Bundle bundle, String flagName) {
        if (getFlagName().equals(flagName)) {
            String city = bundle.getString("change_city", "");
            if (!"".equals(city)) {
                currentCity = city;
                getHomePageNetworkData();
            }
        }
    }

    /**
     * Flag name that onNoticeArrived compares incoming notices against.
     */
    private static final String CLASS_NAME = "home_fragment";

    @Override
    public String getFlagName() {
        return CLASS_NAME;
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * fragment. Code 256 is the guest recommendation failure signal, and every code is also passed
     * on to the base handleMessage.
     */
    private final Handler viewHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    loadGuestRecommendData(new ArrayList<>());
                    srl_refresh.setRefreshing(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
