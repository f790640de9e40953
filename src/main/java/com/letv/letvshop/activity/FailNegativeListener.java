/*
 * Handles the cancel button of the password-recovery failure dialog by dismissing it, holding the
 * task that built it.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;

class FailNegativeListener implements DialogInterface.OnClickListener {

    final FindPasswordTask task;

    FailNegativeListener(FindPasswordTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
