/*
 * Lets the user pick a province, city and district from server-supplied lists, type a street
 * address, and see that address geocoded onto a map, or tap the map to choose the point directly.
 * Each tap on a level label fetches the child list, stores name-to-id pairs in cityNameAndId or
 * areaNameAndId, and opens a wheel popup that fills the label named by currentLocation. Edits and
 * picks rebuild the full address and geocode it into lngX/latY, while map taps fill theLat/theLng.
 * The finish button validates the labels and sends the address with one coordinate pair to the
 * server, then opens SettingPositionActivity. initData must run before initListener, because
 * initListener registers the map click listener on aMap, which initData assigns.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.CityIDAndNameBean;
import com.nordenix.yikuhouse.bean.SelectAddressBean;
import com.nordenix.yikuhouse.common.AvoidMultiClickUtil;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpMapSearchCityApi;
import com.nordenix.yikuhouse.improve.common.api.ObservableFactory;
import com.nordenix.yikuhouse.improve.utils.amap.AmapLocationUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 房源位置
 */
public class HousingLoactionActivity extends BaseActivity implements OnWheelChangedListener, AMap.OnMapClickListener {
    /**
     * Message codes (0–6) go to mHandler, ADDRESS_PROVICE/CITY/AREA go to currentLocation, and
     * CITY_DATA/AREA_DATA pick the name/id map. Values only need to be distinct within each use.
     */
    private static final int ADDRESS_SAVED = 0;
    private static final int GETDATESUCCESS2 = 1;
    private static final int getaddressfails = 2;
    private static final int getdatarepeat = 3;
    private static final int handlerloginfail = 4;
    private static final int updatefailed = 5;
    private static final int GETADDRESSSUCCESS = 6;
    private static final int ADDRESS_PROVICE = 7;
    private static final int ADDRESS_CITY = 8;
    private static final int ADDRESS_AREA = 9;
    private static final int CITY_DATA = 10;
    private static final int AREA_DATA = 11;
    /**
     * Wheel inside the address popup. It is replaced every time the popup is rebuilt, so only the
     * open popup's wheel reports changes.
     */
    private WheelView mViewArea;
    /**
     * Names from the last successful SearchAddress response, in server order. The wheel shows
     * them, and the ensure button indexes them with currentItem.
     */
    private String[] mAddressNameDatas;
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    /**
     * Index of the selected wheel row. It is reset to 0 when each popup opens and updated by
     * onChanged.
     */
    private int currentItem;
    private String currentProviceName;
    private String currentCityName;
    private String currentDistrictName;
    private Context mContext;
    private ParserResult info;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private TextView tv_the_next;
    private PopupWindow mPopuWindow;
    private EditText et_your_address;
    private int theRoomID;

    private FrameLayout default_title_bar;
    private TextView tv_default_title;
    private ImageView rightBack;
    /**
     * Geocoded coordinate strings that only SearchCity sets. They stay null until a search returns
     * exactly one geocode, and a later failed search leaves the old values in place.
     */
    private String lngX;
    private String latY;
    private LatLng latlng;
    private MapView map_container;
    private AMap aMap;
    private String CityID;
    private String newLat;
    private String newLng;
    /**
     * Coordinates of the last map tap, parsed from LatLng text in onMapClick. They are null until
     * the first tap, and a later geocode does not clear them.
     */
    private String theLat;
    private String theLng;
    /**
     * Tells the popup's ensure button which label to fill. onClick sets it before each list fetch.
     */
    private int currentLocation = ADDRESS_PROVICE;
    /**
     * Filled only by CITY_DATA fetches, which are the province list requested with parent id "0".
     * Maps a shown name to the id used to fetch its children.
     */
    HashMap<String, String> cityNameAndId = new HashMap<>();
    /**
     * Filled by every AREA_DATA fetch, both the city list and the district list. Entries build up
     * across levels, and a repeated name takes the id from the latest response.
     */
    HashMap<String, String> areaNameAndId = new HashMap<>();
    private SelectAddressBean address;
    private MarkerOptions markerOption;
    private Marker marker;

    private static long lastClickTime;

    /**
     * 地图定位相关的
     */
    private AMapLocationClient mMapLocationClient;   //当前坐标

    /**
     * Raw device fix from the location listener. lat and lng below hold the same values as
     * strings, only to rebuild a LatLng.
     */
    private double latitude ; //位置纬度
    private double longitude ; //位置经度
    private String theCzName;   //楼盘名字
    private String theTypeName;  //户型

    private String lat;
    private String lng;

