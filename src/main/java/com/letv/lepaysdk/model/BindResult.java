package com.letv.lepaysdk.model;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a card-binding or fast-pay request: the server's code (SUCCESS when it took the
 * request) and text, the cards it lists and the small-amount payment state ("2" off, "3" on).
 * getStatus ("success"/"fail") and getRet ("true"/"false") tell the same outcome.
 */
public class BindResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int SUCCESS = 0;

    private int returnCode = -1;
    private String message;
    private String smallPay;
    private List<BankCard> banks = new ArrayList<BankCard>();

    /** Reads a request's Message (see NetworkManager): arg1 the code, obj the data when taken. */
    public BindResult read(Message message) {
        returnCode = message.arg1;
        this.message = message.getData().getString(Result.ResultConstant.errormsg);
        if (returnCode == SUCCESS && message.obj instanceof JSONObject) {
            read((JSONObject) message.obj);
        }
        return this;
    }

    /** A request that did not reach the server. */
    public BindResult fail(String text) {
        returnCode = -1;
        message = text;
        return this;
    }

    protected void read(JSONObject data) {
        smallPay = data.optString("small_pay");
        JSONArray list = data.optJSONArray("banks");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                banks.add(BankCard.fromJsonObject(list.optJSONObject(i)));
            }
        }
    }

    public int getReturnCode() { return returnCode; }
    public String getMessage() { return message; }
    public String getStatus() { return returnCode == SUCCESS ? "success" : "fail"; }
    public String getRet() { return returnCode == SUCCESS ? "true" : "false"; }
    public String getSmallPay() { return smallPay; }
    public List<BankCard> getBanks() { return banks; }
}
