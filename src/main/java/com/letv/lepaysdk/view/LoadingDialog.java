package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier's waiting spinner while a request runs. The static show/dismiss keep one shared
 * dialog; dismissAll closes every one still open.
 */
public class LoadingDialog extends Dialog {

    private static final List<LoadingDialog> OPEN = new ArrayList<LoadingDialog>();
    private static LoadingDialog shared;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        synchronized (OPEN) {
            if (!OPEN.contains(this)) OPEN.add(this);
        }
    }

    @Override
    public void dismiss() {
        synchronized (OPEN) {
            OPEN.remove(this);
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /** Back to its first state: closed. */
    public void reset() {
        dismiss();
    }

    public static void show(Context context) {
        dismiss(null);
        shared = new LoadingDialog(context);
        shared.show();
    }

    public static void dismiss(Object ignored) {
        if (shared != null) {
            shared.dismiss();
            shared = null;
        }
    }

    public static void dismissAll() {
        List<LoadingDialog> copy;
        synchronized (OPEN) {
            copy = new ArrayList<LoadingDialog>(OPEN);
        }
        for (LoadingDialog d : copy) {
            d.dismiss();
        }
        shared = null;
    }
}
