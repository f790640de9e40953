/*
 * Sends event requests. send stores ext and the request from RequestBuilder.addAgnesFields, then
 * Server.sendMessage opens a socket and has doSendMessage write the frame.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.EventRequestProto;

import java.io.IOException;
import java.io.OutputStream;

public final class EventSender extends Server {
  private byte ext;

  private EventRequestProto.EventRequest msg;

  private EventSender() {
  }

  public static EventSender getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // 这里线程不安全的,Sender应该在同一个工作线程中
  public void send(byte ext, EventRequestProto.EventRequest msg) {
    this.ext = ext;
    this.msg = RequestBuilder.addAgnesFields(msg, true);
    sendMessage();
  }

  @Override
  protected String doSendMessage(OutputStream os) throws IOException {
    os.write(Server.Type.Event.getCode());
    os.write(getHardwareType());
    os.write(ext);
    // A 300-byte body gives the header bytes 5, hardware type, ext, then 0, 0, 1, 44, followed by
    // the 300 body bytes.
    int msgSize = msg.toByteArray().length;
    writeInt(os, msgSize);
    // 写消息
    msg.writeTo(os);

    return new StringBuffer().append(Server.Type.Event.getCode()).append(
        getHardwareType()).append(ext).append(msgSize).toString();
  }

  // 利用lazy-initialization / holder class idiom机制初始化对象单例
  static class SingletonHolder {
    private static final EventSender INSTANCE = new EventSender();
  }

}
