package com.letv.shared.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.shared.R;

/**
 * The user agreement shown before first use: a title, the agreement text, a "remember" check box, and
 * agree / cancel buttons. Touching outside or cancelling goes to the touch-out listener. The setters
 * and show return the dialog, so it is built in one chain.
 */
public class LeLicenceDialog {

    private final Dialog dialog;
    private final CheckBox checkBox;
    private final Button agreeButton;
    private final Button cancelButton;

    /**
     * @param title    the dialog's title
     * @param textSize size in sp of the agreement text
     */
    public LeLicenceDialog(Context context, String title, int textSize) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        content.addView(titleView);
        TextView textView = new TextView(context);
        textView.setText(R.string.le_licence_dialog_content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        content.addView(textView);
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.le_licence_dialog_remember);
        checkBox.setChecked(true);
        content.addView(checkBox);
        LinearLayout row = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.le_licence_dialog_cancel);
        agreeButton = new Button(context);
        agreeButton.setText(R.string.le_licence_dialog_agree);
        row.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(agreeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(row);
        dialog.setContentView(content);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /** The dialog closes, then the listener runs. */
    public LeLicenceDialog setOnAgreeListener(final View.OnClickListener listener) {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /** The dialog closes, then the listener runs. */
    public LeLicenceDialog setOnCancelListener(final View.OnClickListener listener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public LeLicenceDialog setOnTouchOutCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(listener);
        return this;
    }

    public LeLicenceDialog show() {
        dialog.show();
        return this;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }
}
