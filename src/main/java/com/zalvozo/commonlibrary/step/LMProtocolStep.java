/*
 * Completes the protocol step by calling onSuccess with an empty string at once; bribery must be
 * non-null.
 */
package com.zalvozo.commonlibrary.step;

import android.app.Activity;

import com.zalvozo.toolslibrary.tools.LMBribery;

/**
 * 协议步骤
 */

public class LMProtocolStep {

    private Activity activity = null;

    public LMProtocolStep(Activity activity) {
        this.activity = activity;
    }

    public void runStep(LMBribery bribery) {
        bribery.onSuccess("");
    }
}
