package com.letv.lepaysdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts of the cashier screens, shown on the main thread from any thread.
 */
public class ToastUtil {

    public static void show(final Context context, final String text) {
        if (context != null && text != null) {
            Runnable toast = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) toast.run(); else new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }
}
