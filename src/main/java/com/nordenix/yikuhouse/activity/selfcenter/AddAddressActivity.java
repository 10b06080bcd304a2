/*
 * Lets the user edit a delivery address: contact name, street address, postcode, phone, and a
 * province, city and district picked from lists fetched from the server. initData fills the form
 * from AppContext.userinfo. Tapping a region label asks the server for the children of a parent
 * ID; ChangeAddressData stores the names and a name-to-ID map, and mhandler then opens a one-wheel
 * popup whose confirm button writes the chosen name into the label that currentLocation selects.
 * The confirm button checks the form and sends it through addAddress, whose callbacks post codes
 * to mhandler to save locally and close, show an error, or log out.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.CityIDAndNameBean;
import com.nordenix.yikuhouse.bean.SelectAddressBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager.NetResultCallBack;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.CommonTopView.IOnclickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 *  添加地址
 */
public class AddAddressActivity extends BaseActivity implements OnWheelChangedListener {


    /**
     * Message codes that the addAddress callbacks post to mhandler; the handler matches the
     * success code as the literal 0.
     */
    private static final int handlemessagesuccess = 0;
    private static final int handlemessagefailed = 1;
    private static final int handlerloginfail = 2;
    private static final int handlermessagenochange = 3;
    private EditText et_address;
    private EditText et_code;
    private EditText et_phone;
    private EditText et_name;

    /**
     * Form values copied from the views when confirm is tapped; the success branch of mhandler
     * reads them to update the local user record, and errorinfo holds the text for the failure
     * toast.
     */
    private String name;
    private String address_str;
    private String addcode;
    private String photonum;
    private String errorinfo;
    private String cityaddr;
    private LinearLayout container;
    private RelativeLayout privance_container;
    private TextView tv_province, tv_city, tv_area, sure;
    private Context mContext;


    /**
     * 所有省级地域信息
     */
    private String mProvinceDatas[];
    /**
     * 当前省的名称
     */
    private String mCurrentProviceName = "";
    /**
     * 当前市的名称
     */
    private String mCurrentCityName = "";
    /**
     * 当前区的名称
     */
    private String mCurrentDistrictName = "";

    /**
     * 当前区的邮政编码
     */
    private String mCurrentZipCode = "";

    /**
     * key - 区 values - 邮编
     */
    private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /**
     * Region names from the latest server response, in response order; the popup wheel shows them
     * and currentItem indexes into this array.
     */
    private String mAddressNameDatas[];

    /**
     * key - 省 values - 市
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区
     */
    private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();


    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private WheelView mViewArea;

    private CommonTopView common_top;
    /**
     * Created in initData but replaced by a new instance each time startPopupWindowView runs.
     */
    private PopupWindow mPopuWindow;
    /**
     * Set by onChanged as the wheel scrolls and reset to 0 whenever the popup is rebuilt.
     */
    private int currentItem;  // 当前滚轮选中的位置

    /**
     * Handler code for region data that has arrived; 7 to 9 say which label the picker fills, and
     * 10 and 11 tell ChangeAddressData which name-to-ID map to fill.
     */
    private static final int GETADDRESSSUCCESS = 6;
    private static final int ADDRESS_PROVICE = 7;
    private static final int ADDRESS_CITY = 8;
    private static final int ADDRESS_AREA = 9;

    private static final int AREA_DATA = 11;
    private static final int CITY_DATA = 10;

    private SelectAddressBean address;
    /**
     * Starts at 7, the province level.
     */
    private int currentLocation = 7;  // 当前选择的省市县对应的标识

    /**
     * cityNameAndId is filled by CITY_DATA responses, which come from the request with parent ID
     * "0", so it maps province names to IDs. areaNameAndId is filled by AREA_DATA responses; both
     * the city and the district requests use AREA_DATA, so names from both levels collect in this
     * one map.
     */
    HashMap<String, String> cityNameAndId = new HashMap<String, String>();
    HashMap<String, String> areaNameAndId = new HashMap<String, String>();


    /**
     * Created on the main thread with no looper argument, so the UI work that the network
     * callbacks post here runs on that thread.
     */
    private Handler mhandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 数据保存到本地

                    AppContext.userinfo.setGoodsUser(name);
                    AppContext.userinfo.setGoodsaddress(address_str);
                    // The region is saved as three comma-joined names, the same form that initData
                    // splits back into exactly three parts.
                    AppContext.userinfo.setGoodsCity(mCurrentProviceName + "," + mCurrentCityName + "," + mCurrentDistrictName);

