/*
 * A callback used by the request classes and the receiver: failBack for errors, successBack for
 * results.
 */
package com.letv.interact.receiver;

public interface RequestListener {
    void failBack(Object obj);

    void successBack(Object obj);
}
