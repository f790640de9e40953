/*
 * Picks the upgrade server domain from the app type at construction and can carry fallback IPs.
 * Supplying IPs is what turns isNeedIpPolling on. UpgradeInfoRequest forwards that flag, along
 * with the IP array, to its base request. Nothing resets the flag, so polling stays on once
 * enabled.
 */
package com.letv.sdk.upgrade.httpentity;

import android.support.annotation.NonNull;

public class UpgradeDomain {

    private final int mAppType;
    private String mUpgradeDomain;

    private String[] mUpgradeDomainIps;

    private boolean mIsNeedIpPolling = false;

    public UpgradeDomain(int appType) {
        mAppType = appType;
        // Runs after mAppType is assigned. The domain is fixed here, and no setter changes it
        // later.
        setAppType(appType);
    }

    public String getUpgradeDomain() {
        return mUpgradeDomain;
    }

    public String[] getUpgradeDomainIps() {
        return mUpgradeDomainIps;
    }

    public void setUpgradeDomainIps(@NonNull String[] ips) {
        // A null or zero-length array throws instead of being stored, so polling is never enabled
        // without at least one entry. The array is kept by reference.
        if (ips != null && ips.length != 0) {
            mUpgradeDomainIps = ips;
            mIsNeedIpPolling = true;
        } else {
            throw new IllegalArgumentException("Param 'ips' of setUpgradeDomainIps SHOULD NOT be null or empty");
        }
    }

    public boolean isNeedIpPolling() {
        return mIsNeedIpPolling;
    }

    private void setAppType(int type) {
        // app type 2 uses the cibntv domain, every other type the default one
        if (type == 2) {
            mUpgradeDomain = "http://upgrade.itv.cp21.ott.cibntv.net";
        } else {
            mUpgradeDomain = "http://upgrade.itv.letv.com/";
        }
    }

    public int getAppType() {
        return mAppType;
    }
}
