package com.letv.letvshop.activity;

import android.view.View;

/**
 * The start ad's skip area: straight on to the main screen.
 */
final class AdSkipClickListener implements View.OnClickListener {

    private final StartAdvertiseActivity activity;

    AdSkipClickListener(StartAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateToNext(null);
    }
}
