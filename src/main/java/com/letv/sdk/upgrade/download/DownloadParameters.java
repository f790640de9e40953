/*
 * Mutable holder of one download's URL, target path, resume offset and upgrade info, built by
 * DownloadManager and read by the download threads. The URL is settable so G3DownloadFileThread
 * can switch the same object to each alternative location in turn.
 */
package com.letv.sdk.upgrade.download;

import com.letv.sdk.upgrade.entity.UpgradeInfo;

/**
 * A parameter object class for downloading file thread.
 */
class DownloadParameters {
    private UpgradeInfo upgradeInfo;
    private String url;
    private String filePath;
    /**
     * Byte offset to resume from; 0 means a fresh download.
     */
    private long downloadedSize;

    public DownloadParameters(String url, String filePath,
                              long downloadedSize, UpgradeInfo info) {
        this.url = url;
        this.filePath = filePath;
        this.downloadedSize = downloadedSize;
        this.upgradeInfo = info;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
