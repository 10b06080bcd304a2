/*
 * A message-box panel inflated from common_msg_box, with a title, an editable message field, a
 * prompt line, and cancel and OK buttons. The constructor looks up the five child views before
 * adding the inflated tree. Every setter then writes one property of one of those views, and click
 * handling is left to listeners the caller supplies.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

public class CommonMessageBoxView extends RelativeLayout
{
    private TextView mTitleTV;
    private EditText mMessageET;
    private TextView mPromptTV;
    private TextView mCancleTV;
    private TextView mOkTV;

    private OnClickListener mCancleOnclickListener;
    private OnClickListener mOkOnclickListener;

    public CommonMessageBoxView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflated with a null parent and added without explicit params, so the root gets
        // RelativeLayout's default wrap_content params instead of its XML ones.
        View view = LayoutInflater.from(context).inflate(R.layout.common_msg_box, null);

        // 初始化VIEW
        initView(view);
        addView(view);
    }

    private void initView(View view)
    {
        mTitleTV = (TextView)view.findViewById(R.id.common_msg_box_title);
        mMessageET = (EditText)view.findViewById(R.id.common_msg_box_message);
        mPromptTV = (TextView)view.findViewById(R.id.common_msg_box_prompt);
        mCancleTV = (TextView)view.findViewById(R.id.common_msg_box_cancle);
        mOkTV = (TextView)view.findViewById(R.id.common_msg_box_ok);

    }

    public void setTitleText(int titleID)
    {
        mTitleTV.setText(titleID);
    }

    public void setTitleText(String title)
    {
        mTitleTV.setText(title);
    }

    public void setMessageText(int titleID)
    {
        mMessageET.setText(titleID);
    }
    public void setMessageText(String title)
    {
        mMessageET.setText(title);
    }

    /**
     * Takes android.view.Gravity flags, e.g. Gravity.CENTER to centre the message text in the
     * field.
     */
    public void setMessageTextGravity(int gravity){
        mMessageET.setGravity(gravity);
    }



    /**
     * With false the field can no longer be edited and serves as display text;
     * setMessageBackgroundTransparent can then remove the edit-box background.
     */
    public void setMessageEnable(boolean b){
        mMessageET.setEnabled(b);
    }

    public void setMessageBackgroundTransparent(){
        mMessageET.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void setPromptText(int titleID)
    {
        mPromptTV.setText(titleID);
    }

    public void setPromptText(String title)
    {
        mPromptTV.setText(title);
    }

    /**
     * Uses GONE, so the prompt's space collapses; setPromptVisibility accepts any visibility,
     * including INVISIBLE.
     */
    public void setPromptDismiss()
    {
        mPromptTV.setVisibility(View.GONE);
    }

    public void setCancleText(int titleID)
    {
        mCancleTV.setText(titleID);
    }

    public void setCancleText(String title)
    {
        mCancleTV.setText(title);
    }

    public void setCancleVisiable(int visiable){
        mCancleTV.setVisibility(visiable);
    }

    /**
     * Takes a color resource id and resolves it, while setCancleBackGroundResource takes a
     * drawable resource id.
     */
    public void setCancleBackGroundColor(int color)
    {
        mCancleTV.setBackgroundColor(getResources().getColor(color));
    }

    public void setCancleBackGroundResource(int drawable)
    {
        mCancleTV.setBackgroundResource(drawable);
    }

    public void setOkText(int titleID)
    {
        mOkTV.setText(titleID);
    }

    public void setOkText(String title)
    {
        mOkTV.setText(title);
    }

    public void setOkBackGroundColor(int color)
    {
        mOkTV.setBackgroundColor(getResources().getColor(color));
    }
    public void setOkBackGroundResource(int drawable)
    {
        mOkTV.setBackgroundResource(drawable);
    }

    public void setPromptVisibility(int visibility)
    {
        mPromptTV.setVisibility(visibility);
    }

    /**
     * The focusable flag is set first so the requests can succeed; requestFocusFromTouch also
     * leaves touch mode, so the focus holds even after the user last touched the screen.
     */
    public void setCancleFocus()
    {
        mCancleTV.setFocusable(true);
        mCancleTV.requestFocus();
        mCancleTV.requestFocusFromTouch();
    }

    public void setOkFocus()
    {
        mOkTV.setFocusable(true);
        mOkTV.requestFocus();
        mOkTV.requestFocusFromTouch();
    }

    public void setCancleOnclickListener(OnClickListener listener)
    {
        this.mCancleOnclickListener = listener;
        mCancleTV.setOnClickListener(listener);
    }

    public void setOkOnclickListener(OnClickListener listener)
    {
        this.mOkOnclickListener = listener;
        mOkTV.setOnClickListener(listener);
    }

}
