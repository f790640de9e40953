package com.letv.sdk.upgrade.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Supplier of the upgrade package file.
 */
public interface IUpgradePackageProvider {
    public InputStream getInputStream();

    public int getContentLength();

    void fetchPackageFile(String url, long downloadedSize) throws IOException, UpgradeException;
}
