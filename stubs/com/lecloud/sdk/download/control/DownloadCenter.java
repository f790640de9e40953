/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: its video download
 * centre has no downloader here, so every download is recorded and then reported failed. */
package com.lecloud.sdk.download.control;

import android.content.Context;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.util.ArrayList;
import java.util.List;

public class DownloadCenter {
    private static final String NO_DOWNLOADER = "no video downloader in this build";
    private static DownloadCenter instance;
    private final List<LeDownloadObserver> observers = new ArrayList<>();
    private final List<LeDownloadInfo> infos = new ArrayList<>();
    private boolean showMsg = true;

    public static synchronized DownloadCenter getInstances(Context context) {
        if (instance == null) {
            instance = new DownloadCenter();
        }
        return instance;
    }

    public void registerDownloadObserver(LeDownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDownloadObserver(LeDownloadObserver observer) {
        observers.remove(observer);
    }

    public void allowShowMsg(boolean showMsg) {
        this.showMsg = showMsg;
    }

    public boolean isDownloadCompleted(String vu) {
        for (LeDownloadInfo info : infos) {
            if (vu != null && vu.equals(info.getVu()) && info.getDownloadState() == LeDownloadInfo.STATE_SUCCESS) {
                return true;
            }
        }
        return false;
    }

    public List<LeDownloadInfo> getDownloadInfoList() {
        return new ArrayList<>(infos);
    }

    public void downloadVideo(LeDownloadInfo info) {
        if (!infos.contains(info)) {
            infos.add(info);
        }
        for (LeDownloadObserver observer : new ArrayList<>(observers)) {
            observer.onDownloadInit(info, "");
        }
        fail(info);
    }

    public void retryDownload(LeDownloadInfo info) {
        fail(info);
    }

    public void resumeDownload(LeDownloadInfo info) {
        fail(info);
    }

    public void stopDownload(LeDownloadInfo info) {
        info.setDownloadState(LeDownloadInfo.STATE_STOP);
        for (LeDownloadObserver observer : new ArrayList<>(observers)) {
            observer.onDownloadStop(info);
        }
    }

    /** Drops the download from the list (the home screen cancels the one it started). */
    public void cancelDownload(LeDownloadInfo info, boolean deleteFile) {
        infos.remove(info);
    }

    private void fail(LeDownloadInfo info) {
        info.setDownloadState(LeDownloadInfo.STATE_FAILED);
        for (LeDownloadObserver observer : new ArrayList<>(observers)) {
            observer.onDownloadFailed(info, NO_DOWNLOADER);
        }
    }
}
