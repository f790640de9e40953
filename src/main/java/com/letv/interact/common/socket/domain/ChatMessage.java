/*
 * Chat message that adds an acknowledgement flag and a ct string to the fields inherited from
 * BaseChatMessage.
 */
package com.letv.interact.common.socket.domain;

import java.io.Serializable;

public class ChatMessage extends BaseChatMessage implements Serializable {
    /**
     * New messages default to ACK_NO until setAckType changes it.
     */
    ACK_TYPE ackType = ACK_TYPE.ACK_NO;
    String ct;
    public ACK_TYPE getAckType() {
        return ackType;
    }

    public String getCt() {
        return ct;
    }

    public void setAckType(ACK_TYPE ackType) {
        this.ackType = ackType;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public enum ACK_TYPE {
        ACK_NO, ACK_YES
    }
}
