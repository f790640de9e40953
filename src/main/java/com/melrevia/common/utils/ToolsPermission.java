/*
 * Checks runtime permissions for audio recording and for location and, on Android 6.0 or later,
 * asks the user for any that are missing. Each request is issued from a one-off AsyncTask run on a
 * new cached thread pool, and the method returns false at once without waiting. The user's answer
 * arrives through the activity's permission result callback, carrying MY_PERMISSIONS_REQUEST as
 * its request code.
 */
package com.melrevia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executors;

public class ToolsPermission {

    /**
     * Request code passed to requestPermissions, used to recognise the result in the activity.
     */
    public static final int MY_PERMISSIONS_REQUEST = 1000;

    /**
     * @return true - 有权限，否则-就PO权限
     */
    public static boolean requestRecordPermission(final Activity activity) {
        // Below API 23 permissions are granted at install time, so true is returned without a
        // check. False means a request was started, not that it was refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            new AsyncTask<String, Integer, Object>() {

                @Override
                protected Object doInBackground(String... params) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST);//自定义的code
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                }

            }.executeOnExecutor(Executors.newCachedThreadPool());

            return false;
        }
        return true;
    }

    public static boolean requestLocationPermission(final Activity activity) {
        // True only when both fine and coarse location are granted; if either is missing, both are
        // requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            new AsyncTask<String, Integer, Object>() {

                @Override
                protected Object doInBackground(String... params) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST);//自定义的code
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                }

            }.executeOnExecutor(Executors.newCachedThreadPool());

            return false;
        }
        return true;
    }

}
