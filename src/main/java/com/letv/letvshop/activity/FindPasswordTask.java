/*
 * Sends the entered email to the logon engine's find-password call on a background thread, then on
 * the UI thread closes the progress prompt and shows one of two alert dialogs. Success is decided
 * by comparing the server's message with the localized findpwd_success string, so any other
 * wording is treated as failure. A null result shows no dialog at all. Every button on both
 * dialogs only dismisses it.
 */
package com.letv.letvshop.activity;

import android.content.Context;

import com.letv.letvshop.engine.LogonEngine;

import com.letv.letvshop.net.LeHttpTask;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.ResultBean;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;

class FindPasswordTask extends LeHttpTask<Void, Void, ResultBean> {
    
    final FindPasswrodActivity activity;

    FindPasswordTask(FindPasswrodActivity activity, Context context,
                     boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    protected ResultBean doInBackground(Void... voids) {
        // Reads activity.email, which findpwd sets to the trimmed, validated address just before
        // starting this task.
        return LogonEngine.getInstance().findPassword(activity.email);
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        super.onPostExecute(result);
        PromptManager.getInstance(activity).closeProgressDialog();
        if (result != null) {
            // An exact string match against resource text in the current locale; a server message
            // differing by even one character takes the failure branch.
            if (activity.getString(R.string.findpwd_success).equals(result.message)) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                builder.setTitle(R.string.hint)
                        .setMessage(R.string.findpwd_success_email)
                        .setNegativeButton(R.string.addaddress_cancle, new SuccessNegativeListener(this))
                        .setPositiveButton(R.string.addextension_sure, new SuccessPositiveListener(this));
                builder.create().show();
            } else {
                // The failure dialog has the same title and buttons as the success one and differs
                // only in its message and listeners.
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                builder.setTitle(R.string.hint)
                        .setMessage(R.string.findpwd_fail_email)
                        .setNegativeButton(R.string.addaddress_cancle, new FailNegativeListener(this))
                        .setPositiveButton(R.string.addextension_sure, new FailPositiveListener(this));
                builder.create().show();
            }
        }
    }
}
