package com.letv.lepaysdk;

/**
 * The state a payment ends in, as the cashier reports it to the app's {@link LePay.ILePayCallback}.
 */
public enum ELePayState {
    OK, FAILT, CANCEL, WAITTING, PAYED, NONETWORK
}
