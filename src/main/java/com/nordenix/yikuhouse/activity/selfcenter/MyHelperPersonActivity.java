/*
 * Shows a small assistant window sized to a fraction of the screen. Its only button closes it.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;

/**
 * 我的助理界面
 */
public class MyHelperPersonActivity extends BaseActivity {

	private Context mContext;
	private TextView tv_delete_vip_helper;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete_vip_helper:
			// Tapping this button just closes the window.
			finish();
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.my_helper_person_layout);

		mContext = this;

		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The window size is derived from the display size. On a 1080×1920 display, height =
		// (int)(1920 × 0.32) = 614 and width = (int)(1080 × 0.7) = 756.
		p.height = (int) (display.getHeight() * 0.32); // 高度设置为屏幕的0.32
		p.width = (int) (display.getWidth() * 0.7); // 宽度设置为屏幕的0.7
		getWindow().setAttributes(p); // 设置生效
	}

	@Override
	public void findView() {
		tv_delete_vip_helper = (TextView) findViewById(R.id.tv_delete_vip_helper);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		tv_delete_vip_helper.setOnClickListener(this);
	}

}
