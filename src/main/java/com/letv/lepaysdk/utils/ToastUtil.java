package com.letv.lepaysdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the cashier screens.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
