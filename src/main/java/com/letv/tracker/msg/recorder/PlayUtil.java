/*
 * Stores play requests as serialized protobuf bytes in a "Requests.log" file, in per-app,
 * per-widget directories, and reads them back. Sent copies share
 * "/Sent/PlayRequest/<appId>/<widgetId>". Each unsent message gets its own directory, which ends
 * in its currentTime. The two getter pairs list a base directory and then read one entry of it,
 * named by the timestamp argument. Reading parses each stored message, stamps a fresh "send_time"
 * property, then clears or deletes what was read. File work goes through MessageUtil; exceptions
 * are logged and not rethrown.
 */
package com.letv.tracker.msg.recorder;

import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.List;

public class PlayUtil extends MessageUtil {

  private static final String TAG = "AgnesTracker_PlayUtil";

  private PlayUtil() {
  }

  /**
   * Writes with the final flag false. For example, appId 3 and widgetId 7 write to
   * "/Sent/PlayRequest/3/7".
   */
  public static void writeOneReq(int appId, int widgetId, PlayRequestProto.PlayRequest message) {
    try {
      byte[] content = message.toByteArray();
      MessageUtil.writeReq(String.format("/Sent/PlayRequest/%d/%d", appId, widgetId), "Requests.log", content, false);
    } catch (Exception ex) {
      TrackerLog.error(TAG, "", "Failed to write message to file.", ex);
    }
  }

  /**
   * Each message goes through its own writeOneReq call, so one failed write is logged and the rest
   * are still written.
   */
  public static void writeAllReq(int appId, int widgetId, List<PlayRequestProto.PlayRequest> messages) {
    for (PlayRequestProto.PlayRequest message : messages) {
      writeOneReq(appId, widgetId, message);
    }
  }

  /**
   * With appId 3, widgetId 7 and currentTime 1000, the write goes under
   * "/Unsent/PlayRequest/3/7/1000", with the final flag true.
   */
  public static void writeUnsentReq(int appId, int widgetId, PlayRequestProto.PlayRequest message) {
    try {
      byte[] content = message.toByteArray();
      MessageUtil.writeReq(String.format("/Unsent/PlayRequest/%d/%d/%s", appId, widgetId, Long.toString(message.getCurrentTime())), "Requests.log", content, true);
    } catch (Exception ex) {
      TrackerLog.error(TAG, "", "Failed to write message to file.", ex);
    }
  }

  public static List<String> getAllReqFile(int appId, int widgetId) {
    return MessageUtil.getReqFiles(String.format("/Sent/PlayRequest/%d/%d", appId, widgetId));
  }

  /**
   * Returns an empty list when the directory is missing or yields no messages.
   */
  public static List<PlayRequestProto.PlayRequest> getAllReq(int appId, int widgetId, String timestamp) {
    List<PlayRequestProto.PlayRequest> allmsgs = new ArrayList<PlayRequestProto.PlayRequest>();
    String dir = String.format("/Sent/PlayRequest/%d/%d/%s", appId, widgetId, timestamp);
    if (MessageUtil.isFileExsited(dir)) {
      List<byte[]> msgs = MessageUtil.getReq(dir);
      if (msgs != null && !msgs.isEmpty()) {
        for (byte[] msg : msgs) {
          try {
            PlayRequestProto.PlayRequest.Builder builder = PlayRequestProto.PlayRequest.newBuilder(PlayRequestProto.PlayRequest.parseFrom(msg));
            // setProps(0, ...) replaces the first property with "send_time" set to the current
            // millisecond time. A message with no properties throws here, is logged and is left
            // out of the result.
            builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
            allmsgs.add(builder.build());
          } catch (Exception ex) {
            TrackerLog.error(TAG, "", "Failed to parse message from file.", ex);
          }
        }
        // Runs once after the loop, whether or not every message parsed.
        MessageUtil.clearFile(dir, false);
      }
    }

    return allmsgs;
  }

  public static List<String> getUnsentReqFile(int appId, int widgetId) {
    return MessageUtil.getReqFiles(String.format("/Unsent/PlayRequest/%d/%d", appId, widgetId));
  }

  /**
   * Unlike getAllReq, this reads through getReqWithDone with the "Requests.log" name and deletes
   * the directory instead of clearing it.
   */
  public static List<PlayRequestProto.PlayRequest> getUnsentReq(int appId, int widgetId, String timestamp) {
    List<PlayRequestProto.PlayRequest> allmsgs = new ArrayList<PlayRequestProto.PlayRequest>();
    String dir = String.format("/Unsent/PlayRequest/%d/%d/%s", appId, widgetId, timestamp);
    if (MessageUtil.isFileExsited(dir)) {
      List<byte[]> msgs = MessageUtil.getReqWithDone(dir, "Requests.log");
      if (msgs != null && !msgs.isEmpty()) {
        for (byte[] msg : msgs) {
          try {
            PlayRequestProto.PlayRequest.Builder builder = PlayRequestProto.PlayRequest.newBuilder(PlayRequestProto.PlayRequest.parseFrom(msg));
            builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
            allmsgs.add(builder.build());
            // Deletes the stored time directory being read once a message in it parses; a
            // message that fails to parse alone stays on disk.
            MessageUtil.deleteDir(dir, false);
          } catch (Exception ex) {
            TrackerLog.error(TAG, "", "Failed to parse message from file.", ex);
          }
        }
      }
    }

    return allmsgs;
  }

}
