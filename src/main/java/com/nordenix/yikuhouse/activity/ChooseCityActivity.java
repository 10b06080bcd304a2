/*
 * Lists cities fetched from the server and lets the user choose one. initData starts the network
 * request; a successful response replaces homeCityList and posts a message to mhandler, which then
 * builds the list adapter. homeCityList is shared by the response callback, the handler and the
 * row click listener, so rows map by position onto that list. Choosing a row broadcasts the new
 * city name, stores it in BaseApplication under "current_city" and closes the screen.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.adapter.HomeCityAdapter;
import com.nordenix.yikuhouse.bean.HomeCityNameBean;
import com.nordenix.yikuhouse.bean.ParserHomeCityBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity {
    private CommonTopView city_common_top;
    private ListView lv_city;
    private Context mContext;
    private HomeCityAdapter adapter;
    /**
     * Filled only by a successful response in grtCityData. It is the same list handed to
     * HomeCityAdapter, so a row position indexes it directly.
     */
    private List<HomeCityNameBean> homeCityList = new ArrayList<>();
    private final static int handlemessagegetcitysuccess = 0;
    /**
     * Created when the activity is constructed, so the adapter is built in handleMessage on that
     * thread's looper rather than inside the network callback.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagegetcitysuccess:
                    // An empty response leaves the ListView with no adapter. The screen then shows
                    // no rows and gives no message.
                    if (homeCityList.size() > 0) {
                        adapter = new HomeCityAdapter(mContext, homeCityList);
                        lv_city.setAdapter(adapter);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_new_choose_city_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        city_common_top = (CommonTopView) findViewById(R.id.city_common_top);
        lv_city = (ListView) findViewById(R.id.lv_city);
    }

    @Override
    public void initData() {
        city_common_top.setTitleText("城市选择");
        // The fetch runs once per activity creation. Nothing in this class retries it.
        grtCityData();
    }

    @Override
    public void initListener() {
        city_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the city name is passed on. Other fields of the chosen HomeCityNameBean are
                // dropped.
                String currentPosition = homeCityList.get(position).getCityName();
                Intent notice = new Intent();
                // Receivers registered for "yik_broadcast_refresh" get the new name under the
                // "change_city" key.
                notice.setAction("yik_broadcast_refresh");
                Bundle bundle = new Bundle();
                bundle.putString("change_city", currentPosition);
                notice.putExtras(bundle);
                sendBroadcast(notice);

                // The choice is also stored app-wide, so later screens can read "current_city"
                // without having received the broadcast.
                BaseApplication.set("current_city", currentPosition);
                    finish();

            }
        });
    }

    private void grtCityData() {
        // With no network the user sees a toast and no request is made, so the list stays empty
        // until the screen is opened again.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getCityList(new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {
                    // Failures and errors are only logged. The list keeps whatever it held and no
                    // message reaches the handler.
                    ILog.e("TaoTao", "onResultFailed ");
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    ILog.e("TaoTao", "onResultError ");
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        // Only status 0 is treated as success. Any other status is ignored
                        // silently.
                        if (result.getStatus() == 0) {

                            ParserHomeCityBean bean = (ParserHomeCityBean) result;
                            // Clearing before addAll keeps a repeated response from duplicating
                            // cities. TDevice.changeDataFormat converts the server beans into the
                            // HomeCityNameBean list the adapter shows.
                            homeCityList.clear();
                            homeCityList.addAll(TDevice.changeDataFormat(bean.getHomeCityBeans()));
                            // The adapter is built in the handler, not here, so all view work
                            // happens in mhandler's handleMessage.
                            mhandler.sendEmptyMessage(handlemessagegetcitysuccess);

                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }
}
