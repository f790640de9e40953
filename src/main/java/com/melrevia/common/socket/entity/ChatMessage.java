package com.melrevia.common.socket.entity;

import java.io.Serializable;

/**
 * Chat payload sent with sender and recipient details; ct holds the message body and ackType
 * defaults to ACK_NO.
 */
public class ChatMessage extends WithUserInfoMessage implements Serializable {

    /**
     * 消息回执是否存在
     * 0:没有消息回执
     * 1:存在消息回执
     */
    public enum ACK_TYPE{
        ACK_NO,
        ACK_YES
    }

    ACK_TYPE ackType = ACK_TYPE.ACK_NO;


    //消息体
    String ct;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public ACK_TYPE getAckType() {
        return ackType;
    }

    public void setAckType(ACK_TYPE ackType) {
        this.ackType = ackType;
    }
}
