package com.letv.loginsdk.utils;

/**
 * Page and result events of the SDK's screens.
 */
public class DataReportUtil {

    private static DataReportUtil sInstance;

    public static synchronized DataReportUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DataReportUtil();
        }
        return sInstance;
    }

    public void reportEvent(String eventId) {
        reportEvent(eventId, eventId);
    }

    public void reportEvent(String eventId, String label) {
        LogInfo.log("DataReportUtil", eventId + " " + label);
    }
}
