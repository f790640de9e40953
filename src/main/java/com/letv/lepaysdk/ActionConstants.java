package com.letv.lepaysdk;

/**
 * Broadcast actions of the pay SDK.
 */
public class ActionConstants {
    /** The half-screen cashier has finished with its payment. */
    public static final String ACTION_PAY_FINISH = "com.letv.lepaysdk.action.PAY_FINISH";
}
