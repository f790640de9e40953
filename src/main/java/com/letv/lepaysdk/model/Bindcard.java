package com.letv.lepaysdk.model;

import org.json.JSONObject;

/**
 * The answer of a card number lookup: the card's bank and kind.
 */
public class Bindcard extends QuickPayResult {
    private static final long serialVersionUID = 1L;

    private String bankname;
    private String cardTypeName;

    @Override
    protected void read(JSONObject data) {
        super.read(data);
        bankname = data.optString("bank_name");
        cardTypeName = data.optString("card_type_name");
    }

    public String getBankname() { return bankname; }
    public String getCard_type_name() { return cardTypeName; }
}
