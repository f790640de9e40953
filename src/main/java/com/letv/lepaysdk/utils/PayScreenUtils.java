package com.letv.lepaysdk.utils;

import android.content.Context;

/**
 * Screen sizes of the cashier's dialogs.
 */
public class PayScreenUtils {

    /** dp to pixels on this screen, rounded. */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
