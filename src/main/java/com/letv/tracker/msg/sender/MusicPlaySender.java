/*
 * Sends music-play requests. send stores ext and the request from RequestBuilder.addAgnesFields,
 * then Server.sendMessage opens the socket and has doSendMessage write the frame, after which
 * Server reads the status byte.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.MusicPlayRequestProto;

import java.io.IOException;
import java.io.OutputStream;

public final class MusicPlaySender extends Server {
  private byte ext;

  private MusicPlayRequestProto.MusicPlayRequest msg;

  private MusicPlaySender() {
  }

  public static MusicPlaySender getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // 这里线程不安全的,Sender应该在同一个工作线程中
  public void send(byte ext, MusicPlayRequestProto.MusicPlayRequest msg) {
    this.ext = ext;
    this.msg = RequestBuilder.addAgnesFields(msg, true);
    sendMessage();
  }

  @Override
  protected String doSendMessage(OutputStream os) throws IOException {
    os.write(Server.Type.MusicPlay.getCode());
    os.write(getHardwareType());
    os.write(ext);

    // The size is taken from a full serialization, so the prefix always equals the byte count that
    // writeTo sends next.
    int msgSize = msg.toByteArray().length;
    writeInt(os, msgSize);
    // 写消息
    msg.writeTo(os);

    return new StringBuffer().append(Server.Type.MusicPlay.getCode()).append(
        getHardwareType()).append(ext).append(msgSize).toString();
  }

  // 利用lazy-initialization / holder class idiom机制初始化对象单例
  static class SingletonHolder {
    private static final MusicPlaySender INSTANCE = new MusicPlaySender();
  }

}
