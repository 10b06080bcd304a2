/*
 * Shows a house's position on an AMap map and lets the user look for nearby places and plan bus,
 * walk or drive routes from the user's location, or from a typed start, to the house. initData
 * reads the city, name, address and coordinates from the intent extras, places the house marker
 * and starts a location fix that fills mMePoint. onClick passes most taps to dealClickSwitch,
 * which uses switchView to track the selected view of each button group and then either starts a
 * POI search or sets mRouteType. onPoiSearched either draws the results through MyPoiOverLay or,
 * when mIsStartWord is set, uses the first hit as the route start. The route callbacks clear the
 * map and draw only the first returned path.
 */
package com.nordenix.yikuhouse.improve.book.activity;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.main.nav.NavigationButton;
import com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderFinishFragment;
import com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderFinishRefreshAdapter;
import com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderGoingFragment;
import com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderGoingRefreshAdapter;
import com.nordenix.yikuhouse.improve.utils.AnimatorUtil;
import com.nordenix.yikuhouse.improve.utils.KeyboardPatch;
import com.nordenix.yikuhouse.improve.utils.amap.AmapLocationUtil;
import com.nordenix.yikuhouse.improve.utils.amap.BusRouteOverlay;
import com.nordenix.yikuhouse.improve.utils.amap.DrivingRouteOverlay;
import com.nordenix.yikuhouse.improve.utils.amap.WalkRouteOverlay;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图页面
 */

public class RoomMapActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, View.OnClickListener, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener, AMapLocationListener {


    /**
     * Obtained in initWidget; its lifecycle methods below must be forwarded from the activity's
     * own, or the map will not render or release correctly.
     */
    private MapView mMapView;
    private CommonTopView mCtvTop;
    /**
     * Assigned once in initData. Every marker and overlay in this class is drawn on it, so each
     * clear() call also removes the house and location markers.
     */
    private AMap mAMap;
    private NavigationButton mNbTraffic;
    private NavigationButton mNbFood;
    private NavigationButton mNbScenic;
    private NavigationButton mNbShopping;
    //底部首次滑出栏位布局
    private LinearLayout mLlTrafficSonContainer;
    /**
     * Panel of nearby-search controls. Whether it is shown is tracked in isBottomNearUp, and its
     * measured height is part of mTraDy.
     */
    private LinearLayout mLlBottomNearContainer;
    /**
     * Route panel with the start and end fields and the mode buttons. Its shown state,
     * isBottomRouteUp, decides whether route-mode taps are acted on.
     */
    private LinearLayout mLlBottomRouteContainer;
    /**
     * 交通, 用于在切换时判断颜色哪个设置灰色
     * 路线选择查询
     */
    private NavigationButton mCurrentNav;
    //交通二级菜单
    private TextView mTvBus;
    private TextView mTvSubway;
    private TextView mTvRailway;
    private TextView mTvAirport;
    //路由选择时候判断哪个该设置灰色
    private TextView mTraSonCurrentTv;
    private TextView mRouteCurrentTv;
    /**
     * Selected panel toggle icon. It is reset to null on the house-reset tap, so the next toggle
     * tap always counts as a change in switchView.
     */
    private ImageView mCurrentIv;
    /**
     * These three flags always hold whatever AnimatorUtil.animTranFromBottom last returned for
     * their panel, so they must be updated only through that call.
     */
    private boolean isTraSonUp;
    private boolean isBottomNearUp;
    private boolean isBottomRouteUp;
    //路线选择查询
    private TextView mTvRouteBus;
    private TextView mTvRouteWalk;
    private TextView mTvRouteDrive;
    private TextView mTvRouteShow;
    //附近公交图标切换
    private ImageView mIvNearMsg;
    private ImageView mIvQueryRoute;
    private ImageView mIvHouseLocation;
    //出发点和目的地位置信息
    private EditText mEtStartLocation;
    private EditText mEtEndLocation;
    //交通二级菜单滑出的位移量,等于附近栏和交通二级栏的高度之和
    private int mTraDy;
    /*
    * marker相关
    * */
    private Marker mCurShowInfoMarker;
    /**
     * Decides in render whether a marker's info window shows the address line. It is set true on
     * start, on the house reset and for food searches, and false at the start of every other
     * bottom-bar click.
     */
    private boolean mIsFood;

    // 位置信息
    private String mCurrentCityName;//城市名

