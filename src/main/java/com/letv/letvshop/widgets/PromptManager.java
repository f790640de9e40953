package com.letv.letvshop.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.letv.letvshop.R;

/**
 * The app's waiting and error prompts: one progress dialog at a time, shown over the activity
 * last handed to getInstance. A context that is not a live activity cannot carry a dialog: the
 * progress dialog is then left out and messages go to a toast.
 */
public class PromptManager {

    @SuppressLint("StaticFieldLeak")
    private static PromptManager instance;

    private Context context;
    private Dialog progressDialog;

    private PromptManager() {
    }

    public static synchronized PromptManager getInstance(Context context) {
        if (instance == null) {
            instance = new PromptManager();
        }
        if (context != null && context != instance.context) {
            if (context instanceof Activity) {
                instance.closeProgressDialog();
            }
            instance.context = context;
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context == null ? null : context.getApplicationContext();
    }

    private boolean canShowDialog() {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public void showProgressDialog() {
        if (!canShowDialog()) {
            return;
        }
        if (progressDialog == null || progressDialog.getOwnerActivity() != context) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setOwnerActivity((Activity) context);
            dialog.setMessage(context.getString(R.string.prompt_loading));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            progressDialog = dialog;
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window went away with its activity
            }
        }
        progressDialog = null;
    }

    public void showErrorDialog(String msg) {
        closeProgressDialog();
        if (!canShowDialog()) {
            ToastAlone.showToast(context, msg, Toast.LENGTH_SHORT);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.prompt_ok, null)
                .show();
    }

    public void showNoNetWork() {
        showErrorDialog(context.getString(R.string.prompt_no_network));
    }
}
