/* Stand-in for the red-packet (campaign) SDK the home and member screens call: written from those callers; its server is not rebuilt, and the stand-in answers that no campaign is running. */
package com.letv.redpacketsdk.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.letv.redpacketsdk.callback.ForecastClickListener;
import com.letv.redpacketsdk.callback.RedPacketDialogDisplayCallback;

/** The forecast of a coming red packet. */
public class RedPacketForecastView extends FrameLayout {
    private ForecastClickListener clickListener;
    private RedPacketDialogDisplayCallback dialogDisplayCallback;

    public RedPacketForecastView(Context context) {
        super(context);
    }

    public void setForecastViewClickListener(ForecastClickListener listener) {
        this.clickListener = listener;
    }

    public void setDialogDisplayCallback(RedPacketDialogDisplayCallback callback) {
        this.dialogDisplayCallback = callback;
    }
}
