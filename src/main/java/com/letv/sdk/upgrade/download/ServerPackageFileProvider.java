/*
 * Opens an HTTP connection for a package URL and keeps its input stream and content length for the
 * caller to read after fetchPackageFile returns. Until then getInputStream gives null and
 * getContentLength gives 0. The request asks only for bytes from the resume offset onward.
 */
package com.letv.sdk.upgrade.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServerPackageFileProvider implements IUpgradePackageProvider {
    private int contentLength;
    private InputStream input;

    @Override
    public InputStream getInputStream() {
        return input;
    }

    @Override
    public int getContentLength() {
        return contentLength;
    }

    @Override
    public void fetchPackageFile(String url, long downloadedSize) throws IOException, UpgradeException {
        HttpURLConnection connection = getUrlConnection(url, downloadedSize);
        this.input = connection.getInputStream();
        this.contentLength = connection.getContentLength();
    }

    // Opens a connection starting at the given offset, following up to 5 redirects.
    private HttpURLConnection getUrlConnection(String s, long downloadedSize) throws IOException, UpgradeException {
        int redirectCount = 0;
        // At most five connections are opened; each 3xx replaces the URL with its Location header,
        // and a fifth consecutive 3xx ends the loop with URL_INVALID.
        while (redirectCount < 5) {
            URL url = new URL(s);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // For offset 1024 this sends "Range: bytes=1024-", asking for everything from that
            // byte on; offset 0 asks for the whole file.
            connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
            int response = connection.getResponseCode();
            if (response >= 200 && response < 300) {
                return connection;
            } else if (response >= 300 && response < 400) {
                s = connection.getHeaderField("Location");
                redirectCount++;
            } else {
                // Any status outside 2xx and 3xx is reported as URL_INVALID.
                throw new UpgradeException(DownloadStatus.URL_INVALID);
            }
        }

        throw new UpgradeException(DownloadStatus.URL_INVALID);
    }
}
