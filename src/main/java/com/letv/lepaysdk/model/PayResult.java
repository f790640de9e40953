package com.letv.lepaysdk.model;

import com.letv.lepaysdk.ELePayState;

/**
 * How a channel payment request ended: the state and the text that goes with it.
 */
public class PayResult {
    private final ELePayState payState;
    private final String resInfo;

    public PayResult(ELePayState payState, String resInfo) {
        this.payState = payState;
        this.resInfo = resInfo;
    }

    public ELePayState getPayState() { return payState; }

    public String getResInfo() { return resInfo; }
}
