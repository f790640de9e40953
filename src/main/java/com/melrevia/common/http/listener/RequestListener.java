/*
 * Callback pair for a request: one call receives the success result and the other receives the
 * failure result.
 */
package com.melrevia.common.http.listener;

public interface RequestListener {
    void successBack(final Object result);

    void failBack(final Object result);
}
