/*
 * Serializable holder for a gate key and a connect key, exposed through plain getters and setters
 * with no checks.
 */
package com.letv.interact.common.socket.domain;

import java.io.Serializable;

public class BaseMessage implements Serializable {
    String gateKey;
    String connectKey;

    public String getConnectKey() {
        return connectKey;
    }

    public String getGateKey() {
        return gateKey;
    }

    public void setConnectKey(String connectKey) {
        this.connectKey = connectKey;
    }

    public void setGateKey(String gateKey) {
        this.gateKey = gateKey;
    }
}
