package com.letv.lepaysdk;

/**
 * The SDK's session with the cashier server: the token the server knows the paying user by. The
 * SDK's screens set it to the user of the payment they are opened for (see BaseActivity).
 */
public class SdkConfig {

    private static SdkConfig instance;

    private String token;

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
