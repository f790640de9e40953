package com.letv.lepaysdk.model;

import org.json.JSONObject;

/**
 * The answer of a quick-pay card request (card check, SMS code, binding, password): besides the
 * outcome, the card's token for the next step and the server's texts.
 */
public class QuickPayResult extends BindResult {
    private static final long serialVersionUID = 1L;

    private String creditcardToken;
    private String bindcardsuss;
    private String specialValueInfo;

    @Override
    protected void read(JSONObject data) {
        super.read(data);
        creditcardToken = data.optString("creditcard_token");
        bindcardsuss = data.optString("bindcardsuss");
        specialValueInfo = data.optString("special_value_info");
    }

    public String getCreditcard_token() { return creditcardToken; }
    public String getBindcardsuss() { return bindcardsuss; }
    public String getSpecial_value_info() { return specialValueInfo; }
    /** The server's text on the outcome. */
    public String getRet_desc() { return getMessage(); }
    public String getErr_msg() { return getMessage(); }
}
