package com.letv.android.lcm;

import android.os.Bundle;

/**
 * Topic subscriptions; like registration, each call blocks until the push service answers.
 */
interface SubscribeInterface {

    boolean subscribe(String appId, String topic) throws PushException;

    /** @return the subscribed topics */
    String querySubscribe(String appId) throws PushException;

    boolean unsubscribe(String appId, String topic) throws PushException;

    void onSubscribeReceive(Bundle bundle, int result);

    void onUnSubscribeReceive(Bundle bundle, int result);

    void onQuerySubscribeReceive(Bundle bundle, int result);
}
