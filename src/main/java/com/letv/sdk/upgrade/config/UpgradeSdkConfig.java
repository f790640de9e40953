/*
 * Holds the upgrade SDK's own version name and version code as constants.
 */
package com.letv.sdk.upgrade.config;

public class UpgradeSdkConfig {

    public static final String UPGRADE_SDK_VERSION_NAME = "2.0.3";
    @SuppressWarnings("WeakerAccess")
    public static final int UPGRADE_SDK_VERSION_CODE = 5;
}
