/*
 * Keeps widget requests on disk as serialized protobuf bytes and turns them back into request
 * objects. Sent ones are appended under "/Sent/WidgetRequest/<appId>/<widgetId>". Unsent ones get
 * a further directory named by the message's currentTime. The getters read one named entry below
 * these paths. They overwrite the first property with a "send_time" stamp before returning. The
 * directory read is then cleared (sent) or deleted (unsent). Any exception is caught and logged
 * through TrackerLog, so callers see only a shorter list or a missing file.
 */
package com.letv.tracker.msg.recorder;

import com.letv.tracker.msg.proto.CommonMsgProto;
import com.letv.tracker.msg.proto.WidgetRequestProto;
import com.letv.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.List;

public class WidgetUtil extends MessageUtil {

  private static final String TAG = "AgnesTracker_WidgetUtil";

  private WidgetUtil() {
  }

  /**
   * The sent path has no time part, so every sent message for the same app and widget ends up in
   * one directory.
   */
  public static void writeOneReq(int appId, int widgetId, WidgetRequestProto.WidgetRequest message) {
    try {
      byte[] content = message.toByteArray();
      MessageUtil.writeReq(String.format("/Sent/WidgetRequest/%d/%d", appId, widgetId), "Requests.log", content, false);
    } catch (Exception ex) {
      TrackerLog.error(TAG, "", "Failed to write message to file.", ex);
    }
  }

  /**
   * Loops over writeOneReq, so a serialization or write failure on one message doesn't stop the
   * others.
   */
  public static void writeAllReq(int appId, int widgetId, List<WidgetRequestProto.WidgetRequest> messages) {
    for (WidgetRequestProto.WidgetRequest message : messages) {
      writeOneReq(appId, widgetId, message);
    }
  }

  /**
   * The time directory comes from message.getCurrentTime(). For example, app 3, widget 7, time
   * 1000 gives "/Unsent/WidgetRequest/3/7/1000".
   */
  public static void writeUnsentReq(int appId, int widgetId, WidgetRequestProto.WidgetRequest message) {
    try {
      byte[] content = message.toByteArray();
      MessageUtil.writeReq(String.format("/Unsent/WidgetRequest/%d/%d/%s", appId, widgetId, Long.toString(message.getCurrentTime())), "Requests.log", content, true);
    } catch (Exception ex) {
      TrackerLog.error(TAG, "", "Failed to write message to file.", ex);
    }
  }

  public static List<String> getAllReqFile(int appId, int widgetId) {
    return MessageUtil.getReqFiles(String.format("/Sent/WidgetRequest/%d/%d", appId, widgetId));
  }

  /**
   * The timestamp must name an entry under the path getAllReqFile lists; otherwise the result is
   * empty.
   */
  public static List<WidgetRequestProto.WidgetRequest> getAllReq(int appId, int widgetId, String timestamp) {
    List<WidgetRequestProto.WidgetRequest> allmsgs = new ArrayList<WidgetRequestProto.WidgetRequest>();
    String dir = String.format("/Sent/WidgetRequest/%d/%d/%s", appId, widgetId, timestamp);
    if (MessageUtil.isFileExsited(dir)) {
      List<byte[]> msgs = MessageUtil.getReq(dir);
      if (msgs != null && !msgs.isEmpty()) {
        for (byte[] msg : msgs) {
          try {
            WidgetRequestProto.WidgetRequest.Builder builder = WidgetRequestProto.WidgetRequest.newBuilder(WidgetRequestProto.WidgetRequest.parseFrom(msg));
            // Index 0 must already exist, since setProps replaces rather than adds. An empty
            // property list throws, and the message is dropped after logging.
            builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
            allmsgs.add(builder.build());
          } catch (Exception ex) {
            TrackerLog.error(TAG, "", "Failed to parse message from file.", ex);
          }
        }
        // Called after all messages are processed, including any that failed to parse.
        MessageUtil.clearFile(dir, false);
      }
    }

    return allmsgs;
  }

  public static List<String> getUnsentReqFile(int appId, int widgetId) {
    return MessageUtil.getReqFiles(String.format("/Unsent/WidgetRequest/%d/%d", appId, widgetId));
  }

  /**
   * Reads through getReqWithDone rather than getReq, passing the log file name.
   */
  public static List<WidgetRequestProto.WidgetRequest> getUnsentReq(int appId, int widgetId, String timestamp) {
    List<WidgetRequestProto.WidgetRequest> allmsgs = new ArrayList<WidgetRequestProto.WidgetRequest>();
    String dir = String.format("/Unsent/WidgetRequest/%d/%d/%s", appId, widgetId, timestamp);
    if (MessageUtil.isFileExsited(dir)) {
      List<byte[]> msgs = MessageUtil.getReqWithDone(dir, "Requests.log");
      if (msgs != null && !msgs.isEmpty()) {
        for (byte[] msg : msgs) {
          try {
            WidgetRequestProto.WidgetRequest.Builder builder = WidgetRequestProto.WidgetRequest.newBuilder(WidgetRequestProto.WidgetRequest.parseFrom(msg));
            builder.setProps(0, CommonMsgProto.CommonMsg.Property.newBuilder().setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));
            allmsgs.add(builder.build());
            // The deleted path is the stored time directory being read, matching the path
            // writeUnsentReq created.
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
