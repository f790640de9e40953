/*
 * Request callback that also reports transfer progress as a total size and a current size.
 */
package com.melrevia.common.http.listener;

public interface DownloadListener extends RequestListener {
    void uploadProgress(long countSize, long currentSize);
}
