/*
 * Runs a runnable on a view's thread after 16 ms, about one frame at 60 fps.
 */
package com.nordenix.yikuhouse.interfaces;

import android.view.View;

public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 16;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }

}
