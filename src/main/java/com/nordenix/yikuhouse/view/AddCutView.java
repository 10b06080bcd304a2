/*
 * Shows an add and a subtract image button from an inflated layout and passes their clicks to one
 * registered listener. A click swaps both images so the pressed button shows its highlighted
 * drawable and the other its normal one, then calls onAddClick or onCutClick. Until
 * setIAddclickListener has been called, clicks do nothing, not even the image swap.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;

/**
 * 加减按钮组合控件
 */

public class AddCutView extends LinearLayout {
    protected View view;
    private ImageView iv_add;
    private ImageView iv_cut;
    protected IAddclickListener mClickListener;

    /**
     * Only the attribute-set constructor exists, so the view can be created from XML but has no
     * Context-only constructor.
     */
    public AddCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context ctx) {
        view = LayoutInflater.from(ctx).inflate(R.layout.add_cut_layout, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        iv_cut = (ImageView) view.findViewById(R.id.iv_cut);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_cut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The images change before the callback runs, so the listener sees the new
                // highlight; with no listener the click is ignored entirely.
                if (null != mClickListener) {
                    iv_cut.setImageResource(R.drawable.sxxq_btn_jian_h);
                    iv_add.setImageResource(R.drawable.sxxq_btn_jia_n);
                    mClickListener.onCutClick();
                }
            }
        });
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickListener) {
                    iv_cut.setImageResource(R.drawable.sxxq_btn_jian_n);
                    iv_add.setImageResource(R.drawable.sxxq_btn_jia_h);
                    mClickListener.onAddClick();
                }
            }
        });

    }

    /**
     * A later call replaces the earlier listener, and null turns the buttons inert again.
     */
    public void setIAddclickListener(IAddclickListener l) {
        mClickListener = l;
    }


    public interface IAddclickListener {
        void onAddClick();

        void onCutClick();
    }
}
