/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: its video download
 * centre has no downloader here, so every download is recorded and then reported failed. */
package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.List;

public interface LeDownloadObserver {
    void onDownloadInit(LeDownloadInfo info, String message);

    void onDownloadWait(LeDownloadInfo info);

    void onDownloadStart(LeDownloadInfo info);

    void onGetVideoInfoRate(LeDownloadInfo info, List<String> rates);

    void onDownloadProgress(LeDownloadInfo info);

    void onDownloadStop(LeDownloadInfo info);

    void onDownloadSuccess(LeDownloadInfo info);

    void onDownloadFailed(LeDownloadInfo info, String message);

    void onDownloadCancel(LeDownloadInfo info);
}
