package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "Waiting for the payment" dialog: a title over the content view its builder is given.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context);
    }

    public static class AlertDialogBuilder {
        private final Context context;
        private View content;
        private TextView title;
        private View divider;
        private int titleRes;
        private WaitingDialog dialog;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private OnKeyListener keyListener;

        /** Back key and taps on the content; true: handled (the dialog stays). */
        public interface OnKeyListener {
            boolean onClickContentView();

            boolean onKeyDownBack();
        }

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public void setView(View view) {
            content = view;
        }

        public void setContentView(View view) {
            content = view;
        }

        public void setTitle(int resId) {
            titleRes = resId;
        }

        public void setCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
        }

        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
        }

        public void setOnKeyListener(OnKeyListener listener) {
            keyListener = listener;
        }

        /** The dialog, laid out with title, divider and content. */
        public WaitingDialog create() {
            dialog = new WaitingDialog(context);
            initLayout();
            return dialog;
        }

        /** Puts title and content into the dialog made by create() (once). */
        public void initLayout() {
            if (title != null) {
                return;
            }
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            if (titleRes != 0) {
                title.setText(titleRes);
            } else {
                title.setText("支付结果");
            }
            root.addView(title);
            divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            if (content != null) {
                root.addView(content);
            }
            if (content != null && keyListener != null) {
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyListener.onClickContentView();
                    }
                });
            }
            dialog.setContentView(root);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                            && keyListener != null && keyListener.onKeyDownBack();
                }
            });
        }

        public void setupViews() {
            initLayout();
        }

        /** The title view (callers hide it). */
        public View getView() {
            return title;
        }

        public View getTitleView() {
            return title;
        }

        public View getTitleBar() {
            return title;
        }

        public View getDividerView() {
            return divider;
        }
    }
}
