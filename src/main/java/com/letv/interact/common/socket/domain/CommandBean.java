/*
 * Command holder that adds an op code, an options value, a header length and a string content to
 * BaseCommandBean's fields. New instances start with options at 0, hLen at HLEN and op null.
 */
package com.letv.interact.common.socket.domain;

import java.io.Serializable;

public class CommandBean extends BaseCommandBean implements Serializable {

    /**
     * 0x14 is 20 in decimal, and each new bean's hLen starts at this value.
     */
    public static final int HLEN = 0x14;
    Integer op;
    Integer options=0;
    /**
     * Per-instance copy of HLEN, so sethLen changes only this bean and not the shared constant.
     */
    Integer hLen = HLEN;
    String content;

    public static int getHLEN() {
        return HLEN;
    }

    public String getContent() {
        return content;
    }

    public Integer getOp() {
        return op;
    }

    public Integer getOptions() {
        return options;
    }

    public Integer gethLen() {
        return hLen;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOp(Integer op) {
        this.op = op;
    }

    public void setOptions(Integer options) {
        this.options = options;
    }

    public void sethLen(Integer hLen) {
        this.hLen = hLen;
    }
}
