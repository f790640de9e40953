package com.letv.lepaysdk.view;

/**
 * Listeners of the pay views.
 */
public class PayListeners {

    /** How a payment started in a pay view ended. */
    public interface PayResultListener {
        void onPayResult(boolean success, String paymentNo, String message);
    }
}
