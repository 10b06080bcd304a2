/*
 * Shows a room's pictures, named in the comma-separated "RoomPic" extra, as pages in a ViewPager
 * with an "n/total" counter. Images load lazily. The first two are fetched up front, and each page
 * change fetches the next one when the current view passes a visibility check. isLoadPic records
 * which pages were already requested, so none is fetched twice.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.adapter.HousePictureAdapter;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.utils.VisibilityCheckUtil;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoActivity extends BaseActivity {
	
	private Context mContext;
	private ImageView iv_back;
	private ViewPager advPager = null;
	private ImageView[] imageViews = null;
	
	private String position,roompic;
	private String[] arr;
	private List<View>  housePic;
	private TextView tv_page_num;
	private HousePictureAdapter adapterPic;
	
	/**
	 * Zero-based index of the shown page; the counter prints it plus one, so it starts at "1/N".
	 */
	private int showPosition;//房屋展示
	/**
	 * One flag per picture, set to true once a load has been requested for that page.
	 */
	private List<Boolean> isLoadPic;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.show_photo_layout);
		
	}

	@Override
	public void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		advPager = (ViewPager) findViewById(R.id.vp_picture);
		tv_page_num = (TextView)findViewById(R.id.tv_page_num);
	}

	@Override
	public void initData() {
		Bundle bundle = this.getIntent().getExtras();
		position = bundle.getString("Position");
		roompic = bundle.getString("RoomPic");
		
		ILog.e("ShowPhoto", roompic);
		// Without a RoomPic extra no pages are built.
		if(roompic != null){
			arr = roompic.split(",");
			initViewPage();
		}
		tv_page_num.setText(showPosition+1+"/"+(housePic == null ? 0 : housePic.size()));
		
	}

	@Override
	public void initListener() {
		iv_back.setOnClickListener(this);
	}
	
	private void initViewPage() {
		housePic = new ArrayList<View>();
		// Each picture gets an empty ImageView; only indices 0 and 1 get an image now, and the
		// rest wait for onPageSelected.
		if (arr.length > 0) {
			
			isLoadPic = new ArrayList<Boolean>();
			isLoadPic.clear();
			for (int i = 0; i < arr.length; i++) {
				isLoadPic.add(false);
			}
			
			// 将主页图片展示
			for (int i = 0; i < arr.length; i++) {
				ImageView imageView = new ImageView(this);
				if(i == 0 || i == 1){
					ImageLoader.loadImage(AppContext.getInstance(),imageView, "http://img.rooms.example/AppImage/" + arr[i],
							R.drawable.pic);
					isLoadPic.set(i, true);
				}
				housePic.add(imageView);
			}

			imageViews = new ImageView[housePic.size()];

			adapterPic = new HousePictureAdapter(housePic,mContext);
			advPager.setAdapter(adapterPic);
			advPager.setOnPageChangeListener(new GuidePageChangeListener());
		}

	}
	
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Example with 4 pictures: selecting index 1 shows "2/4" and loads index 2 if it is
			// not flagged yet.
			showPosition = position;
			tv_page_num.setText(showPosition+1+"/"+housePic.size());
			if(showPosition+1 < arr.length){
				// 当前图片可见时预加载下一张
				ImageView iv = (ImageView) housePic.get(position);
				// The next image is fetched only when the current page's view passes
				// VisibilityCheckUtil.check and the next one is not flagged yet.
				if(VisibilityCheckUtil.check(ShowPhotoActivity.this, iv) && isLoadPic.get(showPosition+1) == false){
					ImageView nextIv = (ImageView) housePic.get(showPosition+1);
					ImageLoader.loadImage(AppContext.getInstance(), nextIv, "http://img.rooms.example/AppImage/" + arr[showPosition+1],
							R.drawable.pic);
					isLoadPic.set(showPosition+1, true);
				}
			}
		}

	}
}
