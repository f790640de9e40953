package com.letv.lepaysdk.model;

/**
 * The payment the cashier server opened for a channel request: its number (to query its state
 * by) and the serial the channel needs.
 */
public class LeOrderInfo {
    private final String orderNo;
    private final String serial;

    public LeOrderInfo(String orderNo, String serial) {
        this.orderNo = orderNo;
        this.serial = serial;
    }

    public String getOrderNo() { return orderNo; }

    public String getSerial() { return serial; }
}