                    AppContext.userinfo.setGoodsCode(addcode);
                    AppContext.userinfo.setGoodsPhone(photonum);
                    // Saves the changed user record under the "yiku" / "userinfo" keys; cleared
                    // fields are never written here because validation rejected them earlier.
                    SPUtils.saveObject(mContext, "yiku", "userinfo",
                            AppContext.userinfo);

                    Intent intent_back = new Intent();
                    intent_back.putExtra("address", address_str);
                    // Result code 11, with the street address in the "address" extra, tells the
                    // caller that the save worked.
                    setResult(11,intent_back);
                    finish();
                    break;
                case handlemessagefailed:

                    ToastTools.showToast(mContext, errorinfo);
                    break;

                // The error callback has already set AppContext.userinfo to null before posting
                // this code.
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                // Closes without touching the local record.
                case handlermessagenochange:
                    AddAddressActivity.this.finish();
                    break;
                case GETADDRESSSUCCESS:
                    startPopupWindowView();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new province makes the shown city and district wrong, so whenever the city label
            // is not empty both are reset to their placeholders, and then the top-level list is
            // requested with parent ID "0".
            case R.id.add_address_tv_province:

                String cityCuName = tv_city.getText().toString().trim();
                if (!TextUtils.isEmpty(cityCuName) && "cityCuName".equals("城市") == false) {
                    tv_city.setText("城市");
                    tv_area.setText("县/区");
                }
                currentLocation = ADDRESS_PROVICE;
                getAddressIdAndName("0", CITY_DATA);
                break;
            case R.id.add_address_tv_city:

                // The city list needs the province ID, which only a province list loaded earlier
                // in this session can supply.
                String provinceName = tv_province.getText().toString().trim();
                String areaCuName = tv_area.getText().toString().trim();
                if (provinceName != null) {
                    if (!TextUtils.isEmpty(areaCuName) && "县/区".equals(areaCuName) == false) {
                        tv_area.setText("县/区");
                    }
                    currentLocation = ADDRESS_CITY;
                    // The ID is found only if the province list was loaded in this session. A
                    // province label restored from the saved address gives null here, and the
                    // province picker opens instead.
                    String proviceID = cityNameAndId.get(provinceName);
                    if (proviceID == null) {
                        // tv_province has the province label's ID, so this call re-enters the
                        // switch at the province branch.
                        onClick(tv_province);
                        break;
                    }
                    getAddressIdAndName(proviceID, AREA_DATA);
                }


                break;
            case R.id.add_address_tv_area:

                // Looks up the city's ID in areaNameAndId; if it is missing this falls back to the
                // city branch, which can in turn fall back to the province branch.
                String cityName = tv_city.getText().toString().trim();
                if (cityName != null) {
                    currentLocation = ADDRESS_AREA;
                    String cityID = areaNameAndId.get(cityName);
                    if (cityID == null) {
                        onClick(tv_city);
                        break;
                    }
                    getAddressIdAndName(cityID, AREA_DATA);
                }


                break;
            case R.id.sure:
                // Checks run in this order: name, district, street address, postcode, phone. The
                // first failure shows a toast and stops, so at most one message appears per tap.
                name = et_name.getText().toString();
                address_str = et_address.getText().toString();
                addcode = et_code.getText().toString();
                photonum = et_phone.getText().toString();

                mCurrentProviceName = tv_province.getText().toString().trim();
                mCurrentCityName = tv_city.getText().toString().trim();
                mCurrentDistrictName = tv_area.getText().toString().trim();

                cityaddr = mCurrentProviceName + "," + mCurrentCityName + "," + mCurrentDistrictName;

                if (StringUtil.isEmpty(name)) {
                    ToastTools.showToast(mContext, "请填写姓名");
                    break;
                }
                // Only the district placeholder is tested, because the province and city branches
                // both reset the district label to it.
                if ("县/区".equals(mCurrentDistrictName)) {

                    ToastTools.showToast(mContext, "请选择省市区");
                    break;
                }
                if (StringUtil.isEmpty(address_str)) {
                    ToastTools.showToast(mContext, "请填写详细地址");
                    break;
                }
                if (StringUtil.isEmpty(addcode)) {
                    ToastTools.showToast(mContext, "请填写邮编");
                    break;
                }
                // Only the length is checked: "12345" fails with 5 characters, while any six
                // characters pass.
                if (addcode.length() != 6) {
                    ToastTools.showToast(mContext, "邮编不正确");
                    break;
                }
                if (StringUtil.isEmpty(photonum)) {
                    ToastTools.showToast(mContext, "请填写电话");
                    break;
                }
                if (!StringUtil.checkMobile(photonum)) {
                    ToastTools.showToast(mContext, "电话号码不正确");
                    break;
                }
                // When the province label still shows its placeholder, the previously saved region
                // string is sent instead of the labels' text.
                if (cityaddr.startsWith("省份")) {
                    cityaddr = AppContext.userinfo.getGoodsCity();
                }

