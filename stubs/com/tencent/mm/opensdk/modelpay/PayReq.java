package com.tencent.mm.opensdk.modelpay;

/**
 * Stand-in for WeChat's pay request (com.tencent.mm.opensdk.modelpay.PayReq): the fields the cashier fills.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
