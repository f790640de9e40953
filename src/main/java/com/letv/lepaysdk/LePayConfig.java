package com.letv.lepaysdk;

import java.io.Serializable;

/**
 * Options of one payment, passed to the cashier screens as the "lepay_config" extra.
 */
public class LePayConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean hasShowTimer = true;
    public boolean hasShowPaySuccess = true;
    public boolean hasMultiTask = true;
    public boolean hasShowOrderInfo = false;
    public boolean hasHalfPay = false;
    public ELePayCountry eLePayCountry = ELePayCountry.CN;
    public ECustomPayType eCustomPayType;
    public String lepaymentCenterTitle;
    public long mWatingTime;
}
