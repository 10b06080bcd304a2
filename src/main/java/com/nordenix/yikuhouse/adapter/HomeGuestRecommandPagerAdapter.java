/*
 * Builds ViewPager pages for a list of GuestRecommendBean rooms. Each page shows a picture, a
 * title, a price, a joined description line and a like button. instantiateItem inflates and fills
 * a page, adds it to the container and returns the page view itself as its key, which
 * isViewFromObject and destroyItem rely on. Tapping a page opens HotelRoomDetailActivity for that
 * room. Tapping the like button goes through setLike, which calls the server and, on success,
 * flips the bean's favourite flag and posts the button to mHandler, which runs doClick on it.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.GuestRecommendBean;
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
 * 为你推荐点击事件
 */
public class HomeGuestRecommandPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied, so the page count and every lookup read the caller's list
     * directly; changes to it appear after notifyDataSetChanged.
     */
    private List<GuestRecommendBean> list_data;

    private Context mContext;

    /**
     * Message codes for mHandler: 1 carries the LikeButtonView after a server success, 2 signals a
     * failed or errored request.
     */
    private static final int handlemessagesetlikesuccess = 1;
    private static final int handlemessagesetlikefailed = 2;

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the adapter; network callbacks post here so that button and toast work runs on that
     * thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagesetlikesuccess:
                    // Only a message whose obj is a LikeButtonView triggers doClick; any other
                    // payload under code 1 is ignored.
                    if (msg.obj instanceof LikeButtonView) {
                        LikeButtonView lbv = (LikeButtonView)msg.obj;
                        lbv. doClick();
                    }
                    break;
                case handlemessagesetlikefailed:
                    // The same toast text is shown whether the user was adding or removing the
                    // favourite.
                    ToastTools.showToast(mContext, "取消收藏失败");
                    break;
                default:
                    break;
            }
        }
    };

    public HomeGuestRecommandPagerAdapter(Context context, List<GuestRecommendBean> data) {
        this.mContext = context;
        this.list_data = data;
    }

    @Override
    public int getItemPosition(Object object) {

        // Returning POSITION_NONE makes ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so refreshed data such as the favourite flag is redrawn.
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
        container.removeView((View)object);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // One-based title, e.g. position 0 gives "1".
        return "" + (position+1);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.best_house_item_layout, null);
        ImageView iv_pic = (ImageView)childView.findViewById(R.id.iv_pic);
        GuestRecommendBean bean = list_data.get(position);
        // The bean's picture path is appended to a fixed image base URL, with R.drawable.pic as
        // the placeholder.
        ImageLoader.loadImage(mContext, iv_pic, "http://www.lodging.example/AppImage/" +  list_data.get(position).getPicUrl(), R.drawable.pic);

        //城市名称 | 房子类型名称 | 可住人数
        TextView tv_desc = (TextView)childView.findViewById(R.id.tv_desc);
        TextView  title = (TextView)childView.findViewById(R.id.tv_title);
        title.setText(list_data.get(position).getRoomTitle());
        TextView price = (TextView)childView.findViewById(R.id.tv_price);
        price.setText(list_data.get(position).getTodayPrice());

        // Each part is appended only when non-empty; e.g. city "A", type "B", persons "4" gives "A
        // |  B  |  可住4人", while an empty city makes the text start with the separator.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getCityName())) {
            sb.append(bean.getCityName());
        }
        if (!TextUtils.isEmpty(bean.getRoomCzName())) {
            sb.append("  |  ").append(bean.getRoomCzName());
        }
        if (!TextUtils.isEmpty(bean.getBestPersonNum())) {
            sb.append("  |  可住").append(bean.getBestPersonNum()).append("人");
        }
        tv_desc.setText(sb.toString());

        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_recommend = new Intent(mContext, HotelRoomDetailActivity.class);
                // The position is captured when the page is built, and the room ID is read from
                // the list at tap time.
                intent_recommend.putExtra("roomId",
                        list_data.get(position).getRoomID());
                mContext.startActivity(intent_recommend);
            }
        });
        //处理点击喜欢
        LikeButtonView lbv_like = (LikeButtonView) childView.findViewById(R.id.lbv_like);
        // Only an isFav value of 1 shows the button as checked; any other value shows it
        // unchecked.
        lbv_like.setChecked(list_data.get(position).getIsFav()==1 ? true:false);
        lbv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof LikeButtonView) {
                    LikeButtonView lbv = (LikeButtonView)view;
                    // Passes the tapped button along so the success path can hand it back to
                    // mHandler.
                    setLike(position,list_data.get(position).getRoomID() ,lbv);
                }
            }
        });
        container.addView(childView);
        return childView;
    }
    /**
     * Checks connectivity first, then login; if either is missing, a toast is shown and no request
     * is sent. Otherwise the like request goes out with the stored user ID, token and room ID.
     */
    private void setLike(final int position, String roomid, final LikeButtonView view) {
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
        }else {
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
                        // A null result or a non-zero error code does nothing at all: there is no
                        // toast and no flag change.
                        if (result != null && result.getErrorcode() == 0) {
                            //操作成功。取消或收藏
                            Message msg = Message.obtain();
                            msg.obj = view;
                            msg.what = handlemessagesetlikesuccess;
                            GuestRecommendBean guestRecommendBean = list_data.get(position);
                            // The bean is toggled before the message is queued, so a page rebuilt
                            // later shows the new state.
                            guestRecommendBean.changeFavourite();//切换收藏状态
                            mHandler.sendMessage(msg);

                        }
                    }
                });
            }else {
                ToastTools.showToast(mContext, "请先登录");
            }
        }
    }
}
