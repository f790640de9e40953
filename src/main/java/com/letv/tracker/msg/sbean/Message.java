package com.letv.tracker.msg.sbean;

/**
 * One report on its way to the server: sent by the sender thread, or saved to be sent later.
 */
public abstract class Message {

    public abstract void buildMessage();

    /**
     * Throws a TrackerException when the server cannot be reached or refuses the message.
     */
    public abstract boolean sendToServer(int channel);

    public abstract void saveToLocal(int channel);
}
