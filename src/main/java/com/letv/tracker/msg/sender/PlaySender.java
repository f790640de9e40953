/*
 * Sends play requests. send stores ext and the request from RequestBuilder.addAgnesFields, then
 * Server.sendMessage opens a socket and calls doSendMessage to write the frame.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.PlayRequestProto;

import java.io.IOException;
import java.io.OutputStream;

public final class PlaySender extends Server {
  private byte ext;

  private PlayRequestProto.PlayRequest msg;

  private PlaySender() {
  }

  public static PlaySender getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // 这里线程不安全的,Sender应该在同一个工作线程中
  public void send(byte ext, PlayRequestProto.PlayRequest msg) {
    this.ext = ext;
    this.msg = RequestBuilder.addAgnesFields(msg, true);
    sendMessage();
  }

  @Override
  protected String doSendMessage(OutputStream os) throws IOException {
    os.write(Server.Type.Play.getCode());
    os.write(getHardwareType());
    os.write(ext);
    // A body of 70000 bytes is prefixed by 0, 1, 17, 112 (big-endian).
    int msgSize = msg.toByteArray().length;
    writeInt(os, msgSize);
    // 写消息
    msg.writeTo(os);

    return new StringBuffer().append(Server.Type.Play.getCode()).append(
        getHardwareType()).append(ext).append(msgSize).toString();
  }

  // 利用lazy-initialization / holder class idiom机制初始化对象单例
  static class SingletonHolder {
    private static final PlaySender INSTANCE = new PlaySender();
  }

}
