/*
 * Builds a one-row input item by inflating a layout and exposing setters for its left label,
 * center edit field, right image and a divider line. Each constructor calls init, which inflates
 * the layout, caches the child views through findView and adds the inflated tree as this view's
 * only child. Every other method reads or writes those cached references, so they work only after
 * construction. The margin setters cast child params to LinearLayout.LayoutParams, so the affected
 * children must sit directly inside a LinearLayout in the inflated layout.
 */
package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

/**
 * 仿照系统控件封装的组合控件，左边是textview,中间是edittext，右边是imageview
 *
 */
public class EditTextItemView extends LinearLayout {
    private  TextView tvLeft;
    private EditText etCenter;
    private ImageView ivRight;
    private  FrameLayout fl_right;
    private View line;
    /**
     * All three constructors end in init, so the child views exist whichever constructor the
     * framework or caller uses.
     */
    public EditTextItemView(Context context) {
        super(context);
        init(context);
    }

    public EditTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public EditTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化控件
     * @param context
     */
    private void init(Context context) {
        // Inflating with a null root drops the layout root's own layout attributes, which is why
        // MATCH_PARENT params are set explicitly before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.common_et_item, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        /**
         * 关联控件
         */
        findView(view);

        addView(view);
    }

    /**
     * Children are looked up by id; if the layout lacks one of these ids the field stays null and
     * its setters throw NullPointerException.
     */
    private void findView(View view) {
        tvLeft = view.findViewById(R.id.tv_left);
        etCenter = view.findViewById(R.id.et_center);
        ivRight = view.findViewById(R.id.iv_right);
        line=view.findViewById(R.id.line);
        fl_right=view.findViewById(R.id.fl_right);
    }

    /**
     * 设置TextView的字体大小
     * @param size 字体大小
     */
    public void setLeftTextSize(float size){
        // The size is in scaled pixels (sp), as with TextView.setTextSize(float); the same holds
        // for setEditTextSize.
        tvLeft.setTextSize(size);
    }
    /**
     * 设置文本内容
     * @param text  文本内容
     */
    public void setLeftText(String text){
        tvLeft.setText(text);
    }
    /**
     * 设置TextView的外边距
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setLeftViewMagin(int left,int top,int right,int bottom){
        // The existing params are changed in place and set back, which requests a new layout;
        // values are pixels, so setLeftViewMagin(10,0,0,0) leaves 10 px before the label.
        LayoutParams lp= (LayoutParams) tvLeft.getLayoutParams();
        lp.leftMargin=left;
        lp.topMargin=top;
        lp.rightMargin=right;
        lp.bottomMargin=bottom;
        tvLeft.setLayoutParams(lp);
    }

    public void setLeftTextColor(@ColorRes int color){
        // color must be a resource id that is resolved to an ARGB value here; passing a raw color
        // int makes the resource lookup fail.
        tvLeft.setTextColor(getResources().getColor(color));
    }
    /**
     * 设置EditText的字体大小
     * @param size
     */
    public void setEditTextSize(float size){
        etCenter.setTextSize(size);
    }
    public void setEditHintText(String text){
        etCenter.setHint(text);
    }
    public void setEditTextColor(@ColorRes int color){
        etCenter.setTextColor(getResources().getColor(color));
    }
    public void setEditText(String text){
        etCenter.setText(text);
    }
    /**
     * An empty field yields an empty string.
     */
    public String getEditInputText(){
        return etCenter.getText().toString();
    }
    public void setEditMagin(int left,int top,int right,int bottom){
        LayoutParams lp= (LayoutParams) etCenter.getLayoutParams();
        lp.leftMargin=left;
        lp.topMargin=top;
        lp.rightMargin=right;
        lp.bottomMargin=bottom;
        etCenter.setLayoutParams(lp);
    }
    public void setEditTextMaxEms(int maxLength){
        //设置输入文本的最大长度
        InputFilter[] filters={new InputFilter.LengthFilter(maxLength)};
        etCenter.setFilters(filters);
    }
    /**
     * type takes InputType flags such as InputType.TYPE_CLASS_NUMBER.
     */
    public void setEditInputType(int type){
        etCenter.setInputType(type);
    }
    /**
     * 设置IamgeView的图片
     * @param res 图片的资源Id
     */
    public void setRightRes(@DrawableRes int res){
        ivRight.setImageResource(res);
    }
    /**
     * 设置ImageView的外边距
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setRightViewMagin(int left,int top,int right,int bottom){
        LayoutParams lp= (LayoutParams) ivRight.getLayoutParams();
        lp.leftMargin=left;
        lp.topMargin=top;
        lp.rightMargin=right;
        lp.bottomMargin=bottom;
        ivRight.setLayoutParams(lp);
    }

    public void setLineVisibility(boolean b) {
        // GONE rather than INVISIBLE, so a hidden child also gives up its space in the row; the
        // other visibility setters work the same way.
        line.setVisibility(b?VISIBLE:GONE);

    }

    public void setRightVisibility(boolean b) {
        ivRight.setVisibility(b?VISIBLE:GONE);
    }
    public void setLeftVisibility(boolean b) {
        tvLeft.setVisibility(b?VISIBLE:GONE);
    }
    public void setLineColor(@ColorRes int color ){
        // Unlike the text color setters, the color resource is applied directly as the background
        // drawable instead of being resolved with getColor first.
        line.setBackgroundResource(color);

    }
    public void setLineMagin(int left,int top,int right,int bottom){
        LayoutParams lp= (LayoutParams) line.getLayoutParams();
        lp.leftMargin=left;
        lp.topMargin=top;
        lp.rightMargin=right;
        lp.bottomMargin=bottom;
        line.setLayoutParams(lp);
    }
    /**
     * 设置TextView的点击事件监听
     * @param listener
     */
    public void setOnLeftClickListener(OnClickListener listener){
        tvLeft.setOnClickListener(listener);
    }

    /**
     * 设置ImageView的点击事件监听
     * @param listener
     */
    public void setOnRightClickListener(OnClickListener listener){
        // The listener goes on the image only, so taps on the space around it are not delivered.
        ivRight.setOnClickListener(listener);
    }
    public void addEditTextChangeListener(TextWatcher textWatcher){
        // Watchers are added, not replaced, so calling this twice registers two watchers that both
        // fire on every change.
        etCenter.addTextChangedListener(textWatcher);
    }
}
