package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Paytm's payment SDK (not served): the order's request parameters. See
 * {@link PaytmPGService}.
 */
public class PaytmOrder {

    private final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = new HashMap<String, String>(params);
    }

    Map<String, String> getParams() {
        return params;
    }
}
