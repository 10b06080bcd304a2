/*
 * Edits a listing's location: it fetches the saved province, city, county, street address and
 * coordinates, and shows them in labels, the address box and a map marker. When the listing's
 * audit state allows, the user can repick each level from a wheel popup, geocode the typed address
 * or tap the map, then save. Every network callback hands its result to mHandler, which does the
 * UI work on the main thread. Loading runs as a chain: saved location, then the silent province
 * list, then the silent city list of the shown province. This lets later picks find their IDs in
 * cityNameAndId and areaNameAndId.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.CityIDAndNameBean;
import com.nordenix.yikuhouse.bean.CityNameBean;
import com.nordenix.yikuhouse.bean.ModifiLoactionBean;
import com.nordenix.yikuhouse.bean.SelectAddressBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpMapSearchCityApi;
import com.nordenix.yikuhouse.improve.common.api.ObservableFactory;

import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 修改房源位置：读出已保存的省/市/县区、详细地址和坐标，可重新选择后保存
 */
@SuppressLint("HandlerLeak")
public class ModifyLocationActivity extends BaseActivity implements OnWheelChangedListener, AMap.OnMapClickListener {
    /**
     * Message codes for mHandler; network callbacks post these instead of touching views.
     */
    private static final int getdatasuccess = 0;
    private static final int modifysuccess = 1;
    private static final int getaddresssuccess = 2;
    private static final int handlerloginfail = 3;
    /**
     * Which label the wheel popup's confirm button fills, kept in currentLocation.
     */
    private static final int ADDRESS_PROVICE = 7;
    private static final int ADDRESS_CITY = 8;
    private static final int ADDRESS_AREA = 9;
    /**
     * Which name-to-ID map a list response fills, passed through as the message's arg1; CITY_DATA
     * is used for the province list only, AREA_DATA for both city and county lists.
     */
    private static final int CITY_DATA = 10;
    private static final int AREA_DATA = 11;

