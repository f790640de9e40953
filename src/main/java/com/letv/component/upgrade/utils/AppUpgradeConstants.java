package com.letv.component.upgrade.utils;

public class AppUpgradeConstants {
    /** Where the upgrade flow's normal and error logs are reported. */
    public static String UpgradeLogUrl = "http://log.platform.example/upgrade/log";
}
