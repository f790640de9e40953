package com.letv.letvshop.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one on screen instead of queueing
 * behind it.
 */
public class ToastAlone {

    @SuppressLint("StaticFieldLeak")
    private static Toast toast;

    public static Toast showToast(Context context, String msg, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
        return toast;
    }

    public static Toast showToast(Context context, int resId, int duration) {
        return showToast(context, context.getString(resId), duration);
    }
}
