package com.letv.loginsdk.utils;

import com.letv.tracker2.enums.EventType;

import java.util.Arrays;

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

    /**
     * An event of the one-step login screens: its type and name/value pairs ("" for none).
     */
    public static void dateReporting(String eventId, EventType type, String... props) {
        getInstance().reportEvent(eventId, type + " " + Arrays.toString(props));
    }
}
