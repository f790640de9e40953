package com.letv.lepaysdk.model;

import java.io.Serializable;

/**
 * The card details a card payment or a card binding sends to the cashier server.
 */
public class PayCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lepay_order_no;
    private String merchant_business_id;
    private String cardno;
    private String phone;
    private String bind_id;
    private String channel_id;
    private String change;
    private String cvv2;
    private String idcard;
    private String owner;
    private String validdate;
    private String verifycode;

    public String getLepay_order_no() { return lepay_order_no; }
    public void setLepay_order_no(String v) { lepay_order_no = v; }
    public String getMerchant_business_id() { return merchant_business_id; }
    public void setMerchant_business_id(String v) { merchant_business_id = v; }
    public String getCardno() { return cardno; }
    public void setCardno(String v) { cardno = v; }
    public String getPhone() { return phone; }
    public void setPhone(String v) { phone = v; }
    public String getBind_id() { return bind_id; }
    public void setBind_id(String v) { bind_id = v; }
    public String getChannel_id() { return channel_id; }
    public void setChannel_id(String v) { channel_id = v; }
    public String getChange() { return change; }
    public void setChange(String v) { change = v; }
    public String getCvv2() { return cvv2; }
    public void setCvv2(String v) { cvv2 = v; }
    public String getIdcard() { return idcard; }
    public void setIdcard(String v) { idcard = v; }
    public String getOwner() { return owner; }
    public void setOwner(String v) { owner = v; }
    public String getValiddate() { return validdate; }
    public void setValiddate(String v) { validdate = v; }
    public String getVerifycode() { return verifycode; }
    public void setVerifycode(String v) { verifycode = v; }
}
