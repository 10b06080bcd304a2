/*
 * Base for the app's fragments that fixes the setup order and routes network results to the main
 * thread. onCreate passes the arguments to initBundle. onCreateView inflates getLayoutId, runs
 * initWidget, initData and initListener in that order, then registers for notices. Network
 * callbacks go through netCallBack into a main-looper handler, which calls the netResult methods
 * unless the fragment has been destroyed. Each lifecycle step is also pushed into a subject, so
 * bindToLifecycle can end Rx subscriptions at the matching later step.
 */
package com.nordenix.yikuhouse.improve.common.base.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.improve.common.base.HandlerNetResultCallBack;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.constant.Constant;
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
 * Fragment 基类: 界面初始化模板、网络回调切换到主线程、跳转和通知
 */
public abstract class BaseFragment extends Fragment implements NoticeManager.NoticeNotify, YikNetResultCallBack {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in onAttach, so it is null until the fragment is attached; the notice and navigation
     * helpers rely on it.
     */
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Set in onCreateView just before initWidget; findView needs it, so findView cannot be used
     * earlier.
     */
    protected View mRoot;

    /** 生命周期事件, 用于 bindToLifecycle */
    protected enum LifeEvent {ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH}

    /**
     * BehaviorSubject keeps the latest event, so a later subscription is matched against the step
     * the fragment is in right now.
     */
    private final BehaviorSubject<LifeEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Maps the step current at subscription time to the step that ends it; e.g. a subscription
     * made while resumed ends at PAUSE. Because CREATE_VIEW is emitted only in onViewCreated, work
     * bound during initWidget, initData or initListener sees CREATE and lasts until DESTROY.
     * Binding once DETACH is the latest event throws OutsideLifecycleException.
     */
    private static final Func1<LifeEvent, LifeEvent> END_EVENT = new Func1<LifeEvent, LifeEvent>() {
        @Override
        public LifeEvent call(LifeEvent event) {
            switch (event) {
                case ATTACH:
                    return LifeEvent.DETACH;
                case CREATE:
                    return LifeEvent.DESTROY;
                case CREATE_VIEW:
                    return LifeEvent.DESTROY_VIEW;
                case START:
                    return LifeEvent.STOP;
                case RESUME:
                    return LifeEvent.PAUSE;
                case PAUSE:
                    return LifeEvent.STOP;
                case STOP:
                    return LifeEvent.DESTROY_VIEW;
                case DESTROY_VIEW:
                    return LifeEvent.DESTROY;
                case DESTROY:
                    return LifeEvent.DETACH;
                default:
                    throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
            }
        }
    };

    /**
     * Set in onDestroy and cleared in onCreate; the handler checks it before every dispatch.
     */
    private boolean destroyed;

    /** 网络结果在主线程分发 */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case HANDLER_BASE_SUCCESS:
                    // A success message without an object means no data and goes to
                    // netResultIsNull; otherwise obj must be a ParserResult.
                    if (msg.obj == null) {
                        netResultIsNull();
                    } else {
                        netResultOnSuccess((ParserResult) msg.obj);
                    }
                    break;
                case HANDLER_BASE_ERROR:
                    Bundle data = msg.getData();
                    // A missing code falls back to NO_ERROR_CODE, and a missing text arrives as
                    // null.
                    netResultOnError(data.getInt(ERROR_CODE, NO_ERROR_CODE), data.getString(ERROR_TEXT));
                    break;
                case HANDLER_BASE_FAILED:
                    netResultOnFailed();
                    break;
            }
        }
    };

    /**
     * Built during field initialization, after handler, which must already be assigned when this
     * line runs; moved above handler it would receive null.
     */
    protected NetworkManager.NetResultCallBack netCallBack = new HandlerNetResultCallBack(handler);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        lifecycleSubject.onNext(LifeEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifeEvent.CREATE);
        destroyed = false;
        // getArguments() is null when no arguments were set, so overrides must handle a null
        // bundle.
        initBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initWidget(mRoot);
        initData();
        initListener();
        // Registered each time the view is created, and removed only in onDestroy.
        NoticeManager.addNoticeNotifyListener(this);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(LifeEvent.CREATE_VIEW);
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        return (T) mRoot.findViewById(viewId);
    }

    /**
     * The default handlers only log; subclasses override them to react.
     */
    protected void netResultOnError(int errorCode, String errorText) {
        ILog.e(TAG, "netResultOnError  code: " + errorCode + "  text: " + errorText);
    }

    protected void netResultOnFailed() {
        ILog.e(TAG, "netResultOnFailed");
    }

    /** 请求成功但没有数据 */
    protected void netResultIsNull() {
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, END_EVENT);
    }

    /**
     * This single-name form goes through NoticeSendUtil rather than the refresh broadcast built
     * below.
     */
    protected void sendNotice(String noticeName) {
        NoticeSendUtil.sendNotice(mContext, noticeName);
    }

    /**
     * The notice name becomes the extra's key, and the bundle goes out as a broadcast with the
     * FLAG_BROADCAST_REFRESH action.
     */
    protected void sendNotice(String noticeName, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(noticeName, value);
        sendNotice(bundle);
    }

    protected void sendNotice(String noticeName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(noticeName, value);
        sendNotice(bundle);
    }

    private void sendNotice(Bundle bundle) {
        Intent intent = new Intent(Constant.FLAG_BROADCAST_REFRESH);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void setImageFromNet(ImageView imageView, String url, int placeholder) {
        // Glide.with(this) ties the request to this fragment's lifecycle.
        ImageLoader.loadImage(Glide.with(this), imageView, url, placeholder);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifeEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown steps emit before calling super, so bound subscriptions end before the
        // framework runs that step.
        lifecycleSubject.onNext(LifeEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(LifeEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(LifeEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(LifeEvent.DESTROY);
        // Results that arrive after the fragment is gone are dropped.
        destroyed = true;
        // A null token clears every queued message, so results posted but not yet handled are
        // discarded too.
        handler.removeCallbacksAndMessages(null);
        // A gone fragment stops taking notices, so a new one with the same flag can register.
        NoticeManager.removeNoticeNotifyListener(getFlagName());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(LifeEvent.DETACH);
        super.onDetach();
    }
}
