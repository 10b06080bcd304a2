/*
 * Shows a modal loading dialog with a spinning image and an optional caption, and tracks whether
 * it is up. One Dialog and one rotation are created on the first showLoading and reused
 * afterwards, while a new view is inflated on each call. Cancelling the dialog goes through
 * dismissLoading, so isShowing stays in step.
 */
package com.nordenix.yikuhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;

public class DialogLoading {
    private AnimationDrawable mLoadingAnimation;
    private Dialog alertLoading = null;
    private RotateAnimation animation = null;
    private boolean isShowing = false;
    private boolean isListener = false;
    private DialogInterface.OnKeyListener mylistener;

    public Dialog showLoading(Context context, String titles) {
        try {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_loding_layout,
                    null);
            ImageView image = (ImageView) view.findViewById(R.id.dialog_loading_iv);
            TextView loading_tv = (TextView) view.findViewById(R.id.dialog_loading_tv);
            if (titles != null && !"".equals(titles))
                loading_tv.setText(titles);
            // The Dialog keeps the Context of the first call even when later calls pass another
            // one.
            if (alertLoading == null) {
                alertLoading = new Dialog(context, R.style.noshade_dialog);
            }
            // The key listener applies only if setKeyBackListener was called before this
            // showLoading.
            if (isListener) {
                alertLoading.setOnKeyListener(mylistener);
            }
            alertLoading.setContentView(view);
            alertLoading.show();
            isShowing = true;
            alertLoading.getWindow().setGravity(Gravity.CENTER);
            // Touches outside cannot close it; back still cancels unless a key listener consumes
            // it, and a cancel runs dismissLoading.
            alertLoading.setCanceledOnTouchOutside(false);
            alertLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissLoading();
                }
            });

            if (animation == null) {
                animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                animation.setDuration(1000);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatMode(Animation.RESTART);
                animation.setRepeatCount(100000);
                animation.setFillAfter(true);
                animation.setStartOffset(0);
            }
            image.startAnimation(animation);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return alertLoading;
    }


    public void dismissLoading() {
        // With nothing shown yet, this only clears the flag, because both the animation and the
        // dialog are null-checked.
        isShowing = false;
        if (animation != null) {
            animation.cancel();
        }
        if (alertLoading != null) {
                alertLoading.dismiss();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setKeyBackListener(DialogInterface.OnKeyListener listener) {
        isListener = true;
        mylistener = listener;
    }
}
