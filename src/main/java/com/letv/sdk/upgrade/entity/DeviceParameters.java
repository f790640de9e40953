/*
 * Holds the four device identifiers, fixed at construction, plus an optional
 * UpgradeExtraParameters bundle. UpgradeParameter.combineParams reads every getter to build the
 * upgrade query. It copies the extras map only when the bundle is non-null.
 */
package com.letv.sdk.upgrade.entity;

import android.support.annotation.Nullable;

public class DeviceParameters {
    private final String terminalBrand;
    private final String terminalSeries;
    private final String bsChannel;
    private final String devId;

    /**
     * Null whenever the four-argument constructor is used, so readers must check it before
     * touching its map.
     */
    @Nullable
    private UpgradeExtraParameters extraParams;

    public DeviceParameters(String terminalBrand, String terminalSeries, String bsChannel, String devId) {
        // Delegates with null extras, so no optional keys are added to the query.
        this(terminalBrand, terminalSeries, bsChannel, devId, null);
    }

    public DeviceParameters(String terminalBrand, String terminalSeries, String bsChannel, String devId, UpgradeExtraParameters extraParams) {
        this.terminalBrand = terminalBrand;
        this.terminalSeries = terminalSeries;
        this.bsChannel = bsChannel;
        this.devId = devId;
        this.extraParams = extraParams;
    }

    public String getTerminalBrand() {
        return terminalBrand;
    }

    public String getTerminalSeries() {
        return terminalSeries;
    }

    public String getBsChannel() {
        return bsChannel;
    }

    public String getDevId() {
        return devId;
    }

    @Nullable
    public UpgradeExtraParameters getExtraParams() {
        return extraParams;
    }
}
