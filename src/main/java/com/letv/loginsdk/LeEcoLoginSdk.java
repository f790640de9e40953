/*
 * Implements the chainable login SDK interface: every setter writes its option into static fields
 * of LetvLoginSdkManager or the LoginSdkManager singleton and returns the same object, so calls
 * can be chained. initSdk hands the application to LoginApi, the toast utility and the tracker,
 * and later calls such as setCurrentArea, setLanguage and setDebug also go through LoginApi. The
 * flow methods (login, messageLogin, updateNickName) first store the caller's callback in a shared
 * holder and then open an activity, so a newer call replaces the callback of an earlier one. login
 * chooses between the one-step screen and the regular screen using the stored flag, the Android
 * version and the network state.
 */
package com.letv.loginsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.leeco.login.network.LoginApi;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.ModifyNickNameActivity;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.login.LetvOneStepGetNumberActivity;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.callback.ModifyNickNameSuccess;
import com.letv.loginsdk.callback.ModifyNickNameSuccessCallBack;
import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.db.WXShareprefrenceKeeper;
import com.letv.loginsdk.utils.AccessTokenKeeper;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.utils.mic.etoast2.EToastUtils;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.tracker2.agnes.Agnes;
import com.tencent.tauth.Tencent;

/**
 * Stores most options in static fields of LetvLoginSdkManager or LoginSdkManager, so every
 * handle shares one configuration.
 */
class LeEcoLoginSdk implements ILeEcoLoginSdk {

    @Override
    public ILeEcoLoginSdk initSdk(@NonNull Application application, @NonNull String LeAppKey) {
        // Gives the application and app key to the LoginApi singleton, which setCurrentArea,
        // setLanguage and setDebug later use.
        LoginApi.getInstance().init(application, LeAppKey);
        EToastUtils.init(application);
        Agnes.getInstance().setContext(application);
        // Sets the shared thirdLoginFunction flag on every init; nothing in this class clears it.
        LetvLoginSdkManager.thirdLoginFunction = true;
        // The Facebook SDK is initialized only when LetvUtils.isChina() returns true.
        if (LetvUtils.isChina()) {
            FacebookSdk.sdkInitialize(application.getApplicationContext());
        }
        return LeEcoLoginSdk.this;

    }

