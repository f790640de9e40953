package com.letv.lepaysdk.fragment;

/**
 * What a cashier fragment tells its host about the payment. The same callback as
 * HalfPayFragment.PayCallback; CNCashierFragment names it here until HalfPayFragment is in the build.
 */
public interface CashierListener {
    void onPaySuccess(String str);

    void onPayFailed(String str);

    void onCancel();

    void onPayError(String str);
}
