/*
 * Stores AppRequest messages as serialized bytes under directory paths keyed by app id and widget
 * id, and reads them back through the inherited MessageUtil helpers. Writers use toByteArray and
 * writeReq, with a '/Sent/...' path for records and an '/Unsent/...' path that ends in the
 * message's current time. Readers take a currentTime string that completes the same path, parse
 * each stored record, and overwrite its first property with a send_time stamp. They then call
 * clearFile or deleteDir on the directory they read.
 */
package com.letv.tracker.msg.recorder;

import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.List;

public class AppUtil extends MessageUtil {
    private static final String TAG = "AgnesTracker_AppUtil";

    private AppUtil() {
    }

    /**
     * Writes under '/Sent/AppRequest/<appId>/<widgetId>' with the flag false. Any exception from
     * serializing or writing is logged and swallowed, so the caller gets no sign of failure.
     */
    public static void writeOneReq(int appId, int widgetId, AppRequestProto.AppRequest message) {
        try {
            byte[] val = message.toByteArray();
            writeReq(String.format("/Sent/AppRequest/%d/%d", Integer.valueOf(appId), Integer.valueOf(widgetId)), "Requests.log", val, false);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    /**
     * Each message goes through writeOneReq in list order, and failures are caught per message, so
     * one bad write does not stop the rest. An empty list writes nothing, and a null list throws
     * NullPointerException.
     */
    public static void writeAllReq(int appId, int widgetId, List<AppRequestProto.AppRequest> messages) {
        for (AppRequestProto.AppRequest message : messages) {
            writeOneReq(appId, widgetId, message);
        }
    }

    public static void writeUnsentReq(int appId, int widgetId, AppRequestProto.AppRequest message) {
        try {
            byte[] val = message.toByteArray();
            // The message's own current time becomes the last path segment: appId 3, widgetId 7
            // and current time 1500 give '/Unsent/AppRequest/3/7/1500'. The flag here is true,
            // where the sent path passes false.
            writeReq(String.format("/Unsent/AppRequest/%d/%d/%s", Integer.valueOf(appId), Integer.valueOf(widgetId), Long.toString(message.getCurrentTime())), "Requests.log", val, true);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    /**
     * Asks getReqFiles for the sent path of this app and widget, which stops before any time
     * segment.
     */
    public static List<String> getAllReqFile(int appId, int widgetId) {
        return getReqFiles(String.format("/Sent/AppRequest/%d/%d", Integer.valueOf(appId), Integer.valueOf(widgetId)));
    }

    public static List<AppRequestProto.AppRequest> getAllReq(int appId, int widgetId, String currentTime) {
        List<AppRequestProto.AppRequest> reqs = new ArrayList<>();
        // currentTime is inserted verbatim through %s, so a null becomes the segment 'null'.
        String dirPath = String.format("/Sent/AppRequest/%d/%d/%s", Integer.valueOf(appId), Integer.valueOf(widgetId), currentTime);
        if (isFileExsited(dirPath)) {
            List<byte[]> vals = getReq(dirPath);
            // A missing path, a null result or no records all yield an empty list, and clearFile
            // is then not called.
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        // A record that fails to parse is logged and left out. A record with no
                        // properties is handled the same way, because setProps at index 0 of an
                        // empty list throws.
                        AppRequestProto.AppRequest.Builder builder = AppRequestProto.AppRequest.newBuilder(AppRequestProto.AppRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        reqs.add(builder.build());
                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "Failed to parse message from file.", e);
                    }
                }
                // This runs once after the loop, however many records failed to parse.
                clearFile(dirPath, false);
            }
        }
        return reqs;
    }

    public static List<String> getUnsentReqFile(int appId, int widgetId) {
        return getReqFiles(String.format("/Unsent/AppRequest/%d/%d", Integer.valueOf(appId), Integer.valueOf(widgetId)));
    }

    public static List<AppRequestProto.AppRequest> getUnsentReq(int appId, int widgetId, String currentTime) {
        List<AppRequestProto.AppRequest> reqs = new ArrayList<>();
        String dirPath = String.format("/Unsent/AppRequest/%d/%d/%s", Integer.valueOf(appId), Integer.valueOf(widgetId), currentTime);
        if (isFileExsited(dirPath)) {
            // The file name given to getReqWithDone is the same 'Requests.log' that writeUnsentReq
            // writes to.
            List<byte[]> vals = getReqWithDone(dirPath, "Requests.log");
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        AppRequestProto.AppRequest.Builder builder = AppRequestProto.AppRequest.newBuilder(AppRequestProto.AppRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        // deleteDir is reached only after a record parses and is added. If every
                        // record fails, it is never called, and with several records it runs once
                        // per parsed record.
                        reqs.add(builder.build());
                        // The deleted path is the stored time directory being read, matching the
                        // layout writeUnsentReq creates.
                        deleteDir(dirPath, false);
                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "Failed to parse message from file.", e);
                    }
                }
            }
        }
        return reqs;
    }
}
