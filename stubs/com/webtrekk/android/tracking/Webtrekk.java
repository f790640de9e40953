/*
 * Stands in for the Webtrekk tracking SDK (not served by any registry). Pages and actions are
 * kept in memory only; nothing leaves the device.
 */
package com.webtrekk.android.tracking;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Webtrekk {

    private static final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());

    public static void activityStart(Activity activity) {
    }

    public static void activityStop(Activity activity) {
    }

    public static void trackPage(String page) {
        tracked.add(page);
    }

    public static void trackAction(String page, String action) {
        tracked.add(page + "/" + action);
    }

    public static List<String> getTracked() {
        return tracked;
    }
}
