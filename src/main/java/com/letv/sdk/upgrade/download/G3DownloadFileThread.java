/*
 * Download thread that tries a list of locations in order, switching the URL of the same
 * parameters object for each attempt and stopping at the first attempt that yields a file. A user
 * pause rethrows and ends all attempts at once. Any other UpgradeException is logged and the next
 * URL is tried. If every URL fails, download() returns null.
 */
package com.letv.sdk.upgrade.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.letv.sdk.upgrade.upgrade.DownloadListener;

import java.io.File;
import java.util.List;

/**
 * The thread downloading the file, trying each of the given urls in turn.
 */
class G3DownloadFileThread extends AbstractDownloadFileThread {

    @NonNull
    private final List<String> urls;

    public G3DownloadFileThread(@NonNull DownloadParameters downloadParameters, @NonNull List<String> urls, IUpgradePackageProvider packageProvider, DownloadListener downloadListener) {
        super(downloadParameters, packageProvider, downloadListener);
        this.urls = urls;
    }

    @Override
    @Nullable
    protected File download() throws UpgradeException {
        DownloadParameters parameters = getDownloadParameters();
        String id = parameters.getUpgradeInfo().getId();
        File retFile = null;

        boolean isFirst = true;
        for (String url : urls) {
            parameters.setUrl(url);
            // The first URL is the one the download started with, so only the later switches are
            // reported through onDownloadURLChangedUI.
            if (!isFirst) {
                onDownloadURLChangedUI(url);
            } else {
                isFirst = false;
            }

            try {
                retFile = writeNetworkStreamToFile(parameters, this);
            } catch (UpgradeException e) {
                DownloadStatus status = e.getState();
                if (status == DownloadStatus.PAUSED_BY_USER) {
                    mLogger.i("Downloading is cancelled.");
                    throw e;
                }
                mLogger.w("Error when downloading, url: " + url + ", error: " + e);
            }

            if (retFile != null)
                break;
        }
        return retFile;
    }
}
