/*
 * Asks /appserver-demo/purchaseProgram on the demo domain to buy a program for the current user,
 * starting as soon as the object is built. It sends the user, channel and app ids, a fixed
 * channelId of "0" and the program id. Error text and success data go to the optional
 * RequestListener.
 */
package com.letv.interact.receiver;

import android.content.Context;

import com.letv.interact.R;
import com.letv.interact.common.data.AppState;
import com.letv.interact.common.data.ChannelConfig;
import com.letv.interact.common.http.BaseRequest;
import com.letv.interact.common.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayRequest extends BaseRequest {

    public PayRequest(Context context, String programId, RequestListener requestListener) {
        super(context, requestListener);
        String url = DisplayUtils.getString(R.string.demoDomain) + "/appserver-demo/purchaseProgram";
        Map param = new HashMap<>();
        // AppState must already hold user info, because getUid is called on it directly.
        param.put("uid", AppState.getInstance().getUserInfo().getUid());
        param.put("chId", ChannelConfig.getInstance().getChId());
        param.put("appGroupId", ChannelConfig.getInstance().getAppGroupId());
        param.put("appId", ChannelConfig.getInstance().getAppId());
        // channelId is always sent as "0", whatever program is bought.
        param.put("channelId","0");
        param.put("programId",programId);
        param.put("platformType","android");
        this.startRequest(url, param, "联网中，请稍后...");
    }

    @Override
    public boolean onHandleCode(int i, String s) {
        return false;
    }

    @Override
    public boolean onRequestFailed(String s) {
        if(this.listener!=null){
            listener.failBack(s);
        }
        // The listener is told first if it exists; the method then returns false for every
        // failure.
        return false;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if(this.listener!=null){
            listener.successBack(data);
        }
    }

    @Override
    public Object onParserData(JSONObject jsonObject) {
        return null;
    }

    @Override
    public void onRequestCancel() {

    }
}
