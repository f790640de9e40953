package com.letv.lepaysdk.network;

import android.content.Context;

import com.letv.lepaysdk.SdkConfig;
import com.letv.lepaysdk.model.BindResult;

/**
 * The fast-pay management requests (password, small-amount payment without password, unbinding a
 * card) of the SDK's session user (SdkConfig's token). They run on the calling thread.
 */
public class NetworkClient {

    private static NetworkClient instance;

    public static synchronized NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    String token() {
        return SdkConfig.getInstance().getToken();
    }

    /** operation: "set", "close" or "modify", with the password it needs. */
    public BindResult updatePayPassword(String operation, String password) {
        return Api.send(new BindResult(), Api.PASSWORD_URL, "token", token(), "operation", operation,
                "password", password);
    }

    /** Replaces the password, given the one in force. */
    public BindResult modifyPayPassword(String password, String newPassword) {
        return Api.send(new BindResult(), Api.PASSWORD_URL, "token", token(), "operation", "modify",
                "password", password, "new_password", newPassword);
    }

    /** The small-amount payment state ("2" off, "3" on). */
    public BindResult querySmallPay() {
        return Api.send(new BindResult(), Api.SMALL_PAY_URL, "token", token());
    }

    /** Turns it off ("2") or on ("3"), given the password in force. */
    public BindResult updateSmallPay(String type, String password) {
        return Api.send(new BindResult(), Api.SMALL_PAY_URL, "token", token(), "small_pay", type,
                "password", password);
    }

    public BindResult unbindCard(String bindId) {
        return Api.send(new BindResult(), Api.UNBIND_URL, "token", token(), "bind_id", bindId);
    }
}
