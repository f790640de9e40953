/*
 * Sends app requests over a fresh socket connection. send stores ext and the request as returned
 * by RequestBuilder.addAgnesFields, then Server.sendMessage opens the socket and calls back
 * doSendMessage to write the frame.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.AppRequestProto;

import java.io.IOException;
import java.io.OutputStream;

public final class AppSender extends Server {
  private byte ext;

  private AppRequestProto.AppRequest msg;

  private AppSender() {
  }

  public static AppSender getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // 这里线程不安全的,Sender应该在同一个工作线程中
  public void send(byte ext, AppRequestProto.AppRequest msg) {
    this.ext = ext;
    this.msg = RequestBuilder.addAgnesFields(msg, true);
    sendMessage();
  }

  @Override
  protected String doSendMessage(OutputStream os) throws IOException {
    os.write(Server.Type.App.getCode());
    os.write(getHardwareType());
    os.write(ext);
    // The 4-byte length prefix is the byte count of the serialized body that writeTo emits right
    // after it.
    int msgSize = msg.toByteArray().length;
    writeInt(os, msgSize);
    // 写消息
    msg.writeTo(os);

    return new StringBuffer().append(Server.Type.App.getCode())
        .append(getHardwareType()).append(ext).append(msgSize).toString();
  }

  // 利用lazy-initialization / holder class idiom机制初始化对象单例
  static class SingletonHolder {
    private static final AppSender INSTANCE = new AppSender();
  }

}
