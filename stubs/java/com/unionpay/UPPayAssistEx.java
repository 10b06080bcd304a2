// Stand-in for the UnionPay payment control. No payment can be made here: startPay answers unpaid by
// delivering onActivityResult(REQUEST_CODE, RESULT_OK, extra "pay_result" = "cancel") to the activity.
package com.unionpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.Toast;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Toast.makeText(activity, "银联支付不可用，未支付", Toast.LENGTH_SHORT).show();
        Intent result = new Intent().putExtra("pay_result", "cancel");
        try {
            activity.createPendingResult(REQUEST_CODE, result, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
