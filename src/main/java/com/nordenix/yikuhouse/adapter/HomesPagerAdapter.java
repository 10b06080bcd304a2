/*
 * Builds ViewPager pages for HomeBean rooms, each showing the house picture and the landlord's
 * head picture. instantiateItem inflates a page, loads both images from a fixed base URL and wires
 * two taps. It returns the view as the page key, which matches isViewFromObject and destroyItem.
 * Tapping the head picture opens LandlordDetailsActivity with the landlord's user ID, and tapping
 * the info area opens HotelRoomDetailActivity with the room ID.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.bean.HomeBean;
import com.nordenix.yikuhouse.improve.account.activity.LandlordDetailsActivity;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 图片适配器
 */
public class HomesPagerAdapter extends PagerAdapter {
    /**
     * Package-visible and held by reference; getCount and each page read it directly.
     */
    List<HomeBean> listData;
    private Context mContext;

    public HomesPagerAdapter(List<HomeBean> data, Context context) {
        this.listData = data;
        this.mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild when notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return listData.size();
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
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dark_home_layout, null);
        RelativeLayout ll_the_info_of_landlord = (RelativeLayout) view.findViewById(R.id.ll_the_info_of_landlord);
        //图片加载
        final String roomID = listData.get(position).getRoomID();
        final String userID = listData.get(position).getUserID();
        CircleImageView host_headPic = (CircleImageView) view.findViewById(R.id.host_headpic);
        ImageView imageView_house = (ImageView) view.findViewById(R.id.imageView_house);
        ImageLoader.loadImage(mContext, imageView_house, "http://www.lodging.example/AppImage/" + listData.get(position).getPicUrl(), R.drawable.pic);
        // The head picture uses R.drawable.user_headpic as its placeholder instead of the house
        // placeholder.
        ImageLoader.loadImage(mContext, host_headPic, "http://www.lodging.example/AppImage/" + listData.get(position).getUserPicUrl(), R.drawable.user_headpic);
        host_headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_introduce = null;
                intent_introduce = new Intent(mContext, LandlordDetailsActivity.class);
                // The extra key is "userid" in lower case, unlike the "roomId" key used for the
                // room page.
                intent_introduce.putExtra("userid", userID);
                mContext.startActivity(intent_introduce);
            }
        });
        ll_the_info_of_landlord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HotelRoomDetailActivity.class);
                intent.putExtra("roomId" ,roomID);
                mContext.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }
}
