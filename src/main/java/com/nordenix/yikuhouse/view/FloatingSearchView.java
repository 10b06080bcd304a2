/*
 * A search bar that animates between an expanded rounded box showing the search text and a
 * collapsed square search icon. Setup runs in two one-shot observers: after the first layout the
 * content box width is stored, and before the first draw the icon is sized to the view height.
 * hideSearch and showSearch each run a slide, a fade and a background colour blend together, and
 * the isShowing flag stops either from starting while the bar is already in that state. One click
 * listener serves both the icon and the content box.
 */
package com.nordenix.yikuhouse.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.utils.PixelUtil;

public class FloatingSearchView extends RelativeLayout {
    private RelativeLayout rl_content;
    private ImageView iv_icon;

    private View.OnClickListener mOnClickListener;
    private TextView tvSearch;
    /**
     * 剩余宽度，绘制前会被修改为视图高度
     */
    private int remainWidth = 200;
    private GradientDrawable shape;
    private String hintText;

    private int duration = 500;
    /**
     * Travel distance for the slide animations, read once after the content box's first layout;
     * while it is still 0 the box's left margin stays 0 and only the fades and colour play.
     */
    private int containerWidth;
    private float radius = 0;

    // 用来判断搜索框是否正在显示
    private boolean isShowing = true;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_floating_search, this);
        tvSearch = findViewById(R.id.et_search);
        rl_content = findViewById(R.id.rl_content);
        iv_icon = findViewById(R.id.iv_icon);

        // Removing the listener inside its own callback means only the first layout width is kept;
        // later resizes of the content box do not update containerWidth.
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                containerWidth = rl_content.getWidth();
            }
        });
        // The hint is kept as a String cast of getHint, so the hint set on the text view in the
        // layout must be plain text.
        hintText = (String) tvSearch.getHint();
        setDrawableLeftGap(tvSearch);
        remainWidth = getResources().getDimensionPixelSize(R.dimen.width_20) + 2 * getResources().getDimensionPixelSize(R.dimen.width_10);
        // Runs once before the first frame, when getHeight is known; returning true lets that
        // frame draw with the resized icon.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                int height = getHeight();
                remainWidth = getHeight();
                ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
                // Icon is made square at the view height, which already includes padding. Example:
                // height 40 gives a 40x40 icon.
                layoutParams.height = height;
                layoutParams.width = layoutParams.height;
                iv_icon.setLayoutParams(layoutParams);
                // The left search drawable is set again here, after the icon layout change, with
                // the same 17dp size and 6dp gap.
                setDrawableLeftGap(tvSearch);
                return true;
            }
        });
        radius = getResources().getDimensionPixelSize(R.dimen.width_30);
        shape = new GradientDrawable();
        // Eight values give the x and y radius of each of the four corners; all are equal, so
        // every corner is rounded by the width_30 dimension.
        shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        shape.setShape(GradientDrawable.RECTANGLE);
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so the bounds are set first: 17dp
     * square, drawn 6dp left of the text.
     */
    private void setDrawableLeftGap(TextView view) {
        Drawable search_drawable = getResources().getDrawable(R.drawable.home_nav_search_icon_search_pressed);
        search_drawable.setBounds(0, 0, PixelUtil.dp2px(view.getContext(), 17), PixelUtil.dp2px(view.getContext(), 17));//左、上、右、下边界
        view.setCompoundDrawablePadding(PixelUtil.dp2px(view.getContext(), 6));
        view.setCompoundDrawables(search_drawable, null, null, null);
    }


    /**
     * 隐藏正在显示的搜索框，显示当前搜索图标
     */
    public void hideSearch() {
        // The flag flips before the animation starts, so a repeat call is ignored, but a
        // showSearch call made during this animation is accepted at once and its animator runs
        // alongside this one.
        if (isShowing) {
            isShowing = false;
            AnimatorSet set = new AnimatorSet();
            // A duration set on the AnimatorSet applies to both child animators.
            set.setDuration(duration);
            int colorFrom = getResources().getColor(R.color.search_start);
            int colorTo = getResources().getColor(R.color.search_end);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    shape.setColor((int) animator.getAnimatedValue());
                    // The same GradientDrawable is recoloured and set as the background again on
                    // each frame.
                    rl_content.setBackgroundDrawable(shape);
                }
            });
            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0f, 1.0f);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentProgress = Math.abs((float) animation.getAnimatedValue());
                    // Progress maps to a left margin that pushes the box right, rounded to the
                    // nearest pixel, e.g. containerWidth 300 and progress 0.5 gives (int)(150 +
                    // 0.5) = 150.
                    int leftMargin = (int) (  currentProgress * 1.0f * containerWidth + 0.5f);
                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) rl_content.getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    rl_content.setLayoutParams(layoutParams);
                    // The icon appears only in the last fifth of the slide; until then the content
                    // keeps its current alpha, then jumps to about 0.2 and falls to 0 as the icon
                    // reaches alpha 1.
                    if(currentProgress>0.8){
                        iv_icon.setVisibility(VISIBLE);
                        iv_icon.setAlpha(currentProgress);
                        rl_content.setAlpha((1.0f - currentProgress));
                    }

                }
            });
            // An interpolator set on the AnimatorSet applies to both children, so the slide and
            // the colour blend start slowly and speed up together.
            set.setInterpolator(new AccelerateInterpolator());
            set.playTogether(valueAnimator,colorAnimation);
            set.start();
        }
    }

    /**
     * 展开搜索内容框，隐藏搜索图标
     */
    public void showSearch() {
        if (!isShowing) {
            isShowing = true;
            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0f, 1.0f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentProgress = Math.abs((float) animation.getAnimatedValue());
                    // Same mapping as hideSearch reversed: e.g. containerWidth 300, progress 0.25
                    // gives (int)(225 + 0.5) = 225, reaching margin 0 at progress 1.
                    int leftMargin = (int) (  (1-currentProgress) * 1.0f * containerWidth + 0.5f);
                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) rl_content.getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    rl_content.setLayoutParams(layoutParams);
                    iv_icon.setAlpha((1-currentProgress));
                    // The icon is hidden only once its alpha falls below 0.1, so it fades out
                    // rather than vanishing at the start.
                    if(currentProgress>0.9){
                        iv_icon.setVisibility(INVISIBLE);
                    }
                    rl_content.setAlpha((currentProgress));
                }
            });

            AnimatorSet set = new AnimatorSet();
            set.setDuration(duration);
            int colorFrom = getResources().getColor(R.color.search_end);
            int colorTo = getResources().getColor(R.color.search_start);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    shape.setColor((int) animator.getAnimatedValue());
                    rl_content.setBackgroundDrawable(shape);
                }
            });
            set.setInterpolator(new AccelerateInterpolator());
            set.playTogether(valueAnimator,colorAnimation);
            set.start();
        }
    }

    /**
     * Registered on both the icon and the content box, so taps work in either the collapsed or the
     * expanded state.
     */
    public void setOnSearchClickListener(View.OnClickListener l) {
        iv_icon.setOnClickListener(l);
        rl_content.setOnClickListener(l);
    }

}
