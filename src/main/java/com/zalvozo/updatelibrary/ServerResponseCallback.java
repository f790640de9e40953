package com.zalvozo.updatelibrary;

import com.zalvozo.netlibrary.callback.LMHttpCallback;
import com.zalvozo.netlibrary.response.LMResponse;

/**
 * Answer of the update server: parsed into the manager's server model, then the manager decides
 * whether to download. A failed call or an answer that cannot be read goes to onUpdateFailure.
 */
final class ServerResponseCallback extends LMHttpCallback {

    private final LMReactJSUpdateManager manager;

    ServerResponseCallback(LMReactJSUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(LMResponse response) {
        if (!response.isSuccess()) {
            onFailure(new Exception("update check failed: HTTP " + response.getResponse().code()));
            return;
        }
        try {
            manager.parseResponse(response.getResponseBody());
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        manager.checkUpdate();
    }

    @Override
    public void onFailure(Exception error) {
        if (manager.callback != null) {
            manager.callback.onUpdateFailure(error);
        }
    }
}
