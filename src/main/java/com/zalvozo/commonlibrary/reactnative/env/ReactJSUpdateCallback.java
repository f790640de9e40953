package com.zalvozo.commonlibrary.reactnative.env;

import com.letv.letvshop.util.SharedPrefUtils;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.zalvozo.toolslibrary.tools.LMBribery;
import com.zalvozo.updatelibrary.LMReactJSUpdateManager;

/**
 * Result of LMReactJSManager.checkReactJSUpdate: a downloaded bundle zip is unpacked into the
 * React cache dir and its version stored, then the bribery hears of it.
 */
final class ReactJSUpdateCallback implements LMReactJSUpdateManager.IReactJSUpdateCallback {

    private final LMReactJSManager manager;
    private final LMBribery bribery;

    ReactJSUpdateCallback(LMReactJSManager manager, LMBribery bribery) {
        this.manager = manager;
        this.bribery = bribery;
    }

    @Override
    public void onNoUpdate() {
        if (bribery != null) {
            bribery.onSuccess("");
        }
    }

    @Override
    public void onUpdateFailure(Exception e) {
        LMLogger.exception(e);
        if (bribery != null) {
            bribery.onFailure(e);
        }
    }

    @Override
    public void onUpdateLoading(long current, long total, String percent) {
        LMLogger.i("LMReactJSUpdate", current + "/" + total + " " + percent);
    }

    @Override
    public void onUpdateOver(org.json.JSONObject updateInfo, String filePath) {
        manager.resetReactJSBundle(filePath, false);
        SharedPrefUtils.writeStringToSP(LMBaseParams.getInstance().getAppContext(), LMReactJSManager.getReactJSVersionKey(), manager.getReactJSVersion());
        if (bribery != null) {
            bribery.onSuccess(updateInfo.toString());
        }
    }
}
