/*
 * Wraps one widget report request that can be pushed to the server through the shared WidgetSender
 * singleton or written to a file under the unsent path. Both paths do nothing when the request is
 * null.
 */
package com.letv.tracker.msg.sbean;

import com.letv.tracker.msg.proto.WidgetRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker.msg.sender.WidgetSender;
import com.letv.tracker2.enums.MsgType;
import com.letv.tracker.util.TrackerLog;

import java.io.FileOutputStream;

public final class Widget extends Message {
  private final static String TAG = "AgnesTracker_sWdgt";
  /**
   * Narrowed to a byte when sent, so only its low 8 bits reach the wire (258 goes out as 2). The
   * full int still appears in the saved file name.
   */
  private int ext;
  private WidgetRequestProto.WidgetRequest toSent;

  public Widget(int ext, WidgetRequestProto.WidgetRequest toSent) {
    this.ext = ext;

    this.toSent = toSent;
  }

  @Override
  public void buildMessage() {
  }

  @Override
  public boolean sendToServer(int channel) {
    buildMessage();
    // A failure inside the send escapes as an unchecked tracker exception. A false result means
    // only that there was no request.
    if (toSent != null) {
      WidgetSender.getInstance().send((byte) ext, toSent);
      TrackerLog.log(TAG, "", "widget:" + toSent.getWidgetId() + "app:"
          + toSent.getAppId() + ",Send success.");
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void saveToLocal(int channel) {
    if (toSent != null) {
      // The file name carries type, channel, ext and the request's own time, so two saves with equal
      // values resolve to the same name.
      String savedFileName = MessageUtil.getSaveFileName(MessageUtil
          .getUnsentPath()
          + "/"
          + MsgType.Widget
          + "_"
          + channel
          + "_"
          + ext + "_" + toSent.getCurrentTime());
      TrackerLog.log(TAG, "", "saveToLocal:" + savedFileName);
      FileOutputStream fOut = null;
      try {
        fOut = new FileOutputStream(savedFileName);
        // Only the protobuf body is stored here, without the type, hardware and length header that
        // the sender adds.
        toSent.writeTo(fOut);
      } catch (Exception e) {
        TrackerLog.error(TAG, "", "saveToLocal:" + savedFileName + " failed", e);
      } finally {
        if (fOut != null) {
          try {
            fOut.close();
          } catch (Exception e) {
            TrackerLog.error(TAG, "", "close file outputstream error", e);
          }
        }
      }

    }
  }

}
