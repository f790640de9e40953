package com.letv.lepaysdk.model;

/**
 * What the Alipay wallet reports back of a payment: its trade status, whether the SDK is to ask
 * the cashier server itself (RESULT_SYNC) and the merchant's notify address.
 */
public class AliPayInfo {
    public static final int RESULT_SYNC = 1;

    private String trade_status;
    private int isalipaytosp;
    private String notifyUrl;

    public String getTrade_status() {
        return trade_status;
    }

    public int getIsalipaytosp() {
        return isalipaytosp;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
