package com.letv.component.upgrade.core.upgrade.host;

/**
 * Handed to the host app's package download tasks, which keep it for the caller.
 */
public interface DownloadHostCallBack {
}
