/*
 * Static shortcuts that start one of three screens with the extras each one gets.
 * toActivityBySearchBean routes a search entry by its type string: a landlord entry opens the host
 * profile with data.userId, and a house entry opens the room detail with data.id. Any other type,
 * including null, opens the search result screen with the whole bean.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.content.Context;
import android.content.Intent;

import com.nordenix.yikuhouse.improve.account.activity.LandlordDetailsActivity;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.search.activity.NewSearchResultActivity;
import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;

/**
 * 专门用来方便intent转发放置的
 */

public class IntentHelper {
    /**
     * 跳转酒店详情界面
     */
    public static void toHotelRoomDetailActivity(Context context, String roomId) {
        Intent intent_recommend = new Intent(context, HotelRoomDetailActivity.class);
        intent_recommend.putExtra("roomId", roomId);
        context.startActivity(intent_recommend);
    }

    /**
     * 跳转到个人主页
     */
    public static void toLandlordDetailsActivity(Context context, String hostId) {
        Intent intent = new Intent(context, LandlordDetailsActivity.class);
        intent.putExtra("userid", hostId);
        context.startActivity(intent);
    }

    /**
     * 跳转到搜索结果界面
     */
    public static void toNewSearchResultActivity(Context context, MainSearchBean.SearchDataBean searchDataBean) {
        Intent intent = new Intent(context, NewSearchResultActivity.class);
        // The bean is put in as an extra, so its class must be one that putExtra accepts,
        // Serializable or Parcelable.
        intent.putExtra("position_data", searchDataBean);
        intent.putExtra("position", 3);
        context.startActivity(intent);
    }

    /**
     * 这边穿过来一个bean，会帮助去计算跳转那边
     */
    public static void toActivityBySearchBean(Context context, MainSearchBean.SearchDataBean searchDataBean) {
        // The constant comes first in equals, so a null type falls through to the search result
        // screen instead of throwing.
        if ("landlord".equals(searchDataBean.type)) {
            // Appending "" turns the id into a string; for landlord and house entries data must be
            // non-null or this throws NullPointerException.
            toLandlordDetailsActivity(context, searchDataBean.data.userId + "");
        } else if ("house".equals(searchDataBean.type)) {
            toHotelRoomDetailActivity(context, searchDataBean.data.id + "");
        } else {
            toNewSearchResultActivity(context, searchDataBean);
        }
    }
}
