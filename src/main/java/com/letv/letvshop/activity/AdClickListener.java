package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;

/**
 * A tap on the start ad: the main screen opens with the ad's target in its bundle, under the keys
 * a launch link uses ("ad_type", "ad_link").
 */
final class AdClickListener implements View.OnClickListener {

    private final StartAdvertiseActivity activity;
    private final String url;
    private final String routerType;

    AdClickListener(StartAdvertiseActivity activity, String url, String routerType) {
        this.activity = activity;
        this.url = url;
        this.routerType = routerType;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", routerType);
        bundle.putString("ad_link", url);
        activity.navigateToNext(bundle);
    }
}
