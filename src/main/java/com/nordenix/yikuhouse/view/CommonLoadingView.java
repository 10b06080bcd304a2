/*
 * A loading indicator built in code: a spinning image with an optional one-line white message
 * beneath it, hidden when constructed. Callers show it either at once (showLoadingNow) or after a
 * one-second delay (showLoading). The delay runs through a Handler message, so dismissLoading can
 * withdraw a show that is still pending. The rotation is built once per instance, restarted on
 * each show and cancelled on dismissal.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.StringUtil;

public class CommonLoadingView extends RelativeLayout {
    private Context mContext;
    private ImageView mLoadingIV;
    private TextView mMsgTV;
    private String mMsg;
    private Animation animation = null;



    public CommonLoadingView(Context context) {
        super(context);
        this.mContext = context;
        initView();
        this.setVisibility(View.GONE);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        this.setVisibility(View.GONE);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
        this.setVisibility(View.GONE);
    }

    public CommonLoadingView(Context context,String msg) {
        super(context);
        this.mContext = context;
        this.mMsg = msg;
        initView();
        this.setVisibility(View.GONE);
    }

    private void initView() {
        mLoadingIV = new ImageView(mContext);
        // The image needs an id so the message view can be placed BELOW it.
        mLoadingIV.setId(R.id.myViewId);
        mLoadingIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_one));
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingParams.setMargins(0, ScreenUtil.dip2px(20), 0, 0);
        mLoadingIV.setLayoutParams(loadingParams);
        addView(mLoadingIV);

        mMsgTV = new TextView(mContext);
        mMsgTV.setTextSize(13f);
        mMsgTV.setGravity(Gravity.CENTER);
        mMsgTV.setTextColor(Color.WHITE);
        mMsgTV.setSingleLine();
        LayoutParams msgParams = new LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dip2px(50));
        msgParams.addRule(RelativeLayout.BELOW, mLoadingIV.getId());
        mMsgTV.setLayoutParams(msgParams);
        // During construction mMsg is set only by the message constructor, so this decides the message view's
        // initial state.
        if (!StringUtil.isEmpty(mMsg)) {
            mMsgTV.setVisibility(View.VISIBLE);
            mMsgTV.setText(mMsg);
        } else {
            mMsgTV.setVisibility(View.GONE);
        }
        addView(mMsgTV);


        // 旋转动画
        if (animation == null) {
            // Rotates 0 to 359 degrees about the image centre, one turn per 1000 ms at constant
            // speed, restarting up to 100000 times, so it runs about 100000 seconds unless
            // cancelled; setFillAfter keeps the last angle once it stops.
            animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(100000);
            animation.setFillAfter(true);
            animation.setStartOffset(0);
        }
    }

    /**
     * An overload taking a Drawable, not an override of View.setBackgroundColor(int); it replaces
     * the background of the whole indicator.
     */
    public void setBackgroundColor(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    /**
     * An empty message hides the text with INVISIBLE, which keeps its height, whereas construction
     * without a message uses GONE.
     */
    public void setMsg(String msg) {
        mMsg = msg;
        if (!StringUtil.isEmpty(mMsg)) {
            mMsgTV.setVisibility(View.VISIBLE);
            mMsgTV.setText(mMsg);
        } else {
            mMsgTV.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoading() {
        // Each call queues another delayed message; dismissLoading removes all of them at once.
        handler.sendEmptyMessageDelayed(handlerShowLoading, 1000L);
    }
    public void showLoadingNow() {
        // Skips the delay but leaves any delayed show already queued in place.
        setVisibility(View.VISIBLE);
        if (animation != null)
            mLoadingIV.startAnimation(animation);
    }

    public void showLoading(String msg) {
        setMsg(msg);
        handler.sendEmptyMessageDelayed(handlerShowLoading, 1000L);
    }
    public void showLoadingNow(String msg) {
        setMsg(msg);
        setVisibility(View.VISIBLE);
        if (animation != null)
            mLoadingIV.startAnimation(animation);
    }

    /**
     * Removing message handlerShowLoading stops a pending delayed show from making the view
     * visible after dismissal. The view becomes INVISIBLE, not GONE, so it keeps its layout space.
     */
    public void dismissLoading() {
        setVisibility(View.INVISIBLE);
        handler.removeMessages(handlerShowLoading);
        if (animation != null) {
            animation.cancel();
        }
        mLoadingIV.clearAnimation();
    }

    private static final int handlerShowLoading = 0;
    /**
     * Built without a Looper argument, so messages run on the thread that constructed the view,
     * which is where setVisibility is then called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (handlerShowLoading) {

                case handlerShowLoading:
                    setVisibility(View.VISIBLE);
                    if (animation != null)
                        mLoadingIV.startAnimation(animation);
                    break;

                default:
                    break;
            }
        }
    };



}
