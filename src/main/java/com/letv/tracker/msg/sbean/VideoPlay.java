/*
 * Holds a prebuilt video-play request for sending through the play sender or for saving as
 * protobuf bytes in the unsent directory. buildMessage is empty, although sendToServer calls it
 * first. Both sending and saving are skipped when the request is null, and the channel matters
 * only for the saved file name.
 */
package com.letv.tracker.msg.sbean;

import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker.msg.sender.PlaySender;
import com.letv.tracker2.enums.MsgType;
import com.letv.tracker.util.TrackerLog;

import java.io.FileOutputStream;

public final class VideoPlay extends Message {
  private static final String TAG = "AgnesTracker_sVP";

  private int ext;
  private PlayRequestProto.PlayRequest toSent;

  public VideoPlay(int ext, PlayRequestProto.PlayRequest msg) {
    this.ext = ext;
    this.toSent = msg;
  }

  @Override
  public void buildMessage() {

  }

  /**
   * ext is passed as a byte, so 256 becomes 0. The method reports true whenever a request was
   * present and send returned.
   */
  @Override
  public boolean sendToServer(int channel) {
    buildMessage();

    boolean hasSent = false;
    if (this.toSent != null) {
      PlaySender.getInstance().send((byte) ext, this.toSent);
      TrackerLog.log(TAG, "", "videoplay:" + this.toSent.getPlayId() + ",@" + Integer.toHexString(this.hashCode()) + ",Send success.");
      hasSent = true;
    }
    return hasSent;
  }

  /**
   * Not synchronized, so concurrent calls on one instance can run together. The file name joins
   * type, channel, ext and currentTime, for example "<type>_2_1_1000".
   */
  @Override
  public void saveToLocal(int channel) {
    if (this.toSent != null) {
      String saveFile = MessageUtil.getSaveFileName(MessageUtil.getUnsentPath() + "/" + MsgType.VideoPlay + "_" + channel + "_" + this.ext + "_" + this.toSent.getCurrentTime());

      TrackerLog.log(TAG, "", "saveToLocal:" + saveFile);

      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(saveFile);
        this.toSent.writeTo(fos);
      } catch (Exception e) {
        TrackerLog.error(TAG, "", "saveToLocal:" + saveFile + " failed", e);
      } finally {
        // fos stays null if opening the file failed; the check avoids closing a stream that never
        // opened.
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
