package com.zalvozo.commonlibrary.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers of the launch steps.
 */
public class LMPermissionHelper {

    private LMPermissionHelper() {
    }

    /**
     * The permissions of srcPermissions that are not granted yet.
     */
    public static List<String> getNeedRequestPermissonNameList(Context context, String[] srcPermissions) {
        List<String> result = new ArrayList<>();
        if (srcPermissions != null) {
            for (String permission : srcPermissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    result.add(permission);
                }
            }
        }
        return result;
    }

    public static void requestPermissons(Activity activity, List<String> permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }
}
