/*
 * Registers the device with LetvPushManager, unregisters it, and binds or unbinds a user, keeping
 * the resulting state in shared preferences. startPushServer decides whether to register again
 * from the stored keys "regid", "letvPushUserId", "time" and "started". openPushServer and
 * bundledPushServer route straight to the four worker methods. Each worker starts a new thread,
 * fetches the manager for mContext when the thread runs, and only prints the stack trace of a
 * caught exception, so callers get no result. A successful registration stores the id, sets
 * "started" to false, stores the user id, and uploads the token through Pushjaon with token type
 * "0".
 */
package com.letv.letvshop.model;

import android.content.Context;
import android.text.TextUtils;

import com.easy.android.framework.util.EALogger;
import com.letv.android.lcm.LetvPushManager;
import com.letv.android.lcm.PushException;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.modelImpl.IPushModel;
import com.letv.letvshop.upgrade_push.Pushjaon;
import com.letv.letvshop.util.SharedPrefUtils;

/**
 * 内置版本推送模式
 */
public class PushLetvInlay implements IPushModel {
    /**
     * Key and id passed unchanged to every register and unRegister call.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_ID = "YOUR_APP_ID";
    private LetvPushManager mLpm;
    private Context mContext;
    /**
     * Static, so one value is shared by all instances. Only startPushServer assigns it, and
     * OpenPush stores and uploads whatever it holds, so a call through openPushServer uses the id
     * from the last startPushServer call.
     */
    private static String leUserId = "";
    /**
     * Token type sent with every upload from this class; nothing in this class changes it.
     */
    private static String leTokenType = "0";

    @Override
    public void startPushServer(Context context) {
        // The worker threads read this field when they run, not when they are created.
        this.mContext = context;

        // A missing cookie user id becomes "", so a logged-out user matches a stored "" id and
        // does not trigger a new registration.
        leUserId = TextUtils.isEmpty(AppApplication.user.getCOOKIE_USER_ID()) ? "" : AppApplication.user.getCOOKIE_USER_ID();
        /**
         * 首次打开标识
         */
        String regID = SharedPrefUtils.readStringFromSP(this.mContext, "regid");

        String mUserid = SharedPrefUtils.readStringFromSP(mContext, "letvPushUserId");
        EALogger.i("push", "内置版本推送regid = " + regID);
        // Checks in order: no stored regid, then a user id that differs from the one stored at the
        // last registration, then no stored time. Any of these registers again. Otherwise the
        // daily check below decides.
        if (regID.equals("")) {
            /**
             * 如果未开启
             */
            OpenPush();
        } else {
            /** 如果已开启 */
            /** 如果登陆后用户id不一样重新更新 */
            if (!leUserId.equals(mUserid)) {
                OpenPush();
            } else {
                /** 如果取到时间 */
                String time = SharedPrefUtils.readStringFromSP(this.mContext, "time");// 存储时间

                if (TextUtils.isEmpty(time)) {
                    OpenPush();
                } else if (!TextUtils.isEmpty(time)) {
                    long now = System.currentTimeMillis();
                    // 1000 * 3600 * 24 = 86,400,000 ms, which fits in int before it widens to
                    // long. Example: with savedTime 1,000, the check below passes only once now
                    // exceeds 86,401,000.
                    long oneDay = 1000 * 3600 * 24;
                    // Long.valueOf throws NumberFormatException on non-numeric text. OpenPush
                    // writes this key as a millisecond timestamp.
                    long savedTime = Long.valueOf(time);
                    /** 如果时间间隔大于一天并且缓存标识为false */
                    if (savedTime + oneDay < now) {
                        /** 如果已开启并且未点击过推送关闭按钮则从新执行 */
                        boolean isStart = SharedPrefUtils.readBooleanFromSP(mContext, "started", true);
                        // Re-registers at most once a day, and only while the "started" flag is
                        // false.
                        if (!isStart) {
                            OpenPush();
                        }
                    }
                }
            }

        }
    }

    @Override
    public void openPushServer(Context context, Boolean isOpen) {
        this.mContext = context;
        /**进入设置判断是否开启推送 */
        if (isOpen == false) {
            OffPush();
        } else {
            OpenPush();
        }
    }


    @Override
    public void bundledPushServer(Context context, Boolean isOpen, String infoString) {
        this.mContext = context;
        // Unboxes isOpen; a null value throws NullPointerException before either branch runs.
        if (isOpen) {
            OpenBundled(infoString);
        } else {
            OffBundled();
        }
    }

    public void OpenPush() {
        // The method returns at once; registration and the upload finish later on this thread.
        new Thread() {
            @Override
            public void run() {
                mLpm = LetvPushManager.getInstance(mContext);
                try {
                    long times = System.currentTimeMillis();
                    String time = String.valueOf(times).toString();//时间戳
                    // The time is written before register, so a failed or null registration still
                    // restarts the one-day window that startPushServer checks.
                    SharedPrefUtils.writeStringToSP(mContext, "time", time);
                    String regID = mLpm.register(APP_ID, APP_KEY);
                    // A null id leaves regid, started and the stored user id as they were, and
                    // skips the upload.
                    if (regID != null) {
                        SharedPrefUtils.writeStringToSP(mContext, "regid", regID);
                        // false marks the registration as active. It is the value that lets the
                        // daily re-registration in startPushServer run.
                        SharedPrefUtils.writeBooleanToSP(mContext, "started", false);
                        SharedPrefUtils.writeStringToSP(mContext, "letvPushUserId", leUserId);
                        /** 内置推送token上传 */
                        new Pushjaon().jsonsh(mContext, regID, leTokenType, leUserId, "0");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }.start();


    }

    public void OffPush() {
        new Thread() {
            @Override
            public void run() {
                mLpm = LetvPushManager.getInstance(mContext);
                try {
                    // started becomes true only when unRegister returns non-null. regid is kept,
                    // so a later startPushServer takes the already-registered branch.
                    Boolean unregistered = mLpm.unRegister(APP_ID, APP_KEY);
                    if (unregistered != null) {
                        SharedPrefUtils.writeBooleanToSP(mContext, "started", true);
                    }
                } catch (PushException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    public void OpenBundled(final String authToken) {

        new Thread() {
            @Override
            public void run() {

                mLpm = LetvPushManager.getInstance(mContext);
                try {
                    // bundled is set to true only if bindUser returns without throwing
                    // PushException.
                    mLpm.bindUser(authToken);
                    /** 执行绑定设置绑定状态为true */
                    SharedPrefUtils.writeBooleanToSP(mContext, "bundled", true);
                } catch (PushException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    public void OffBundled() {
        new Thread() {
            @Override
            public void run() {

                mLpm = LetvPushManager.getInstance(mContext);
                try {
                    // authToken and bundled are cleared only after unbindUser succeeds. A
                    // PushException leaves both unchanged.
                    mLpm.unbindUser();
                    /** 解绑清空authToken即执行解绑后在清空authToken */
                    SharedPrefUtils.writeStringToSP(mContext, "authToken", "");
                    /** 解绑定设置绑定状态为false */
                    SharedPrefUtils.writeBooleanToSP(mContext, "bundled", false);
                } catch (PushException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }


}
