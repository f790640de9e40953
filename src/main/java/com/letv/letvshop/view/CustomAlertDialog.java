package com.letv.letvshop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shop's alert: a title, a message or a view of the caller's, and up to two buttons. Built
 * with its Builder; a button closes the dialog after its listener ran.
 */
public class CustomAlertDialog extends Dialog {

    private TextView titleView;

    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View contentView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private boolean hideTitle;
        private CustomAlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            return setTitle(context.getText(title));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getText(message));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setContentView(View view) {
            return setView(view);
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(text), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(text), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Hides the title, also on a dialog already created. */
        public Builder setHideDialogTitle(boolean hide) {
            this.hideTitle = hide;
            if (dialog != null && dialog.titleView != null) {
                dialog.titleView.setVisibility(hide ? View.GONE : View.VISIBLE);
            }
            return this;
        }

        public CustomAlertDialog create() {
            final CustomAlertDialog d = new CustomAlertDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);

            d.titleView = new TextView(context);
            d.titleView.setTextColor(Color.BLACK);
            d.titleView.setTextSize(18);
            d.titleView.setText(title);
            d.titleView.setVisibility(hideTitle || title == null ? View.GONE : View.VISIBLE);
            root.addView(d.titleView);

            FrameLayout content = new FrameLayout(context);
            content.setPadding(0, pad, 0, pad);
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                content.addView(contentView);
            } else {
                TextView messageView = new TextView(context);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setText(message);
                content.addView(messageView);
            }
            root.addView(content);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(d, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(d, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);

            d.setContentView(root);
            dialog = d;
            return d;
        }

        private void addButton(final CustomAlertDialog d, LinearLayout buttons, CharSequence text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(d, which);
                    }
                    d.dismiss();
                }
            });
            buttons.addView(button);
        }
    }
}
