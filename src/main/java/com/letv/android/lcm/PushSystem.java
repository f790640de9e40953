/*
 * Exposes device settings of the push SDK and sends them to the push service as Intents aimed at
 * the component taken from LetvPushManager. setTimePush validates its four arguments, builds and
 * fills the Intent, starts the service and then blocks on setTimeWait until onSetTimeReceive posts
 * the service's answer or the waiter times out. replay sends a message report without waiting for
 * any reply. getDeviceId prefers an ID read by reflection and otherwise builds one from the device
 * model plus the Ethernet MAC or the IMEI.
 */
package com.letv.android.lcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 此类用于获取SDK的一些系统设备和接口.
 */
public class PushSystem implements PushSetting, PushInterface {
    private final static int SDK_VERSION = 1303;

    LetvPushManager manager;
    Context context;
    ComponentName component;
    /**
     * Filled by onSetTimeReceive on another call path; setTimePush blocks on it after starting the
     * service.
     */
    WaitForResult setTimeWait = new WaitForResult();

    PushSystem(LetvPushManager manager) {
        this.manager = manager;
        this.context = manager.context;
        this.component = manager.component;
    }

    @Override
    public void setTimePush(int startHour, int startMin, int endHour, int endMin)
            throws PushException {
        // All four values are checked before checkRunBefore or any Intent, so an out-of-range
        // value such as startMin 60 throws CODE_ILLEGAL_ARGUMENT with a message starting "startMin
        // ". Start and end are not compared with each other, so 22:00 to 06:00 passes.
        checkHour(startHour, "startHour");
        checkMin(startMin, "startMin");
        checkHour(endHour, "endHour");
        checkMin(endMin, "endMin");

        Intent intent = setTimeBefore();
        setTimeWrap(intent, startHour, startMin, endHour, endMin);
        // The boolean from setTimeAfter is dropped: a failure or timeout reaches the caller as the
        // PushException thrown by waitFor.
        setTimeAfter(intent);
    }

    private void checkHour(int hour, String name) throws PushException {
        if (hour < 0 || hour > 23) {
            throw new PushException(PushException.CODE_ILLEGAL_ARGUMENT, name + " "
                    + PushException.ERROR_Illegal_Argument);
        }
    }

    private void checkMin(int min, String name) throws PushException {
        if (min < 0 || min > 59) {
            throw new PushException(PushException.CODE_ILLEGAL_ARGUMENT, name + " "
                    + PushException.ERROR_Illegal_Argument);
        }
    }

    @Override
    public void replay(long msgId, int dbId) {
        // Unlike setTimePush, this skips checkRunBefore and does not wait for an answer.
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_COUNTMESSAGE");
        intent.putExtra("pkg", packageName);

        intent.putExtra("msg_id", msgId);
        intent.putExtra("db_id",dbId);

        intent.putExtra("sdk_version", getSdkVersion());
        context.startService(intent);
    }

    @Override
    public int getSdkVersion() {
        return SDK_VERSION;
    }

    private Intent setTimeBefore() throws PushException {
        manager.checkRunBefore();
        Intent intent = new Intent("com.stv.stvpush.ACTION_SERVICE_PUSH");
        intent.setComponent(component);
        return intent;
    }

    private boolean setTimeAfter(Intent intent) throws PushException {
        context.startService(intent);
        // waitFor returns true only for result 0; any other code, including the preset timeout, is
        // thrown.
        return setTimeWait.waitFor();
    }

    void setTimeWrap(Intent intent, int startHour, int startMin, int endHour, int endMin) {
        intent.putExtra("extra_push", "com.stv.stvpush.EXTRA_VALUE_TIMEPUSH");
        intent.putExtra("pkg", packageName);
        intent.putExtra("start_hour", startHour);
        intent.putExtra("start_min", startMin);
        intent.putExtra("end_hour", endHour);
        intent.putExtra("end_min", endMin);
    }

    @Override
    public String getDeviceId() {
        return getDeviceId(context);
    }

    @Override
    public void onSetTimeReceive(Bundle bundle, int result) {
        String errorInfo = "";
        if (result != 0) {
            // Error text is read only for a nonzero result; on success the waiter gets the empty
            // string.
            errorInfo = bundle.getString("value_error_info");
        }

        setTimeWait.setResult(result, errorInfo);
    }

    private String getDeviceId(Context context) {
        String deviceId = getLetvId();
        Log.d("SystemUtils", "getLetvId.deviceId=" + deviceId);
        if (deviceId != null && deviceId.length() != 0) {
            return deviceId;
        }
        StringBuffer bfDeviceId = new StringBuffer();
        String strModel = Build.MODEL;
        if (strModel != null && strModel.length() > 0) {
            // Spaces and hyphens become underscores, so a model "A B-1" becomes "A_B_1" before the
            // "-" separator is appended.
            strModel = strModel.replace(" ", "_").replace("-", "_");
            bfDeviceId.append(strModel);
        }
        bfDeviceId.append("-");
        String strMac = getEthMac();
        String strImei = getIMEI(context);
        // With MAC "m" the result is "A_B_1-m-"; without a MAC but with IMEI "i" it is "A_B_1--i";
        // with neither, the method returns null even though the model part was built.
        if (strMac != null && strMac.length() > 0) {
            bfDeviceId.append(strMac);
            bfDeviceId.append("-");
        } else if (strImei != null && strImei.length() > 0) {
            bfDeviceId.append("-");
            bfDeviceId.append(strImei);
        } else
            return null;

        deviceId = bfDeviceId.toString();
        Log.d("SystemUtils", "deviceId=" + deviceId);

        return deviceId;
    }

    private static String getLetvId() {
        String id = null;
        try {
            Class clazz = Class.forName("com.android.letvmanager.LetvManager");
            Method getIdMethod = clazz.getMethod("getID");
            // Any failure, such as the class being absent on the device, is swallowed and yields
            // null, which makes getDeviceId fall back to the model-based ID.
            id = (String) getIdMethod.invoke(clazz);
        } catch (Exception e) {
        }
        return id;
    }

    private static String getEthMac() {
        String macEth = null;
        File fileEth = new File("/sys/class/net/eth0/address");
        if (fileEth.exists()) {
            try {
                BufferedReader bufEth = new BufferedReader(new FileReader(fileEth));
                // Only the first line of the file is used; a missing file or a read error leaves
                // null.
                macEth = bufEth.readLine();
                macEth.trim();
                bufEth.close();
            } catch (Exception e) {
            }
        }
        return macEth;
    }

    private static String getIMEI(Context context) {
        String imei = null;
        if (context != null) {
            try {
                TelephonyManager telmanager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imei = telmanager.getDeviceId();
            } catch (Exception e) {
            }
        }
        return imei;
    }
}
