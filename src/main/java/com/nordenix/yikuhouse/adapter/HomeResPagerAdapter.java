/*
 * Builds ViewPager pages for a list of CommonRoomInfo rooms, each showing only a picture and a
 * like button. instantiateItem returns the inflated view as the page key, and a page tap opens
 * HotelRoomDetailActivity with the room ID. A like tap goes through setLike, which checks network
 * and login before calling the server. On success it toggles the item's favourite flag and posts
 * the button to mHandler, which calls doClick on it; failures post a code that shows a toast.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.CommonRoomInfo;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.likeanimation.LikeButtonView;

import java.util.List;

/**
 * 推荐的适配器
 */
public class HomeResPagerAdapter extends PagerAdapter {
    /**
     * Held by reference; getCount and each page read the caller's list directly.
     */
    private List<CommonRoomInfo> list_data;

    private Context mContext;

    /**
     * Code 1 carries the button after a successful request; code 2 means the request failed or
     * errored.
     */
    private static final int handlemessagesetlikesuccess = 1;
    private static final int handlemessagesetlikefailed = 2;

    /**
     * Bound to the looper of the thread that creates the adapter; there is no default branch, so
     * any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagesetlikesuccess:
                    if (msg.obj instanceof LikeButtonView) {
                        LikeButtonView lbv = (LikeButtonView) msg.obj;
                        lbv.doClick();
                    }
                    break;
                case handlemessagesetlikefailed:
                    ToastTools.showToast(mContext, "操作失败");
                    break;

            }
        }
    };

    public HomeResPagerAdapter(Context context, List<CommonRoomInfo> data) {
        this.mContext = context;
        this.list_data = data;
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so the favourite state
        // is redrawn from the list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // One-based, e.g. position 2 gives "3".
        return "" + (position + 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Debug log of each position as ViewPager creates its page.
        Log.d("devlog", "home good home position:" + position);

        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_good_room, null);
        ImageView iv_pic = (ImageView) childView.findViewById(R.id.iv_pic);

        // The item's picture path is joined to a fixed image base URL, with R.drawable.pic as the
        // placeholder.
        ImageLoader.loadImage(mContext, iv_pic, "http://www.lodging.example/AppImage/" + list_data.get(position).getPicurl(), R.drawable.pic);

        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_recommend = new Intent(mContext, HotelRoomDetailActivity.class);
                intent_recommend.putExtra("roomId",
                        list_data.get(position).getRoomID());
                mContext.startActivity(intent_recommend);
            }
        });
        //处理点击喜欢
        LikeButtonView lbv_like = (LikeButtonView) childView.findViewById(R.id.lbv_like);
        // The button is checked only when isFav equals 1.
        lbv_like.setChecked(list_data.get(position).getIsFav() == 1 ? true : false);
        lbv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof LikeButtonView) {
                    LikeButtonView lbv = (LikeButtonView) view;

                    // Reads the room ID at tap time, using the position captured when the page was
                    // built.
                    setLike(position, list_data.get(position).getRoomID(), lbv);
                }
            }
        });
        container.addView(childView);
        return childView;
    }

    /**
     * If there is no network or no logged-in user, a toast is shown and nothing is sent; otherwise
     * the request carries the user ID, token and room ID.
     */
    private void setLike(final int position, String roomid, final LikeButtonView view) {
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
        } else {
            if (AppContext.userinfo != null) {
                ServerDataManager.getInstance(mContext).setLike(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), roomid, new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResultFailed() {
                        //取消收藏失败
                        mHandler.sendEmptyMessage(handlemessagesetlikefailed);
                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        mHandler.sendEmptyMessage(handlemessagesetlikefailed);
                    }

                    @Override
                    public void onResult(ParserResult result) {
                        // Anything other than a non-null result with error code 0 is silently
                        // dropped.
                        if (result != null && result.getErrorcode() == 0) {
                            //操作成功。取消或收藏
                            Message msg = Message.obtain();
                            msg.obj = view;
                            msg.what = handlemessagesetlikesuccess;

                            CommonRoomInfo commonRoomInfo = list_data.get(position);
                            // Toggling before posting keeps the list in step with the button, so a
                            // rebuilt page shows the new state.
                            commonRoomInfo.changeFavourite();//切换收藏状态
                            mHandler.sendMessage(msg);

                        }
                    }
                });
            } else {
                ToastTools.showToast(mContext, "请先登录");
            }
        }
    }
}
