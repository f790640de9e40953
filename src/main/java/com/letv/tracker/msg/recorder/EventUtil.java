/*
 * Records EventRequest messages as serialized bytes in paths keyed by startId and widgetId, then
 * reads them back through the inherited MessageUtil helpers. Writers serialize with toByteArray
 * and call writeReq, with '/Sent/EventRequest/<startId>/<widgetId>' for records and the same
 * '/Unsent/...' form plus the message's current time for unsent ones. The readers rebuild a full
 * path from the ids and a caller-supplied currentTime, stamp each parsed record's first property
 * with send_time, and afterwards call clearFile or deleteDir on that path.
 */
package com.letv.tracker.msg.recorder;

import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.List;

public class EventUtil extends MessageUtil {
    private static final String TAG = "AgnesTracker_EventUtil";

    private EventUtil() {
    }

    /**
     * Serializing and writing share one try, so a failure in either is only logged, and the method
     * returns normally.
     */
    public static void writeOneReq(int startId, int widgetId, EventRequestProto.EventRequest message) {
        try {
            byte[] val = message.toByteArray();
            writeReq(String.format("/Sent/EventRequest/%d/%d", Integer.valueOf(startId), Integer.valueOf(widgetId)), "Requests.log", val, false);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    /**
     * Writes the messages one by one in list order; a failing message does not stop later ones,
     * and an empty list does nothing.
     */
    public static void writeAllReq(int startId, int widgetId, List<EventRequestProto.EventRequest> messages) {
        for (EventRequestProto.EventRequest message : messages) {
            writeOneReq(startId, widgetId, message);
        }
    }

    public static void writeUnsentReq(int startId, int widgetId, EventRequestProto.EventRequest message) {
        try {
            byte[] val = message.toByteArray();
            // For example, startId 2, widgetId 5 and current time 900 give
            // '/Unsent/EventRequest/2/5/900'. The true flag distinguishes this from the sent
            // writer.
            writeReq(String.format("/Unsent/EventRequest/%d/%d/%s", Integer.valueOf(startId), Integer.valueOf(widgetId), Long.toString(message.getCurrentTime())), "Requests.log", val, true);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    /**
     * Asks getReqFiles for the id-level sent path, which has no time segment.
     */
    public static List<String> getAllReqFile(int startId, int widgetId) {
        return getReqFiles(String.format("/Sent/EventRequest/%d/%d", Integer.valueOf(startId), Integer.valueOf(widgetId)));
    }

    public static List<EventRequestProto.EventRequest> getAllReq(int startId, int widgetId, String currentTime) {
        List<EventRequestProto.EventRequest> reqs = new ArrayList<>();
        // %d prints negative ids with a minus sign, and %s prints a null currentTime as 'null'.
        String dirPath = String.format("/Sent/EventRequest/%d/%d/%s", Integer.valueOf(startId), Integer.valueOf(widgetId), currentTime);
        if (isFileExsited(dirPath)) {
            List<byte[]> vals = getReq(dirPath);
            // Nothing is read or cleared when the path check fails or when no records come back;
            // the returned list is then empty.
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        // parseFrom errors, and setProps(0, ...) on a record without properties,
                        // both throw into the catch, which logs the failure and skips that record.
                        EventRequestProto.EventRequest.Builder builder = EventRequestProto.EventRequest.newBuilder(EventRequestProto.EventRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        reqs.add(builder.build());
                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "Failed to parse message from file.", e);
                    }
                }
                // Runs after the whole loop, including when some records were skipped.
                clearFile(dirPath, false);
            }
        }
        return reqs;
    }

    public static List<String> getUnsentReqFile(int startId, int widgetId) {
        return getReqFiles(String.format("/Unsent/EventRequest/%d/%d", Integer.valueOf(startId), Integer.valueOf(widgetId)));
    }

    public static List<EventRequestProto.EventRequest> getUnsentReq(int startId, int widgetId, String currentTime) {
        List<EventRequestProto.EventRequest> reqs = new ArrayList<>();
        String dirPath = String.format("/Unsent/EventRequest/%d/%d/%s", Integer.valueOf(startId), Integer.valueOf(widgetId), currentTime);
        if (isFileExsited(dirPath)) {
            // Uses the same 'Requests.log' file name that writeUnsentReq passes to writeReq.
            List<byte[]> vals = getReqWithDone(dirPath, "Requests.log");
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        EventRequestProto.EventRequest.Builder builder = EventRequestProto.EventRequest.newBuilder(EventRequestProto.EventRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        // The deleteDir below runs only after a successful parse and add, once per
                        // such record. If deleteDir throws, the record stays in the result while
                        // the error is logged as a parse failure.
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
