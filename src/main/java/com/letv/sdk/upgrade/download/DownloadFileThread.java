/*
 * Concrete download thread whose download() is the plain resumable copy from the provider into the
 * target file, with this instance acting as the cancellation observer.
 */
package com.letv.sdk.upgrade.download;

import android.support.annotation.NonNull;

import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.upgrade.DownloadListener;

import java.io.File;

class DownloadFileThread extends AbstractDownloadFileThread {

    public DownloadFileThread(@NonNull DownloadParameters downloadParameters, @NonNull UpgradeInfo upgradeInfo,
                              IUpgradePackageProvider serverPackageFileProvider, DownloadListener downloadListener) {
        super(downloadParameters, serverPackageFileProvider, downloadListener);
    }


    @Override
    @NonNull
    protected File download() throws UpgradeException {
        // Passing this as the observer means cancelDownload on this instance stops the copy loop.
        return writeNetworkStreamToFile(getDownloadParameters(), this);
    }
}
