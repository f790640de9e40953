package com.letv.lepaysdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A bank card bound to the paying user, as the cashier server lists it: its binding, bank, the
 * card number as shown (masked) and the bank's icon.
 */
public class BankCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindId;
    private String bankName;
    private String bankCode;
    private String cardNo;
    private String icon;

    public static BankCard fromJsonObject(JSONObject obj) {
        BankCard card = new BankCard();
        card.bindId = obj.optString("bind_id");
        card.bankName = obj.optString("bank_name");
        card.bankCode = obj.optString("bank_code");
        card.cardNo = obj.optString("card_no");
        card.icon = obj.optString("icon");
        return card;
    }

    public String getBindId() { return bindId; }
    public String getBankName() { return bankName; }
    public String getBankCode() { return bankCode; }
    public String getCardNo() { return cardNo; }
    public String getIcon() { return icon; }

    @Override
    public String toString() {
        return "BankCard [bindId=" + bindId + ", bankName=" + bankName + ", cardNo=" + cardNo + "]";
    }
}
