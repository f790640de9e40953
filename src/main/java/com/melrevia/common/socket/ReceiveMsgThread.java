/*
 * Background reader that starts itself on construction. It repeatedly decodes commands from the
 * stream with CommandUtils and hands each one to the callback. The first failure while the thread
 * is still running ends the loop, and that failure is reported once.
 */
package com.melrevia.common.socket;

import com.melrevia.common.socket.entity.CommandBean;
import com.melrevia.common.socket.utils.CommandUtils;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 接收服务器的命令线程
 */
public class ReceiveMsgThread extends Thread {
    private DataInputStream dataInputStream;
    private ReceiveCallback receiveCallback;
    private boolean mIsWaittingForMessage = true;

    /**
     * 构造方法
     */
    public ReceiveMsgThread(DataInputStream dataInputStream, ReceiveCallback receiveCallback) throws IOException {
        this.dataInputStream = dataInputStream;
        this.receiveCallback = receiveCallback;
        setName("ReceiveMsgThread");
        // Reading begins as soon as construction finishes, so callers never call start themselves.
        start();
    }

    public interface ReceiveCallback {
        void onReceiveSuccess(CommandBean commandBean);

        void onReceiveFaile(Exception e);
    }

    /**
     * 停止接收服务器消息线程
     */
    public void stopReceiveMsg() {
        // Only clears the flag and does not interrupt a blocked read, so the loop ends once the
        // current read returns or throws.
        mIsWaittingForMessage = false;
    }

    /**
     * 处理接收服务器的命令线程
     */
    public void run() {
        while (mIsWaittingForMessage) {
            // 监听服务器发来的消息
            if (dataInputStream != null) {
                try {
                    receiveCallback.onReceiveSuccess(CommandUtils.deserialize(dataInputStream));
                } catch (Exception e) {
                    // A failure after stopReceiveMsg, such as the read error caused by closing the
                    // socket, is dropped without a callback.
                    if (mIsWaittingForMessage) {
                        mIsWaittingForMessage = false;
                        e.printStackTrace();
                        receiveCallback.onReceiveFaile(e);
                    }
                }
            }
        }
    }
}
