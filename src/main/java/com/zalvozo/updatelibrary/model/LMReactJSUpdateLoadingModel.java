/*
 * A lazily created singleton that holds download progress: current and total byte counts and a
 * speed, all starting at zero. The setters only store values; nothing here computes them.
 * getCurrentPercent reads none of the fields and formats whatever counts it is given through
 * LMUtils.getProgressPercent.
 */
package com.zalvozo.updatelibrary.model;

import com.zalvozo.toolslibrary.tools.LMUtils;

public class LMReactJSUpdateLoadingModel {

    private long currentSize = 0;
    private long totalSize = 0;
    private double currentSpeed = 0.0;

    /**
     * Instance
     */
    private static final class InstanceHolder {
        /**
         * Class initialisation of the holder creates the single instance on first getInstance,
         * safely across threads.
         */
        private static final LMReactJSUpdateLoadingModel INSTANCE = new LMReactJSUpdateLoadingModel();
    }

    public static LMReactJSUpdateLoadingModel getInstance() {
        return LMReactJSUpdateLoadingModel.InstanceHolder.INSTANCE;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Ignores the stored sizes; pass getCurrentSize and getTotalSize to report the stored
     * progress.
     */
    public String getCurrentPercent(long current, long total) {
        return LMUtils.getProgressPercent(current, total);
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(double currentSpeed) {
        this.currentSpeed = currentSpeed;
    }
}