    private Context mContext;
    private FrameLayout default_title_bar;
    private TextView tv_default_title;
    private TextView tv_show_details;
    private ImageView rightBack;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private EditText et_your_address;
    private MapView map_container;
    private AMap aMap;
    private Marker marker;
    private PopupWindow mPopuWindow;
    private WheelView mViewArea;
    /**
     * Names the wheel currently offers; the confirm button reads the chosen entry from here by
     * currentItem.
     */
    private String[] mAddressNameDatas;
    /**
     * Index of the wheel's selected entry, updated by onChanged and reset to 0 whenever a popup
     * opens.
     */
    private int currentItem;
    /** 选择器确定后填入哪一级 */
    private int currentLocation = ADDRESS_PROVICE;
    /** 省名 -> 省ID（CITY_DATA），市名 -> 市ID（AREA_DATA） */
    private HashMap<String, String> cityNameAndId = new HashMap<>();
    /**
     * Filled by both the city list of a province and the county list of a city, since both arrive
     * as AREA_DATA. No code here removes entries, so names from earlier lists stay and a repeated
     * name takes the latest ID.
     */
    private HashMap<String, String> areaNameAndId = new HashMap<>();
    private int theRoomID;
    private int isAudit;
    private String roomStatus;
    /**
     * Stays false unless initData's audit check allows editing; it gates the save button, the
     * listeners and the silent list loading.
     */
    private boolean canModify;
    /**
     * Saved location from the server, set on the network callback and read by showLocation.
     */
    private CityNameBean cityName;
    /** 提交的坐标：读出的、地理编码得到的或在地图上点选的 */
    private String lng;
    private String lat;
    /** 填入读出的地址时不做地理编码 */
    private boolean isFilling;
    /** 县/区 tapped while the shown province's cities were still loading: opened when they arrive */
    private boolean pickAreaWhenLoaded;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case getdatasuccess:
                    showLocation();
                    break;
                case getaddresssuccess:
                    // ChangeAddressData swaps the list in. For silent loads the previous names are
                    // restored afterwards, so an open wheel's confirm button still reads the list
                    // it shows.
                    String[] shownNames = mAddressNameDatas;
                    ChangeAddressData((SelectAddressBean) msg.obj, msg.arg1);
                    if (msg.arg2 != 1) {
                        mAddressNameDatas = shownNames;
                    }
                    // Silent loads never open a popup; they either chain the next prefetch or
                    // resume a deferred county tap.
                    if (msg.arg2 == 1) {
                        startPopupWindowView();
                    } else if (msg.arg1 == CITY_DATA) {
                        // Silent prefetch after loading: the saved province's cities, so city and
                        // area can be picked without choosing the province again.
                        String provinceID = cityNameAndId.get(tv_province.getText().toString().trim());
                        if (provinceID != null) {
                            getAddressIdAndName(provinceID, AREA_DATA, false);
                        }
                    } else if (pickAreaWhenLoaded) {
                        // The city list has just arrived, so repeating the county tap now finds
                        // the city's ID. E.g. tapping 县/区 right after the screen opens sets the
                        // flag; when the cities come in, onClick(tv_area) requests that city's
                        // counties and opens the wheel.
                        pickAreaWhenLoaded = false;
                        onClick(tv_area);
                    }
                    break;
                case modifysuccess:
                    ToastTools.showToast(mContext, "修改成功");
                    // Tells other screens through the yik_broadcast_refresh action that listing
                    // details changed, before closing this one.
                    Intent notice = new Intent();
                    notice.setAction("yik_broadcast_refresh");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("update_room_msg", true);
                    notice.putExtras(bundle);
                    sendBroadcast(notice);
                    finish();
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("房源位置");
        // The map view must get the activity's lifecycle calls; onPause, onSaveInstanceState and
        // onDestroy forward the rest.
        map_container.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_province:
                // Changing the province invalidates the old city and county, so both go back to
                // placeholders before the list opens, and they stay so if the popup is cancelled.
                if (!"城市".equals(tv_city.getText().toString().trim())) {
                    tv_city.setText("城市");
                    tv_area.setText("县/区");
                }
                currentLocation = ADDRESS_PROVICE;
                // Parent ID "0" fetches the province list, which fills cityNameAndId.
                getAddressIdAndName("0", CITY_DATA, true);
                break;
            case R.id.tv_city:
                // An ID exists only once the province list has loaded and the label holds one of
                // its names.
                String provinceID = cityNameAndId.get(tv_province.getText().toString().trim());
                if (provinceID == null) {
                    ToastTools.showToast(mContext, "请选择省份");
                } else {
                    tv_area.setText("县/区");
                    currentLocation = ADDRESS_CITY;
                    getAddressIdAndName(provinceID, AREA_DATA, true);
                }
                break;
            case R.id.tv_area:
                String cityID = areaNameAndId.get(tv_city.getText().toString().trim());
                // No ID yet, an empty areaNameAndId and a real city label together mean the silent
                // city list is still loading, so the tap is remembered instead of rejected.
                if (cityID == null && areaNameAndId.isEmpty() && !"城市".equals(tv_city.getText().toString().trim())) {
                    pickAreaWhenLoaded = true;
                } else if (cityID == null) {
                    ToastTools.showToast(mContext, "请选择城市");
                } else {
                    currentLocation = ADDRESS_AREA;
                    // The county list also arrives as AREA_DATA, so its names join areaNameAndId.
                    getAddressIdAndName(cityID, AREA_DATA, true);
                }
                break;
            case R.id.tv_show_details:
                String province = tv_province.getText().toString().trim();
                String city = tv_city.getText().toString().trim();
                String area = tv_area.getText().toString().trim();
                String address = et_your_address.getText().toString().trim();
                // Checks run in label order and stop at the first gap; placeholder texts count as
                // unset.
                if (TextUtils.isEmpty(province) || "省份".equals(province)) {
                    ToastTools.showToast(mContext, "请选择省份");
                } else if (TextUtils.isEmpty(city) || "城市".equals(city)) {
                    ToastTools.showToast(mContext, "请选择城市");
                } else if (TextUtils.isEmpty(area) || "县/区".equals(area)) {
                    ToastTools.showToast(mContext, "请选择区县");
                } else if (TextUtils.isEmpty(address)) {
                    ToastTools.showToast(mContext, "请填写详细地址");
                } else if (lng == null || lat == null) {
                    // Coordinates stay unset until a saved point, geocode result or map tap has
                    // parsed.
                    ToastTools.showToast(mContext, "请选择地点");
                } else if (AppContext.userinfo != null) {
                    // Runs only with a signed-in user; otherwise the tap does nothing.
                    saveAddress(province, city, area, address);
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        mContext = this;
        setContentView(R.layout.modify_location_layout);
    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        tv_show_details = (TextView) findViewById(R.id.tv_show_details);
        rightBack = (ImageView) findViewById(R.id.back);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_your_address = (EditText) findViewById(R.id.et_your_address);
        map_container = (MapView) findViewById(R.id.map_container);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        theRoomID = bundle.getInt("RoomID");
        isAudit = bundle.getInt("isAudit");
        roomStatus = bundle.getString("RoomStatus");
        map_container.onCreate(savedInstanceState);
        aMap = map_container.getMap();
        // Same rule as the other edit screens of a listing: only these isAudit / RoomStatus pairs
        // may be changed; otherwise the location is shown read-only.
        if (isAudit == 1) {
            // Matches the literal text "null" as well as status codes. E.g. isAudit 1 with status
            // "2" stays read-only while isAudit 2 with "2" is editable, and any other isAudit
            // leaves editing off.
            canModify = "null".equals(roomStatus) || "0".equals(roomStatus);
        } else if (isAudit == 2) {
            canModify = "null".equals(roomStatus) || "0".equals(roomStatus) || "2".equals(roomStatus) || "4".equals(roomStatus);
        }
        if (canModify) {
            tv_show_details.setVisibility(View.VISIBLE);
            tv_show_details.setText("保存");
        } else {
            tv_show_details.setVisibility(View.GONE);
            // Read-only mode hides the save button and locks the address box; the pickers and map
            // taps simply get no listeners.
            et_your_address.setEnabled(false);
        }
        // Called after canModify is set, because showLocation uses it to decide on the silent
        // province load.
        getLocation();
    }

