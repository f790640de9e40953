package com.letv.letvshop.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that was resumed last (the launcher calls it from onResume).
 */
public class ResumeManager {

    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private ResumeManager() {
    }

    private static final class Holder {
        private static final ResumeManager instance = new ResumeManager();
    }

    public static ResumeManager getInstance() {
        return Holder.instance;
    }

    public void onResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }
}
