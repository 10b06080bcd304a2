/*
 * Supplies the pages of one room card's image pager. Each page shows one image URL, chosen by
 * position modulo the list size, plus a distance badge, a like button and a tap that opens the
 * room detail screen. Every page reads the same shared fields: distance, favorite flag, room id
 * and room item. A like tap sends roomFavorite for a logged-in user. A code of 0 in the reply
 * flips the shared flag, stores it on the item and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, that call makes the pager rebuild its pages, so they all
 * show the new state.
 */
package com.nordenix.yikuhouse.improve.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.search.bean.FavoriteBean;
import com.nordenix.yikuhouse.improve.search.bean.FiltrateRoomBean;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.likeanimation.LikeButtonView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import rx.Subscriber;

/**
 * Description : 搜索列表 Item页的ViewPager适配器
 */

public class SearchResultItemVpAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mUrls;
    private double mDistance;
    /**
     * Flipped only after the server confirms a favorite toggle, and copied into the room item so
     * that a rebound card shows it.
     */
    private boolean mFavorite;
    private int mId;
    private FiltrateRoomBean.DataBean mItem;

    public SearchResultItemVpAdapter(Context context, List<String> urls, double distance, boolean favorite, int id, FiltrateRoomBean.DataBean item) {
        mContext = context;
        mUrls = urls;
        mDistance = distance;
        mFavorite = favorite;
        mId = id;
        mItem = item;
    }

    @Override
    public int getCount() {
        // The count is 0 for a null or empty list and 1 for a single image. For two or more images
        // it is Integer.MAX_VALUE, which makes the pages loop without end.
        return mUrls == null || mUrls.size() < 1 ? 0 :( mUrls.size() == 1 ? 1 : Integer.MAX_VALUE);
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
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and is added to the container explicitly below.
        // The same view is returned as the key that isViewFromObject compares.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_room_pic, null);
        // Positions wrap onto the list, so for example position 3001 with 3 URLs gives index 3001
        // % 3 = 2.
        initView(view, mUrls.get(position % mUrls.size()));
        container.addView(view);
        return view;
    }

    private void initView(final View view, String url) {

        ImageView imageView = (ImageView) view.findViewById(R.id.new_search_result_item_iv_pic);
        // The stored URL is a path that is appended to a fixed image host prefix.
        ImageLoader.loadImage(mContext, imageView, "http://img.example/AppImage/" + url, R.drawable.pic);

        // 距离
        if (mDistance > 0) {
            view.findViewById(R.id.new_search_result_item_iv_distance).setVisibility(View.VISIBLE);
            String dis;
            // Distances under 1 are shown in metres, truncated by the int cast: 0.4567 becomes
            // "距离456 m". Larger values print the raw double, so 2.5 becomes "距离2.5 km".
            if (mDistance < 1) {
                dis = String.format("距离%s m", (int)(mDistance * 1000));
            } else {
                dis = String.format("距离%s km", mDistance);
            }
            ((TextView) view.findViewById(R.id.new_search_result_item_tv_distance)).setText(dis);
        }
        else {
            // For a distance of zero or below, only the distance icon is hidden; the distance text
            // view is not touched.
            view.findViewById(R.id.new_search_result_item_iv_distance).setVisibility(View.GONE);
        }

        ((LikeButtonView) view.findViewById(R.id.new_search_result_item_lbv_like)).setChecked(mFavorite);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HotelRoomDetailActivity.class);
                intent.putExtra("roomId", String.valueOf( mId ) );
                mContext.startActivity(intent);
            }
        });

        view.findViewById(R.id.new_search_result_item_lbv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user no request is sent and only a login prompt is shown.
                if(AppContext.getUserInfo() != null){
                    HttpJavaApi.getInstance().roomFavorite(AppContext.getUserInfo().getUserID(), AppContext.getUserInfo().getToken(), mId,
                            new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onNext(String json) {
                                    FavoriteBean entity = JSONObject.parseObject(json, new TypeReference<FavoriteBean>() {});
                                    // Only a reply code of 0 changes anything. Any other code, and
                                    // any request error (onError is empty), leaves the flag, the
                                    // item and the button as they were.
                                    if(entity.getCode() == 0){
                                        mFavorite = !mFavorite;
                                        mItem.setFavorite(mFavorite);
                                        ToastTools.showToast(mContext,String.format("%s", entity.getMessage()));
                                        ((LikeButtonView) view.findViewById(R.id.new_search_result_item_lbv_like)).setChecked(mFavorite);
                                        // This makes the pager rebuild its pages through
                                        // POSITION_NONE, so pages other than the tapped one also
                                        // show the new favorite state.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                }else {
                    ToastTools.showToast(mContext, "请先登录");
                }
            }
        });
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged destroys and re-creates each
        // page instead of keeping the old views.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