    /**
     * Fixed route destination and centre of radius-bound POI searches. It is parsed from the
     * intent extras and never changed afterwards.
     */
    private LatLonPoint mHousePoint;//房源位置
    /**
     * Route origin read by searchRouteResult. It is set by a location fix or by the first POI hit
     * for a typed start, and reset to mLocationPoint when the start field is empty.
     */
    private LatLonPoint mMePoint;//当前位置
    /**
     * Last good location fix. It is kept apart from mMePoint so a typed start can be undone
     * without a new fix.
     */
    private LatLonPoint mLocationPoint;//定位得到的位置

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mMapView having been assigned by initWidget before this point. The saved state
        // is passed on so the map can restore itself.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_room_map;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The views below are looked up from R.layout.activity_room_map, which getContentView
        // supplies.
        mMapView = (MapView) findViewById(R.id.map_view);
        mCtvTop = (CommonTopView) findViewById(R.id.map_common_top);
        mNbTraffic = (NavigationButton) findViewById(R.id.map_bottom_traffic);
        mNbFood = (NavigationButton) findViewById(R.id.map_bottom_food);
        mNbScenic = (NavigationButton) findViewById(R.id.map_bottom_scenic);
        mNbShopping = (NavigationButton) findViewById(R.id.map_bottom_shopping);

        //底部交通,周围,路线布局
        mLlTrafficSonContainer = (LinearLayout) findViewById(R.id.map_traffic_son_container);
        mLlBottomNearContainer = (LinearLayout) findViewById(R.id.map_bottom_near_container);
        mLlBottomRouteContainer = (LinearLayout) findViewById(R.id.map_bottom_route_container);
        //交通二级菜单
        mTvBus = (TextView) findViewById(R.id.map_traffic_son_bus);
        mTvSubway = (TextView) findViewById(R.id.map_traffic_son_subway);
        mTvRailway = (TextView) findViewById(R.id.map_traffic_son_railway);
        mTvAirport = (TextView) findViewById(R.id.map_traffic_son_airport);

        //路线选择查询
        mTvRouteBus = (TextView) findViewById(R.id.map_route_bus);
        mTvRouteWalk = (TextView) findViewById(R.id.map_route_walk);
        mTvRouteDrive = (TextView) findViewById(R.id.map_route_drive);
        mTvRouteShow = (TextView) findViewById(R.id.map_route_show);

