/*
 * Holds per-app options in a lazily created singleton: custom logo ids, the phone-binding mode,
 * the one-step login button flag, a Coolpad login flag and the password-verify callback. The logo
 * setters return this so LetvLoginSdkManager.modifyIcon can chain them, and getLogoId combines
 * them with LetvLoginSdkManager.LANGUAGE to choose a drawable.
 */
package com.letv.loginsdk;

import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;

public class LoginSdkManager {
    private static LoginSdkManager mLoginSdkManager = null;

    //更换app的图标
    private  boolean sModifyLogo = false;
    /**
     * A value of 0 means the id is unset. If any one of the three is 0, every language uses its
     * built-in logo.
     */
    private  int mZHCNLogo;
    private  int mEnglishLogo;
    private  int mZHHkLogo;
    private  VerifyPwdCallBackInterface mVerifyCallBack;

    /**
     * The default NOT_BIND_PHONE lets a WeChat login report success without asking for phone
     * binding.
     */
    private LetvLoginSdkManager.BindPhoneEnum mNeedBindPhone=LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE;
    //降低登录门槛是否显示手机一键登录
    private boolean mShowOneStepLoginBtn = false;
    //是否使用酷派账号登录 (LeEcoLoginSdk.setUseCoolPadLogin)
    private boolean mCoolpadLogin = false;

    private LoginSdkManager() {
        super();
    }

    /**
     * The second null check inside the lock means two threads that both see null still create only
     * one instance.
     */
    public static LoginSdkManager getInstance() {
        if (mLoginSdkManager == null) {
            synchronized (LoginSdkManager.class) {
                if (mLoginSdkManager == null) mLoginSdkManager = new LoginSdkManager();
            }
        }
        return mLoginSdkManager;
    }

        public LoginSdkManager modifyLogo(boolean logo){
            sModifyLogo = logo;

            return this;
        }
        public LoginSdkManager setZHCNlogo(int ZHCNId){
            mZHCNLogo =ZHCNId;
            return this;
        }
        public LoginSdkManager setZHHKlogo(int ZHHkId){
            mZHHkLogo = ZHHkId;
            return this;
        }
        public LoginSdkManager setENUSlogo(int ENUSLogo){
            mEnglishLogo = ENUSLogo;
            return this;
        }



        /**
         * Example: modifyLogo(true) with only the CN and EN ids set leaves the HK id at 0, so this
         * returns false and all languages keep the built-in logos.
         */
        private  boolean issModifyLogo(){
            boolean isModify = false;
            if(sModifyLogo&&mZHCNLogo!=0&&mZHHkLogo!=0&&mEnglishLogo!=0){isModify = true;}
            return isModify;
        }
        private  int getZHCNlogo(){
            return mZHCNLogo;
        }
        private  int getZHHkLogo(){
            return mZHHkLogo;
        }
        private  int getENUSLogo(){
            return mEnglishLogo;
        }
    /**
     * Example: with LANGUAGE "zh-hk" and custom logos on, this returns mZHHkLogo. With "fr" it
     * returns the built-in CN logo even when custom logos are on.
     */
    public int getLogoId(){
        return "zh-cn".equals(LetvLoginSdkManager.LANGUAGE) ? (issModifyLogo() ? getZHCNlogo() : R.drawable.letvloginsdk_logo_cn) :
                "zh-hk".equals(LetvLoginSdkManager.LANGUAGE) ? (issModifyLogo() ? getZHHkLogo() : R.drawable.letvloginsdk_logo_hk) :
                        "en-us".equals(LetvLoginSdkManager.LANGUAGE) ? (issModifyLogo() ? getENUSLogo() : R.drawable.letvloginsdk_logo_en) :
                                R.drawable.letvloginsdk_logo_cn;

    }

    public VerifyPwdCallBackInterface getVerifyCallBack() {
        return mVerifyCallBack;
    }

    /**
     * Package-private, so it is set from outside only through LoginSdk.intentToVerifyActivity.
     */
    void setVerifyCallBack(VerifyPwdCallBackInterface verifyCallBack) {
        mVerifyCallBack = verifyCallBack;
    }

    /**
     * Returns the binding mode rather than a boolean, and doWXLoginTask compares it with
     * NOT_BIND_PHONE.
     */
    public LetvLoginSdkManager.BindPhoneEnum isNeedBindPhone() {
        return mNeedBindPhone;
    }

    public void setNeedBindPhone(LetvLoginSdkManager.BindPhoneEnum mNeedBindPhone) {
        this.mNeedBindPhone = mNeedBindPhone;
    }

    public void setCoolpadLogin(boolean coolpadLogin) {
        mCoolpadLogin = coolpadLogin;
    }

    public boolean isShowOneStepLoginBtn() {
        return mShowOneStepLoginBtn;
    }

    /**
     * Set through LetvLoginSdkManager.isShowOneStepLoginBtn.
     */
    public void setShowOneStepLoginBtn(boolean mShowOneStepLoginBtn) {
        this.mShowOneStepLoginBtn = mShowOneStepLoginBtn;
    }
}
