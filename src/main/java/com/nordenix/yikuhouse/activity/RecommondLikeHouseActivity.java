/*
 * Lists rooms similar to the ones in a given order, and opens a room's detail page when one is
 * tapped. initData reads the order id, sets up the title bar, and calls getResource only when a
 * user is logged in. The callback appends the returned rooms to listdata and posts a message.
 * mHandler then shows the list or the no-similar-rooms panel. Error code 1 clears the saved and
 * in-memory user and logs out.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.adapter.NewRoomAdapter;
import com.nordenix.yikuhouse.bean.NewRoomBean;
import com.nordenix.yikuhouse.bean.ParserSearchResultBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

public class RecommondLikeHouseActivity extends BaseActivity {
    private CommonTopView recom_common_top;
    private String orderId = "";
    private Context mContext;
    private static final int handlemessagegetdatasuccess = 0;
    private ListView lv_recom;
    private static final int handlerloginfail = 11;
    /**
     * Filled by the network callback and read by mHandler and the item click listener. It is only
     * appended to, and getResource is called only from initData.
     */
    private List<NewRoomBean> listdata = new ArrayList<>();
    private NewRoomAdapter adapter;
    private RelativeLayout mRlNoRecommendRoom;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_recommond_like_layout);
        mContext = RecommondLikeHouseActivity.this;
    }

    @Override
    public void findView() {
        recom_common_top = ((CommonTopView) this.findViewById(R.id.recom_common_top));
        lv_recom = (ListView) findViewById(R.id.lv_recom);
        mRlNoRecommendRoom = (RelativeLayout) findViewById(R.id.rl_no_recommend_rooms);


    }

    @Override
    public void initData() {

        orderId = getIntent().getStringExtra("orderId");
        recom_common_top.setTitleText("相似房源");
        recom_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Without a logged-in user, no request is made and neither the list nor the panel is
        // toggled.
        if (AppContext.userinfo != null) {
            getResource(orderId, AppContext.userinfo.getToken());
        }

    }

    @Override
    public void initListener() {
        lv_recom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_detail = new Intent(RecommondLikeHouseActivity.this, HotelRoomDetailActivity.class);
                // Row positions index straight into listdata, which matches the adapter's data
                // because the adapter is built from the same list. The room id is turned into a
                // string for the extra.
                intent_detail.putExtra("roomId", (listdata.get(position).getRoomID() + ""));
                mContext.startActivity(intent_detail);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagegetdatasuccess:

                    // An empty list, including after a non-login error, hides the list and shows
                    // the no-similar-rooms panel.
                    if (listdata.size() != 0) {

                        adapter = new NewRoomAdapter(mContext, listdata, -1);
                        lv_recom.setAdapter(adapter);
                        mRlNoRecommendRoom.setVisibility(View.GONE);
                        lv_recom.setVisibility(View.VISIBLE);

                    } else {//显示无相似房源提示

                        lv_recom.setVisibility(View.GONE);
                        mRlNoRecommendRoom.setVisibility(View.VISIBLE);

                    }


                    break;
                case handlerloginfail:
                    // Sent only after the error callback has already cleared the stored and
                    // in-memory user.
                    LogoutUtil.logout();
                    break;
            }
        }
    };

    /**
     * 获取相似房源信息房源
     *
     * @param OrderID
     * @param UserToken
     */

    private void getResource(String OrderID, String UserToken) {
        // With no network, only a toast is shown and neither view is toggled.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

            ServerDataManager.getInstance(mContext).getRecommondLike(OrderID, UserToken, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Before logging out, clears the persisted user under the "yiku"/"userinfo"
                    // key and then the in-memory copy. If saving fails, the exception is only
                    // printed and the in-memory user is still cleared.
                    if (errorCode == 1) {//已在别处登录
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mHandler.sendEmptyMessage(handlerloginfail);
                    } else {
                        // Any other error code still posts the success message, which shows the
                        // no-results panel because listdata stays empty.
                        mHandler.sendEmptyMessage(handlemessagegetdatasuccess);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    // A null result or a non-zero status posts nothing. The cast relies on this
                    // request's parser returning a ParserSearchResultBean.
                    if (result != null && result.getStatus() == 0) {
                        ParserSearchResultBean bean = (ParserSearchResultBean) result;
                        // A missing or empty room list leaves listdata empty, so the message
                        // shows the no-similar-rooms panel.
                        if (bean.getNewRoomBeans() != null && bean.getNewRoomBeans().size() > 0) {
                            listdata.addAll(bean.getNewRoomBeans());
                        }
                        mHandler.sendEmptyMessage(handlemessagegetdatasuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

}