                ILog.e("devuser", cityaddr);
                addAddress(name, cityaddr, address_str, addcode, photonum);
                break;
        }
    }


    @Override
    public void setContentView() {
        // mContext points to this activity and is used later for toasts, inflation and the server
        // calls.
        setContentView(R.layout.activity_addaddr_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        common_top = (CommonTopView) findViewById(R.id.common_top);
        container = (LinearLayout) findViewById(R.id.container);

        tv_province = (TextView) findViewById(R.id.add_address_tv_province);
        tv_city = (TextView) findViewById(R.id.add_address_tv_city);
        tv_area = (TextView) findViewById(R.id.add_address_tv_area);

        sure = (TextView) findViewById(R.id.sure);
        et_name = (EditText) findViewById(R.id.et_addname);
        et_address = (EditText) findViewById(R.id.et_address);
        et_code = (EditText) findViewById(R.id.et_emscode);
        et_phone = (EditText) findViewById(R.id.et_phone);

    }

    @Override
    public void initData() {


        // Each saved value is copied only when it is not empty. The region string fills the labels
        // only when it splits into exactly three parts: "A,B,C" sets all three, while "A,B" leaves
        // the placeholders.
        if ((AppContext.userinfo.getGoodsaddress() != null) && !StringUtil.isEmpty(AppContext.userinfo.getGoodsaddress())) {
            et_address.setText(AppContext.userinfo.getGoodsaddress());
        }
        if ((AppContext.userinfo.getGoodsCity() != null) && !StringUtil.isEmpty(AppContext.userinfo.getGoodsCity())) {
            String[] strings = AppContext.userinfo.getGoodsCity().split(",");
            if (strings.length == 3) {
                tv_province.setText(strings[0]);
                tv_city.setText(strings[1]);
                tv_area.setText(strings[2]);
            }
        }
        if ((AppContext.userinfo.getGoodsUser() != null) && !StringUtil.isEmpty(AppContext.userinfo.getGoodsUser())) {
            et_name.setText(AppContext.userinfo.getGoodsUser());
        }
        if ((AppContext.userinfo.getGoodsCode() != null) && !StringUtil.isEmpty(AppContext.userinfo.getGoodsCode())) {
            et_code.setText(AppContext.userinfo.getGoodsCode());
        }
        if ((AppContext.userinfo.getGoodsPhone() != null) && !StringUtil.isEmpty(AppContext.userinfo.getGoodsPhone())) {
            et_phone.setText(AppContext.userinfo.getGoodsPhone());
        }
        mPopuWindow = new PopupWindow(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);
        mPopuWindow.setOutsideTouchable(true);
        mPopuWindow.setFocusable(true);

        mPopuWindow.update();

        // Dismissing the popup restores full window opacity, which startPopupWindowView dims to
        // 0.4 when it shows the popup.
        mPopuWindow.setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        common_top.setTitleText("修改收货地址");
        // The next button does nothing, and back closes the screen without saving.
        common_top.setIClickListener(new IOnclickListener() {
            @Override
            public void onNextClick() {


            }

            @Override
            public void onBackClick() {
                AddAddressActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_area.setOnClickListener(this);


        sure.setOnClickListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is ignored; the wheel's current item is read directly.
        currentItem = wheel.getCurrentItem();
    }

    /**
     * Builds a new popup on each call, because the wheel's adapter must wrap the mAddressNameDatas
     * array that was just replaced. It then dims the window and shows the popup at the bottom of
     * the screen.
     */
    private void startPopupWindowView() {
        if (mPopuWindow != null) {
            mPopuWindow = null;
        }
        mPopuWindow = new PopupWindow(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);
        mPopuWindow.setOutsideTouchable(true);
        mPopuWindow.setFocusable(true);
        mPopuWindow.setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        View view = LayoutInflater.from(mContext).inflate(R.layout.select_address_popupwindow_view_layout, null);
        if (mViewArea != null) {
            mViewArea = null;
        }
        mViewArea = (WheelView) view.findViewById(R.id.id_area);

        mViewArea.addChangingListener(this);
        // Resetting to the first row means that confirming without scrolling picks index 0.
        mViewArea.setCurrentItem(0);
        currentItem = 0;
        mViewArea.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mAddressNameDatas));

        //添加取消和确定按钮
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopuWindow.dismiss();
            }
        });
        tv_ensure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String currentCity;
                // An empty list closes the popup and leaves every label unchanged.
                if (mAddressNameDatas.length == 0) {
                    mPopuWindow.dismiss();
                    return;
                }
                // With a single entry the index is forced to 0, whatever onChanged last reported.
                if (mAddressNameDatas.length == 1) {
                    currentItem = 0;

                    currentCity = mAddressNameDatas[currentItem];
                } else {
                    currentCity = mAddressNameDatas[currentItem];
                }

                // currentLocation was set by the label tap that started this fetch, so the name
                // goes back into that same label.
                if (currentLocation == ADDRESS_PROVICE) {
                    tv_province.setText(currentCity);
                } else if (currentLocation == ADDRESS_CITY) {
                    tv_city.setText(currentCity);
                } else if (currentLocation == ADDRESS_AREA) {
                    tv_area.setText(currentCity);
                }
                mPopuWindow.dismiss();
            }
        });

        mPopuWindow.setContentView(view);
        mPopuWindow.update();
        // Shows seven rows of the wheel at once.
        mViewArea.setVisibleItems(7);
        //设置popwindow背景 要不有边际显示不美观
        ColorDrawable cd = new ColorDrawable(0);
        mPopuWindow.setBackgroundDrawable(cd);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // tv_province only supplies the window token; Gravity.BOTTOM with zero offsets puts the
        // popup at the bottom of the screen.
        mPopuWindow.showAtLocation(tv_province, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 添加收货地址
     *
     * @param GoodsUser
     * @param GoodsCity
     * @param GoodsAddress
     * @param GoodsCode
     * @param GoodsPhone
     */
    private void addAddress(String GoodsUser, String GoodsCity, String GoodsAddress, String GoodsCode, String GoodsPhone) {
        // With no network the user only sees a toast and nothing is sent; otherwise the user ID
        // and token from userinfo go with the five form values.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {// 没有网络
            ToastTools.showToast(mContext, "请检查网络连接");
        } else {
            ServerDataManager.getInstance(mContext).setGoodsAddress(AppContext.userinfo.getUserID(), GoodsUser, GoodsCity, GoodsAddress,
                    GoodsCode, GoodsPhone, AppContext.userinfo.getToken(), new NetResultCallBack() {

                        @Override
                        public void onResultFailed() {

                            // The callbacks only set fields and post codes, leaving all UI work to
                            // mhandler.
                            errorinfo = "请检查网络连接";
                            mhandler.sendEmptyMessage(handlemessagefailed);
                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {

                            // Code 1 wipes both the saved and the in-memory user record before the
                            // handler logs out; a failure while saving is printed and does not
                            // stop the logout.
                            if (errorCode == 1) {
                                try {

                                    SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                                AppContext.userinfo = null;
                                mhandler.sendEmptyMessage(handlerloginfail);
                            } else if (errorCode == 2) {
                                mhandler.sendEmptyMessage(handlermessagenochange);
                            } else {

                                errorinfo = errorText;
                                mhandler.sendEmptyMessage(handlemessagefailed);
                            }

                        }

                        @Override
                        public void onResult(ParserResult result) {


                            // Only status 0 posts success; a null result or any other status posts
                            // nothing, so the screen stays open with no message.
                            if (result != null && result.getStatus() == 0) {

                                mhandler.sendEmptyMessage(handlemessagesuccess);
                            }
                        }
                    });


        }
    }

    /**
     * Replaces mAddressNameDatas with the response's names in order and records each name's ID in
     * the map that type selects. A repeated name keeps the last ID, and the maps are never
     * cleared, so entries from earlier requests stay.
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


    /**
     * 获取当前ID下的下级地区信息
     */

    private void getAddressIdAndName(String cityId, final int type) {

        // Offline, only a toast appears and no picker opens.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
        } else {
            ServerDataManager.getInstance(mContext).SearchAddress(cityId, new NetResultCallBack() {


                // Server errors are only logged: no toast, and the picker does not open.
                @Override
                public void onResultError(int errorCode, String errorText) {

                    if (errorCode == -3) {
                        Log.e("devtester", "缺少参数");
                    }
                    if (errorCode == 5) {
                        Log.e("devtester", "城市ID不能为空");
                    }
                }

                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            // The cast expects this request's parser to return a
                            // SelectAddressBean.
                            address = (SelectAddressBean) result;
                            // The data is replaced before the message is posted, so the popup
                            // built by the handler shows the new list.
                            ChangeAddressData(address, type);
                            mhandler.sendEmptyMessage(GETADDRESSSUCCESS);
                        }

                    }
                }
            });
        }

    }
}
