/* Stand-in for the red-packet (campaign) SDK the home and member screens call: written from those callers; its server is not rebuilt, and the stand-in answers that no campaign is running. */
package com.letv.redpacketsdk.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The floating red-packet view. */
public class RedPacketUI extends FrameLayout {
    public RedPacketUI(Context context) {
        super(context);
    }

    public void onResume() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
