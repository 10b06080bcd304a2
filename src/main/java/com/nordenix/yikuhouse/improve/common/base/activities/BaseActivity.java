/*
 * Base screen that runs a fixed setup order in onCreate and exposes an Rx lifecycle stream for
 * bindToLifecycle. It receives network results through netCallBack, which posts them to a
 * main-looper Handler, so the netResult* hooks run on the UI thread and stop once the screen is
 * destroyed. Subclasses supply the layout, may reject the launch Bundle, and override the init*
 * and netResult* hooks. onDestroy clears the pending messages and the notice listener, then
 * removes the screen from CacheActivity. It also offers helpers for starting screens, loading
 * images and adding fragments.
 */
package com.nordenix.yikuhouse.improve.common.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.utils.CacheActivity;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.improve.common.base.HandlerNetResultCallBack;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.interf.YikNetResultCallBack;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.utils.NoticeSendUtil;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;

import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Activity 基类: 界面初始化模板、网络回调切换到主线程、界面跳转和通知
 */
public abstract class BaseActivity extends AppCompatActivity implements NoticeManager.NoticeNotify, YikNetResultCallBack {

    /**
     * Uses the runtime subclass name, so each screen logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /** 生命周期事件, 用于 bindToLifecycle */
    protected enum LifeEvent {CREATE, START, RESUME, PAUSE, STOP, DESTROY}

    /**
     * A BehaviorSubject replays the latest event, so a stream bound late still knows which phase
     * it is in.
     */
    private final BehaviorSubject<LifeEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Maps the current event to the one that ends a bound stream, e.g. bound during RESUME it
     * completes at PAUSE, and bound during PAUSE it completes at STOP. Binding after DESTROY
     * throws.
     */
    private static final Func1<LifeEvent, LifeEvent> END_EVENT = new Func1<LifeEvent, LifeEvent>() {
        @Override
        public LifeEvent call(LifeEvent event) {
            switch (event) {
                case CREATE:
                    return LifeEvent.DESTROY;
                case START:
                    return LifeEvent.STOP;
                case RESUME:
                    return LifeEvent.PAUSE;
                case PAUSE:
                    return LifeEvent.STOP;
                case STOP:
                    return LifeEvent.DESTROY;
                default:
                    throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
            }
        }
    };

    private boolean destroyed;

    /** 网络结果在主线程分发 */
    private final Handler netHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case HANDLER_BASE_SUCCESS:
                    netResultOnSuccess((ParserResult) msg.obj);
                    break;
                case HANDLER_BASE_ERROR:
                    Bundle data = msg.getData();
                    // If the Bundle lacks a code, NO_ERROR_CODE is passed instead.
                    netResultOnError(data.getInt(ERROR_CODE, NO_ERROR_CODE), data.getString(ERROR_TEXT));
                    break;
                case HANDLER_BASE_FAILED:
                    netResultOnFailed();
                    break;
            }
        }
    };

    /**
     * Pass this to NetworkManager requests. It must stay declared below netHandler, because fields
     * are set up in order and it would otherwise wrap a null handler.
     */
    protected NetworkManager.NetResultCallBack netCallBack = new HandlerNetResultCallBack(netHandler);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifeEvent.CREATE);
        // The screen is registered in CacheActivity even when initBundle rejects it; onDestroy
        // then removes it through finishSingleActivity.
        CacheActivity.getInstence().addActivity(this);
        // When initBundle returns false the screen finishes with no content view and no notice
        // listener.
        if (initBundle(getIntent().getExtras())) {
            // The content view is set before initWidget, so views can be looked up there; the data
            // and listener steps follow in that order.
            setContentView(getContentView());
            initWindow();
            initWidget();
            initData();
            initListener();
            NoticeManager.addNoticeNotifyListener(this);
        } else {
            finish();
        }
    }

    protected abstract int getContentView();

    /**
     * @return false 参数不对, 关闭界面
     */
    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWindow() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void netResultOnError(int errorCode, String errorText) {
        ILog.e(TAG, "netResultOnError  code: " + errorCode + "  text: " + errorText);
    }

    protected void netResultOnFailed() {
        ILog.e(TAG, "netResultOnFailed");
    }

    /**
     * The returned transformer completes a stream at the event that END_EVENT pairs with the
     * latest lifecycle event.
     */
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, END_EVENT);
    }

    public void sendNotice(String noticeName) {
        NoticeSendUtil.sendNotice(this, noticeName);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** 打开界面并关闭当前界面, 可在任意线程调用 */
    protected void readyGoThenKill(final Class<?> clazz) {
        // Posting to the UI thread lets this be called from any thread, and finish runs right
        // after the new screen starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                readyGo(clazz);
                finish();
            }
        });
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void setImageFromNet(ImageView imageView, String url) {
        ImageLoader.loadImage(this, imageView, url);
    }

    protected void setImageFromNet(ImageView imageView, String url, int placeholder) {
        ImageLoader.loadImage(this, imageView, url, placeholder);
    }

    protected void addFragment(int containerId, Fragment fragment) {
        // Uses commit, which throws IllegalStateException if called after the state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifeEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // PAUSE and STOP are sent before super, so bound streams end before the framework pauses
        // or stops the screen.
        lifecycleSubject.onNext(LifeEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifeEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(LifeEvent.DESTROY);
        // Results that arrive after the screen is gone are dropped.
        destroyed = true;
        // Clears messages already queued, so none of them reach the netResult hooks.
        netHandler.removeCallbacksAndMessages(null);
        // A closed screen stops listening, so a reopened one can register its flag again.
        NoticeManager.removeNoticeNotifyListener(getFlagName());
        CacheActivity.getInstence().finishSingleActivity(this);
        super.onDestroy();
    }
}
