/*
 * Sends widget requests, the path used by sbean.Widget. send stores ext and the request from
 * RequestBuilder.addAgnesFields, and Server.sendMessage has doSendMessage write the frame over a
 * new socket.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.WidgetRequestProto;

import java.io.IOException;
import java.io.OutputStream;

public final class WidgetSender extends Server {
  private byte ext;

  private WidgetRequestProto.WidgetRequest msg;

  private WidgetSender() {
  }

  public static WidgetSender getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // 这里线程不安全的,Sender应该在同一个工作线程中
  public void send(byte ext, WidgetRequestProto.WidgetRequest msg) {
    this.ext = ext;
    this.msg = RequestBuilder.addAgnesFields(msg, true);
    sendMessage();
  }

  @Override
  protected String doSendMessage(OutputStream os) throws IOException {
    os.write(Server.Type.Widget.getCode());
    os.write(getHardwareType());
    // Only the low 8 bits of ext are written, so a negative byte such as -1 goes out as 0xFF.
    os.write(ext);
    int msgSize = msg.toByteArray().length;
    writeInt(os, msgSize);
    // 写消息
    msg.writeTo(os);

    return new StringBuffer().append(Server.Type.Widget.getCode()).append(
        getHardwareType()).append(ext).append(msgSize).toString();
  }

  // 利用lazy-initialization / holder class idiom机制初始化对象单例
  static class SingletonHolder {
    private static final WidgetSender INSTANCE = new WidgetSender();
  }

}