    @Override
    protected void onResume() {
        super.onResume();
        // The shared title bar is shown and retitled on every resume, not once at creation.
        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("房源位置");
        // MapView needs its host's lifecycle calls forwarded. onResume, onPause, onDestroy and
        // onSaveInstanceState each pass one on.
        map_container.onResume();
    }

    @Override
    public void onClick(View v) {
        // Clicks that AvoidMultiClickUtil reports as too fast are dropped entirely, so they change
        // no labels and send no requests.
        if(!AvoidMultiClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.tv_province:     //省
                    String cityCuName = tv_city.getText().toString().trim();
                    // Whenever the city label has text, city and district go back to their
                    // placeholder labels. A newly chosen province then never shows a city from the
                    // old one.
                    if (!TextUtils.isEmpty(cityCuName) && !"cityCuName".equals("城市")) {
                        tv_city.setText("城市");
                        tv_area.setText("县/区");
                    }
                    currentLocation = ADDRESS_PROVICE;
                    // The top-level list is requested with parent id "0" and stored as CITY_DATA,
                    // so province names map to province ids.
                    getAddressIdAndName("0", CITY_DATA);
                    break;
                case R.id.tv_city:       //城市
                    String provinceName = tv_province.getText().toString().trim();
                    String areaCuName = tv_area.getText().toString().trim();
                    if (null != provinceName) {
                        if (!TextUtils.isEmpty(areaCuName) && !"县/区".equals(areaCuName)) {
                            tv_area.setText("县/区");
                        }
                        currentLocation = ADDRESS_CITY;
                        // The province id is looked up by the label's text. If the label still
                        // holds its placeholder, the lookup gives null, and that null is passed to
                        // SearchAddress. Its error callback only logs codes -3 and 5.
                        String proviceID = cityNameAndId.get(provinceName);
                        getAddressIdAndName(proviceID, AREA_DATA);
                    }
                    break;
                case R.id.tv_area:      //县/区
                    String cityName = tv_city.getText().toString().trim();
                    if (null != cityName) {
                        currentLocation = ADDRESS_AREA;
                        // The city's id comes from areaNameAndId, because the city list was stored
                        // there by the previous AREA_DATA fetch.
                        String cityID = areaNameAndId.get(cityName);
                        getAddressIdAndName(cityID, AREA_DATA);

                    }
                    break;
                case R.id.tv_the_next:         //完成
                    currentProviceName = tv_province.getText().toString().trim();
                    currentCityName = tv_city.getText().toString().trim();
                    currentDistrictName = tv_area.getText().toString().trim();
                    // Checks run in order, and only the first failure is toasted: province, city
                    // and district placeholders first, then a longitude and latitude from either
                    // the geocode or a map tap.
                    if (currentProviceName.equals("省份")) {
                        Toast.makeText(mContext, "请选择省份", Toast.LENGTH_SHORT).show();
                    } else if (currentCityName.equals("城市")) {
                        Toast.makeText(mContext, "请选择城市", Toast.LENGTH_SHORT).show();
                    } else if (currentDistrictName.equals("县/区")) {
                        Toast.makeText(mContext, "请选择区县", Toast.LENGTH_SHORT).show();
                    } else if (lngX == null && theLng == null) {
                        Toast.makeText(mContext, "请选择地点", Toast.LENGTH_SHORT).show();
                    } else if (latY == null && theLat == null) {
                        Toast.makeText(mContext, "请选择地点", Toast.LENGTH_SHORT).show();
                    } else if (!currentProviceName.equals("省份") && !currentProviceName.equals("城市") && !currentDistrictName.equals("县/区") && (lngX != null || theLng != null) && (latY != null || theLat != null) && AppContext.userinfo != null) {
                        // With no map tap, theLat and theLng are still null and the geocoded
                        // lngX/latY are sent. Otherwise the tapped point is sent under the
                        // condition below, also when the address found no single geocode.
                        if (theLat == null || theLng == null) {
                            addHousing(
                                    AppContext.userinfo.getUserID(),
                                    AppContext.userinfo.getZhCode(),
                                    theRoomID + "",
                                    currentProviceName,
                                    currentCityName,
                                    currentDistrictName,
                                    et_your_address.getText().toString().trim(),
                                    lngX,
                                    latY
                            );
                        } else if (!(lngX == theLng || latY == theLat)) {
                            addHousing(
                                    AppContext.userinfo.getUserID(),
                                    AppContext.userinfo.getZhCode(),
                                    theRoomID + "",
                                    currentProviceName,
                                    currentCityName,
                                    currentDistrictName,
                                    et_your_address.getText().toString().trim(),
                                    theLng,
                                    theLat
                            );

                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.housing_location_layout);
        // mContext is set here, and every toast, popup inflation and server call below uses it.
        mContext = this;
    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        rightBack = (ImageView) findViewById(R.id.back);
        tv_province = (TextView) findViewById(R.id.tv_province);
        et_your_address = (EditText) findViewById(R.id.et_your_address);
        tv_the_next = (TextView) findViewById(R.id.tv_the_next);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_area = (TextView) findViewById(R.id.tv_area);
        map_container = (MapView) findViewById(R.id.map_container);
    }

    @Override
    public void initData() {
        // Requires the launching Intent to carry extras, or bundle is null and the next line
        // throws. A missing RoomID reads as 0, which is the default for Bundle.getInt.
        Bundle bundle = getIntent().getExtras();
        theCzName = bundle.getString("theCzName");
        theTypeName = bundle.getString("TypeName");
        theRoomID = bundle.getInt("RoomID");
        // Location starts at once. The listener moves the camera to the first good fix and then
        // stops further updates.
        mMapLocationClient = new AmapLocationUtil().createLocationClient(locationListener);
        mMapLocationClient.startLocation();
        // MapView.onCreate runs before getMap, so aMap is ready for initListener and for the first
        // location callback.
        map_container.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map_container.getMap();
        }
    }

    /**
     * 添加Marker到地图中
     */
    private void addMarkersToMap(LatLng desLatLng) {
        //在地图上添加marker
        if (marker != null) {
            // Only one marker is kept: the previous one is removed before the new one is placed.
            marker.remove();
        }
        markerOption=new MarkerOptions();
        markerOption.position(desLatLng);
        markerOption.icon(BitmapDescriptorFactory
                .defaultMarker(BitmapDescriptorFactory.HUE_RED));
        // The new marker is kept so the next call can remove it.
        marker=aMap.addMarker(markerOption);
    }

    @Override
    public void initListener() {
        rightBack.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_the_next.setOnClickListener(this);
        et_your_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty keystroke starts a new geocoding thread. Clearing the field
                // searches nothing, so the marker and lngX/latY keep the last result.
                if (s.length() > 0)
                    startSearchCity();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // aMap must already be set by initData, or this throws.
        aMap.setOnMapClickListener(this);
    }

    /**
     * Joins the labels and the typed address with no separators, skipping the city and district
     * placeholders. The province label is skipped only when empty. For example, province P, city
     * placeholder, district D and typed "12 Road" give "PD12 Road".
     */
    private void startSearchCity() {
        final String province = tv_province.getText().toString().trim();
        final String city = tv_city.getText().toString().trim();
        final String area = tv_area.getText().toString().trim();
        //详细地址信息
        final String detailAddress = et_your_address.getText().toString().trim();
        final StringBuilder allAddress = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            allAddress.append(province);
        }
        if (!TextUtils.isEmpty(city) && !"城市".equals(city)) {
            allAddress.append(city);
        }
        if (!TextUtils.isEmpty(area) && !"县/区".equals(area)) {
            allAddress.append(area);
        }
        if (!TextUtils.isEmpty(detailAddress)) {
            allAddress.append(detailAddress);
        }
        final String address = allAddress.toString();
        // The network call starts on a plain worker thread, so typing does not wait for the
        // geocode request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchCity(allAddress.toString());
            }
        }).start();

    }

    private void startPopupWindowView() {
        try {
            // A new popup and wheel are built for every fetch, so listeners from an earlier popup
            // are not reused.
            mPopuWindow = null;
            mPopuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);
            mPopuWindow.setOutsideTouchable(true);
            mPopuWindow.setFocusable(true);
            mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.4 window dimming applied when the popup is shown, whether it
                    // closes by cancel, ensure or an outside touch.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
            View view = LayoutInflater.from(mContext).inflate(R.layout.select_address_popupwindow_view_layout, null);
            mViewArea = null;
            mViewArea = (WheelView) view.findViewById(R.id.id_area);
            mViewArea.addChangingListener(this);
            // The index is reset to 0 before the adapter is set. Confirming without scrolling then
            // picks the first name.
            mViewArea.setCurrentItem(0);
            currentItem = 0;
            // The wheel shows the array that ChangeAddressData filled just before the handler
            // message that opened this popup.
            mViewArea.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mAddressNameDatas));
            TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopuWindow.dismiss();
                }
            });
            tv_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String currentCity;
                    // An empty list only closes the popup, because indexing would fail with no
                    // names.
                    if (mAddressNameDatas.length == 0) {
                        mPopuWindow.dismiss();
                        return;
                    }
                    // With one name the index is forced to 0, whatever the wheel reported.
                    if (mAddressNameDatas.length == 1) {
                        currentItem = 0;
                        currentCity = mAddressNameDatas[currentItem];
                    } else {
                        currentCity = mAddressNameDatas[currentItem];
                    }
                    // currentLocation, set in onClick before the fetch, decides which label gets
                    // the chosen name.
                    if (currentLocation == ADDRESS_PROVICE) {
                        tv_province.setText(currentCity);
                    } else if (currentLocation == ADDRESS_CITY) {
                        tv_city.setText(currentCity);
                    } else if (currentLocation == ADDRESS_AREA) {
                        tv_area.setText(currentCity);
                    }
                    mPopuWindow.dismiss();
                    // Every confirmed pick geocodes the updated full address again, moving the
                    // marker if a single match comes back.
                    startSearchCity();
                }
            });
            mPopuWindow.setContentView(view);
            mPopuWindow.update();
            // The wheel shows seven rows at a time.
            mViewArea.setVisibleItems(7);
            ColorDrawable cd = new ColorDrawable(0);
            mPopuWindow.setBackgroundDrawable(cd);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the activity window behind the popup; the dismiss listener restores it.
            lp.alpha = 0.4f;
            getWindow().setAttributes(lp);
            // The popup sits at the bottom of the window. tv_province is used only to reach its
            // window.
            mPopuWindow.showAtLocation(tv_province, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the children of cityId and stores the names under the map chosen by type. On status
     * 0 it posts GETADDRESSSUCCESS with a 100 ms delay, and mHandler then opens the popup on the
     * thread the handler belongs to.
     */
    private void getAddressIdAndName(String cityId, final int type) {
        // With no network, only a toast is shown and no request is made.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).SearchAddress(cityId, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    if (errorCode == -3) {
                        Log.e("TaoTao", "缺少参数");
                    }
                    if (errorCode == 5) {
                        Log.e("TaoTao", "城市ID不能为空");
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            // The result of SearchAddress is cast to SelectAddressBean. Only
                            // status 0 replaces the address data.
                            address = (SelectAddressBean) result;
                            ChangeAddressData(address, type);
                            Message msg = Message.obtain();
                            msg.what = GETADDRESSSUCCESS;
                            mHandler.sendMessageDelayed(msg, 100);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");

        }

    }

    /**
     * Replaces the name array but only adds to the id maps. For example, a response of 3 entries
     * gives an array of length 3, and any earlier entries in the map stay, unless a name repeats,
     * when the newer id wins.
     */
    protected void ChangeAddressData(SelectAddressBean selectAddress, int type) {

        List<CityIDAndNameBean> search = selectAddress.getSearch();
        mAddressNameDatas = new String[search.size()];

        for (int i = 0; i < search.size(); i++) {
            mAddressNameDatas[i] = search.get(i).getCityName();
            if (CITY_DATA == type) {
                cityNameAndId.put(search.get(i).getCityName(), search.get(i).getCityID());
            } else if (AREA_DATA == type) {
                areaNameAndId.put(search.get(i).getCityName(), search.get(i).getCityID());
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the wheel's final position is kept, so oldValue and newValue are not used.
        currentItem = wheel.getCurrentItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_container.onDestroy();
        if (mMapLocationClient != null) {
            // The listener is unregistered before the client is destroyed. The field is then
            // nulled so this cleanup runs at most once.
            mMapLocationClient.unRegisterLocationListener(locationListener);
            mMapLocationClient.onDestroy();
            mMapLocationClient = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_container.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_container.onSaveInstanceState(outState);
    }

    /**
     * Sends the address and coordinates with the stored token. Callers check AppContext.userinfo
     * for null first, as getToken needs it.
     */
    private void addHousing(String UserID, String ZhCode, String RoomID, String Province, String City, String County, String Address, String Lng, String Lat) {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).SaveAddress(UserID, ZhCode, RoomID, Province, City, County, Address, Lng, Lat, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Error code 0 posts GETDATESUCCESS2, which mHandler has no case for, so it
                    // shows nothing.
                    if (errorCode == 0) {
                        mHandler.sendEmptyMessage(GETDATESUCCESS2);
                    }

                    if (errorCode == 3) {
                        mHandler.sendEmptyMessage(getaddressfails);
                    }
                    if (errorCode == 10) {
                        mHandler.sendEmptyMessage(getdatarepeat);
                    }
                    if (errorCode == 9) {
                        mHandler.sendEmptyMessage(updatefailed);
                    }
                    // Error code 1 stores null under the userinfo key, clears the in-memory user
                    // and posts a logout through mHandler.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mHandler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null)
                        if (result.getStatus() == 0) {
                            // The result is kept for the handler, which reads its CityID before
                            // opening the next screen.
                            info = result;
                            mHandler.sendEmptyMessage(ADDRESS_SAVED);
                        }
                }
            });
        }
            else

        {
            // With no network nothing is sent, and the user only sees a toast.
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Geocodes the full address through HttpMapSearchCityApi. Only exactly one geocode is
     * accepted. With zero or several matches, the coordinates, camera and marker stay as they
     * were.
     */
    private void SearchCity(String address) {

        ObservableFactory observable = new ObservableFactory();
        HttpMapSearchCityApi cityApi = new HttpMapSearchCityApi();
        cityApi.setKey("YOUR_AMAP_KEY");
        cityApi.setS("rsv3");
        cityApi.setAddress(address);
        cityApi.setBaseUrl("http://restapi.amap.com/");
        observable.doHttpDeal(cityApi, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray geocodes = jsonObject.getJSONArray("geocodes");
                    if (geocodes.length() == 1) {
                        JSONObject jsonObject2 = geocodes.getJSONObject(0);
                        String location = jsonObject2.getString("location");
                        // location arrives as "lng,lat". For example "116.48,39.99" gives lngX
                        // "116.48" and latY "39.99", and LatLng, which takes latitude first,
                        // becomes (39.99, 116.48).
                        lngX = location.split(",")[0];
                        latY = location.split(",")[1];
                        ILog.e("xushuang","经度" + lngX + ":::" + "纬度" +latY);
                        if (lngX != null && latY != null) {
                            latlng = new LatLng(Double.parseDouble(latY), Double.parseDouble(lngX));
                            // Camera at zoom 17, tilt 0 and bearing 30, which are the
                            // CameraPosition arguments in that order.
                            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 17, 0, 30)));
                            addMarkersToMap(latlng);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADDRESS_SAVED:
                    // Opens SettingPositionActivity with only the room id. This screen stays on
                    // the back stack.
                    if (info != null) {
                        CityID = info.getCityID();

                        Intent intent = new Intent(mContext, SettingPositionActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putInt("RoomID", theRoomID);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    break;
                // Server error codes 3, 10 and 9 each map to a fixed toast, and code 1 maps to
                // logout.
                case getaddressfails:
                    ToastTools.showToast(mContext, "详细地址不可为空");
                    break;
                case getdatarepeat:
                    ToastTools.showToast(mContext, "提交失败，可能没有修改地址");
                    break;
                case updatefailed:
                    ToastTools.showToast(mContext, "请填写详细地址");
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                // Reached 100 ms after a successful list fetch, which opens the picker over the
                // new names.
                case GETADDRESSSUCCESS:
                    startPopupWindowView();
                    break;
            }

        }
    };


    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Only fixes with error code 0 are used. Others are ignored and location keeps
                // running until a good fix arrives.
                if (amapLocation.getErrorCode() == 0) {
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    lat = String.valueOf(latitude);
                    lng = String.valueOf(longitude);
                    if (lat != null && lng != null) {
                        latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 17, 0, 30)));
                        addMarkersToMap(latlng);
                    }
                    // Location stops after the first good fix. The device position seeds the map
                    // once and does not follow the user.
                    mMapLocationClient.stopLocation();
                }
            }
        }
    };

    @Override
    public void onMapClick(LatLng latLngT) {
        if(aMap!=null){
            // clear removes every overlay on the map, including the geocoded marker, before the
            // tapped point is marked.
            aMap.clear();
        }
        addMarkersToMap(latLngT);
        String la = latLngT.toString();
        Log.e("1111111111",la);
        // LatLng text looks like "lat/lng: (39.99,116.48)". Splitting on the comma gives "lat/lng:
        // (39.99" and "116.48)". The prefix is stripped from the first part to get "39.99", and
        // the last character is dropped from the second to get "116.48".
        newLat = la.split(",")[0];
        newLng = la.split(",")[1];
        theLat = newLat.replace("lat/lng: (","");
        theLng = newLng.substring(0,newLng.length()-1);
        Log.e("111111111111111111",theLat);
        Log.e("222222222222222222",theLng);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter key event in the activity, both press and release, closes the soft keyboard
        // and is consumed, so the address field never receives a newline.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputUtil.closeSoftInput(HousingLoactionActivity.this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
