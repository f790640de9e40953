package com.lecloud.interact.request;

import android.content.Context;

import com.lecloud.interact.core.manager.AppInfoManager;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.interact.core.net.ApiHost;
import com.melrevia.common.http.RequestBase;
import com.melrevia.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the module's GET requests to the interaction server: the app ids and the viewer go with
 * every call, results and failures go to the listener, and the listener's owner shows errors (no
 * retry dialog).
 */
public abstract class InteractRequest extends RequestBase {

    protected InteractRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    protected Map<String, String> baseParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppManager.getInstance().getCurrentId() == null ? "" : AppManager.getInstance().getCurrentId());
        params.put("chId", AppInfoManager.getInstance().getChId());
        params.put("appGroupId", AppInfoManager.getInstance().getAppGroupId());
        params.put("appId", AppInfoManager.getInstance().getAppId());
        params.put("platformType", "android");
        return params;
    }

    protected void get(String path, Map<String, String> params, String dialogMessage) {
        onStartTaskGet(ApiHost.getBaseUrl() + path, params, dialogMessage);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object object) {
        if (listener != null) {
            listener.failBack(message);
        }
        return true;
    }

    @Override
    public boolean onRequestFailed(String message) {
        if (listener != null) {
            listener.failBack(message);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (listener != null) {
            listener.successBack(object);
        }
    }

    @Override
    public void onRequestCancel() {
    }
}
