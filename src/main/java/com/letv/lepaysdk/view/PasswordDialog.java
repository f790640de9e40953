package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * The card and password screens' dialog: a title, a message when there is one, and either the
 * six-digit password field (a complete password closes the dialog and goes to the listener) or
 * OK/cancel buttons. {@link #dialog} is the one shown last.
 */
public class PasswordDialog extends Dialog {

    public static PasswordDialog dialog;

    PasswordDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "lepay_dialog_password"));
        ((TextView) view("lepay_dialog_title")).setText(title);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = (TextView) view("lepay_dialog_message");
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    View view(String id) {
        return findViewById(ResourceUtil.getId(getContext(), id));
    }

    /** The password dialog, not shown yet. */
    public static PasswordDialog create(Context context, String title, String message,
                                        final PasswordView.PasswordListener listener) {
        final PasswordDialog passwordDialog = new PasswordDialog(context, title, message);
        PasswordView input = (PasswordView) passwordDialog.view("lepay_dialog_password");
        input.setVisibility(View.VISIBLE);
        input.setListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                passwordDialog.dismiss();
                listener.backPasswordDialog("confirm", true, password);
                listener.backPasswordDialog("inputcomplete", true, password);
                listener.passwordEntered(password);
            }
        });
        return passwordDialog;
    }

    public static PasswordDialog show(Context context, String title, String message,
                                      PasswordView.PasswordListener listener) {
        PasswordDialog passwordDialog = create(context, title, message, listener);
        passwordDialog.show();
        return passwordDialog;
    }

    /**
     * Shows a dialog with an icon (none for -1), the buttons whose text is given and, with a
     * listener, the password field.
     */
    public static PasswordDialog show(Context context, String title, int iconId, String message,
                                      String okText, View.OnClickListener okListener,
                                      String cancelText, View.OnClickListener cancelListener,
                                      PasswordView.PasswordListener listener) {
        PasswordDialog passwordDialog = listener != null ? create(context, title, message, listener)
                : new PasswordDialog(context, title, message);
        if (iconId != -1) {
            ImageView icon = (ImageView) passwordDialog.view("lepay_dialog_icon");
            icon.setImageResource(iconId);
            icon.setVisibility(View.VISIBLE);
        }
        passwordDialog.button("lepay_dialog_ok", okText, okListener);
        passwordDialog.button("lepay_dialog_cancel", cancelText, cancelListener);
        passwordDialog.show();
        return passwordDialog;
    }

    void button(String id, String text, View.OnClickListener listener) {
        if (text != null) {
            Button button = (Button) view(id);
            button.setText(text);
            button.setOnClickListener(listener);
            button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        dialog = this;
        super.show();
    }
}
