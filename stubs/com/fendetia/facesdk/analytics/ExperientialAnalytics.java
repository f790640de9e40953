package com.fendetia.facesdk.analytics;

import android.content.Context;

/** Stand-in for the face SDK's timing analytics: records nothing. */
public class ExperientialAnalytics {
    private static final ExperientialAnalytics INSTANCE = new ExperientialAnalytics();

    public static ExperientialAnalytics getAnalyticsInstance(Context context) {
        return INSTANCE;
    }

    public void addSMSBtnTime(long time) {
    }

    public void addSMSNetTime(long time) {
    }

    public void addIsPhoneFromSim(int fromSim) {
    }
}
