package com.letv.lepaysdk.model;

/**
 * Extra names of the pay SDK's error screens.
 */
public class ErrorConstants {

    public static class ErrorExtras {
        /** The context key of the payment the network error screen stands for. */
        public static final String ERROR_EXTRA_KEY = "lepay_error_key";
    }
}
