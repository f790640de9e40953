package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for UnionPay's payment plug-in (com.unionpay.UPPayAssistEx); not the real billing.
 * startPay answers at once, as the plug-in does when the user leaves it: the calling activity
 * gets request code {@link #REQUEST_CODE} with "pay_result" = "cancel".
 */
public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, CancelledPayActivity.class);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        }
        return 0;
    }
}
