/*
 * Extends the SDK's ActionLivePlayer to build the ad ext string from a business line and customer
 * id, and to request ads with a stored parameter bundle. setArk stores that bundle and makes the
 * first request; each completed ad then requests again with the same bundle until onDestroy is
 * called.
 */
package com.letv.interact.module.live.advert;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.player.live.ActionLivePlayer;

public class MyAdActionLivePlayer extends ActionLivePlayer{

    private Boolean isDestroy = true;
    private Bundle bundle;

    public MyAdActionLivePlayer(Context context) {
        super(context);
    }

    @Override
    protected String getExt(ActionInfo data) {
        //ext=businessLine|customerId

        String businessLine;
        // Each part prefers the ActionInfo value and falls back to the media data params when it
        // is null or empty. The result joins them with a bar: "b1" and "c9" give "b1|c9", and a
        // null customer id returns the business line alone.
        if (!TextUtils.isEmpty(data.getBusinessline())) {
            businessLine = data.getBusinessline();
        } else {
            businessLine = mediaData.getMediaDataParams().getString("businessline");
        }

        //customerId
        String customerId;
        if (!TextUtils.isEmpty(data.getCustomerId())) {
            customerId = data.getCustomerId();
        } else {
            customerId = mediaData.getMediaDataParams().getString("customerId");
        }

        if (customerId != null)
            businessLine = businessLine + "|" + customerId;

        return businessLine;
    }

    @Override
    protected void onAdPlayComplete() {
        // isDestroy starts true and only onDestroy clears it, so every finished ad triggers
        // another request with the stored bundle until then.
        if(isDestroy){
            setAdDataSource(bundle);
        }
    }

    public void setArk(String sid, String ark) {
        // A fresh bundle replaces any earlier one, so later replays use the latest sid and ark;
        // ext is left empty and vlen is "0".
        bundle = new Bundle();
        bundle.putInt("adReqType", 2);
        bundle.putString("ark", ark);
        bundle.putString("ext", "");
        bundle.putString("sid", sid);
        bundle.putString("vlen", "0");
        setAdDataSource(bundle);
    }

    public void onDestroy(){
        isDestroy = false;
    }

}
