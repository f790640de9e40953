/*
 * Wraps a prebuilt music-play request so it can be handed to the music-play sender or written as
 * protobuf bytes into the unsent directory. sendToServer calls the empty buildMessage before
 * sending. Both sending and saving skip a null request. The log line names the play id and the
 * wrapper's hash.
 */
package com.letv.tracker.msg.sbean;

import com.letv.tracker.msg.proto.MusicPlayRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker.msg.sender.MusicPlaySender;
import com.letv.tracker2.enums.MsgType;
import com.letv.tracker.util.TrackerLog;

import java.io.FileOutputStream;

public final class MusicPlay extends Message {
  private static final String TAG = "AgnesTracker_sMP";

  private int ext;
  private MusicPlayRequestProto.MusicPlayRequest toSent;

  public MusicPlay(int ext, MusicPlayRequestProto.MusicPlayRequest msg) {
    this.ext = ext;
    this.toSent = msg;
  }

  @Override
  public void buildMessage() {

  }

  /**
   * Returns false only when no request is held. Otherwise it sends with ext cast to a byte, so
   * values outside -128 to 127 wrap, for example 200 becomes -56.
   */
  @Override
  public boolean sendToServer(int channel) {
    buildMessage();

    boolean hasSent = false;
    if (this.toSent != null) {
      MusicPlaySender.getInstance().send((byte) ext, this.toSent);
      TrackerLog.log(TAG, "", "musicplay:" + this.toSent.getPlayId() + ",@" + Integer.toHexString(this.hashCode()) + ",Send success.");
      hasSent = true;
    }
    return hasSent;
  }

  /**
   * The save file is named from the unsent path, the type, the channel, ext and currentTime,
   * through getSaveFileName. A write failure is logged and not thrown, so the caller can't tell a
   * failed save from a successful one.
   */
  @Override
  public synchronized void saveToLocal(int channel) {
    if (this.toSent != null) {
      String saveFile = MessageUtil.getSaveFileName(MessageUtil.getUnsentPath() + "/" + MsgType.MusicPlay + "_" + channel + "_" + this.ext + "_" + this.toSent.getCurrentTime());

      TrackerLog.log(TAG, "", "saveToLocal:" + saveFile);

      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(saveFile);
        this.toSent.writeTo(fos);
      } catch (Exception e) {
        TrackerLog.error(TAG, "", "saveToLocal:" + saveFile + " failed", e);
      } finally {
        // A null check is needed because the constructor may have thrown before fos was assigned.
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
