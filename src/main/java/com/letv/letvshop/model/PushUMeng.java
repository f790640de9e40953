/*
 * Registers the device with the Umeng PushAgent, stores the registration id and the current user
 * id, and uploads the id through Pushjaon with token type "2". It also enables or disables the
 * agent when asked. startPushServer runs the registration again only when no token is stored or
 * when the logged-in user id differs from the stored "umUserId". bundledPushServer has an empty
 * body.
 */
package com.letv.letvshop.model;

import android.content.Context;
import android.text.TextUtils;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.modelImpl.IPushModel;
import com.letv.letvshop.upgrade_push.Pushjaon;
import com.letv.letvshop.util.SharedPrefUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 友盟推送
 */
public class PushUMeng implements IPushModel {

    /**
     * These static fields are shared across instances and written only by Umengpush.
     * startPushServer declares locals with the same names and does not read them.
     */
    private static String umDeviceToken;
    private static String umTokenType;
    private static String umUserId;
    private PushAgent mPushAgent;
    private Context mContext;
    String pkgName;

    @Override
    public void startPushServer(Context context) {
        this.mContext = context;
        // A missing cookie user id becomes "", matching what Umengpush stores for a logged-out
        // user.
        String umUserId = TextUtils.isEmpty(AppApplication.user.getCOOKIE_USER_ID()) ? "" : AppApplication.user.getCOOKIE_USER_ID();
        String umDeviceToken = SharedPrefUtils.readStringFromSP(mContext, "umDeviceToken");
        EALogger.i("push", "友盟推送umDeviceToken = " + umDeviceToken);
        // Once a token is stored, only a change of user triggers registration again. Unlike
        // PushLetvInlay, there is no time-based refresh.
        if (umDeviceToken.equals("")) { //判断友盟token是否为空
            Umengpush(mContext);
        } else {
            if (!umUserId.equals(SharedPrefUtils.readStringFromSP(mContext, "umUserId"))) { //判断当前用户id是否和缓存中的相同
                Umengpush(mContext);
            }
        }
    }

    @Override
    public void openPushServer(Context context, Boolean isOpen) {
        this.mContext = context;
        /** 打开推送功能和关闭推送功能 */
        mPushAgent = PushAgent.getInstance(context);
        // Unboxes isOpen, so a null Boolean throws NullPointerException before the agent is
        // toggled.
        if (isOpen == false) {
            mPushAgent.disable();
            mPushAgent.isEnabled();
        } else {
            mPushAgent.enable();
            mPushAgent.isEnabled();
        }
    }

    @Override
    public void bundledPushServer(Context context, Boolean isOpen, String infoString) {

    }

    public void Umengpush(Context mContext) {
        mPushAgent = PushAgent.getInstance(mContext);
        pkgName = mContext.getPackageName();
        /** 友盟启动程序代码 */
        mPushAgent.onAppStart();
        mPushAgent.enable();
        mPushAgent.isEnabled();

        umDeviceToken = UmengRegistrar.getRegistrationId(mContext);
        umTokenType = "2";
        umUserId = TextUtils.isEmpty(AppApplication.user.getCOOKIE_USER_ID()) ? "" : AppApplication.user.getCOOKIE_USER_ID();

        // Only a non-null id is stored and uploaded. An empty id passes this check and is stored,
        // and then startPushServer sees "" and registers again on the next start.
        if (null != umDeviceToken) {
            SharedPrefUtils.writeStringToSP(mContext, "umDeviceToken", umDeviceToken);
            SharedPrefUtils.writeStringToSP(mContext, "umTokenType", umTokenType);
            SharedPrefUtils.writeStringToSP(mContext, "umUserId", umUserId);
            try {
                /** 向服务器上传token */
                new Pushjaon().jsonsh(mContext, umDeviceToken, umTokenType, umUserId, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(final String registrationId) {
        }
    };
    public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

        @Override
        public void onUnregistered(String registrationId) {
        }
    };


}
