/*
 * A star-shaped like toggle that inflates its own layout and keeps a checked state alongside the
 * star image. setChecked changes the image without animation, while doClick flips the state and
 * plays a scale pop on the star only when it becomes checked. Touch handling shrinks the star
 * while pressed, tracks whether the finger stays inside the bounds, fires performClick on a
 * release inside, and keeps parents such as scroll views from taking over the gesture.
 */
package com.nordenix.yikuhouse.view.likeanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordenix.ekuhotel.R;

public class LikeButtonView extends FrameLayout {
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    /**
     * A tension of 4 makes the star scale past 1 before settling, which gives the pop its bounce.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

   ImageView ivStar;

    private boolean isChecked;

    private AnimatorSet animatorSet;

    public LikeButtonView(Context context) {
        super(context);
        init();
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // The layout is attached to this view, so ivStar is looked up afterwards; every other
        // method relies on it being set once construction finishes.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_like_button, this, true);
        ivStar = (ImageView) findViewById(R.id.ivStar);
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked){
        this.isChecked = isChecked;
        ivStar.setImageResource(isChecked ? R.drawable.list_menu_collect_pre : R.drawable.list_menu_collect_default);
    }



    public void doClick() {
        this.isChecked = !isChecked;
        ivStar.setImageResource(isChecked ? R.drawable.list_menu_collect_pre : R.drawable.list_menu_collect_default);

        // Cancelling a running pop triggers its listener, which snaps the star back to full size,
        // so unchecking mid-animation leaves the star at scale 1 rather than frozen part way.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (isChecked) {
            // Stops any press-shrink started in onTouchEvent so it does not fight the new scale
            // animators.
            ivStar.animate().cancel();
            ivStar.setScaleX(0);
            ivStar.setScaleY(0);

            animatorSet = new AnimatorSet();

            // Both axes run from 0.2 to 1 over 350 ms together; with the overshoot the star
            // briefly grows above full size before resting at 1.
            ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(ivStar, ImageView.SCALE_Y, 0.2f, 1f);
            starScaleYAnimator.setDuration(350);
            starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
            ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(ivStar, ImageView.SCALE_X, 0.2f, 1f);
            starScaleXAnimator.setDuration(350);
            starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

            animatorSet.playTogether(starScaleYAnimator, starScaleXAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    ivStar.setScaleX(1f);
                    ivStar.setScaleY(1f);
                }
            });
            animatorSet.start();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ivStar.animate().scaleX(0.7f).scaleY(0.7f).setDuration(150).setInterpolator(DECCELERATE_INTERPOLATOR);
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                ivStar.animate().scaleX(1f).scaleY(1f).setInterpolator(DECCELERATE_INTERPOLATOR);
                // Only a release that still counts as pressed fires a click; a MOVE outside the
                // bounds has already cleared the pressed state.
                if (isPressed()) {
                    performClick();
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                ivStar.animate().scaleX(1f).scaleY(1f).setInterpolator(DECCELERATE_INTERPOLATOR);
                setPressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                // The bounds are strict, so the edges count as outside: with a width of 100, x =
                // 120 or x = 0 unpresses the view and the later UP fires no click.
                final boolean isInside = (x > 0 && x < getWidth() && y > 0 && y < getHeight());
                if (isPressed() != isInside) {
                    setPressed(isInside);
                }
                break;
        }
        // Returning true for every action claims the whole gesture, so this view keeps receiving
        // MOVE and UP after DOWN.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // when we get event that finger touches screen, the parent, which could be for example a scroll view should not intercept it.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // finger was lifted from screen or the gesture was cancelled, parent should again be able to intercept events.
                requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.dispatchTouchEvent(event);
    }
}
