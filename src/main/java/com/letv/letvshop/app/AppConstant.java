package com.letv.letvshop.app;

import android.Manifest;

/**
 * Constants of the app: the permissions it asks the user for at start.
 */
public class AppConstant {
    /** Device state for the device id, storage for the image and bundle caches. */
    public static final String[] ZALVOZO_REQUESTPERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
