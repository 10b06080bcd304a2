package com.nordenix.yikuhouse.improve.utils.helper;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.nordenix.yikuhouse.common.utils.Rotate3D;

/**
 * Flips the container between two children in two halves. When the first rotation ends, the
 * children are swapped and a second rotation brings the container back to 0 degrees.
 */
public class RotationAnimationHelper {
    private View container;
    private View child1;
    private View child2;

    /**
     * tag picks the child revealed after the flip: 0 shows child1, 1 shows child2, and any other
     * value runs no second half. The views are kept in fields because the swap runs later from a
     * posted runnable. The pivot is the container centre, e.g. 400x200 gives (200, 100).
     */
    public void applyRotation(int tag, float start, float end, View container, View child1, View child2) {
        this.container = container;
        this.child1 = child1;
        this.child2 = child2;
        float centerX = container.getWidth() / 2.0f;
        float centerY = container.getHeight() / 2.0f;

		/* Create a new 3D rotation with the supplied parameter
         * The animation listener is used to trigger the next animation
		 */
        Rotate3D rotation = new Rotate3D(start, end, centerX, centerY, 500.0f, true);
        // Each half lasts 80 ms, so a full flip is about 160 ms plus one message-queue hop.
        rotation.setDuration(80);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(tag));

        container.startAnimation(rotation);
    }

    private void showView(View showView, View hiddenView, int startDegree, int endDegree) {
        float centerX = showView.getWidth() / 2.0f;
        float centerY = showView.getHeight() / 2.0f;
        float depthZ = 500.0f;

        // A view that is not laid out yet reports 0 width or height. Measuring with unspecified
        // specs (0, 0) gives its wanted size, so the pivot is not left at the top-left corner.
        if (centerX == 0 || centerY == 0) {
            showView.measure(0, 0);
            int measuredWidth = showView.getMeasuredWidth();
            int measuredHeight = showView.getMeasuredHeight();
            centerX = measuredWidth / 2.0f;
            centerY = measuredHeight / 2.0f;
        }
        // Visibility is switched before the second rotation starts, so the newly shown child is
        // what turns into view.
        hiddenView.setVisibility(View.GONE);

        showView.setVisibility(View.VISIBLE);

        Rotate3D rotation = new Rotate3D(startDegree, endDegree, centerX, centerY, depthZ, false);
        rotation.setDuration(80);
        rotation.setInterpolator(new DecelerateInterpolator());
        // The rotation runs on the container, even though the pivot comes from showView's size.
        container.startAnimation(rotation);
    }

    /* This class listens for the end of the first animation.
             * It then posts a new action that effectively swaps the views when the container
      * is rotated 90 degrees and thus invisible.
      */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final int tag;

        private DisplayNextView(int tag) {
            this.tag = tag;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting defers the swap until the end callback has returned, instead of changing the
            // view tree inside it.
            container.post(new SwapViews(tag));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This runnable is responsible for hiding the visible view and showing the
     * hidden view before starting the second half of the animation
     */
    private final class SwapViews implements Runnable {
        private final int tag;

        public SwapViews(int position) {
            tag = position;
        }

        public void run() {
            if (tag == 0) {
                // Tag 0 returns from +90 degrees and tag 1 from -90, so each should follow a first
                // half that ended at the matching angle.
                showView(child1, child2, 90, 0);
            } else if (tag == 1) {
                showView(child2, child1, -90, 0);
            }
        }
    }
}
