/*
 * A title bar inflated from common_top and added to this LinearLayout, with a back button, a
 * title, a next action and a divider line. initView, called by the constructor and open to
 * subclasses, looks up every child and wires the back click and the next touch handler. Both
 * forward to one IOnclickListener read at event time, so it can be set later, and while it is null
 * taps do nothing. The remaining setters adjust the text, size, color, drawables and visibility of
 * those children.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

public class CommonTopView extends LinearLayout
{
    protected TextView mBackTV;
    protected TextView mTitleTV;
    protected TextView mNextTV;
    protected TextView mLine;
    protected LinearLayout ll_title_bar;
    protected IOnclickListener mClickListener;
    protected View view;

    public CommonTopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // 初始化VIEW
        initView(context);

    }
    protected void initView(Context context)
    {
        view = LayoutInflater.from(context).inflate(R.layout.common_top, null);

        // RelativeLayout params handed to a LinearLayout's addView; the fill_parent width and
        // height carry over when they are converted.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
        addView(view, params);

        ll_title_bar=(LinearLayout) view.findViewById(R.id.ll_title_bar);
        mLine=(TextView) view.findViewById(R.id.line);
        // The theme color overrides any background the layout gives the bar.
        ll_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
        mBackTV = (TextView)view.findViewById(R.id.common_top_back);
        mBackTV.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mClickListener != null)
                {
                    mClickListener.onBackClick();
                }
            }
        });
        mTitleTV = (TextView)view.findViewById(R.id.common_top_name);
        mNextTV = (TextView)view.findViewById(R.id.common_top_next);

        // nextOnclick
        mNextTV.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    mNextTV.setTextColor(getResources().getColor(R.color.color_white));//设置文字颜色为白色
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    mNextTV.setTextColor(getResources().getColor(R.color.color_white));//设置文字颜色 为白色
                    if(mClickListener != null)
                    {
                        mClickListener.onNextClick();
                    }

                }
                return true;
            }
        });

    }


    public void setIClickListener(IOnclickListener l)
    {
        this.mClickListener = l;
    }

    // 设置接口监听器
    public static interface IOnclickListener
    {
        /**
         * 左上角按钮点击事件
         */
        void onBackClick();

        /**
         * 右上角按钮点击事件
         */
        void onNextClick();
    }

    public void setTitleOnClickListener(OnClickListener clickListener) {
        mTitleTV.setOnClickListener(clickListener);
    }

    public void setBackText(String text) {
        mBackTV.setText(text);
    }

    /**
     * Takes a color value, not a resource id, as do setTittleTextColor and setNextTextColor.
     */
    public void setBackTextColor(int id) {
        mBackTV.setTextColor(id);
    }
    /**
     * The size is in scaled pixels (sp), the TextView default unit, the same as setTitleSize.
     */
    public void setTitleTextSize(int id) {
        mTitleTV.setTextSize(id);
    }

    public void setTittleTextColor(int id) {
        mTitleTV.setTextColor(id);
    }

    public void setBackText(int text) {
        mBackTV.setText(text);
    }

    public void setTitleText(String text) {
        mTitleTV.setText(text);
    }

    public void setTitleSize(float size){
        mTitleTV.setTextSize(size);
    }

    /**
     * Replaces the title's layout params with LinearLayout params: fill_parent width, wrap_content
     * height, the given weight and vertical centring.
     */
    public void setTitleWeight(float  weight){
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        params.weight=weight;
        params.gravity=Gravity.CENTER_VERTICAL;
        mTitleTV.setLayoutParams(params);
    }

    public void setTitleText(int text) {
        mTitleTV.setText(text);
    }

    public void setNextText(String text) {
        mNextTV.setText(text);
    }

    public void setNextSize(float size){
        mNextTV.setTextSize(size);
    }

    public void setNextText(int text) {
        mNextTV.setText(text);
    }

    public void setNextTextColor(int rid) {
        mNextTV.setTextColor(rid);
    }

    public void setNextTextVisibility(int visiable) {
        mNextTV.setVisibility(visiable);
    }

    public void setBackTextVisibility(int visiable) {
        mBackTV.setVisibility(visiable);
    }

    /**
     * A zero rId clears every compound drawable of the back text; any other value leaves only a
     * left drawable.
     */
    public void setBackDrawableLeft(int rId){
       if(rId!=0){
           Drawable drawable_ck=getResources().getDrawable(rId);
           mBackTV.setCompoundDrawablesWithIntrinsicBounds(drawable_ck, null,null , null);

       }else {
           mBackTV.setCompoundDrawablesWithIntrinsicBounds(null,null , null, null);
       }

    }

    public void setTitleDrawableRight(int rId){
        if(rId!=0){
            Drawable drawable_ck=getResources().getDrawable(rId);
            mTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable_ck , null);
        }else {
            mTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null,null , null);

        }

    }

    public void setNextDrawableRight(int rId){
        if(rId!=0){
            Drawable drawable_ck=getResources().getDrawable(rId);
            mNextTV.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable_ck , null);
        }else {
            mNextTV.setCompoundDrawablesWithIntrinsicBounds(null, null,null , null);

        }

    }

    /**
     * Colors the inflated bar's root instead of this LinearLayout; ll_title_bar, a child of that
     * root, keeps the theme color set in initView.
     */
    @Override
    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }


    public void setLineHide(boolean hide){
        mLine.setVisibility(hide?View.GONE:View.VISIBLE);
    }
}