    @Override
    public ILeEcoLoginSdk setToastShow(boolean isRegisterSuccess, boolean isOtherLoginSuccess) {
        // The first argument goes to logistShowControl and the second to loginShowControl; because
        // both are static, the last call wins.
        LetvLoginSdkManager.logistShowControl = isRegisterSuccess;
        LetvLoginSdkManager.loginShowControl = isOtherLoginSuccess;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setLogoutBtnVisibility(boolean buttonVisible) {
        LetvLoginSdkManager.logoutIsShow = buttonVisible;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setUsePersonlInfo(boolean register, boolean loginFinish) {
        // The parameter names differ from the interface: the first argument (register) sets
        // showFlag and the second (loginFinish) sets useDefaultPersonalPage.
        LetvLoginSdkManager.useDefaultPersonalPage = loginFinish;
        LetvLoginSdkManager.showFlag = register;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setQQLoginVisibility(boolean qqSwitch) {
        LetvLoginSdkManager.qqLogin = qqSwitch;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setQQLoginParam(@NonNull String qqAppId, @NonNull String qqAppKey) {
        // logout reads QQ_APP_ID again to build the Tencent instance, so set it before logging out
        // with QQ enabled.
        LetvLoginSdkManager.QQ_APP_ID = qqAppId;
        LetvLoginSdkManager.QQ_APP_KEY = qqAppKey;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setSinaLoginVisibility(boolean sinaSwitch) {
        LetvLoginSdkManager.sinaLogin = sinaSwitch;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setSinaParam(@NonNull String appkey, @NonNull String redirectUrl) {
        LetvLoginSdkManager.SINA_APP_KEY = appkey;
        LetvLoginSdkManager.REDIRECT_URL = redirectUrl;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setWxLoginVisibility(boolean wxSwitch) {
        LetvLoginSdkManager.wxLogin = wxSwitch;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setWxParam(@NonNull String wxAppId, @NonNull String wxAppSecret) {
        LetvLoginSdkManager.WX_APP_ID = wxAppId;
        LetvLoginSdkManager.WX_APP_SECRET = wxAppSecret;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setGoogleLoginVisibility(boolean googleSwitch) {
        LetvLoginSdkManager.googleLogin = googleSwitch;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setGooleLoginParam(String googleServerClientId) {
        LetvLoginSdkManager.GOOGLE_SERVER_CLIENT_ID = googleServerClientId;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setFacebookLoginVisibility(boolean facebookSwitch) {
        LetvLoginSdkManager.facebookLogin = facebookSwitch;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setTwitterLoginVisibility(boolean twitterSwitch) {
        LetvLoginSdkManager.twitterLogin = twitterSwitch;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk modifyIcon(boolean customize, int zhCNlogo, int enUSlogo, int zhHKlogo) {
        // All three locale logos are passed on whatever the value of customize.
        LoginSdkManager.getInstance().modifyLogo(customize).setENUSlogo(enUSlogo).setZHCNlogo(zhCNlogo).setZHHKlogo(zhHKlogo);
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setUseCoolPadLogin(boolean able) {
        LoginSdkManager.getInstance().setCoolpadLogin(able);
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk needBindPhone(LetvLoginSdkManager.BindPhoneEnum bind) {
        LoginSdkManager.getInstance().setNeedBindPhone(bind);
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk isShowOneStepLoginBtn(boolean show) {
        LoginSdkManager.getInstance().setShowOneStepLoginBtn(show);
        return LeEcoLoginSdk.this;


    }

    @Override
    public ILeEcoLoginSdk logout(Context context) {
        // The stored SSO token is overwritten before any provider logout, so the local session
        // ends even if a provider call below throws.
        PreferencesManager.getInstance().setSso_tk("");

        // A provider's saved state is cleared only if its visibility flag is on at this moment;
        // turning a flag off before logout leaves that provider's stored tokens in place.
        if (LetvLoginSdkManager.sinaLogin) {
            AccessTokenKeeper.clear(context);
        }
        if (LetvLoginSdkManager.wxLogin) {
            WXShareprefrenceKeeper.clear(context);
        }
        if (LetvLoginSdkManager.qqLogin) {
            // A new Tencent instance is built from the stored QQ_APP_ID on each logout rather than
            // reused.
            Tencent mTencent = Tencent.createInstance(LetvLoginSdkManager.QQ_APP_ID, context);
            mTencent.logout(context);

        }
        if (LetvLoginSdkManager.facebookLogin) {
            LoginManager.getInstance().logOut();
        }
        return LeEcoLoginSdk.this;

    }

    @Override
    public ILeEcoLoginSdk login(Activity activity, LoginSuccessCallBack callBack) {
        // The one-step screen opens only when the flag is on, the OS is below P, the network
        // counts as Wi-Fi or 4G, and NetworkUtils.isOneStepAvailable agrees; every other path
        // opens LetvLoginActivity.
        if (LoginSdkManager.getInstance().isShowOneStepLoginBtn()) {

            // one-step login is only offered below Build.VERSION_CODES.P
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                boolean isWifi = false;
                boolean is4G = false;
                // A state of 2 counts as Wi-Fi; any other value falls through to the telephony
                // check, where a state of 1 or an LTE network type counts as 4G. For example,
                // state 0 on an LTE network still sets is4G.
                int networkState = NetworkUtils.networkState();
                if (networkState == 2) {
                    isWifi = true;
                } else {
                    // Uses the SDK's context rather than the activity, so that context must
                    // already be set when this runs.
                    TelephonyManager tm = (TelephonyManager) LetvLoginSdkManager.instance.getSystemService(Context.TELEPHONY_SERVICE);
                    int type = tm.getNetworkType();
                    if (networkState == 1 || type == TelephonyManager.NETWORK_TYPE_LTE) {
                        is4G = true;
                    }
                }

                if (isWifi || is4G) {
                    // In every branch the callback goes into the LoginSuccess holder before any
                    // launch; a later login or messageLogin call replaces it.
                    LoginSuccess.getInstance().setmLoginSuccessCallBack(callBack);
                    // Even on a suitable network, one-step login is used only if NetworkUtils
                    // reports it available for this activity. Otherwise the regular screen opens.
                    if (NetworkUtils.isOneStepAvailable(activity)) {
                        LetvOneStepGetNumberActivity.lunch(activity);
                    } else {
                        // This fallback leaves the one-step flag on, so the next login runs the
                        // checks again.
                        LetvLoginActivity.lunch(activity, false);
                    }
                } else {
                    // Through the factory singleton this clears the shared one-step flag, so later
                    // login calls skip the network check and open the regular screen until
                    // isShowOneStepLoginBtn(true) is called again.
                    LeEcoLoginSdkFactory.createSdkManager().isShowOneStepLoginBtn(false);
                    LoginSuccess.getInstance().setmLoginSuccessCallBack(callBack);
                    LetvLoginActivity.lunch(activity, false);
                }
            } else {
                // On P and above the flag is cleared the same way, so the version check only has
                // to fail once.
                LeEcoLoginSdkFactory.createSdkManager().isShowOneStepLoginBtn(false);
                LoginSuccess.getInstance().setmLoginSuccessCallBack(callBack);
                LetvLoginActivity.lunch(activity, false);
            }
        } else {
            // Writes the flag as off again, matching the other fallbacks.
            LeEcoLoginSdkFactory.createSdkManager().isShowOneStepLoginBtn(false);
            LoginSuccess.getInstance().setmLoginSuccessCallBack(callBack);
            LetvLoginActivity.lunch(activity, false);
        }

        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk messageLogin(Activity activity, LoginSuccessCallBack callBack) {
        // There is no one-step or network check here, and the callback shares the LoginSuccess
        // holder with login.
        LoginSuccess.getInstance().setmLoginSuccessCallBack(callBack);
        MessageLoginActivity.lunch(activity, false);
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk updateNickName(Activity activity, boolean isYesButtonOnly, String nickname, String userid, ModifyNickNameSuccessCallBack modifyNickNameSuccessCallBacknterface) {


        // Only the dialog's sure button opens ModifyNickNameActivity with the given nickname and
        // user id; the dialog is set non-cancelable, and when isYesButtonOnly is true the cancel
        // button is hidden as well.
        new LoginSdkDialogUtils(activity)
                .dialogShow()
                .modifyTitle(activity.getString(R.string.shortcut_nickname_dialog_title))
                .modifyContent(activity.getString(R.string.shortcut_nickname_dialog_subtitle))
                .setCancleBtnVisible(!isYesButtonOnly)
                .modifySureBtnText(activity.getString(R.string.shortcut_nickname_dialog_yesbutton))
                .setDialogCallBack(new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        ModifyNickNameActivity.lunch(true, nickname, userid, activity);
                    }
                })
                .setCancelable(false);
        // Stored in the shared ModifyNickNameSuccess holder, so a later updateNickName call
        // replaces this callback.
        ModifyNickNameSuccess.getInstance().setmCallBack(modifyNickNameSuccessCallBacknterface);
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setCurrentArea(String lang) {
        // LetvUtils always takes the new area, but LoginApi gets it only when the network is up.
        // Offline, a toast is shown and LoginApi keeps its previous area, so the two can differ
        // until this is called again while online.
        LetvUtils.setCurrentArea(lang);
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(LetvLoginSdkManager.instance, R.string.net_no);
        } else {
            LoginApi.getInstance().setArea(lang);
        }
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setLanguage(String language) {
        // Unlike setCurrentArea, the language goes only to LoginApi and there is no network check.
        LoginApi.getInstance().setLanguage(language);
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk secondLoginVerification(Activity activity, String verify_val, String sign,
                                                  String signkey, String bindPhone,
                                                  VerifyPwdCallBackInterface callBack) {
        // A new LoginSdk is created on each call, and its intentToVerifyActivity does all of the
        // verification.
        new LoginSdk().intentToVerifyActivity(activity, verify_val, sign, signkey, bindPhone, callBack);
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setOneStepLoginParam(@NonNull String oneStepAppId, @NonNull String oneStepAppKey) {
        // login does not check that these were set before it opens the one-step screen.
        LetvLoginSdkManager.oneStepAppId = oneStepAppId;
        LetvLoginSdkManager.oneStepAppKey = oneStepAppKey;
        return LeEcoLoginSdk.this;
    }

    @Override
    public ILeEcoLoginSdk setDebug(boolean debug) {
        LoginApi.getInstance().setDebug(debug);
        return this;
    }


}
