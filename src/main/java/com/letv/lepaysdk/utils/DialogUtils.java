package com.letv.lepaysdk.utils;

import android.content.Context;
import android.view.View;

import com.letv.lepaysdk.view.PasswordDialog;

/**
 * The card screens' question before leaving: "give up?" with OK (the caller's listener) and
 * cancel (stays).
 */
public class DialogUtils {

    private static PasswordDialog current;

    public static void showBackDialog(Context context, View.OnClickListener okListener) {
        current = PasswordDialog.show(context, context.getString(ResourceUtil.getStringId(context,
                        "lepay_activity_dialog_desc_back")), -1, null,
                context.getString(ResourceUtil.getStringId(context, "lepay_activity_dialog_btn_ok")), okListener,
                context.getString(ResourceUtil.getStringId(context, "lepay_activity_dialog_btn_cancel")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCurrentDialog();
                    }
                }, null);
    }

    public static void dismissCurrentDialog() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
