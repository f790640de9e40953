package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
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
        private WaitingDialog dialog;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public void setView(View view) {
            content = view;
        }

        public void setContentView(View view) {
            content = view;
        }

        public WaitingDialog create() {
            dialog = new WaitingDialog(context);
            return dialog;
        }

        /** Puts title and content into the dialog made by create(). */
        public void initLayout() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setText("支付结果");
            root.addView(title);
            if (content != null) {
                root.addView(content);
            }
            dialog.setContentView(root);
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
    }
}
