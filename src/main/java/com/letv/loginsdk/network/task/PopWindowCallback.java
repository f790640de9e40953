package com.letv.loginsdk.network.task;

/**
 * What a popup window hands back; a caller overrides the ones its popup uses.
 */
public abstract class PopWindowCallback {

    public void getCallBackData(String data) {
    }

    public void getAreaCallBackData(String province, String city) {
    }

    public void getPopWindowShowOrDismiss(boolean show) {
    }
}
