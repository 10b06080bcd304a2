/*
 * Abstract activity that fixes the startup sequence for subclasses: onCreate sets the Umeng
 * scenario type and registers the activity with CacheActivity, then calls setContentView,
 * findView, initData and initListener in that order. It also forwards resume and pause to
 * MobclickAgent. It offers toast helpers and a progress dialog kept in one field and driven
 * through the managed-dialog calls showDialog, onCreateDialog and removeDialog.
 */
package com.nordenix.yikuhouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.CacheActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * activity基类<br/>
 * 如果继承该BaseActivity,则肯定会重写父类的public void onClick(View v)方法
 * 
 */
@SuppressLint("ShowToast")
public abstract class BaseActivity extends Activity implements
		View.OnClickListener {

	/**
	 * 提示信息
	 */
	public Toast toast;

	/**
	 * dialog弹出对话框
	 */
	private Dialog dialog;

	/**
	 * 弹出对话框标记
	 */
	private static final int DIALOG_PROGRESS = 8;

	/**
	 * Stored before the subclass hooks run, so they can read the restore bundle; it is null on a
	 * fresh start.
	 */
	public Bundle savedInstanceState;

	/**
	 * 显示类名
	 */
	protected final String TAG = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MobclickAgent.setScenarioType(AppContext.getInstance(),
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		this.savedInstanceState = savedInstanceState;
		CacheActivity.getInstence().addActivity(this);
		// Order matters: findView needs the inflated layout, and initListener needs the views that
		// findView bound.
		setContentView();
		// 查找视图
		findView();
		initData();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		dismissProgressDialog();
		if (dialog == null) {
		}
		String msg = null;
		if (args != null && (msg = args.getString("msg")) != null) {
		}
		return dialog;
	}

	/**
	 * 弹出提示信息
	 * 
	 * @param resId
	 */
	public void showToast(int resId) {
		showToast(getString(resId));
	}

	/**
	 * 弹出提示信息
	 * 
	 * @param title
	 */
	public void showToast(String title) {
		ToastTools.showToast(this, title);
	}

	/**
	 * 显示等待进度对话框
	 */
	public void showProgressDialog() {
		// Skipped while the activity is finishing, so no dialog is attached to a closing window.
		if (isFinishing()) {
			return;
		}
		if (dialog == null) {
			showDialog(DIALOG_PROGRESS);
		}

		if (dialog != null && !(dialog.isShowing()))
			dialog.show();
	}

	/**
	 * 显示等待进度对话框
	 * 
	 * @param msg
	 *            对话框的提示信息
	 */
	public void showProgressDialog(String msg) {
		if (isFinishing()) {
			return;
		}
		if (dialog == null) {
			Bundle data = new Bundle();
			data.putString("msg", msg);
			showDialog(DIALOG_PROGRESS, data);
		}

		if (dialog != null && !(dialog.isShowing()))
			dialog.show();
	}

	/**
	 * 显示等待进度对话框
	 * 
	 * @param resId
	 *            消息对应的Id
	 */
	public void showProgressDialog(int resId) {
		showProgressDialog(getString(resId));
	}

	/**
	 * Dismiss dialog
	 */
	public void dismissProgressDialog() {
		// Cancels and removes the managed dialog only if it is showing, but always clears the
		// field, so the next show request goes through showDialog again.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			removeDialog(DIALOG_PROGRESS);
		}

		dialog = null;
	}

	/**
	 * 加载布局
	 * 
	 */
	public abstract void setContentView();

	/**
	 * 查找控件
	 * 
	 */
	public abstract void findView();

	/**
	 * 初始化数据
	 * 
	 */
	public abstract void initData();

	/**
	 * 初始化事件
	 */
	public abstract void initListener();

	/**
	 * 刷新页面
	 */
	public void refreshActivity() {
		// Re-inflates the layout and runs findView and initData again; initListener is not called
		// here.
		setContentView();
		findView();
		initData();
	}

	/**
	 * 关闭除主界面以外的所有界面
	 */
	public void removeActivitys(Class cls) {

		CacheActivity.getInstence().finishOtherActivityExceptMainActivity(cls);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below for Umeng session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
}
