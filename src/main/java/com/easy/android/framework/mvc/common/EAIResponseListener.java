package com.easy.android.framework.mvc.common;

/**
 * Listener of a command run by doCommand; every call arrives on the main looper, onStart first
 * and onFinish last.
 */
public interface EAIResponseListener {

    void onStart();

    void onRuning(EAResponse response);

    void onSuccess(EAResponse response);

    void onFailure(EAResponse response);

    void onFinish();
}
