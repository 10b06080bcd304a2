/*
 * Shows short toasts through one shared Toast, cancelling the previous one before each new one
 * appears. Calls from other threads are posted to a Handler on the main looper, so sToast is only
 * read and written on the UI thread.
 */
package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nordenix.yikuhouse.improve.common.base.BaseApplication;

/**
 * 提示：新的提示替换还在显示的旧提示，可在任意线程调用
 */
public class YikToast {
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        show(BaseApplication.context(), text);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, final String text) {
        // The application context is used, so the toast holds no reference to the caller's
        // Activity.
        final Context app = context.getApplicationContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        // On the main thread the toast is shown at once, so toasts appear in call order there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
