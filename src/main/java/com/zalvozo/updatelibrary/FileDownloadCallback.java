package com.zalvozo.updatelibrary;

import com.zalvozo.netlibrary.callback.LMHttpCallback;
import com.zalvozo.netlibrary.response.LMResponse;
import com.zalvozo.updatelibrary.model.LMReactJSUpdateLoadingModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Download of a new bundle zip: the body is written to filePath, progress goes to onUpdateLoading,
 * and when the file is complete onUpdateOver gets the server's bundle info and the path.
 */
final class FileDownloadCallback extends LMHttpCallback {

    private final LMReactJSUpdateManager manager;
    private final String filePath;

    FileDownloadCallback(LMReactJSUpdateManager manager, String filePath) {
        this.manager = manager;
        this.filePath = filePath;
    }

    @Override
    public void onLoadProgress(long resultLength, long totalLength) {
        LMReactJSUpdateLoadingModel loading = LMReactJSUpdateLoadingModel.getInstance();
        loading.setCurrentSize(resultLength);
        loading.setTotalSize(totalLength);
        if (manager.callback != null) {
            manager.callback.onUpdateLoading(resultLength, totalLength, loading.getCurrentPercent(resultLength, totalLength));
        }
    }

    @Override
    public void onResponse(LMResponse response) {
        if (!response.isSuccess()) {
            onFailure(new Exception("bundle download failed: HTTP " + response.getResponse().code()));
            return;
        }
        File file = new File(filePath);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = response.getResponse().body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            file.delete();
            onFailure(e);
            return;
        }
        if (manager.callback != null) {
            manager.callback.onUpdateOver(manager.serverModel.getReactJSJSONObject(), filePath);
        }
    }

    @Override
    public void onFailure(Exception error) {
        if (manager.callback != null) {
            manager.callback.onUpdateFailure(error);
        }
    }
}
