/*
 * Command holder with an app id, connect and gate keys, a channel type and a lazily created map of
 * extra data. extraData stays null until addExtraData first runs or setExtraData assigns a map, so
 * getExtraData can return null. The channel type defaults to CMD_CHN_TCP.
 */
package com.melrevia.common.socket.entity;

import java.util.HashMap;
import java.util.Map;

public class BaseCommandBean {
    Integer appId;
    String connectKey;
    String gateKey;
    /**
     * Raw Map, so keys and values are not type-checked when read back.
     */
    Map extraData;
    CMD_CHN_TYPE type = CMD_CHN_TYPE.CMD_CHN_TCP;

    /**
     * Creates a HashMap on first use; a repeated key overwrites the earlier value.
     */
    public void addExtraData(String key, Object value) {
        if (null == extraData) {
            extraData = new HashMap();
        }
        extraData.put(key, value);
    }

    public Integer getAppId() {
        return appId;
    }

    public String getConnectKey() {
        return connectKey;
    }

    public Map getExtraData() {
        return extraData;
    }

    public String getGateKey() {
        return gateKey;
    }

    public CMD_CHN_TYPE getType() {
        return type;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setConnectKey(String connectKey) {
        this.connectKey = connectKey;
    }

    /**
     * Replaces the whole map, dropping anything added before; passing null resets it to the lazy
     * state.
     */
    public void setExtraData(Map extraData) {
        this.extraData = extraData;
    }

    public void setGateKey(String gateKey) {
        this.gateKey = gateKey;
    }

    public void setType(CMD_CHN_TYPE type) {
        this.type = type;
    }

    public enum CMD_CHN_TYPE {
        CMD_CHN_TCP,
        CMD_CHN_HTTP
    }
}
