package com.letv.lepaysdk.utils;

import com.letv.lepaysdk.model.PayCard;

/**
 * Told by {@link SmsCodeManager} how reading an SMS code went (with the card it was read for,
 * when there is one).
 */
public interface ValidateSmsCodeListener {

    void onValidateSmsCodeFailed(int errCode, String errDsc);

    void onValidateSmsCodeFailed(int errCode, String errDsc, PayCard values);

    void onValidateSmsCodeSuccess(int errCode, String errDsc);

    void onValidateSmsCodeSuccess(int errCode, String errDsc, PayCard values);
}
