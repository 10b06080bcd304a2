/*
 * A city picker screen that loads the server city list, flattens each city and its children into
 * one list, sorts it by index letter and inserts a header row before each new letter. It also
 * builds a letter-to-position map for the side letter bar. Search-box submissions and picked items
 * go through startSearchActivity, which opens SearchResultActivity either for a matched city or
 * for a plain address in the current city. Search history is requested on every onStart and can be
 * cleared through the adapter's callback. Network callbacks do not touch the adapter directly;
 * they send message codes to mhandler, which updates the adapter and the letter bar.
 */
package com.nordenix.yikuhouse.improve.citysearch.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.SearchResultActivity;
import com.nordenix.yikuhouse.bean.HomeCityBean;
import com.nordenix.yikuhouse.bean.HomeCityNameBean;
import com.nordenix.yikuhouse.bean.ParserHomeCityBean;
import com.nordenix.yikuhouse.bean.ParserHomeSearchBean;
import com.nordenix.yikuhouse.bean.SearchBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.citysearch.CityContentBean;
import com.nordenix.yikuhouse.improve.citysearch.adapter.CityPickerAdapter;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerActivity extends BaseActivity implements WaveSideBar.OnSelectIndexItemListener {
    private RecyclerView rv_content;
    private ArrayList<CityContentBean> mDatas = new ArrayList<>();
    /**
     * A LinkedHashMap keeps letters in first-seen order, which after sorting is alphabetical, so
     * mLetters follows the list. Each value is the position of the first city row after its
     * header.
     */
    private HashMap<String, Integer> mLetterMap = new LinkedHashMap<>();
    private WaveSideBar wsb_content;//右侧字母栏
    private EditText et_search;
    private TextView tv_cancel;
    private String[] mLetters;
    private CityPickerAdapter mAdapter;
    private final static int msg_get_history_success = 0;
    private final static int msg_get_city_success = 1;
    private final static int msg_get_data_error = 5;
    private final static int msg_clear_history_success = 6;
    private String originCityName;
    private List<SearchBean> searchBeans = new ArrayList<>();
    /**
     * The handler is bound to the thread that constructs the activity. Codes 0, 1 and 6 update the
     * adapter; code 5 falls to default and does nothing.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msg_get_history_success:
                    mAdapter.setHistoryDatas(searchBeans);
                    break;
                case msg_get_city_success:
                    if (homeCityList.size() > 0) {
                    }
                    // The letters and the list are refreshed together after reformatCityData has
                    // rebuilt mDatas and mLetters.
                    wsb_content.setLeterInfo(mLetters);
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_clear_history_success:
                    mAdapter.clearHistory();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * This list is refilled on each successful city fetch with TDevice.changeDataFormat's
     * conversion of the server cities.
     */
    private List<HomeCityNameBean> homeCityList = new ArrayList<>();

    @Override
    protected void initWidget() {
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        wsb_content = (WaveSideBar) findViewById(R.id.wsb_content);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter receives mDatas itself, and reformatCityData refills that same list object
        // in place instead of replacing it.
        mAdapter = new CityPickerAdapter(mDatas, this);

        rv_content.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_content.setAdapter(mAdapter);
        wsb_content.setOnSelectIndexItemListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean res = false;
                // Only the IME search action is consumed. The keyboard is closed and the trimmed
                // text is searched; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeSoftInput();
                    String itemName = et_search.getText().toString().trim();
                    startSearchActivity(itemName);
                    res = true;
                }
                return res;
            }
        });

        // The current city comes from BaseApplication's "current_city" value, with the shen_zhen
        // string resource as the default.
        originCityName = BaseApplication.get("current_city", getResources().getString(R.string.shen_zhen));
        mAdapter.setItemCityPickListener(new CityPickerAdapter.ItemCityPickListener() {
            @Override
            public void onPick(String itemString, boolean isHistory) {
                startSearchActivity(itemString);
            }

            @Override
            public void onClearButtonClick() {
                clearHis();
            }
        });
        // The fetch starts only after mAdapter and wsb_content are assigned, because the success
        // message dereferences both.
        grtCityData();
        setDrawableRightGap(et_search);
        // Posting on et_search with a 300 ms delay runs the keyboard request after this setup has
        // returned, not inside initWidget.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(et_search);
            }
        }, 300);
    }

    public void showSoftKeyboard(View v) {
        try {
            // The keyboard is requested only if the view actually took focus; any exception is
            // printed and ignored.
            if (v.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The city is read again if it is still empty, and history is requested on every onStart
        // so it refreshes when returning from a search. A logged-out user is sent with an empty
        // user ID.
        if (TextUtils.isEmpty(originCityName)) {
            originCityName = BaseApplication.get("current_city", getResources().getString(R.string.shen_zhen));
        }
        if (AppContext.getUserInfo() == null) {
            getSearchData("", originCityName, "History");
        } else {
            getSearchData(AppContext.getUserInfo().getUserID(), originCityName, "History");
        }
    }

    private void startSearchActivity (String itemName){
        boolean isSearchCity = false;
        String cityName = null;
        String address = null;
        // Every row is scanned. Header rows have one-letter names and are skipped by the length
        // check, and a later match overwrites an earlier one. For the input 深圳, the row 深圳市
        // matches after its last character is dropped, giving city 深圳市 and address 深圳. The exact
        // input 深圳市 gives 深圳市 for both.
        for (int i=0; i<mDatas.size(); i++) {
            CityContentBean cityContentBean = mDatas.get(i);
            String name = cityContentBean.name;
            if(name != null && name.length() > 1) {
                String tempName = name.substring(0, name.length()-1); //去掉名字里的 市
                if (name.equals(itemName)) { //默认行为 搜索结果直接是 名称 + 市  深圳市 北京市
                    isSearchCity = true;
                    cityName = name;
                    address = name;
                } else if (tempName.equals(itemName)) {// 用来处理 去掉 市 搜结果的 情况 （深圳）
                    isSearchCity = true;
                    cityName = name;
                    address = itemName;
                }
            }
        }
        // A city match opens results with fromWhere 1. Otherwise the raw text is searched as an
        // address inside originCityName with fromWhere 0.
        if (isSearchCity){
            startSearchResultActivity(address, cityName, 1);
        }else {
            startSearchResultActivity(itemName, originCityName, 0);
        }
    }

    /**
     * The city doubles as the result title, and frompage is always 1 from this screen.
     */
    private void startSearchResultActivity (String address, String city, int fromWhere ){
        closeSoftInput();
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("frompage", 1);
        intent.putExtra("city", city);
        intent.putExtra("title", city);
        startActivity(intent);
    }

    private void closeSoftInput() {
        try {
            if (et_search != null) {
                InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // If nothing has focus, getCurrentFocus returns null; the resulting exception is
                // caught and ignored, so the keyboard stays as it is.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {

        }
    }

    private void setDrawableRightGap(TextView view) {
        Drawable drawable = getResources().getDrawable(R.drawable.city_pick_search_icon);
        // setCompoundDrawables uses the drawable's bounds, so they must be set first; here the
        // icon is a width_10 square with the same padding to the text.
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.width_10), getResources().getDimensionPixelSize(R.dimen.width_10));
        view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.width_10));
        view.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String noticeID) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_city_picker;
    }


    @Override
    public void onSelectIndexItem(String index) {
        // A letter with no entry is ignored. Otherwise the first city of that letter is scrolled
        // to the top with zero offset, leaving its header just above.
        if (mLetterMap.containsKey(index)) {
            int postion = mLetterMap.get(index);
            ((LinearLayoutManager) rv_content.getLayoutManager()).scrollToPositionWithOffset(postion, 0);
        }
    }


    /**
     * 获取城市数据
     */
    private void grtCityData() {
        // Without a network a toast is shown and nothing is retried. Failure and error callbacks
        // only log, so the list stays empty.
        if (NetworkUtil.getNetworkType(getApplicationContext()) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(getApplicationContext()).getCityList(new NetworkManager.NetResultCallBack() {

                public void onResultFailed() {
                    ILog.e("Lumo", "onResultFailed ");
                }

                public void onResultError(int errorCode, String errorText) {
                    ILog.e("Lumo", "onResultError ");
                }

                public void onResult(ParserResult result) {
                    // Only status 0 is treated as success. The list is converted, the rows are
                    // rebuilt, and only then is the UI message sent.
                    if (result != null && result.getStatus() == 0) {
                        ParserHomeCityBean homeCityBeanRequest = (ParserHomeCityBean) result;
                        homeCityList.clear();
                        homeCityList.addAll(TDevice.changeDataFormat(homeCityBeanRequest.getHomeCityBeans()));
                        reformatCityData(homeCityBeanRequest);
                        mhandler.sendEmptyMessage(msg_get_city_success);
                    }
                }
            });
        } else {
            ToastTools.showToast(getApplicationContext(), "请检查网络连接");
        }
    }

    /**
     * 对数据进行重新排版
     */
    private void
    reformatCityData(ParserHomeCityBean bean) {
        List<HomeCityBean> citys = bean.getHomeCityBeans();
        mDatas.clear();
        // Children are added right after their parent city, as ordinary city rows (type 1).
        for (HomeCityBean city :
                citys) {
            CityContentBean cityContentBean = new CityContentBean();
            cityContentBean.name = city.getCityName();
            cityContentBean.type = 1;
            cityContentBean.letter = city.getLetter();
            mDatas.add(cityContentBean);
            List<HomeCityBean.ChildrenBean> children = city.getChildren();
            if (children != null && children.size() > 0) {
                for (HomeCityBean.ChildrenBean child :
                        children) {
                    CityContentBean c = new CityContentBean();
                    c.name = child.getCityName();
                   c.letter = child.getLetter();
                    c.type= 1;
                    mDatas.add(c);
                }
            }
        }

        // Collections.sort is stable, so rows with the same letter, compared ignoring case, keep
        // their server order: each city is still followed by its children.
        Collections.sort(mDatas, new Comparator<CityContentBean>() {
            @Override
            public int compare(CityContentBean lhs, CityContentBean rhs) {
                return lhs.letter.compareToIgnoreCase(rhs.letter);
            }
        });

        // Headers are inserted inside the same loop. For rows A1, A2, B1: at i=0 a header goes in
        // front, i becomes 1 and A→1; A2 at i=2 is skipped; at i=3 a header goes before B1, i
        // becomes 4 and B→4. The result is H_A, A1, A2, H_B, B1.
        String tempLetter = "";
        for (int i = 0; i < mDatas.size(); i++) {
            CityContentBean data = mDatas.get(i);
            String letter = data.letter;
            if(!tempLetter.equals(letter)) {
                CityContentBean c = new CityContentBean();
                c.letter = letter;
                c.type = 0;
                c.name = letter;
                mDatas.add(i,c);
                //插入字母后移动
                i++;
                tempLetter = letter;
                mLetterMap.put(letter, i);
            }
        }



        // The letters are copied out in the map's insertion order for the side bar.
        mLetters = new String[mLetterMap.size()];
        int index = 0;
        for (Map.Entry<String, Integer> stringIntegerEntry : mLetterMap.entrySet()) {
            mLetters[index++] = stringIntegerEntry.getKey();
        }
        Log.d("kesta", "data:" + mDatas);
    }

    /**
     * 请求历史搜索数据
     */
    private void getSearchData(String UserID, String City, String Type) {
        // This requests the history list for the user and city; a failed call sends code 5, which
        // the handler ignores.
        if (NetworkUtil.getNetworkType(getApplicationContext()) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(getApplicationContext()).getSearchDefaultData(UserID, City, Type, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    mhandler.sendEmptyMessage(msg_get_data_error);
                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    // Only status 0 replaces searchBeans, and the adapter receives it through the
                    // handler.
                    if (result != null && result.getStatus() == 0) {
                        ParserHomeSearchBean bean = (ParserHomeSearchBean) result;
                        searchBeans.clear();
                        searchBeans.addAll(bean.getSearchBeans());
                        mhandler.sendEmptyMessage(msg_get_history_success);
                    }
                }
            });
        } else {
            ToastTools.showToast(getApplicationContext(), "请检查网络连接");
        }
    }

    private void clearHis() {
        // History is cleared only for a logged-in user, read here from AppContext.userinfo. The
        // adapter's history is emptied only after the server reports status 0.
        if (AppContext.userinfo != null) {
            String userID = AppContext.userinfo.getUserID();
            if (NetworkUtil.getNetworkType(getApplicationContext()) != NetworkUtil.NETWORK_NONE) {
                ServerDataManager.getInstance(getApplicationContext()).clearSearchHistory(userID, new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResultFailed() {

                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {

                    }

                    @Override
                    public void onResult(ParserResult result) {
                        if (result != null && result.getStatus() == 0) {
                            mhandler.sendEmptyMessage(msg_clear_history_success);
                        }
                    }
                });
            } else {
                ToastTools.showToast(getApplicationContext(), "请检查网络连接");
            }
        }
    }
}