    @Override
    public void initListener() {
        rightBack.setOnClickListener(this);
        // In read-only mode only the back button is wired.
        if (!canModify) {
            return;
        }
        tv_show_details.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        et_your_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change re-geocodes the whole address; isFilling skips the change
                // caused by filling in the saved address.
                if (s.length() > 0 && !isFilling) {
                    startSearchCity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (aMap != null) {
            aMap.setOnMapClickListener(this);
        }
    }

    /**
     * 读取房源已保存的位置
     */
    private void getLocation() {
        // Without a network nothing loads and the labels keep their placeholders.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        if (AppContext.userinfo == null) {
            return;
        }
        ServerDataManager.getInstance(mContext).modifyLocation(theRoomID + "", AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
            @Override
            public void onResultFailed() {
            }

            @Override
            public void onResultError(int errorCode, String errorText) {
                // Error code 1 is treated as an expired login here and in saveAddress.
                if (errorCode == 1) {
                    loginFail();
                }
            }

            @Override
            public void onResult(ParserResult result) {
                if (result != null && result.getStatus() == 0) {
                    // Stored on the callback and handed to mHandler so showLocation runs on the
                    // main thread.
                    cityName = ((ModifiLoactionBean) result).getCityName();
                    mHandler.sendEmptyMessage(getdatasuccess);
                }
            }
        });
    }

    /**
     * Cities holds province, city and county in that order.
     */
    private void showLocation() {
        if (cityName == null) {
            return;
        }
        List<String> cities = cityName.getCities();
        TextView[] labels = {tv_province, tv_city, tv_area};
        // Stops at whichever is shorter, the list or the three labels, and empty entries leave
        // that label's placeholder; e.g. a list of two names fills province and city only.
        for (int i = 0; cities != null && i < cities.size() && i < labels.length; i++) {
            if (!TextUtils.isEmpty(cities.get(i))) {
                labels[i].setText(cities.get(i));
            }
        }
        if (cityName.getAddress() != null) {
            // Raised around setText so the watcher doesn't geocode the saved address and move the
            // saved point.
            isFilling = true;
            et_your_address.setText(cityName.getAddress());
            et_your_address.setSelection(et_your_address.getText().length());
            isFilling = false;
        }
        // If the saved pair doesn't parse, lat and lng stay unset and saving stays blocked until a
        // point is chosen.
        showPoint(cityName.getLat(), cityName.getLng());
        if (canModify) {
            // Silent province list, which mHandler chains to the saved province's city list.
            getAddressIdAndName("0", CITY_DATA, false);
        }
    }

    /**
     * 在地图上标出坐标，并作为要提交的坐标
     */
    private void showPoint(String theLat, String theLng) {
        // Both values are parsed before either field is set, so a null or non-numeric pair changes
        // nothing.
        try {
            LatLng latLng = new LatLng(Double.parseDouble(theLat), Double.parseDouble(theLng));
            lat = theLat;
            lng = theLng;
            if (aMap != null) {
                // Centres the camera on the point at zoom level 17 and places a fresh marker.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 30)));
                addMarkersToMap(latLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMarkersToMap(LatLng latLng) {
        // Only one marker is kept: the previous one is removed first.
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        marker = aMap.addMarker(markerOption);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap overrides any geocoded or saved point.
        showPoint(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
    }

    private void startSearchCity() {
        String province = tv_province.getText().toString().trim();
        String city = tv_city.getText().toString().trim();
        String area = tv_area.getText().toString().trim();
        // Labels still showing placeholders are left out and the parts are joined without
        // separators, e.g. province P, city C, county unset and address A give "PCA".
        StringBuilder allAddress = new StringBuilder();
        if (!TextUtils.isEmpty(province) && !"省份".equals(province)) {
            allAddress.append(province);
        }
        if (!TextUtils.isEmpty(city) && !"城市".equals(city)) {
            allAddress.append(city);
        }
        if (!TextUtils.isEmpty(area) && !"县/区".equals(area)) {
            allAddress.append(area);
        }
        allAddress.append(et_your_address.getText().toString().trim());
        // The text is empty when nothing is chosen or typed, and then no request goes out.
        if (allAddress.length() > 0) {
            SearchCity(allAddress.toString());
        }
    }

    /**
     * 地理编码：只有唯一结果时才移动标记
     */
    private void SearchCity(String address) {
        ObservableFactory observable = new ObservableFactory();
        HttpMapSearchCityApi cityApi = new HttpMapSearchCityApi();
        cityApi.setKey("YOUR_AMAP_KEY");
        cityApi.setS("rsv3");
        cityApi.setAddress(address);
        cityApi.setBaseUrl("http://restapi.amap.com/");
        // Request errors and unparsable replies are ignored, keeping the current point.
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
                    JSONArray geocodes = new JSONObject(s).getJSONArray("geocodes");
                    // Zero or several matches are ambiguous, so the marker stays put.
                    if (geocodes.length() == 1) {
                        // "location" is "longitude,latitude".
                        String[] location = geocodes.getJSONObject(0).getString("location").split(",");
                        // Swapped into showPoint's latitude-first order, e.g. "116.4,39.9" becomes
                        // lat 39.9, lng 116.4.
                        showPoint(location[1], location[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 读取省市区列表
     *
     * @param show true 打开选择器；false 只记下名称与ID
     */
    private void getAddressIdAndName(String cityId, final int type, final boolean show) {
        // With no network this only shows a toast, so a tap opens nothing and a silent chain stops
        // here.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        ServerDataManager.getInstance(mContext).SearchAddress(cityId, new NetworkManager.NetResultCallBack() {
            @Override
            public void onResultFailed() {
            }

            @Override
            public void onResultError(int errorCode, String errorText) {
            }

            @Override
            public void onResult(ParserResult result) {
                if (result != null && result.getStatus() == 0) {
                    // type rides in arg1 and show in arg2 as 1 or 0; mHandler branches on both.
                    mHandler.obtainMessage(getaddresssuccess, type, show ? 1 : 0, result).sendToTarget();
                }
            }
        });
    }

    private void ChangeAddressData(SelectAddressBean selectAddress, int type) {
        List<CityIDAndNameBean> search = selectAddress.getSearch();
        // Rebuilt to the size of the reply; an empty reply leaves an empty list, for which
        // startPopupWindowView opens nothing.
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

    private void startPopupWindowView() {
        if (mAddressNameDatas == null || mAddressNameDatas.length == 0) {
            return;
        }
        mPopuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);
        mPopuWindow.setOutsideTouchable(true);
        mPopuWindow.setFocusable(true);
        mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied when the popup opens, whichever button closed it.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_address_popupwindow_view_layout, null);
        mViewArea = (WheelView) view.findViewById(R.id.id_area);
        mViewArea.addChangingListener(this);
        mViewArea.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mAddressNameDatas));
        // The wheel starts at its first entry and onChanged fires only on scrolling, so
        // currentItem is reset to match, and confirming without scrolling picks the first name.
        mViewArea.setCurrentItem(0);
        mViewArea.setVisibleItems(7);
        currentItem = 0;
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopuWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mAddressNameDatas[currentItem];
                if (currentLocation == ADDRESS_PROVICE) {
                    tv_province.setText(name);
                } else if (currentLocation == ADDRESS_CITY) {
                    tv_city.setText(name);
                } else if (currentLocation == ADDRESS_AREA) {
                    tv_area.setText(name);
                }
                mPopuWindow.dismiss();
                // Re-geocodes with the new label so the marker follows the chosen region.
                startSearchCity();
            }
        });
        mPopuWindow.setContentView(view);
        mPopuWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen behind the popup to 40% until onDismiss restores it.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mPopuWindow.showAtLocation(tv_province, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        currentItem = wheel.getCurrentItem();
    }

    private void saveAddress(String province, String city, String area, String address) {
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        // Sends the labels as shown, the trimmed address and the last point from showPoint; the
        // caller has already checked that all are set and that a user is signed in.
        ServerDataManager.getInstance(mContext).SaveAddress(AppContext.userinfo.getUserID(), AppContext.userinfo.getZhCode(),
                theRoomID + "", province, city, area, address, lng, lat, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResultFailed() {
                        ToastTools.showToast(mContext, "修改失败");
                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        // Codes 3, 9 and 10 get local messages; any other code shows the server's
                        // text.
                        if (errorCode == 1) {
                            loginFail();
                        } else if (errorCode == 3) {
                            ToastTools.showToast(mContext, "详细地址不可为空");
                        } else if (errorCode == 9) {
                            ToastTools.showToast(mContext, "请填写详细地址");
                        } else if (errorCode == 10) {
                            ToastTools.showToast(mContext, "提交失败，可能没有修改地址");
                        } else {
                            ToastTools.showToast(mContext, errorText);
                        }
                    }

                    @Override
                    public void onResult(ParserResult result) {
                        if (result != null && result.getStatus() == 0) {
                            // Success goes through mHandler, which broadcasts the refresh and
                            // closes the screen.
                            mHandler.sendEmptyMessage(modifysuccess);
                        }
                    }
                });
    }

    /**
     * 登录失效：清除本地用户后退出登录
     */
    private void loginFail() {
        // Local user data is cleared immediately, while logout itself runs later on the main
        // thread via handlerloginfail.
        LogoutUtil.clearLocalUserData();
        mHandler.sendEmptyMessage(handlerloginfail);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_container.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter key event, down and up, is consumed to close the keyboard, so Enter never
        // reaches the address box.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputUtil.closeSoftInput(ModifyLocationActivity.this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
