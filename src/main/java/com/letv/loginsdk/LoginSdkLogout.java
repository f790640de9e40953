package com.letv.loginsdk;

import android.content.Context;

import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.utils.ConductAccountInfo;

/**
 * Logs the user out of the SDK: the saved account of the token and the stored token and uid are
 * dropped.
 */
public class LoginSdkLogout {

    public void logout(Context context) {
        PreferencesManager pm = PreferencesManager.getInstance();
        String ssoTk = pm.getSso_tk();
        if (ssoTk != null && ssoTk.length() > 0) {
            ConductAccountInfo.getInstance().deleteAccountData(context, ssoTk);
        }
        pm.setSso_tk("");
        pm.setUid("");
    }
}
