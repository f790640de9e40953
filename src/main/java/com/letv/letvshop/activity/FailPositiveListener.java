/*
 * Handles the confirm button of the password-recovery failure dialog by dismissing it, holding the
 * task that built it.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;

class FailPositiveListener implements DialogInterface.OnClickListener {

    final FindPasswordTask task;

    FailPositiveListener(FindPasswordTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
