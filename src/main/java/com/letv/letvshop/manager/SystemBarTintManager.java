package com.letv.letvshop.manager;

import android.app.Activity;
import android.graphics.Color;

/**
 * Tints the status bar of an activity: once enabled, the bar takes the colour set (the home
 * screens fade it in as the page scrolls).
 */
public class SystemBarTintManager {

    private final Activity activity;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        if (!enabled) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintEnabled) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
