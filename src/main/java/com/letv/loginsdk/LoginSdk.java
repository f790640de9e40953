/*
 * Provides the host app's entry points into login, nickname change and password verification. Each
 * method first stores the caller's callback in a singleton (LoginSuccess, ModifyNickNameSuccess or
 * LoginSdkManager) and then opens the matching screen or dialog, which reports back later through
 * that stored callback. login first checks a saved SSO token with the server when the default
 * personal page is enabled. The area and language methods update static fields in
 * LetvLoginSdkManager.
 */
package com.letv.loginsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvLoginShareActivity;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.ModifyNickNameActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.letv.loginsdk.activity.VerifyPwdActivity;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.callback.ModifyNickNameSuccess;
import com.letv.loginsdk.callback.ModifyNickNameSuccessCallBack;
import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.LoginSdkDialogUtils;

/**
 * sdk--实现登录
 */
public class LoginSdk implements LoginSdkInterfece {
    /**
     * The cases are: default personal page off, or no saved token, opens the login screen; no
     * network shows a toast and opens nothing; otherwise the token is checked with judgeLoginTask.
     */
    @Override
    public void login(final Activity activity, LoginSuccessCallBack mLoginSuccessCallBack) {

        // The callback is stored before any branch, so it is set whichever screen finishes the
        // login, even on the no-network path.
        LoginSuccess.getInstance().setmLoginSuccessCallBack(mLoginSuccessCallBack);
        final PreferencesManager instance = PreferencesManager.getInstance();
        final String sso_tk = instance.getSso_tk();
        LogInfo.log("zhaosumin", " 登陆时的 ssoToken 是否为空 == " + TextUtils.isEmpty(sso_tk));
        if (LetvLoginSdkManager.useDefaultPersonalPage) {
            if (!TextUtils.isEmpty(sso_tk)) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    UITools.showToast(activity, R.string.net_no);
                } else {

                        GetResponseTask.getGetResponseTaskInstance().judgeLoginTask(
                                sso_tk, new SimpleResponse<JudgeLoginBean>() {

                                    @Override
                                    public void onNetworkResponse(
                                            VolleyRequest<JudgeLoginBean> request,
                                            JudgeLoginBean result, DataHull hull,
                                            VolleyResponse.NetworkResponseState state) {
                                        LogInfo.log("YDD判断账号是否登录 返回 == " + state);
                                        // A successful check opens the personal page with the
                                        // returned uid and the existing token. A null result opens
                                        // nothing.
                                        if (state == VolleyResponse.NetworkResponseState.SUCCESS) {
                                            if (result != null) {
                                                LogInfo.log("YDD判断账号是否登录 返回 == " + state + "  result =="
                                                        + result.getUid());
                                                PersonalInfoActivity.lunch(activity,
                                                        result.getUid(), sso_tk);
                                            }
                                        } else {
                                            // 1014: ssoToken 已失效
                                            if (hull.errMsg == 1014){
                                                // Clearing the expired token makes the next login go
                                                // straight to the login screen without a server
                                                // check.
                                                instance.setSso_tk("");
                                                LogInfo.log("ZSM 登陆时的 ssoToken 失效后删除== "
                                                        + instance.getSso_tk());
                                            } else {
                                                // For any other error the server message is shown,
                                                // and then the login screen opens just as it does
                                                // for an expired token.
                                                UITools.showToast(activity, hull.message);
                                            }
                                            LetvLoginShareActivity.lunch(activity);
                                        }

                                    }
                                });

                }
            } else {
                LetvLoginShareActivity.lunch(activity);
            }
        } else {
            LetvLoginShareActivity.lunch(activity);
        }

    }

    /**
     * Skips the token check and opens LetvLoginActivity directly. from is also stored as the login
     * request code in LoginSuccess.
     */
    public void onlyLogin(Activity activity, int from,boolean isOldUser, boolean usePrefrencesUid,LoginSuccessCallBack mLoginSuccessCallBack) {


        LoginSuccess.getInstance().setmLoginSuccessCallBack(mLoginSuccessCallBack);
        LoginSuccess.getInstance().setmLoginRequestCode(from);

        LetvLoginActivity.lunch(activity,usePrefrencesUid,true,null,isOldUser);

    }
    /**
     * Skips the token check. isSms and usePrefrencesUid are passed straight to
     * MessageLoginActivity.
     */
    public void messageLogin(Activity activity,boolean isSms,boolean usePrefrencesUid,LoginSuccessCallBack mLoginSuccessCallBack) {
        LoginSuccess.getInstance().setmLoginSuccessCallBack(mLoginSuccessCallBack);
        MessageLoginActivity.lunch(activity,usePrefrencesUid,isSms);
    }
    /**
     * Shows a confirm dialog whose cancel button appears only when canCancel is true. Confirming
     * opens ModifyNickNameActivity with the given nickname and uid.
     */
    public void showModifyNicknameDialog(final Activity activity,boolean canCancel ,final String mNickName,final String uid,ModifyNickNameSuccessCallBack mSuccessCallBack) {
        final LoginSdkDialogUtils mDialogUtils = new LoginSdkDialogUtils(activity);
        mDialogUtils.dialogShow().modifyTitle(activity.getString(R.string.shortcut_nickname_dialog_title)).
                modifyContent(activity.getString(R.string.shortcut_nickname_dialog_subtitle)).
                setCancleBtnVisible(canCancel).
                modifySureBtnText(activity.getString(R.string.shortcut_nickname_dialog_yesbutton))
                .setDialogCallBack(new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();

                        ModifyNickNameActivity.lunch(true,mNickName,uid, activity);
                    }
                })
                .setCancelable(false)
        ;

        // Registered after the dialog is built but before any tap can happen, so the activity that
        // confirmation opens finds it. A later call replaces it.
        ModifyNickNameSuccess.getInstance().setmCallBack(mSuccessCallBack);
    }


    /**
     * 切换当前区域，默认是CN
     */

    public void initLoginSDKCurrentArea(String CurrentArea) {
        // The area is stored even when offline, but the domain is looked up again only when a
        // network is available.
        LetvLoginSdkManager.CURRENTAREA = CurrentArea;
        if (!NetworkUtils.isNetworkAvailable()) {
            // Uses the context saved by initSDK, so initSDK must have run first.
            UITools.showToast(LetvLoginSdkManager.instance, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getCurrentDomainName(CurrentArea);
        }
    }

    /**
     * 密码验证跳转方法
     * @param activity
     * @param thirdToken
     * @param password
     * @param thirdAccount
     * @param account
     * @param mCallBack
     */
    public void intentToVerifyActivity(Activity activity, String thirdToken, String password, String thirdAccount, String account,VerifyPwdCallBackInterface mCallBack) {
        // Stored before launching so the verify screen can fetch it through getVerifyCallBack. The
        // setter is package-private, so this method is how outside code sets it.
        LoginSdkManager.getInstance().setVerifyCallBack(mCallBack);
        VerifyPwdActivity.lunch(activity,thirdToken,password,thirdAccount,account);
    }

    /**
     * getLogoId reads the new language, and the preference flag records that the language changed.
     */
    public void initLoginSDKLanguage(String language) {
        LetvLoginSdkManager.LANGUAGE = language;
        PreferencesManager.getInstance().setCurrentLanguageHasChanged(true);
    }


}
