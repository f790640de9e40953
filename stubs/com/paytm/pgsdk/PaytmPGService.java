package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Paytm's payment SDK (com.paytm.pgsdk, not served); not the real billing. A started
 * transaction is never paid: it ends cancelled at once, with the order's ORDER_ID and the status
 * TXN_FAILURE in the response.
 */
public class PaytmPGService {

    private PaytmOrder order;

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmMerchant merchant, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order != null ? order.getParams().get("ORDER_ID") : null);
        response.putString("STATUS", "TXN_FAILURE");
        callback.onTransactionCancel("cancelled", response);
    }
}
