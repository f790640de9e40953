package com.letv.letvshop.manager;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The services the main screen starts: the one-time init of the app context and the activity the
 * main screen attaches (a web page closing hands control back to it).
 */
public class ServiceManager {

    private final InitService initService = new InitService();
    private final ActivityService activityService = new ActivityService();

    private ServiceManager() {
    }

    private static final class Holder {
        private static final ServiceManager instance = new ServiceManager();
    }

    public static ServiceManager getInstance() {
        return Holder.instance;
    }

    public InitService getInitService() {
        return initService;
    }

    public ActivityService getActivityService() {
        return activityService;
    }

    /**
     * A web page opened over the main screen has closed: the attached activity is in front again.
     */
    public void onWebActivityDestroyed() {
        activityService.webShowing = false;
    }

    public static class InitService {
        private Context appContext;

        /** Runs once per process; later calls keep the first context. */
        public void init(Context context) {
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
    }

    public static class ActivityService {
        private WeakReference<Activity> attached = new WeakReference<>(null);
        boolean webShowing;

        /**
         * @param webShowing whether a web page is open over the activity when it attaches
         */
        public void attach(Activity activity, boolean webShowing) {
            attached = new WeakReference<>(activity);
            this.webShowing = webShowing;
        }
    }
}
