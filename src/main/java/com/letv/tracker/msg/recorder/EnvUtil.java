/*
 * Persists EnvironmentRequest messages as serialized bytes through the inherited MessageUtil
 * helpers and reads them back with a fresh send_time property. Its paths carry no ids: records go
 * under '/Sent/EnvironmentRequest' and unsent ones under '/Unsent/EnvironmentRequest/<current
 * time>'. The readers append the caller's currentTime string to those same roots. Each reader
 * parses what the helpers return, logs and skips records that fail, and then calls clearFile or
 * deleteDir on the path it read.
 */
package com.letv.tracker.msg.recorder;

import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.EnvironmentRequestProto;
import com.letv.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.List;

public class EnvUtil extends MessageUtil {
    private static final String TAG = "AgnesTracker_EnvUtil";

    private EnvUtil() {
    }

    /**
     * Any exception from toByteArray or writeReq is logged, not thrown.
     */
    public static void writeOneReq(EnvironmentRequestProto.EnvironmentRequest message) {
        try {
            byte[] val = message.toByteArray();
            writeReq("/Sent/EnvironmentRequest", "Requests.log", val, false);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    /**
     * Makes one writeOneReq call per message, so failures stay per message; a null list throws
     * NullPointerException.
     */
    public static void writeAllReq(List<EnvironmentRequestProto.EnvironmentRequest> messages) {
        for (EnvironmentRequestProto.EnvironmentRequest message : messages) {
            writeOneReq(message);
        }
    }

    public static void writeUnsentReq(EnvironmentRequestProto.EnvironmentRequest message) {
        try {
            byte[] val = message.toByteArray();
            // The path is built by concatenation with the message's current time, so 42 gives
            // '/Unsent/EnvironmentRequest/42'. It passes true as the last flag where the sent
            // writer passes false.
            writeReq("/Unsent/EnvironmentRequest/" + Long.toString(message.getCurrentTime()), "Requests.log", val, true);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    public static List<String> getAllReqFile() {
        return getReqFiles("/Sent/EnvironmentRequest");
    }

    public static List<EnvironmentRequestProto.EnvironmentRequest> getAllReq(String currentTime) {
        List<EnvironmentRequestProto.EnvironmentRequest> reqs = new ArrayList<>();
        // Plain concatenation, so a null currentTime yields '/Sent/EnvironmentRequest/null'.
        String dirPath = "/Sent/EnvironmentRequest/" + currentTime;
        if (isFileExsited(dirPath)) {
            List<byte[]> vals = getReq(dirPath);
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        // If parsing throws, or the message has no properties so setProps(0, ...)
                        // has nothing to replace, the catch logs it and drops the record from the
                        // result.
                        EnvironmentRequestProto.EnvironmentRequest.Builder builder = EnvironmentRequestProto.EnvironmentRequest.newBuilder(EnvironmentRequestProto.EnvironmentRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        reqs.add(builder.build());
                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "Failed to parse message from file.", e);
                    }
                }
                // Reached only when at least one record came back; it runs however many of them
                // parsed.
                clearFile(dirPath, false);
            }
        }
        return reqs;
    }

    public static List<String> getUnsentReqFile() {
        return getReqFiles("/Unsent/EnvironmentRequest");
    }

    public static List<EnvironmentRequestProto.EnvironmentRequest> getUnsentReq(String currentTime) {
        List<EnvironmentRequestProto.EnvironmentRequest> reqs = new ArrayList<>();
        String dirPath = "/Unsent/EnvironmentRequest/" + currentTime;
        if (isFileExsited(dirPath)) {
            // Reads using the 'Requests.log' name that writeUnsentReq passes to writeReq.
            List<byte[]> vals = getReqWithDone(dirPath, "Requests.log");
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        EnvironmentRequestProto.EnvironmentRequest.Builder builder = EnvironmentRequestProto.EnvironmentRequest.newBuilder(EnvironmentRequestProto.EnvironmentRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        reqs.add(builder.build());
                        // Called after each record that parses, so it never runs if all records
                        // fail. If it throws, the catch logs a parse failure, but the record has
                        // already been added to reqs.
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
