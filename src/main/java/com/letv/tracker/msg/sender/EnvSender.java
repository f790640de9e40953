/*
 * Sends environment requests. send stores ext and the request after RequestBuilder.addAgnesFields,
 * and Server.sendMessage then calls doSendMessage to frame it over a new socket.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.proto.EnvironmentRequestProto;

import java.io.IOException;
import java.io.OutputStream;

public final class EnvSender extends Server {
  /**
   * Starts at 2 and is package-visible, but each send overwrites it before the frame is written.
   */
  byte ext = 2;

  private EnvironmentRequestProto.EnvironmentRequest msg;

  private EnvSender() {
  }

  public static EnvSender getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // 这里线程不安全的,Sender应该在同一个工作线程中
  public void send(byte ext, EnvironmentRequestProto.EnvironmentRequest msg) {
    this.ext = ext;
    // Uses the one-argument addAgnesFields, while the other senders that call it pass true as a
    // second argument.
    this.msg = RequestBuilder.addAgnesFields(msg);
    sendMessage();
  }

  @Override
  protected String doSendMessage(OutputStream os) throws IOException {
    os.write(Server.Type.Env.getCode());
    os.write(getHardwareType());
    os.write(ext);
    int msgSize = msg.toByteArray().length;
    writeInt(os, msgSize);
    // 写消息
    msg.writeTo(os);

    return new StringBuffer().append(Server.Type.Env.getCode()).append(
        getHardwareType()).append(ext).append(msgSize).toString();
  }

  // 利用lazy-initialization / holder class idiom机制初始化对象单例
  static class SingletonHolder {
    private static final EnvSender INSTANCE = new EnvSender();
  }

}
