package com.letv.lepaysdk;

/**
 * The app's side of a payment: the cashier reports how it ended through {@link ILePayCallback}.
 */
public class LePay {

    public interface ILePayCallback {
        void payResult(ELePayState status, String message);
    }
}
