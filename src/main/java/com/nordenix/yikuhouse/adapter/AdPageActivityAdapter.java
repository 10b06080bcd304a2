/*
 * Pages through a fixed list of ad views in a ViewPager and opens a target screen when an ad is
 * tapped. When the reported page count is larger than the number of views, the views repeat in a
 * cycle. views and ads share the same index, so each ad must sit at the position of its view. A
 * tap branches on the ad type: type 2 opens a web detail page and type 1 a room detail page. Type
 * 3 is for a logged-in user and opens a web page whose URL carries the user ID, a timestamp and an
 * MD5 token.
 */
package com.nordenix.yikuhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.AdDetailActivity;
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.bean.AdBean;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;

import java.util.List;

public class AdPageActivityAdapter extends PagerAdapter {
	private List<View> views = null;
	private Context mContext = null;
	private List<AdBean> ads = null;
	/**
	 * Page count reported to the pager. It may be larger than the number of views, because
	 * positions wrap by tabNum.
	 */
	private int itemNum;
	private int tabNum;
    private String source;
    
	public AdPageActivityAdapter(Context mContext, int itemNum,
			List<View> views, List<AdBean> ads) {
		this.views = views;
		this.ads = ads;
		this.mContext = mContext;
		this.itemNum = itemNum;
		// Fixed at construction. views must not be empty, or the modulo in instantiateItem divides
		// by zero.
		tabNum = views.size();
	}
	@Override
	public int getCount() {
		return itemNum;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Wraps the pager position onto a real view: with 3 views, position 7 gives index 1.
		final int index = position % tabNum;
		
		final View view = views.get(index);
		ViewParent parent = view.getParent();
		// The same view serves many positions, and destroyItem never detaches it. So it is pulled
		// out of this container before addView, which rejects a view that still has a parent.
		if (container.equals(parent)) {
			// 获得父类，然后删除
			container.removeView(view);
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ads.get(index).getType() == 2){
					
					Intent intent_ad = new Intent(mContext, AdDetailActivity.class);
					intent_ad.putExtra("url", ads.get(index).getLinkUrl());
					intent_ad.putExtra("AdsName", ads.get(index).getAdsName());
					mContext.startActivity(intent_ad);
							
				}else if(ads.get(index).getType() == 1){
					
					Intent intent_room = new Intent(mContext, HotelRoomDetailActivity.class);
					intent_room.putExtra("roomId", ads.get(index).getRoomID());
					mContext.startActivity(intent_room);
						
				}else if(ads.get(index).getType() == 3){
					// Type 3 needs a signed-in user. Without one, the login screen opens instead
					// and nothing else happens.
					if(AppContext.userinfo==null){
						Intent intent_login = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent_login);
					}else{
						if(ads.get(index).getLinkUrl()!= null){
							Long time = System.currentTimeMillis() / 1000;
							String sourceStr = ads.get(index).getLinkUrl();
							// source becomes the second '='-separated piece of the link, so
							// "a?b=42" gives "42". A link with no '=' throws
							// ArrayIndexOutOfBoundsException at index 1.
							String[] sourceStrArray = sourceStr.split("=");
							for (int i=0;i<sourceStrArray.length;i++){
								source = sourceStrArray[1];
							}
							// The token input joins the formatted current time, the user ID,
							// source and a fixed suffix. Its MD5 goes into the token parameter
							// below, while the time parameter is the epoch in seconds.
							String time_cuo = DateUtil.stampToDate(System.currentTimeMillis() + "") + AppContext.userinfo.getUserID() + source + "YOUR_TOKEN_SALT";

							Intent intent_ad = new Intent(mContext, AdDetailActivity.class);
							intent_ad.putExtra("url", ads.get(index).getLinkUrl()+ "&userId=" + AppContext.userinfo.getUserID() +"&time=" + time +"&token=" + FileUtil.stringToMD5(time_cuo));
							intent_ad.putExtra("AdsName", ads.get(index).getAdsName());
							// The unsigned link is also passed on separately as url_.
							intent_ad.putExtra("url_", ads.get(index).getLinkUrl());
							mContext.startActivity(intent_ad);
						}
					}				
				}
			}
		});

		container.addView(view);
		return view;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}
	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void startUpdate(View arg0) {
	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
	
}
