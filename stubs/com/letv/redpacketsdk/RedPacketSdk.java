/* Stand-in for the red-packet (campaign) SDK the home and member screens call: written from those callers; its server is not rebuilt, and the stand-in answers that no campaign is running (the SDK manager beside it is the core stand-in). */
package com.letv.redpacketsdk;

import android.content.Context;

import com.letv.redpacketsdk.bean.PollingResult;
import com.letv.redpacketsdk.callback.RedPacketForecastCallback;
import com.letv.redpacketsdk.callback.RedPacketPollingCallback;
import com.letv.redpacketsdk.callback.RedPacketViewListener;
import com.letv.redpacketsdk.ui.RedPacketUI;

public class RedPacketSdk {
    private static final RedPacketSdk INSTANCE = new RedPacketSdk();

    public static RedPacketSdk getInstance() {
        return INSTANCE;
    }

    /** No forecast: the callback hears "none". */
    public void getForecastView(Context context, RedPacketForecastCallback callback) {
        callback.getCallback(false, null);
    }

    /** The floating packet view; it is never asked to show. */
    public RedPacketUI getRedPacketView(Context context, RedPacketViewListener listener) {
        return new RedPacketUI(context);
    }

    public void updateRedPacketUI(RedPacketUI ui) {
    }

    /** Polling answers: no packet, polling switched off. */
    public void getRedPacketInfo(RedPacketPollingCallback callback) {
        PollingResult result = new PollingResult();
        result.rollRate = -1;
        result.rollSwitch = 0;
        result.hasRedPacket = false;
        callback.onReceivePollingResult(result);
    }
}
