/*
 * Sends a batch request unchanged, without the RequestBuilder step that the other senders use.
 * send stores ext and the request in this singleton's fields, then Server.sendMessage calls
 * doSendMessage to write the type, hardware and ext bytes, length and body.
 */
package com.letv.tracker.msg.sender;

import com.letv.tracker.msg.proto.BatchRequestProto;

import java.io.IOException;
import java.io.OutputStream;

public final class BatchSender extends Server {
    private byte ext;

    private BatchRequestProto.BatchRequest msg;

    public static BatchSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 这里线程不安全的,Sender应该在同一个工作线程中
    public void send(byte ext, BatchRequestProto.BatchRequest msg) {
        this.ext = ext;
        this.msg = msg;
        sendMessage();
    }

    @Override
    protected String doSendMessage(OutputStream os) throws IOException {
        os.write(Server.Type.Batch.getCode());
        os.write(getHardwareType());
        os.write(ext);
        int msgSize = msg.toByteArray().length;
        writeInt(os, msgSize);
        // 写消息
        msg.writeTo(os);

        // Joins code, hardware type, ext and size as decimals with no separator, so 9, 1, 0 and
        // 120 give "910120". Server uses this only in its failure message.
        return new StringBuffer().append(Server.Type.Batch.getCode())
                .append(getHardwareType()).append(ext).append(msgSize)
                .toString();
    }

    // 利用lazy-initialization / holder class idiom机制初始化对象单例
    static class SingletonHolder {
        private static final BatchSender INSTANCE = new BatchSender();
    }

}
