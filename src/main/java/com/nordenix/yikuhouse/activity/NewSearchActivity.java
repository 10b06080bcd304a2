/*
 * A search entry screen with a text box, three fixed city shortcuts and a list of past searches.
 * setContentView requests the city list into list, and onResume requests the search history for
 * originCityName. Both network callbacks post what-codes to mhandler, which rebuilds the history
 * adapter from strList. A typed or tapped term goes through startSearchActivity, which matches it
 * against the city names and opens SearchResultActivity either as a city search (fromWhere 1) or
 * as a keyword search inside the origin city (fromWhere 0). Every path to results finishes this
 * activity.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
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
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity  extends BaseActivity{

    private Context mContext;

    private EditText et_search;

    private TextView tv_cancle;

    private ImageView iv_sz;

    private ImageView iv_gz;

    private ImageView iv_qz;

    private ListView lv_content;

    private ArrayAdapter<String> adapter;

    private TextView clear_history; // 清空历史

    /**
     * City sent by the caller in the "city" extra and used to scope both the history and keyword
     * searches. getStringExtra returns null when that extra is absent.
     */
    private String originCityName = "";

    /**
     * Address strings shown in the history list, rebuilt from searchBeans in mhandler.
     */
    private List<String> strList = new ArrayList<>();

    /**
     * History entries from the last successful request; each success replaces its contents.
     */
    private List<SearchBean> searchBeans = new ArrayList<>();

    /**
     * City names used for matching. Each successful grtCityData call appends to it, and that call
     * is made once, from setContentView.
     */
    private List<HomeCityNameBean> list = new ArrayList<>();

    /**
     * This and the two fields below hold the result of the last matching loop and are read
     * straight after it in startSearchActivity.
     */
    private boolean isSearchCity;

    private String cityName;

    private String address;

    /**
     * Message codes posted by the network callbacks to mhandler.
     */
    private static final int handlermessagegetdatasuccess = 0;

    private static final int handlermessagegetdataerror = 5;

    private static final int handlermessageclearhistorysuccess = 6;

    private static final int handlemessagegetcitysuccess = 7;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.iv_search_sz:
                closeSoftInput();
                // A shortcut passes the fixed city name as both the search term and the city, with
                // fromWhere 1 marking it as a city search.
                startSearchResultActivity("深圳市","深圳市",1);
                break;
            case R.id.iv_search_gz:
                closeSoftInput();
                startSearchResultActivity("广州市","广州市",1);
                break;
            case R.id.iv_search_qz:
                closeSoftInput();
                startSearchResultActivity("泉州市","泉州市",1);
                finish();
                break;
            case R.id.tv_clear_history:
                // History is cleared only for a signed-in user; guests get no request.
                if (AppContext.userinfo != null){
                    clearHis(AppContext.userinfo.getUserID());
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_new_search_layout);
        // mContext is set before grtCityData because the network check and ServerDataManager need
        // it.
        mContext = this;
        // Requesting cities as soon as the layout is set usually gets them in place before the
        // user searches. A search made before they arrive matches no city and falls back to a
        // keyword search.
        grtCityData();
    }

    @Override
    public void findView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        iv_sz = (ImageView) findViewById(R.id.iv_search_sz);
        iv_gz = (ImageView) findViewById(R.id.iv_search_gz);
        iv_qz = (ImageView) findViewById(R.id.iv_search_qz);
        clear_history = (TextView) findViewById(R.id.tv_clear_history);
        lv_content = (ListView) findViewById(R.id.lv_search_history);
    }

    @Override
    public void initData() {
        // This replaces the "" default, and searchData reads it on every resume.
        originCityName = getIntent().getStringExtra("city");  //获取首页的城市
    }

    private void searchData(String city) {  // 历史搜索刷新数据
        // Guests are sent with an empty user id and signed-in users with their own, so the server
        // returns the matching history.
        if (AppContext.getUserInfo() == null){
            getSearchData("",city,"History");
        }else {
            getSearchData(AppContext.getUserInfo().getUserID(),city,"History");
        }
    }

    @Override
    public void initListener() {
        tv_cancle.setOnClickListener(this);
        clear_history.setOnClickListener(this);
        iv_sz.setOnClickListener(this);
        iv_gz.setOnClickListener(this);
        iv_qz.setOnClickListener(this);

        // 输入框设置回调
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves any other
                // action to its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    closeSoftInput();
                    // 输入框里面的内容
                    String itemName = et_search.getText().toString().trim();
                    startSearchActivity(itemName);
                    return true;
                }
                return false;
            }
        });
        // 列表适配器设置回调
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表的回调
                String itemname = ((TextView) view).getText().toString();
                closeSoftInput();
                startSearchActivity(itemname);
            }
        });
    }

    private void startSearchActivity(String itemName) {
        // 匹配城市名，未匹配到时按关键词跳转到搜索结果页面
        isSearchCity = false;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getCityName();
            if (name != null){
                String tempName = name.substring(0,name.length()-1);
                if (name.equals(itemName)){
                    cityName = name;
                    address = name;
                    isSearchCity = true;
                }else if (tempName.equals(itemName)){
                    cityName = name;
                    address = itemName;
                    isSearchCity = true;
                }
            }

        }
        ILog.e("TaoTao", "cityname   :  " + cityName + "    :: "
                + isSearchCity);
        // On a match, the search uses the matched city as city and title. Otherwise the raw text
        // is searched inside originCityName with fromWhere 0.
        if (isSearchCity) {
            startSearchResultActivity(address,cityName,1);
        } else {
            startSearchResultActivity(itemName, originCityName,0);
        }
    }

    private void closeSoftInput() {
        if (et_search != null) {
            // Hides the keyboard using the window token of whichever view currently has focus.
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
        }
    }

    // 启动搜索结果页面
    private void startSearchResultActivity(String address,String city,int fromWhere) {
        // SearchResultActivity receives the search term, the match flag, a fixed frompage of 1,
        // and the city, which also serves as the title.
        Intent intent = new Intent(mContext,SearchResultActivity.class);
        intent.putExtra("address", address); // 搜索词
        intent.putExtra("fromWhere",fromWhere); // 1为匹配到城市，0为按关键词搜索
        intent.putExtra("frompage", 1);
        intent.putExtra("city",city); // 城市名称
        intent.putExtra("title",city); // 标题
        startActivity(intent);
        // Finishing here means Back from the results page does not return to this screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 根据是否已经登录传入用户ID，刷新历史搜索列表
        searchData(originCityName);

    }

    // 获取搜索历史记录的列表数据
    private void getSearchData(String UserID,String City,String Type){
        // When offline, only a toast is shown and the current history list stays as it is.
        if (NetworkUtil.getNetworkType(mContext ) !=NetworkUtil.NETWORK_NONE){
            ServerDataManager.getInstance(mContext).getSearchDefaultData(UserID, City, Type, new NetworkManager.NetResultCallBack() {
                // 请求数据失败
                @Override
                public void onResultFailed() {
                    mhandler.sendEmptyMessage(handlermessagegetdataerror);
                }

                // Server errors are ignored and the list is left unchanged.
                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null){
                        // Only status 0 replaces searchBeans, which is cleared and refilled as a
                        // whole before the success message is posted.
                        if (result.getStatus() == 0){
                            ParserHomeSearchBean parserHomeSearch = (ParserHomeSearchBean) result;
                            searchBeans.clear();
                            searchBeans.addAll(parserHomeSearch.getSearchBeans());
                            mhandler.sendEmptyMessage(handlermessagegetdatasuccess);
                        }
                    }
                }
            });
        }else{
            ToastTools.showToast(mContext,"请检查网络连接");
        }

    }

    // 清空历史
    private void clearHis(String UserID){
        if (NetworkUtil.getNetworkType(mContext ) !=NetworkUtil.NETWORK_NONE){
            // A successful clear triggers the clear-history message; failures and server errors
            // change nothing on screen.
            ServerDataManager.getInstance(mContext).clearSearchHistory(UserID, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null){
                        if (result.getStatus() == 0){
                            mhandler.sendEmptyMessage(handlermessageclearhistorysuccess);
                        }
                    }
                }
            });
        }else{
            ToastTools.showToast(mContext,"请检查网络连接");
        }

    }

    // 获取城市列表
    private void grtCityData(){
        if (NetworkUtil.getNetworkType(mContext ) !=NetworkUtil.NETWORK_NONE){
            ServerDataManager.getInstance(mContext).getCityList(new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null){
                        // Status 0 triggers the append. TDevice.changeDataFormat converts the
                        // parsed city beans into the HomeCityNameBean entries that
                        // startSearchActivity scans.
                        if (result.getStatus() == 0){
                            ParserHomeCityBean parserHomeCityBean = (ParserHomeCityBean) result;
                            list.addAll(TDevice.changeDataFormat(parserHomeCityBean.getHomeCityBeans()));
                            mhandler.sendEmptyMessage(handlemessagegetcitysuccess);
                        }
                    }
                }
            });
        }else{
            ToastTools.showToast(mContext,"请检查网络连接");
        }

    }

    /**
     * Created on the main thread during construction, so the adapter and visibility changes below
     * run on the UI thread.
     */
    private Handler mhandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case handlermessagegetdatasuccess:// 获取数据成功
                    // strList is rebuilt on each success. The clear button shows only when history
                    // exists, so two entries give two rows and a visible button, and zero entries
                    // hide it.
                    strList.clear();
                    if (searchBeans.size() > 0){
                        clear_history.setVisibility(View.VISIBLE);
                        for (int i = 0; i < searchBeans.size(); i++) {
                            strList.add(searchBeans.get(i).getAddress());
                        }
                    }else{
                        clear_history.setVisibility(View.GONE);
                    }
                    adapter = new ArrayAdapter<>(mContext, R.layout.search_array_item_layout, strList);
                    lv_content.setAdapter(adapter);
                    break;
                case handlermessagegetdataerror: // 获取数据失败
                    // A failed request shows an empty history list.
                    strList.clear();
                    adapter = new ArrayAdapter<>(mContext, R.layout.search_array_item_layout, strList);
                    lv_content.setAdapter(adapter);
                    break;
                case handlermessageclearhistorysuccess:// 清空历史成功
                    // After a successful clear, the list is emptied locally without reloading from
                    // the server, and the clear button is hidden.
                    strList.clear();
                    adapter = new ArrayAdapter<>(mContext, R.layout.search_array_item_layout, strList);
                    lv_content.setAdapter(adapter);
                    ToastTools.showToast(mContext,"清除历史记录成功");
                    clear_history.setVisibility(View.GONE);
                    break;
            }
        }
    };

}
