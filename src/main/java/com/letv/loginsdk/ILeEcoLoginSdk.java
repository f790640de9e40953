package com.letv.loginsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.callback.ModifyNickNameSuccessCallBack;
import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;

/**
 * Fluent setup API for the login SDK. Every method returns the SDK so calls can be chained. Most
 * setters only record global state that later login screens read.
 */
public interface ILeEcoLoginSdk {

    /**
     * Call this first with the Application. It hands the application and key to the network layer,
     * toast utility and tracker, which other calls rely on.
     */
    ILeEcoLoginSdk initSdk(@NonNull Application application, @NonNull String LeAppKey);

    /**
     * set true to toast while registering and other login
     *
     * @param isRegisterSuccess
     * @param isOtherLoginSuccess
     * @return
     */
    ILeEcoLoginSdk setToastShow(boolean isRegisterSuccess,
                                boolean isOtherLoginSuccess);

    /**
     * User center exit button visible
     *
     * @param buttonVisible
     * @return
     */
    ILeEcoLoginSdk setLogoutBtnVisibility(boolean buttonVisible);

    /**
     * set true to fill personal information while registering
     *
     * @param personlInfo
     * @param personalInfoVisible
     * @return ILeEcoLoginSdk
     */
    ILeEcoLoginSdk setUsePersonlInfo(boolean personlInfo,
                                     boolean personalInfoVisible);

    /**
     * QQ Login button visible
     *
     * @param qqSwitch
     * @return
     */
    ILeEcoLoginSdk setQQLoginVisibility(boolean qqSwitch);

    /**
     * add AppId and AppKey for QQ
     *
     * @param qqAppId
     * @param qqAppKey
     * @return
     */
    ILeEcoLoginSdk setQQLoginParam(@NonNull String qqAppId, @NonNull String qqAppKey);

    /**
     * Sina Login button visible
     *
     * @param sinaSwitch
     * @return
     */
    ILeEcoLoginSdk setSinaLoginVisibility(boolean sinaSwitch);

    /**
     * add AppId and RedirectUrl for SINA
     *
     * @param appkey
     * @param redirectUrl
     * @return
     */
    ILeEcoLoginSdk setSinaParam(@NonNull String appkey, @NonNull String redirectUrl);

    /**
     * WeChat Login button visible
     *
     * @param wxSwitch
     * @return
     */
    ILeEcoLoginSdk setWxLoginVisibility(boolean wxSwitch);

    /**
     * add AppId and AppSecret for WeChat
     *
     * @param wxAppId
     * @param wxAppSecret
     * @return
     */
    ILeEcoLoginSdk setWxParam(@NonNull String wxAppId, @NonNull String wxAppSecret);

    /**
     * Google Login button visible
     *
     * @param googleSwitch
     * @return
     */
    ILeEcoLoginSdk setGoogleLoginVisibility(boolean googleSwitch);

    /**
     * add Google server client id
     *
     * @param googleServerClientId
     * @return
     */
    ILeEcoLoginSdk setGooleLoginParam(String googleServerClientId);

    /**
     * Facebook Login button visible
     *
     * @param facebookSwitch
     * @return
     */
    ILeEcoLoginSdk setFacebookLoginVisibility(boolean facebookSwitch);

    /**
     * Twitter Login button visible
     *
     * @param twitterSwitch
     * @return
     */
    ILeEcoLoginSdk setTwitterLoginVisibility(boolean twitterSwitch);

    /**
     * Modify Login/Register Icon
     *
     * @param customize
     * @param zhCNlogo
     * @param enUSlogo
     * @param zhHKlogo
     * @return
     */
    ILeEcoLoginSdk modifyIcon(boolean customize, int zhCNlogo, int enUSlogo, int zhHKlogo);

    /**
     * Use Coolpad login
     *
     * @param able
     * @return
     */
    ILeEcoLoginSdk setUseCoolPadLogin(boolean able);

    /**
     * Whether the user has to bind a phone
     *
     * @param bind
     * @return
     */
    ILeEcoLoginSdk needBindPhone(LetvLoginSdkManager.BindPhoneEnum bind);

    /**
     * 是否显示一键登录的按钮
     *
     * @param show
     * @return
     */
    ILeEcoLoginSdk isShowOneStepLoginBtn(boolean show);

    /**
     * Exit
     *
     * @param context
     * @return
     */
    ILeEcoLoginSdk logout(Context context);

    /**
     * Login Or Register
     *
     * @param activity
     * @return
     */
    ILeEcoLoginSdk login(Activity activity, LoginSuccessCallBack callBack);

    /**
     * Login by message. Registers the callback, then opens the message login screen directly, with
     * no one-step or network checks.
     */
    ILeEcoLoginSdk messageLogin(Activity activity, LoginSuccessCallBack callBack);

    /**
     * Alter nickname
     *
     * @param activity
     * @param nickname
     * @param userid
     * @return
     */
    ILeEcoLoginSdk updateNickName(Activity activity, boolean isYesButtonOnly, String nickname, String userid, ModifyNickNameSuccessCallBack modifyNickNameSuccessCallBacknterface);

    /**
     * set current area(国家地区)
     *
     * @param lang area code
     * @return ILeEcoLoginSdk
     */
    ILeEcoLoginSdk setCurrentArea(String lang);

    /**
     * @param language language code
     * @return ILeEcoLoginSdk
     */
    ILeEcoLoginSdk setLanguage(String language);

    /**
     * 二次验证登录接口
     *
     * @param activity
     * @param verify_val
     * @param sign
     * @param signkey
     * @param bindPhone
     * @return
     */
    ILeEcoLoginSdk secondLoginVerification(Activity activity, String verify_val,
                                           String sign, String signkey, String bindPhone,
                                           VerifyPwdCallBackInterface callBack);

    /**
     * 一键登录appid
     *
     * @param oneStepAppId
     * @param oneStepAppKey
     * @return
     */
    ILeEcoLoginSdk setOneStepLoginParam(@NonNull String oneStepAppId, @NonNull String oneStepAppKey);

    /**
     * @param debug debug模式设置为true
     * @return ILeEcoLoginSdk
     */
    ILeEcoLoginSdk setDebug(boolean debug);
}
