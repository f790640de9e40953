/*
 * Holds one already built batch request so it can be passed to the batch sender or written to
 * local storage as raw protobuf bytes. buildMessage is empty, and sendToServer does not call it.
 * Both sending and saving do nothing when the held request is null.
 */
package com.letv.tracker.msg.sbean;

import com.letv.tracker.msg.proto.BatchRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker.msg.sender.BatchSender;
import com.letv.tracker2.enums.MsgType;
import com.letv.tracker.util.TrackerLog;

import java.io.FileOutputStream;

public final class Batch extends Message {
  private static final String TAG = "AgnesTracker_sBatch";

  private int ext;
  private BatchRequestProto.BatchRequest toSent;

  public Batch(int ext, BatchRequestProto.BatchRequest msg) {
    this.ext = ext;
    this.toSent = msg;
  }

  @Override
  public void buildMessage() {

  }

  /**
   * Returns true once send has returned for a non-null request. ext is narrowed to a byte, so 300
   * becomes 44. The channel argument is not used.
   */
  @Override
  public boolean sendToServer(int channel) {
    boolean hasSent = false;
    if (this.toSent != null) {
      BatchSender.getInstance().send((byte) ext, this.toSent);
      TrackerLog.log(TAG, "", "Batch:@" + Integer.toHexString(this.hashCode()) + ",Send success.");
      hasSent = true;
    }
    return hasSent;
  }

  @Override
  public synchronized void saveToLocal(int channel) {
    if (this.toSent != null) {
      // The name joins the unsent path with the type, channel, ext and the request's currentTime.
      // For example, channel 2, ext 1 and time 1000 give "<type>_2_1_1000".
      String saveFile = MessageUtil.getSaveFileName(MessageUtil.getUnsentPath() + "/" + MsgType.Batch + "_" + channel + "_" + this.ext + "_" + this.toSent.getCurrentTime());

      TrackerLog.log(TAG, "", "saveToLocal:" + saveFile);

      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(saveFile);
        this.toSent.writeTo(fos);
      } catch (Exception e) {
        TrackerLog.error(TAG, "", "saveToLocal:" + saveFile + " failed", e);
      } finally {
        // Closes the stream in finally even after a failed write; a close error is only logged.
        if (fos != null) {
          try {
            fos.close();
          } catch (Exception e) {
            TrackerLog.error(TAG, "", "close file outputstream error", e);
          }
        }
      }
    }
  }

}
