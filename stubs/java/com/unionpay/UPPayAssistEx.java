// Stand-in for the UnionPay payment control. No payment can be made here: startPay answers unpaid by
// delivering onActivityResult(REQUEST_CODE, RESULT_OK, extra "pay_result" = "cancel") to the activity.
package com.unionpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        Toast.makeText(activity, "银联支付不可用，未支付", Toast.LENGTH_SHORT).show();
        final Intent result = new Intent().putExtra("pay_result", "cancel");
        try {
            PendingIntent pending = activity.createPendingResult(REQUEST_CODE, result, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            if (pending != null) {
                pending.send(Activity.RESULT_OK);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A host that makes no pending results (a test host) gets the answer handed to the activity directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
