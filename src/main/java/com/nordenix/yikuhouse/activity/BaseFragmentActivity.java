/*
 * Abstract FragmentActivity base with the same startup order as BaseActivity: onCreate logs the
 * class name and registers with CacheActivity, then calls setContentView, findView, initData and
 * initListener. Unlike BaseActivity, it makes no MobclickAgent calls, passes itself to
 * CacheActivity.finishSingleActivity in onDestroy, and gives initData a default body instead of
 * leaving it abstract. Its toast and progress-dialog helpers match BaseActivity, using one dialog
 * field and the managed-dialog calls.
 */
package com.nordenix.yikuhouse.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.CacheActivity;

/**
 * fragmentactivity基类<br/>
 * 如果继承该BaseFragmentActivity,则肯定会重写父类的public void onClick(View v)方法
 */
@SuppressLint("ShowToast")
public abstract class BaseFragmentActivity extends FragmentActivity implements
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
     * 显示类名
     */
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 每继承一次该方法，打印类名
        ILog.e(TAG, "TAG:" + TAG);
        // Registered before the subclass hooks run; onDestroy hands the activity back to
        // CacheActivity through finishSingleActivity.
        CacheActivity.getInstence().addActivity(this);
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
        CacheActivity.getInstence().finishSingleActivity(this);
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
        // Returns early while finishing; otherwise it requests the managed dialog when the field
        // is null, then shows whatever the field holds if that dialog is not already showing.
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
     * @param msg 对话框的提示信息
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
     * @param resId 消息对应的Id
     */
    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    /**
     * Dismiss dialog
     */
    public void dismissProgressDialog() {
        // The field is reset to null even when the dialog was not showing, so each later show
        // starts again from showDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            removeDialog(DIALOG_PROGRESS);
        }

        dialog = null;
    }

    /**
     * 加载布局
     */
    public abstract void setContentView();

    /**
     * 查找控件
     */
    public abstract void findView();

    /**
     * 初始化事件
     */
    public abstract void initListener();

    /**
     * 刷新页面
     */
    public void refreshActivity() {
        // Runs setContentView, findView and initData again, without initListener.
        setContentView();
        findView();
        initData();
    }

    public void removeActivitys() {

        // Unlike BaseActivity.removeActivitys, this takes no class and calls
        // CacheActivity.finishActivity.
        CacheActivity.getInstence().finishActivity();
    }

    /**
     * 用默认配置更新资源
     */
    public void initData() {
        // Applies a newly constructed Configuration, with its default field values, to the app
        // resources using the current display metrics; a subclass that overrides initData without
        // calling super skips this step.
        Resources res = getResources();
        Configuration config = new Configuration();
        res.updateConfiguration(config, res.getDisplayMetrics());

    }
}
