/*
 * Collects a city application (contact name, mobile number and an area) and submits it. The area
 * tree is parsed once from the bundled area.json in initData. Tapping the address row builds a
 * fresh bottom popup with three linked wheels, and setUpData fills them. A province change then
 * cascades through onChanged into updateCities and updateCounties. Confirming the popup stores a
 * dash-joined area in strAddress, which checkEditTextInput sends with the validated inputs; a
 * successful response forwards applyTime, area and name to P6ApplySuccessActivity.
 */
package com.nordenix.yikuhouse.improve.partner.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.partner.module.AreaModule;
import com.nordenix.yikuhouse.improve.partner.module.P6ApplyModule;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.nordenix.yikuhouse.improve.widget.EditTextItemView;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DateWheelDialog.ArrayWheelAdapter;
import com.nordenix.yikuhouse.view.DateWheelDialog.OnWheelChangedListener;
import com.nordenix.yikuhouse.view.DateWheelDialog.WheelView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市申请页
 */

public class P6CityApplyActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private CommonTopView topView;
    private EditTextItemView view_contacts, view_phone;
    private LinearLayout ll_address;
    private TextView tv_address, tv_submit, tv_explain;
    /**
     * Area string sent with the application. It starts as the cached current address,
     * space-separated, and becomes dash-joined once a popup selection is confirmed.
     */
    private String strAddress;
    private PopupWindow mPopuWindow;
    private int currentItem;//选择第几个item
    private WheelView wl_province, wl_citys, wl_counties;

    /**
     * Display names for each wheel, rebuilt whenever the level above changes; their indices line
     * up with mProvinces, mCitys and mCountiesBeans.
     */
    private String[] mProvinceDatas, mCityDatas, mcountieDatas;
    private AreaModule module;
    /**
     * Selected province and city indexes used to pick the child lists; setUpData resets both to 0.
     */
    private int mPCurrentItem, mCCuttentItem;
    private List<AreaModule.RootBean> mProvinces;
    private List<AreaModule.RootBean.CitiesBean> mCitys;
    private List<AreaModule.RootBean.CitiesBean.CountiesBean> mCountiesBeans;

    @Override
    public void netResultOnSuccess(ParserResult result) {
        // The cast runs before the null check, so only a P6ApplyModule or null is expected here.
        P6ApplyModule module = (P6ApplyModule) result;
        if (module != null) {
            String applyTime = module.getData().getApplyTime();
            String area = module.getData().getArea();
            String name = module.getData().getName();
            TLog.e("zdw", "P6ApplyModule--" + applyTime + "--" + area + "--" + name);

            // These keys match those read by P6ApplySuccessActivity.getBundleData; no "status" is
            // put, so that page's status field stays null.
            Bundle bundle = new Bundle();
            bundle.putString("applyTime", applyTime);
            bundle.putString("area", area);
            bundle.putString("name", name);
            // The "apply_city" notice is sent before navigating to the success page.
            sendNotice("apply_city");
            readyGo(P6ApplySuccessActivity.class, bundle);
        }
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        YikToast.show(getResources().getString(R.string.partner_apply_fail));
    }

    @Override
    protected void netResultOnError(int errCode, String netErrMsg) {
        super.netResultOnError(errCode, netErrMsg);
        YikToast.show(netErrMsg);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_partner_apply;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        topView = (CommonTopView) findViewById(R.id.top_view);
        view_contacts = (EditTextItemView) findViewById(R.id.view_contacts);
        view_phone = (EditTextItemView) findViewById(R.id.view_phone);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_explain = (TextView) findViewById(R.id.tv_explain);

        topView.setTitleText(getResources().getString(R.string.partner_apply_title));
        view_contacts.setLeftText(getResources().getString(R.string.partner_apply_contacts));
        view_contacts.setEditHintText(getResources().getString(R.string.partner_apply_contacts_hint));
        // Delete icons start hidden; the text watchers in setListener show them once a field holds
        // text.
        view_contacts.setRightRes(R.drawable.partner_delete);
        view_contacts.setRightVisibility(false);
        view_phone.setLeftText(getResources().getString(R.string.partner_apply_phone));
        view_phone.setEditHintText(getResources().getString(R.string.partner_apply_phone_hint));
        view_phone.setRightRes(R.drawable.partner_delete);
        view_phone.setEditInputType(InputType.TYPE_CLASS_PHONE);
        view_phone.setEditTextMaxEms(11);
        view_phone.setRightVisibility(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to a hard-coded default area when no current address is cached. This text is
        // shown and submitted as-is until the user confirms a popup selection.
        strAddress = BaseApplication.get("current_address", "广东省 深圳市 南山区");
        tv_address.setText(strAddress);
        // Parsing happens once here; the three lists below start empty and are refilled from
        // module each time the popup opens.
        pareArea();
        mProvinces = new ArrayList<>();
        mCitys = new ArrayList<>();
        mCountiesBeans = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        super.initListener();
        setListener();
        ll_address.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_explain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // Order matters: startPopupWindowView assigns new wheel views, and setUpData must
                // run afterwards so the adapters land on the wheels of the popup that is actually
                // showing.
                startPopupWindowView();
                setUpData();
                break;
            case R.id.tv_submit:
                // The boolean result is ignored; each failed check has already shown its own
                // toast.
                checkEditTextInput();
                break;
            case R.id.tv_explain:
                Intent intent = new Intent(P6CityApplyActivity.this, WebViewActivity.class);
                intent.putExtra("fromPage", Constant.PAGE_FROM_PARTNER_CITY_PLAN);
                startActivity(intent);
                break;
        }
    }

    /**
     * Validates in a fixed order: contact present, phone present, phone format, then area. It
     * shows the toast for the first failure and stops there. Only when all four pass does it call
     * YikApi.applyCityP6 with phone, contact and strAddress plus the inherited netCallBack,
     * returning true.
     */
    private boolean checkEditTextInput() {

        String strContacts = view_contacts.getEditInputText();
        if (TextUtils.isEmpty(strContacts)) {
            YikToast.show(getResources().getString(R.string.partner_apply_contacts_text));
            return false;
        }

        String strPhone = view_phone.getEditInputText();
        if (TextUtils.isEmpty(strPhone)) {
            YikToast.show(getResources().getString(R.string.partner_apply_phone_text));
            return false;
        }

        if (!StringUtil.checkMobile(strPhone)) {
            YikToast.show(getResources().getString(R.string.partner_apply_phone_error));
            return false;
        }

        // strAddress is normally non-empty because initData seeds a default value.
        if (TextUtils.isEmpty(strAddress)) {
            YikToast.show(getResources().getString(R.string.partner_apply_phone_address));
            return false;
        }
        YikApi.applyCityP6(this, strPhone, strContacts, strAddress, netCallBack);
        return true;
    }

    private void pareArea() {
        Gson gson = new Gson();
        InputStream in = null;//得到数据的输入流
        try {
            in = this.getResources().getAssets().open("area.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));//用字节流读
            StringBuilder builder = new StringBuilder();//创建一个新的 StringBuilder 实例
            String line;
            // Lines are appended without their line breaks, which JSON does not need between
            // tokens.
            while ((line = br.readLine()) != null) {//循环读取，直到读取的字符串为空
                builder.append(line);//追加字符串line
            }
            br.close();//关闭流
            TLog.e("zdw", builder.toString() + "------");
            module = gson.fromJson(builder.toString(), AreaModule.class);//解析输入流得到的字符串
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        topView.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onNextClick() {

            }
        });
        view_contacts.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_contacts.setEditText("");
            }
        });
        view_phone.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_phone.setEditText("");
            }
        });
        view_contacts.addEditTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the delete icon only while the field holds text; the phone watcher below
                // applies the same rule.
                if (TextUtils.isEmpty(s.toString())) {
                    view_contacts.setRightVisibility(false);
                } else {
                    view_contacts.setRightVisibility(true);
                }
            }
        });

        view_phone.addEditTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    view_phone.setRightVisibility(false);
                } else {
                    view_phone.setRightVisibility(true);
                }
            }
        });
    }

    private void startPopupWindowView() {
        // A new PopupWindow and content view are built on every tap, so the wheel fields always
        // refer to the latest popup.
        mPopuWindow = null;
        mPopuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopuWindow.setAnimationStyle(R.style.other_popwin_anim_style);
        mPopuWindow.setOutsideTouchable(true);
        mPopuWindow.setFocusable(true);

        mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full window opacity when the popup closes, however it was dismissed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        View view = LayoutInflater.from(this).inflate(R.layout.partner_select_address_popupwindow, null);
        wl_province = (WheelView) view.findViewById(R.id.wl_province);
        wl_citys = (WheelView) view.findViewById(R.id.wl_citys);
        wl_counties = (WheelView) view.findViewById(R.id.wl_counties);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        wl_province.setVisibleItems(5);
        wl_citys.setVisibleItems(5);
        wl_counties.setVisibleItems(5);
        wl_province.addChangingListener(this);
        wl_citys.addChangingListener(this);
        wl_counties.addChangingListener(this);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopuWindow.dismiss();
            }
        });
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each index is checked against its name array; a level whose array is null or too
                // short is left out of both strings.
                int provinceIndex = wl_province.getCurrentItem();
                int cityIndex = wl_citys.getCurrentItem();
                int countiesIndex = wl_counties.getCurrentItem();

                // 传递当前的省市
                StringBuilder sb = new StringBuilder();
                // sb is for display and joins with tabs, while sb1 joins with dashes and becomes
                // strAddress. For province P, city C and county X, the label shows "P\tC\tX" and
                // the request sends "P-C-X". When the city has no counties the county entry is "",
                // so strAddress ends as "P-C-".
                StringBuilder sb1 = new StringBuilder();
                if (mProvinceDatas != null && mProvinceDatas.length > provinceIndex) {
                    String province = mProvinceDatas[provinceIndex];
                    sb.append(province).append("\t");
                    sb1.append(province).append("-");
                }

                if (mCityDatas != null && mCityDatas.length > cityIndex) {
                    String city = mCityDatas[cityIndex];
                    sb.append(city).append("\t");
                    sb1.append(city).append("-");
                }
                if (mcountieDatas != null && mcountieDatas.length > countiesIndex) {
                    String counties = mcountieDatas[countiesIndex];
                    sb.append(counties);
                    sb1.append(counties);
                }
                strAddress = sb1.toString();
                tv_address.setText(sb.toString());
                mPopuWindow.dismiss();

            }
        });

        mPopuWindow.setContentView(view);

        mPopuWindow.update();
        // 0x000000 has zero alpha, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopuWindow.setBackgroundDrawable(cd);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 1.0 keeps the activity undimmed while the popup shows, the same value
        // onDismiss restores.
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        mPopuWindow.showAtLocation(ll_address, Gravity.BOTTOM, 0, 0);
    }

    private void setUpData() {

        // Clearing the lists and indexes makes every popup open on the first province and on its
        // first city and county.
        mCitys.clear();
        mCountiesBeans.clear();
        mPCurrentItem = 0;
        mCCuttentItem = 0;

        mProvinces.clear();
        // Requires module to hold data parsed by pareArea.
        mProvinces.addAll(module.getRoot());
        int pLength = mProvinces.size();
        mProvinceDatas = new String[pLength];

        for (int i = 0; i < pLength; i++) {
            mProvinceDatas[i] = mProvinces.get(i).getProvince();
            // The adapter and the child wheels are set up only on the final iteration, once every
            // name is filled. With zero provinces the loop never runs and no wheel gets an
            // adapter.
            if (pLength - 1 == i && mProvinceDatas.length > 0) {
                ArrayWheelAdapter proAdapter = new ArrayWheelAdapter(this, mProvinceDatas);
                wl_province.setViewAdapter(proAdapter);
                updateCities();
                updateCounties();
            }
        }
    }

    private void updateCities() {
        mCitys.clear();
        // Loads the selected province's cities only when mPCurrentItem is a valid index; otherwise
        // the city list stays empty and the wheel receives an empty adapter.
        if (mProvinces.size() >= mPCurrentItem + 1) {
            mCitys.addAll(mProvinces.get(mPCurrentItem).getCities());
        } else {
            wl_citys.setCurrentItem(mCitys.size() - 1, true);
        }
        int length = mCitys.size();
        mCityDatas = new String[length];
        for (int i = 0; i < length; i++) {
            mCityDatas[i] = mCitys.get(i).getCity();
        }
        ArrayWheelAdapter cityAdapter = new ArrayWheelAdapter(this, mCityDatas);
        wl_citys.setViewAdapter(cityAdapter);
        // Puts the city wheel back on its first entry before rebuilding counties, which are chosen
        // by mCCuttentItem as currently stored.
        wl_citys.setCurrentItem(0);
        updateCounties();
    }

    private void updateCounties() {
        mCountiesBeans.clear();
        if (mCitys.size() >= mCCuttentItem + 1) {
            mCountiesBeans.addAll(mCitys.get(mCCuttentItem).getCounties());
        } else {
            wl_counties.setCurrentItem(mCountiesBeans.size() - 1);
        }
        int length;
        // A city without counties still gets a one-entry array holding "", so the third wheel is
        // never empty and the confirm handler finds an element at index 0.
        if (mCountiesBeans.size() == 0) {
            length = 1;
        } else {
            length = mCountiesBeans.size();
        }
        mcountieDatas = new String[length];
        if (mCountiesBeans.size() == 0) {
            mcountieDatas[0] = "";
        } else {
            for (int i = 0; i < length; i++) {
                mcountieDatas[i] = mCountiesBeans.get(i).getCounty();
            }
        }

        ArrayWheelAdapter countyAdapter = new ArrayWheelAdapter(this, mcountieDatas);
        wl_counties.setViewAdapter(countyAdapter);
        wl_counties.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province and city wheels cascade; county changes need no work because the
        // confirm handler reads the county wheel's index directly.
        if (wheel == wl_province) {
            mPCurrentItem = wl_province.getCurrentItem();
            updateCities();
        } else if (wheel == wl_citys) {
            mCCuttentItem = wl_citys.getCurrentItem();
            updateCounties();
        }
    }

    @Override
    public void onNoticeArrived(Bundle bundle, String action) {

    }

    @Override
    public String getFlagName() {
        return null;
    }
}