        //附近和路线的切换
        mIvNearMsg = (ImageView) findViewById(R.id.map_iv_near_msg);
        mIvQueryRoute = (ImageView) findViewById(R.id.map_iv_query_route);
        // Unlike the other controls, taps on this icon are handled directly in onClick rather than
        // in dealClickSwitch.
        mIvHouseLocation = (ImageView) findViewById(R.id.map_iv_house_location);//地图的房源位置图标，回到房源位置
        //出发点和目的地
        mEtStartLocation = (EditText) findViewById(R.id.map_route_start);
        mEtEndLocation = (EditText) findViewById(R.id.map_route_end);
    }

    @Override
    protected void initData() {
        // The starting intent must carry "city", "name", "address", "lat" and "lng" as String
        // extras. Missing extras or a coordinate that is not a number make the parsing below
        // throw.
        super.initData();
        Bundle extras = getIntent().getExtras();
        mCurrentCityName = extras.getString("city");
        mHouseName = extras.getString("name");
        mAddress = extras.getString("address");
        String lat = extras.getString("lat");
        String lng = extras.getString("lng");
        // Latitude comes first, as LatLonPoint expects.
        mHousePoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        mCtvTop.setTitleText("地图");
        // One DialogLoading is shared by every route search. It is shown in searchRouteResult and
        // dismissed in the route callbacks.
        mDialogLoading = new DialogLoading();


        //起点终点默认
        mEtEndLocation.setText(mAddress + "(房源位置)");

        //顶部菜单事件
        mCtvTop.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onNextClick() {
            }
        });
        //底部菜单数据加载
        mNbTraffic.init(R.drawable.map_bottom_traffic, R.string.traffic,HostOrderFinishFragment.class);
        mNbFood.init(R.drawable.map_bottom_food, R.string.food,HostOrderFinishRefreshAdapter.class);
        mNbScenic.init(R.drawable.map_bottom_scenic, R.string.scenic, HostOrderGoingFragment.class);
        mNbShopping.init(R.drawable.map_bottom_shopping, R.string.shopping,HostOrderGoingRefreshAdapter.class);

        //AMapLocationClient，开始定位
        mMapLocationClient = new AmapLocationUtil().createLocationClient(this);
        mMapLocationClient.startLocation();


        // mAMap is only assigned here, so the listeners and the house marker are set up a single
        // time. The map object comes from the MapView itself.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // 监听地图的点击事件
            mAMap.setOnMapClickListener(this);
            // 监听Marker的点击事件
            mAMap.setOnMarkerClickListener(this);
            // 查询POI信息窗口的事件
            mAMap.setOnInfoWindowClickListener(this);
            //设置InfoWindow的资源
            mAMap.setInfoWindowAdapter(this);

            // Keeps the marker so startJumpAnimation can animate it. A POI overlay or the
            // house-reset tap replaces it after clear().
            mHouseMarker = getHouseMarker();
            // The house marker's info window should show the address line, which render only does
            // while this flag is true.
            mIsFood = true;
        }
        // Turns off the on-map zoom buttons. Pinch and the camera moves below still change the
        // zoom.
        mAMap.getUiSettings().setZoomControlsEnabled(false);// 设置是否显示缩放控件
        //初始化Search对象
        mRouteSearch = new RouteSearch(this);
        //RouteSearch设置搜索监听
        mRouteSearch.setRouteSearchListener(this);
        //地图设置展示范围，设置显示区域的缩放级别
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mHousePoint.getLatitude(), mHousePoint.getLongitude()), 14));


    }

    @Override
    protected void initListener() {
        super.initListener();

        //底部菜单事件
        mNbTraffic.setOnClickListener(this);
        mNbFood.setOnClickListener(this);
        mNbScenic.setOnClickListener(this);
        mNbShopping.setOnClickListener(this);

        //交通二级菜单
        mTvBus.setOnClickListener(this);
        mTvSubway.setOnClickListener(this);
        mTvRailway.setOnClickListener(this);
        mTvAirport.setOnClickListener(this);

        //路线选择查询
        mTvRouteBus.setOnClickListener(this);
        mTvRouteWalk.setOnClickListener(this);
        mTvRouteDrive.setOnClickListener(this);
        mTvRouteShow.setOnClickListener(this);

        //附近和路线的切换
        mIvNearMsg.setOnClickListener(this);
        mIvQueryRoute.setOnClickListener(this);
        mIvHouseLocation.setOnClickListener(this);

        // The patch is given the traffic submenu container; its behaviour lives in KeyboardPatch.
        KeyboardPatch keyboardPatch = new KeyboardPatch(this, mLlTrafficSonContainer);
        //开启
        keyboardPatch.enable();

    }

    @Override
    public void onClick(View v) {
        // The house-reset icon and the route "show" button are handled here. Every other
        // registered view falls through to dealClickSwitch.
        switch (v.getId()) {
            default:
                //底部菜单点击事件分发到这里
                //一级菜单-->二级交通-->三级路线
                dealClickSwitch(v);
                break;
            case R.id.map_iv_house_location://回到房源位置
                //1清除掉所有规划路线
                //2在地图上重新添加房源图标
                //3地图镜头移动到房源位置
                mAMap.clear();
                // The marker must be added again because clear() removed every marker, including
                // the house marker.
                mHouseMarker = getHouseMarker();
                mIsFood = true;
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mHousePoint.getLatitude(), mHousePoint.getLongitude()), 14));
                // All three panels are passed false, so the map is left with no panel raised;
                // mCurrentIv is then cleared so the next toggle tap is treated as new.
                isBottomRouteUp = AnimatorUtil.animTranFromBottom(isBottomRouteUp, false, mLlBottomRouteContainer);
                isBottomNearUp = AnimatorUtil.animTranFromBottom(isBottomNearUp, false, mLlBottomNearContainer);
                isTraSonUp = AnimatorUtil.animTranFromBottom(isTraSonUp, false, mLlTrafficSonContainer, mTraDy);
                mCurrentIv = null;
                //房源位置跳动动画
                startJumpAnimation();
                break;
            case R.id.map_route_show:
                // Reads the start field and either searches routes at once or first resolves a
                // typed start through a POI search.
                showSearchRoute();
                break;

        }
    }

    /**
     * 查询路线
     */
    private void showSearchRoute() {
        // Example: "杭州市西湖" contains "市", so the city becomes "杭州市" and the keyword "西湖". The POI
        // callback then uses the first hit as the start.
        final String startLoc = mEtStartLocation.getText().toString().trim();
        if (TextUtils.isEmpty(startLoc) || "我的位置".equals(startLoc)) {
            // Puts back the location fix in case an earlier typed start overwrote mMePoint. If no
            // fix has arrived yet, this is null and searchRouteResult reports a missing start.
            mMePoint = mLocationPoint;
            searchAllRouteResult();
        } else {
            if (startLoc.contains("市")) {
                // The split uses the first "市" only, and a string ending in "市" leaves an empty
                // keyword.
                String cityNa = startLoc.substring(0, startLoc.indexOf("市") + 1);
                String keyword = startLoc.substring(startLoc.indexOf("市") + 1);
                doSearchQuery(keyword, cityNa);
                // Set after doSearchQuery, which clears the flag itself. This order ensures
                // onPoiSearched treats this result as a start point and not as nearby places.
                mIsStartWord = true;
            } else {
                // A typed start with no "市" starts no search and changes no state.
                ToastTools.showToast(this, "请填加上完整市名");
                return;
            }
        }
    }

    /**
     * 判断用户设置了起点，判断路线类型搜索路线
     */
    private void searchAllRouteResult() {
        // Maps the selected route type to the mode passed to the AMap query: bus uses mode 1,
        // drive and walk use mode 0. Any other value searches nothing.
        if (mRouteType == ROUTE_TYPE_DRIVE) {
            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        } else if (mRouteType == ROUTE_TYPE_BUS) {
            searchRouteResult(ROUTE_TYPE_BUS, 1);
        } else if (mRouteType == ROUTE_TYPE_WALK) {
            searchRouteResult(ROUTE_TYPE_WALK, 0);
        }
    }

    //底部菜单切换事件,多级判断
    private void dealClickSwitch(View v) {
        // Cleared on every tap routed here. Only the food branch sets it back, so only food
        // results show addresses in their info windows.
        mIsFood = false;
        // Worked example: a near panel measured at 120 px and a traffic submenu at 80 px give an
        // offset of 200 px. The heights are zero until layout has run.
        mTraDy = mLlBottomNearContainer.getMeasuredHeight() + mLlTrafficSonContainer.getMeasuredHeight();
        // The checks go in this order: NavigationButton first, then TextView, then ImageView, so
        // each view type reaches exactly one branch.
        if (v instanceof NavigationButton) {

            //判断两个View时候相同,并且切换颜色
            if (switchView(v, mCurrentNav, TV_TYPE_TRAFFIC_SON)) {//这里是判断切换到"交通"不能反复第二次
                if (v == mNbTraffic) {
                    //二级菜单，交通，路线布局显示
                    //取消之前选中的交通二级菜单
                    if (mTraSonCurrentTv != null) {
                        mTraSonCurrentTv.setSelected(false);
                    }
                    // Entering traffic always resets the submenu selection to the bus tab,
                    // matching the bus-stop search started below.
                    mTraSonCurrentTv = mTvBus;//初始化默认
                    mTraSonCurrentTv.setSelected(true);
                    isTraSonUp = AnimatorUtil.animTranFromBottom(!isTraSonUp, true, mLlTrafficSonContainer, mTraDy);
                } else {
                    isTraSonUp = AnimatorUtil.animTranFromBottom(isTraSonUp, false, mLlTrafficSonContainer, mTraDy);
                }
                switch (v.getId()) {
                    case R.id.map_bottom_traffic:
                        //交通看下公交站
                        doSearchQuery("公交站", 500);
                        break;
                    case R.id.map_bottom_food:
                        //下面这一句，是用于填充info用的
                        doSearchQuery("美食", 500);
                        mIsFood = true;
                        break;
                    case R.id.map_bottom_scenic:
                        doSearchQuery("景点", mCurrentCityName);
                        break;
                    case R.id.map_bottom_shopping:
                        doSearchQuery("商场", 5000);
                        break;
                }
            }
        } else if (v instanceof TextView) {//这里所有的TextView都包含最外层的"路线选择查询",
            //点击路线查询需要判断mLlBottomRouteContainer是否显示
            if (isBottomRouteUp) {  //如果是显示的就执行
                //路线切换十分重要,执行开关
                if (switchView(v, mRouteCurrentTv, TV_TYPE_ROUTE)) {
                    switch (v.getId()) {
                        case R.id.map_route_bus:
                            mRouteType = ROUTE_TYPE_BUS;
                            break;
                        case R.id.map_route_walk:
                            mRouteType = ROUTE_TYPE_WALK;
                            break;
                        case R.id.map_route_drive:
                            mRouteType = ROUTE_TYPE_DRIVE;
                            break;
                    }
                }
            }
            //交通二级切换
            if (isBottomNearUp) {
                if (switchView(v, mTraSonCurrentTv, TV_TYPE_TRAFFIC_SON)) {
                    switch (v.getId()) {
                        case R.id.map_traffic_son_bus:
                            doSearchQuery("公交站", 500);
                            break;
                        case R.id.map_traffic_son_subway:
                            doSearchQuery("地铁", 2000);
                            break;
                        case R.id.map_traffic_son_railway:
                            doSearchQuery("火车站", mCurrentCityName);
                            break;
                        case R.id.map_traffic_son_airport:
                            doSearchQuery("飞机场", mCurrentCityName);
                            break;
                    }
                }
            }
            //顶部附近和路线切换按钮
        } else if (v instanceof ImageView) {
            // The type argument is ignored for image views. Tapping the already selected toggle
            // icon does nothing.
            if (switchView(v, mCurrentIv, TV_TYPE_TRAFFIC_SON)) {
                switch (v.getId()) {
                    default:
                        break;
                    case R.id.map_iv_query_route:
                        //滑回到原位置
                        isBottomNearUp = AnimatorUtil.animTranFromBottom(isBottomNearUp, false, mLlBottomNearContainer);
                        isTraSonUp = AnimatorUtil.animTranFromBottom(isTraSonUp, false, mLlTrafficSonContainer, mTraDy);
                        //是否上升的取反
                        isBottomRouteUp = AnimatorUtil.animTranFromBottom(!isBottomRouteUp, true, mLlBottomRouteContainer);

                        if (mCurrentNav != null) {
                            //数据初始化
                            mCurrentNav.setSelected(false);
                            mCurrentNav = null;
                        }
                        break;
                    case R.id.map_iv_near_msg:
                        // The near panel is toggled while the route panel is passed false, so the
                        // two are not asked to be raised together.
                        isBottomNearUp = AnimatorUtil.animTranFromBottom(!isBottomNearUp, true, mLlBottomNearContainer);
                        isBottomRouteUp = AnimatorUtil.animTranFromBottom(isBottomRouteUp, false, mLlBottomRouteContainer);
                        break;
                }
            }
        }
    }

    //判断两个View时候相同,并且切换颜色
    private boolean switchView(View v1, View v2, int type) {
        //type是用于区分switch一级菜单还是二级菜单的
        if ((v2 == null) || v1 != v2) {
            // A null previous view means nothing was selected yet, so there is only a new view to
            // highlight.
            if (v2 != null) {
                //把原来的v2熄灭
                v2.setSelected(false);
            }
            //点亮新的v1
            v1.setSelected(true);

            // The new view is recorded as the current one of its group, and that field becomes v2
            // on the next call. For a TextView, type decides whether it belongs to the traffic
            // submenu or the route modes.
            if (v1 instanceof NavigationButton) {
                mCurrentNav = (NavigationButton) v1;
            } else if (v1 instanceof TextView) {
                if (TV_TYPE_TRAFFIC_SON == type) {
                    mTraSonCurrentTv = (TextView) v1;
                } else if (TV_TYPE_ROUTE == type) {
                    //路线查询选择
                    mRouteCurrentTv = (TextView) v1;
                }
            } else if (v1 instanceof ImageView) {
                mCurrentIv = (ImageView) v1;
            }
            // true means the selection changed, and the caller then runs its search or panel
            // change.
            return true;
        }
        return false;
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String title) {

    }

    @Override
    public String getFlagName() {
        // Returns null for the flag name this base class asks for.
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        // Removes the listener before stopping and destroying the client, then drops the reference
        // so the client is not used again.
        if (mMapLocationClient != null) {
            //移除定位监听
            mMapLocationClient.unRegisterLocationListener(this);
            mMapLocationClient.stopLocation();
            mMapLocationClient.onDestroy();
            mMapLocationClient = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses its rendering along with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // A tap on empty map closes the info window opened by the last tapped marker.
        if (mCurShowInfoMarker != null && mCurShowInfoMarker.isInfoWindowShown()) {
            mCurShowInfoMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Remembered so onMapClick can hide its info window later. Returning false leaves the
        // map's default marker handling, which shows the info window, in place.
        mCurShowInfoMarker = marker;
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // The dialog is dismissed before any result checks, so it closes on errors and on empty
        // results too.
        if (mDialogLoading != null) {
            mDialogLoading.dismissLoading();
        }
        //先清除地图上所有图层
        mAMap.clear();
        // Only code 1000 is treated as success. Any other code is shown to the user as a bare
        // number.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mBusRouteResult = result;
                    // Only the first of the returned paths is drawn.
                    BusPath busPath = mBusRouteResult.getPaths().get(0);
                    // The overlay is drawn on the cleared map, so the house and POI markers are
                    // gone until the house-reset tap.
                    BusRouteOverlay busRouteOverlay = new BusRouteOverlay(
                            this, mAMap, busPath, mBusRouteResult.getStartPos(), mBusRouteResult.getTargetPos());
                    //隐藏节点图标
                    busRouteOverlay.setNodeIconVisibility(false);
                    //必须先自己移除起点终点图标再添加到地图上
                    busRouteOverlay.removeFromMap();
                    //添加线路
                    busRouteOverlay.addToMap();
                    //镜头移动设置线路,图标都在上面,地图会放大缩小平移
                    busRouteOverlay.zoomToSpan();
                } else {
                    ToastTools.showToast(this, R.string.no_result);
                }
            } else {
                ToastTools.showToast(this, R.string.no_result);
            }
        } else {
            ToastTools.showToast(this.getApplicationContext(), String.valueOf(errorCode));
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (mDialogLoading != null) {
            mDialogLoading.dismissLoading();
        }
        //先清除地图上所有图层
        mAMap.clear();
        // Same flow as the bus callback; the overlay is also set to draw the line in several
        // colours.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    // The last argument, null, is passed for the drive overlay's extra points.
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, mAMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    //隐藏节点图标
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    //使用彩色线路
                    drivingRouteOverlay.setIsColorfulline(true);
                    //必须先自己移除起点终点图标再添加到地图上
                    drivingRouteOverlay.removeFromMap();
                    //添加线路
                    drivingRouteOverlay.addToMap();
                    //镜头移动设置线路
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    ToastTools.showToast(this, R.string.no_result);
                }
            } else {
                ToastTools.showToast(this, R.string.no_result);
            }
        } else {
            ToastTools.showToast(this.getApplicationContext(), String.valueOf(errorCode));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        if (mDialogLoading != null) {
            mDialogLoading.dismissLoading();
        }
        //先清除地图上所有图层
        mAMap.clear();
        // Same flow as the bus callback: check code 1000, check for a non-empty path list, then
        // draw the first path.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, mAMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    //隐藏节点图标
                    walkRouteOverlay.setNodeIconVisibility(false);
                    //必须先自己移除起点终点图标再添加到地图上
                    walkRouteOverlay.removeFromMap();
                    //添加线路
                    walkRouteOverlay.addToMap();
                    //镜头移动设置线路
                    walkRouteOverlay.zoomToSpan();
                } else {
                    ToastTools.showToast(this, R.string.no_result);
                }
            } else {
                ToastTools.showToast(this, R.string.no_result);
            }
        } else {
            ToastTools.showToast(this.getApplicationContext(), String.valueOf(errorCode));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
    }
    /*
    * Route方法
    * */

    private DialogLoading mDialogLoading;
    /**
     * Route type constants. searchAllRouteResult and searchRouteResult compare mRouteType against
     * these, and the default is bus.
     */
    private static final int ROUTE_TYPE_BUS = 1;
    private static final int ROUTE_TYPE_DRIVE = 2;
    private static final int ROUTE_TYPE_WALK = 3;
    private int mRouteType = ROUTE_TYPE_BUS;//1公交,2驾车,3步行
    private BusRouteResult mBusRouteResult;
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;
    private RouteSearch mRouteSearch;

    /**
     * 开始计算路线
     *
     * @param routeType
     * @param mode
     */
    public void searchRouteResult(int routeType, int mode) {
        // The dialog is shown before the start and end are checked and is dismissed in the route
        // callbacks, or at once when no start is set.
        mDialogLoading.showLoading(this, "正在搜素");

        // With no origin the dialog is closed at once, because no callback will come to close it.
        if (mMePoint == null) {
            mDialogLoading.dismissLoading();
            ToastTools.showToast(this, "起点未设置");
        } else {
            if (mHousePoint == null) {
                ToastTools.showToast(this, "终点未设置");
            }
            // The end is always the house point and the start is mMePoint, so a route always leads
            // to the house.
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mMePoint, mHousePoint);
            // The bus query also needs the city, which is mCurrentCityName from the intent, and
            // nightflag 0.
            if (routeType == ROUTE_TYPE_BUS) {//公交车路线查询
                // fromAndTo：起终点,mode：公交方式,city：城市,nightflag：是否包含夜班车
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
                        fromAndTo, mode, mCurrentCityName, 0);
                mRouteSearch.calculateBusRouteAsyn(query);// 异步路线规划公交模式查询
            } else if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
                // mode：驾车方式,passedByPoints：途经点,avoidpolygons：避让区域,avoidRoad：避让道路
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                        fromAndTo, mode, null, null, "");
                // Passes no waypoints, no avoid areas and an empty avoid-road string.
                mRouteSearch.calculateDriveRouteAsyn(query);// 异步路线规划驾车模式查询
            } else if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
                        fromAndTo, mode);
                mRouteSearch.calculateWalkRouteAsyn(query);// 异步路线规划步行模式查询
            }
        }
    }

    /*
    * 交通周围路线查询
    * */
    private int TV_TYPE_TRAFFIC_SON = 4;//交通二级菜单按钮
    /**
     * Group tags for switchView. TV_TYPE_ROUTE makes a TextView the current route mode, and the
     * other tag is also passed for buttons and icons, where the tag is ignored.
     */
    private int TV_TYPE_ROUTE = 5;//路线按钮

    /*
    * Poi相关方法
    * */
    private List<PoiItem> mPoiItems;// poi数据
    /**
     * Holds the latest query only. onPoiSearched drops any result whose query does not equal this
     * one, so replies to superseded searches are ignored.
     */
    private PoiSearch.Query mQuery;// Poi查询条件类
    /**
     * When true, the next matching POI result is a start point for routing rather than places to
     * draw. doSearchQuery clears it and showSearchRoute sets it after its search.
     */
    private boolean mIsStartWord;//判断是route的标记

    @Override
    public View getInfoWindow(Marker marker) {
        // Both adapter methods inflate the same layout and fill it the same way.
        View view = getLayoutInflater().inflate(R.layout.map_marker_info_layout, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.map_marker_info_layout, null);
        render(marker, view);
        return view;
    }

    /**
     * 自定义infoWindow窗口
     */
    private void render(Marker marker, View view) {

        TextView title = (TextView) view.findViewById(R.id.map_marker_info_title);
        TextView addressTv = (TextView) view.findViewById(R.id.map_marker_info_address);
        // The address line is hidden unless mIsFood is set, while the title is always filled from
        // the marker.
        addressTv.setVisibility(mIsFood ? View.VISIBLE : View.GONE);
        title.setText(marker.getTitle());

        addressTv.setText(marker.getSnippet());
    }

    // Poi查询
    private PoiSearch mPoiSearch;
    private PoiResult mPoiResult;// poi返回的结果
    /**
     * The overlay built from the last drawn result. It is kept so its markers can be removed
     * before a new set is drawn.
     */
    private MyPoiOverLay mPoiOverLay;// poi图层
    private String mHouseName;
    private String mAddress;

    private void doSearchQuery(String keyword, int rad) {
        // A radius search: the empty city makes the three-argument form bound the search to a
        // circle around the house.
        doSearchQuery(keyword, rad, "");
    }

    private void doSearchQuery(String keyword, String city) {
        // A city search: radius 0, and no bound is set because the city is not empty.
        doSearchQuery(keyword, 0, city);
    }

    private void doSearchQuery(String keyword, int rad, String city) {
        // Cleared on every search, so only the search started from showSearchRoute is treated as a
        // start point.
        mIsStartWord = false;
        mQuery = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Only the first page, of at most 20 items, is requested, and no further pages are
        // fetched.
        mQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        mQuery.setPageNum(0);// 设置查第一页
        if (mHousePoint != null) {
            // A new PoiSearch is created each time, with this activity as its listener. Nothing is
            // searched when the house point is null.
            mPoiSearch = new PoiSearch(this, mQuery);
            mPoiSearch.setOnPoiSearchListener(this);//setSearchArea可以设置使用矩形范围,还有多边形,
            if ("".equals(city)) {
                mPoiSearch.setBound(new PoiSearch.SearchBound(mHousePoint, rad, true));//以房源位置为中心的周边搜索,范围单位是米
            }
            mPoiSearch.searchPOIAsyn();//异步请求数据
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        PoiItem poiItem = new PoiItem("DDDDDDDD", mHousePoint, mHouseName, mAddress);
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result for an older query is dropped, so only the latest tap's result is drawn
                // or used.
                if (result.getQuery().equals(mQuery)) {// 是否是同一条
                    mPoiResult = result;
                    mPoiItems = mPoiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // The suggested cities are read but not used.
                    mPoiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (mPoiItems != null && mPoiItems.size() > 0) {
                        if (mIsStartWord) {
                            //解决区域过大问题,用户自己选择位置
                            mIsStartWord = false;
                            // The first hit becomes the start, and the route is searched right
                            // away with the current mRouteType.
                            mMePoint = new LatLonPoint(mPoiItems.get(0).getLatLonPoint().getLatitude(),
                                    mPoiItems.get(0).getLatLonPoint().getLongitude());
                            searchAllRouteResult();
                        } else {
                            //如果已有POI图层就先清除掉
                            if (mPoiOverLay != null) {
                                mPoiOverLay.removeFromMap();
                            }
                            //添加一个房源地址PoiItem
                            mPoiItems.add(poiItem);
                            //先清除掉所有已有图层/
                            mAMap.clear();
                            mPoiOverLay = new MyPoiOverLay(mAMap, mPoiItems);
                            mPoiOverLay.addToMap();//marker都在mAMap中
                            mPoiOverLay.zoomToSpan();//结尾
                        }

                    }
                }
            }
        } else {
            // Any result code other than 1000 is reported with this single message, whatever the
            // cause.
            ToastTools.showToast(this, "请求超时");
        }
    }


    //房源marker
    private Marker mHouseMarker;
    /**
     * Created on the first good fix and moved on later fixes.
     */
    private Marker mLocationMarker;

    /**
     * 在地图上添加房源marker
     */
    private Marker getHouseMarker() {
        // Placed at the house point with the house name as title and the address as snippet.
        // render reads these two values.
        Marker marker = mAMap.addMarker(new MarkerOptions()
                .title(mHouseName).snippet(mAddress)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_house_icon))
                .position(new LatLng(mHousePoint.getLatitude(), mHousePoint.getLongitude())));
        return marker;
    }

    //动画
    public void startJumpAnimation() {
        if (mHouseMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mHouseMarker.getPosition();
            // The marker's map position is turned into screen pixels, moved up 125 dp and turned
            // back into a map point, so the jump height is the same on screen at any zoom.
            Point point = mAMap.getProjection().toScreenLocation(latLng);
            point.y -= DensityUtil.dip2px(this, 125);
            LatLng target = mAMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // At input 0 this returns 0, at 0.25 it returns 0.375 and at 0.5 it
                        // returns 0.5, which is the top of the jump at the target point.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // The second half falls back: at 0.75 it returns about 0.067 and at 1 it
                        // returns 0, ending the marker where it started.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            mHouseMarker.setAnimation(animation);
            //开始动画
            mHouseMarker.startAnimation();

        } else {
            // Reached if startJumpAnimation runs before the house marker exists, in which case no
            // animation is played.
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * 内部类
     * 自定义一个图层，显示PoiSearch搜索到的POI
     */
    private class MyPoiOverLay {
        private AMap aMap;
        /**
         * Markers created by addToMap, in list order. removeFromMap and getPoiIndex rely on this
         * list.
         */
        private ArrayList<Marker> mPoiMarks = new ArrayList<>();
        /**
         * The same list passed in by onPoiSearched, including the added house item.
         */
        private List<PoiItem> mPois;

        public MyPoiOverLay(AMap amap, List<PoiItem> pois) {
            aMap = amap;
            mPois = pois;
        }

        /**
         * 添加Marker到地图中。
         */
        public void addToMap() {
            // Each item becomes one marker, and the marker keeps its PoiItem as its object.
            for (int i = 0; i < mPois.size(); i++) {    //把mPois添加到列表内
                PoiItem poiItem = mPois.get(i);
                // The house item replaces the outer mHouseMarker, so the jump animation applies to
                // the house marker now on the map.
                if ("DDDDDDDD".equals(poiItem.getPoiId())) {
                    mHouseMarker = getHouseMarker();
                    mHouseMarker.setObject(poiItem);
                    mPoiMarks.add(mHouseMarker);
                } else {
                    Marker marker = aMap.addMarker(getMarkerOptions(i));
                    marker.setObject(poiItem);
                    mPoiMarks.add(marker);
                }
            }
        }

        /**
         * 从地图上删除Marker
         */
        public void removeFromMap() {
            // Removes only the markers this overlay added. Markers added elsewhere stay on the
            // map.
            for (Marker mark : mPoiMarks) {
                mark.remove();
            }
        }

        /**
         * 移动镜头到当前的视角。
         */
        public void zoomToSpan() {
            // With one point or none, the camera is left where it is.
            if (mPois != null && mPois.size() > 1) {
                if (aMap == null)
                    return;
                LatLngBounds bounds = getLatLngBounds();
                // Fits every POI, the house included, with 300 px of padding around the edges.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
            }
        }

        private LatLngBounds getLatLngBounds() {
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (int i = 0; i < mPois.size(); i++) {
                b.include(new LatLng(mPois.get(i).getLatLonPoint().getLatitude(),
                        mPois.get(i).getLatLonPoint().getLongitude()));
            }
            return b.build();
        }

        /**
         * Index of the marker in mPoiMarks, or -1 if this overlay did not create it.
         */
        public int getPoiIndex(Marker marker) {
            for (int i = 0; i < mPoiMarks.size(); i++) {
                if (mPoiMarks.get(i).equals(marker)) {
                    return i;
                }
            }
            return -1;
        }

        public PoiItem getPoiItem(int index) {
            // Returns null for an out-of-range index instead of throwing.
            if (index < 0 || index >= mPois.size()) {
                return null;
            }
            return mPois.get(index);
        }


        private MarkerOptions getMarkerOptions(int index) {
            // Builds a marker at the POI's point with its title, snippet and the shared POI icon.
            return new MarkerOptions()
                    .position(
                            new LatLng(mPois.get(index).getLatLonPoint().getLatitude(),
                                    mPois.get(index).getLatLonPoint().getLongitude()))
                    .title(getTitle(index))
                    .snippet(getSnippet(index))
                    .icon(getBitmapDescriptor());
        }

        protected String getTitle(int index) {
            return mPois.get(index).getTitle();
        }

        protected String getSnippet(int index) {
            return mPois.get(index).getSnippet();

        }

        /**
         * 自定义PoiOverlay获得Bitmap
         *
         * @return POI marker的图标
         */
        protected BitmapDescriptor getBitmapDescriptor() {
            // Decodes the icon resource again on every call, so each POI marker gets its own
            // bitmap.
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.map_item_icon));
        }


    }

    //定位客户端
    private AMapLocationClient mMapLocationClient;

    /**
     * 定位监听器,发生定位
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a non-null location with error code 0 updates the origin. A failed fix shows a
        // toast and leaves mMePoint unchanged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                mMePoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Also saved as the location fix, which showSearchRoute restores when the start
                // field is empty.
                mLocationPoint = mMePoint;
                //如果当前位置为空就创建
                if (mLocationMarker == null) {
                    // The marker is created on the first fix and moved afterwards. Location
                    // updates then stop after the first good fix.
                    mLocationMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(mMePoint.getLatitude(), mMePoint.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_current_location)));
                } else {//创建了,就设置到现在的位置
                    mLocationMarker.setPosition(new LatLng(mMePoint.getLatitude(), mMePoint.getLongitude()));
                }
                //获取定位信息
                if (mMapLocationClient != null) {
                    // 停止定位
                    mMapLocationClient.stopLocation();
                }
            } else {
                //定位失败
                ToastTools.showToast(this, "定位失败");
            }
        }
    }


}
