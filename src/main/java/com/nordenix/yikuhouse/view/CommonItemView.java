/*
 * A settings-style row inflated from common_item and stretched to fill this RelativeLayout,
 * holding a name label, a trailing text and a divider image. The constructor inflates the row,
 * looks up the child views, then adds the row. Every setter relies on those lookups having run,
 * and each one writes to a single child view.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

public class CommonItemView extends RelativeLayout
{
    private RelativeLayout mContainerRL;
    private TextView mNameTV;
    private TextView mNextTV;
    private ImageView mSplitIV;

    public CommonItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflated with a null parent, so the root's own layout params from the XML are dropped;
        // the FILL_PARENT params built next take their place when the row is added.
        View view = LayoutInflater.from(context).inflate(R.layout.common_item, null);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

        // 初始化VIEW
        initView(view);
        addView(view, params);
    }

    /**
     *
     * @Title: initView
     * @Description: 初始化view
     * @param @param view
     * @return void
     * @throws
     */
    private void initView(View view)
    {
        // 查找VIEW
        findView(view);

    }

    /**
     *
     * @Title: findView
     * @Description: 查找view
     * @param @param view
     * @return void
     * @throws
     */
    private void findView(View view)
    {
        mContainerRL = (RelativeLayout)view.findViewById(R.id.common_item_container);
        mNameTV = (TextView)view.findViewById(R.id.common_item_name);
        mNextTV = (TextView)view.findViewById(R.id.common_item_next);
        mSplitIV = (ImageView)view.findViewById(R.id.common_item_split);

    }

    public void setNameText(String name)
    {
        mNameTV.setText(name);
    }
    public void setNameText(int id)
    {
        mNameTV.setText(id);
    }

    public void setNameDrawableLeft(int rId){
       // Unlike setNextDrawableRight there is no zero check, so rId must name an existing
       // drawable. Any top, right or bottom drawable on the name is cleared.
       Drawable drawable_ck=getResources().getDrawable(rId);
        mNameTV.setCompoundDrawablesWithIntrinsicBounds(drawable_ck, null, null, null);
    }

    public void setNextText(String name)
    {
        mNextTV.setText(name);
    }

    public void setNextText(int id)
    {
        mNextTV.setText(id);
    }
    /**
     * Takes a resolved color value, whereas setNextTextColor takes a color resource id and
     * resolves it itself.
     */
    public void setNameTextColor(int color)
    {
        mNameTV.setTextColor(color);
    }
    public void setNextTextColor(int color)
    {
        mNextTV.setTextColor(getResources().getColor(color));
    }

    /**
     * A zero rId removes every compound drawable from the trailing text; any other value leaves
     * only a right-hand drawable.
     */
    public void setNextDrawableRight(int rId)
    {
       if(rId!=0){
           Drawable drawable_ck=getResources().getDrawable(rId);
           mNextTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_ck, null);
       }else{
           mNextTV.setCompoundDrawablesWithIntrinsicBounds(null, null,null , null);
       }
    }

    public void setNextDrawableRightPadding(int padding)
    {
        mNextTV.setCompoundDrawablePadding(padding);
    }

    /**
     * Replaces the trailing text's layout params outright with wrap_content, right-aligned and
     * vertically centred params, so any other rule from the layout is lost; setNextMargin(8) gives
     * 8px on all four sides.
     */
    public void setNextMargin(int margin)
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        mNextTV.setLayoutParams(params);
    }

    public void setSplitVisibility(int visiable)
    {
        mSplitIV.setVisibility(visiable);
    }

    public void setNextTextOnClickListener(OnClickListener listener)
    {
        mNextTV.setOnClickListener(listener);
    }

}
