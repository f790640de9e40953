/*
 * Asks the server for a package's download URLs and reduces the asynchronous result to one string.
 * On status 0 with non-null data, the callback receives the data cast to String; on any other
 * status or missing data, it receives null. The request carries only the common parameters. It
 * depends on ContextProvider having been initialized, which AppUpgrade.init does.
 */
package com.letv.sdk.upgrade.upgrade;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.letv.httpcoresdk.async.TaskCallBack;
import com.letv.sdk.upgrade.httpentity.G3DownloadParameter;
import com.letv.sdk.upgrade.httpentity.G3DownloadUrlsRequest;
import com.letv.sdk.upgrade.utils.ContextProvider;

public class G3DownloadUrlRequestProxy implements IDownloadUrlRequest {
    @Override
    public void request(@NonNull String packageName, @NonNull final G3UrlsResultCallback callback) {
        G3DownloadParameter downloadParameter = new G3DownloadParameter();

        TaskCallBack taskCallBack = new TaskCallBack() {
            @Override
            public void callback(int status, String url, String statusMsg, @Nullable Object data) {
                // status 0 means success
                if (status == 0 && data != null) {
                    callback.onResult((String) data);
                } else {
                    callback.onResult(null);
                }
            }
        };

        // The package name goes to the request constructor, not into the parameter map.
        G3DownloadUrlsRequest g3DownloadUrlsRequest = new G3DownloadUrlsRequest(ContextProvider.getApplicationContext(), taskCallBack, packageName);
        g3DownloadUrlsRequest.execute(downloadParameter.combineCommonParams(), false);
    }
}
