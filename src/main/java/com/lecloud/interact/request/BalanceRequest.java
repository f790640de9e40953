package com.lecloud.interact.request;

import com.melrevia.common.http.listener.RequestListener;
import com.melrevia.common.utils.AppEventManager;

import org.json.JSONObject;

/**
 * The viewer's balance; every answer is also posted as LE_EVENT_USER_BALANCE_CHANGE.
 */
public class BalanceRequest extends InteractRequest {

    public BalanceRequest(RequestListener listener) {
        super(null, listener);
        get("/appserver-demo/balance", baseParams(), null);
    }

    @Override
    public Object onParserData(JSONObject jsonObject) {
        return jsonObject.optString("balance");
    }

    @Override
    public void onRequestSuccess(Object object) {
        AppEventManager.get().post(AppEventManager.LE_EVENT_USER_BALANCE_CHANGE, object);
        super.onRequestSuccess(object);
    }
}
