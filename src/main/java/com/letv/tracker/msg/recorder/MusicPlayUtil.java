/*
 * Saves MusicPlayRequest messages as serialized bytes under paths keyed by firstId and secondId,
 * and restores them through the inherited MessageUtil helpers. Writers turn each message into
 * bytes with toByteArray for writeReq, using '/Sent/MusicPlayRequest/<firstId>/<secondId>' or an
 * '/Unsent/...' path that ends in the message's current time. Readers rebuild a path from the two
 * ids and a currentTime string, parse what the helpers return, and replace each record's first
 * property with a send_time stamp. They then call clearFile or deleteDir on the path they read.
 */
package com.letv.tracker.msg.recorder;

import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.MusicPlayRequestProto;
import com.letv.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayUtil extends MessageUtil {
    private static final String TAG = "AgnesTracker_MusicPlayUtil";

    private MusicPlayUtil() {
    }

    /**
     * Any exception from toByteArray or writeReq is caught and logged, so callers never see a
     * write failure.
     */
    public static void writeOneReq(int firstId, int secondId, MusicPlayRequestProto.MusicPlayRequest message) {
        try {
            byte[] val = message.toByteArray();
            writeReq(String.format("/Sent/MusicPlayRequest/%d/%d", Integer.valueOf(firstId), Integer.valueOf(secondId)), "Requests.log", val, false);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    /**
     * Delegates each message to writeOneReq in list order, so a failure affects only that message;
     * a null list throws NullPointerException.
     */
    public static void writeAllReq(int firstId, int secondId, List<MusicPlayRequestProto.MusicPlayRequest> messages) {
        for (MusicPlayRequestProto.MusicPlayRequest message : messages) {
            writeOneReq(firstId, secondId, message);
        }
    }

    public static void writeUnsentReq(int firstId, int secondId, MusicPlayRequestProto.MusicPlayRequest message) {
        try {
            byte[] val = message.toByteArray();
            // With firstId 4, secondId 9 and current time 300, the path is
            // '/Unsent/MusicPlayRequest/4/9/300'. The flag passed to writeReq is true, where the
            // sent writer passes false.
            writeReq(String.format("/Unsent/MusicPlayRequest/%d/%d/%s", Integer.valueOf(firstId), Integer.valueOf(secondId), Long.toString(message.getCurrentTime())), "Requests.log", val, true);
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "Failed to write message to file.", e);
        }
    }

    /**
     * Requests the file list for the id-level sent path, without a time segment.
     */
    public static List<String> getAllReqFile(int firstId, int secondId) {
        return getReqFiles(String.format("/Sent/MusicPlayRequest/%d/%d", Integer.valueOf(firstId), Integer.valueOf(secondId)));
    }

    public static List<MusicPlayRequestProto.MusicPlayRequest> getAllReq(int firstId, int secondId, String currentTime) {
        List<MusicPlayRequestProto.MusicPlayRequest> reqs = new ArrayList<>();
        // currentTime is placed as is, so a null argument becomes the segment 'null'.
        String dirPath = String.format("/Sent/MusicPlayRequest/%d/%d/%s", Integer.valueOf(firstId), Integer.valueOf(secondId), currentTime);
        if (isFileExsited(dirPath)) {
            List<byte[]> vals = getReq(dirPath);
            // If the path check fails or no bytes come back, the method returns an empty list
            // without calling clearFile.
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        // A parse error, or a record without properties for setProps(0, ...) to
                        // replace, throws into the catch, so that record is logged and omitted.
                        MusicPlayRequestProto.MusicPlayRequest.Builder builder = MusicPlayRequestProto.MusicPlayRequest.newBuilder(MusicPlayRequestProto.MusicPlayRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        reqs.add(builder.build());
                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "Failed to parse message from file.", e);
                    }
                }
                // Runs once after the loop, whether or not every record parsed.
                clearFile(dirPath, false);
            }
        }
        return reqs;
    }

    public static List<String> getUnsentReqFile(int firstId, int secondId) {
        return getReqFiles(String.format("/Unsent/MusicPlayRequest/%d/%d", Integer.valueOf(firstId), Integer.valueOf(secondId)));
    }

    public static List<MusicPlayRequestProto.MusicPlayRequest> getUnsentReq(int firstId, int secondId, String currentTime) {
        List<MusicPlayRequestProto.MusicPlayRequest> reqs = new ArrayList<>();
        String dirPath = String.format("/Unsent/MusicPlayRequest/%d/%d/%s", Integer.valueOf(firstId), Integer.valueOf(secondId), currentTime);
        if (isFileExsited(dirPath)) {
            // The 'Requests.log' name matches the one writeUnsentReq writes under.
            List<byte[]> vals = getReqWithDone(dirPath, "Requests.log");
            if (vals != null && !vals.isEmpty()) {
                for (byte[] val : vals) {
                    try {
                        MusicPlayRequestProto.MusicPlayRequest.Builder builder = MusicPlayRequestProto.MusicPlayRequest.newBuilder(MusicPlayRequestProto.MusicPlayRequest.parseFrom(val));
                        // the first property carries the send time
                        builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
                        reqs.add(builder.build());
                        // Runs only after a record parses and is added, so a directory whose
                        // records all fail is never passed to deleteDir. An exception here is
                        // logged as a parse failure even though the record was already added.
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
