/*
 * Fills ListView rows for HomeBean rooms with a picture, title, price, joined description and like
 * button. getView reuses recycled rows through a ViewHolder stored as the row's tag. It rebinds
 * every field and the like listener on each call, because a recycled row still shows its previous
 * item. A like tap goes through setLike, which checks network and login and then sends the
 * request. On success it posts the button to mHandler for doClick and toggles the bean's favourite
 * flag; failures post a code that shows a toast.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.HomeBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.likeanimation.LikeButtonView;

import java.util.List;

public class HomeSweetHomeListViewAdapter extends BaseAdapter {
    /**
     * Held by reference; the row count, getItem and the like handler all read it.
     */
    private List<HomeBean> mList;
    private Context mContext;

    /**
     * Code 1 carries the button after success; code 2 marks a failed or errored request.
     */
    private static final int handlemessagesetlikesuccess = 1;
    private static final int handlemessagesetlikefailed = 2;

    /**
     * Tied to the looper of the thread that creates the adapter, so doClick and the toasts run
     * there rather than inside the network callback.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagesetlikesuccess:
                    if (msg.obj instanceof LikeButtonView) {
                        LikeButtonView lbv = (LikeButtonView)msg.obj;
                        lbv. doClick();
                    }
                    break;
                case handlemessagesetlikefailed:
                    // Shown for both adding and removing a favourite.
                    ToastTools.showToast(mContext, "取消收藏失败");
                    break;
                default:
                    break;
            }
        }
    };

    public HomeSweetHomeListViewAdapter(Context context, List<HomeBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row ID.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // A new row is inflated and its views looked up only once; the holder is saved as the tag
        // so recycled rows skip the lookups.
        if (convertView == null &&  mContext != null) {
            viewHolder  = new ViewHolder();
            convertView =  LayoutInflater.from(mContext).inflate(R.layout.best_house_item_layout, null);
            viewHolder.housePic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.houseTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.housePrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.lbv_like = (LikeButtonView) convertView.findViewById(R.id.lbv_like);
            convertView.setTag(viewHolder);
        }else {
            // A recycled row is expected to carry the ViewHolder tag set by the branch above.
            viewHolder  = (ViewHolder) convertView.getTag();
        }
        //初始化
        HomeBean  homeBean = mList.get(i);
        viewHolder.houseTitle.setText(homeBean.getRoomTitle());
        viewHolder.housePrice.setText(homeBean.getTodayPrice());
        ImageLoader.loadImage(mContext, viewHolder.housePic, "http://www.lodging.example/AppImage/" + homeBean.getPicUrl(), R.drawable.pic);

        //城市名称 | 房子类型名称 | 可住人数
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(homeBean.getCityName())) {
            sb.append(homeBean.getCityName());
        }
        if (!TextUtils.isEmpty(homeBean.getRoomCzName())) {
            sb.append("  |  ").append(homeBean.getRoomCzName());
        }
        if (!TextUtils.isEmpty(homeBean.getBestPersonNum())) {
            sb.append("  |  可住").append(homeBean.getBestPersonNum()).append("人");
        }
        viewHolder.tv_desc.setText(sb.toString());
        // Reset on every bind so a recycled row does not keep the previous item's state; only an
        // isFav of 1 shows as checked.
        viewHolder.lbv_like.setChecked(homeBean.getIsFav()==1 ? true : false);
        // A fresh listener on each bind captures this row's position i and replaces the one left
        // from the row's earlier item.
        viewHolder.lbv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof LikeButtonView) {
                    LikeButtonView lbv = (LikeButtonView)view;
                    setLike(i, mList.get(i).getRoomID() ,lbv);
                }
            }
        });
        
        return convertView;
    }
    //设置喜欢
    private void setLike(final int i, String roomid, final LikeButtonView view) {
        // Network and login are checked in that order; if either is missing, a toast is shown and
        // nothing is sent.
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
                        // Null results and non-zero error codes are ignored.
                        if (result != null && result.getErrorcode() == 0) {
                            //操作成功。取消或收藏
                            Message msg = Message.obtain();
                            msg.obj = view;
                            msg.what = handlemessagesetlikesuccess;
                            // The message is queued before the bean is toggled; both steps come
                            // from the same callback, and the handler runs doClick later on its
                            // own thread.
                            mHandler.sendMessage(msg);
                            //切换收藏状态
                            HomeBean homeBean = mList.get(i);
                            homeBean.changeFavourite();

                        }
                    }
                });
            }else {
                ToastTools.showToast(mContext, "请先登录");
            }
        }
    }

    /**
     * Cached row views, created once per inflated row and reused for as long as the row is
     * recycled.
     */
    class  ViewHolder{
        ImageView housePic;
        TextView  houseTitle;
        TextView   housePrice;
        TextView   tv_desc;
        LikeButtonView lbv_like;
    }

}
