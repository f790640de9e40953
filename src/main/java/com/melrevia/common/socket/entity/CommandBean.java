package com.melrevia.common.socket.entity;

import java.io.Serializable;

/**
 * One framed command: a fixed 20-byte header of five ints, then an optional body. hLen and options
 * are preset so a new bean serializes with a valid header.
 */
public class CommandBean extends BaseCommandBean implements Serializable {

    /**
     * Header 的长度
     */
    public static final int HLEN = 20;
    /**
     * Header length as read from or written to the wire; may exceed HLEN when a peer sends extra
     * header bytes.
     */
    Integer hLen;

    Integer op;
    /**
     * 此命令是否包含可选含义
     */
    Integer options;

    /**
     * 命令内容，如IM命令JSON字符串
     */
    String content;

    public CommandBean(){
        hLen = HLEN;
        options = 0;
    }

    public static int getHLEN() {
        return HLEN;
    }

    public Integer gethLen() {
        return hLen;
    }

    public void sethLen(Integer hLen) {
        this.hLen = hLen;
    }

    public Integer getOp() {
        return op;
    }

    public void setOp(Integer op) {
        this.op = op;
    }

    public Integer getOptions() {
        return options;
    }

    public void setOptions(Integer options) {
        this.options = options;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
