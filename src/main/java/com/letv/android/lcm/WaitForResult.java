package com.letv.android.lcm;

/**
 * Single-slot rendezvous between a caller blocked in waitFor and a service callback that calls
 * setResult.
 */
class WaitForResult {

    private static final int TIMEOUT = 40 * 1000;
    int result;
    String errorInfo;
    boolean done;
    PushLogUtil logUtil = new PushLogUtil("WaitForResult");

    boolean waitFor() throws PushException {
        synchronized (this) {
            try {
                // The result is preset to timeout (2030) under the same lock, so if no reply
                // arrives within 40 s, waitFor throws "time out". A reply delivered before this
                // point is kept and returned without waiting.
                if (!done) {
                    setTimeoutInfo();
                    wait(TIMEOUT);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and is treated like a timeout unless a result
                // was already set.
                e.printStackTrace();
            }
            done = false;
        }

        logUtil.d("result=" + result);
        if (result != 0) {
            throw new PushException(result, errorInfo);
        }

        return true;
    }

    private void setTimeoutInfo() {
        result = PushException.CODE_TIME_OUT;
        errorInfo = PushException.ERROR_TIME_OUT;
    }

    synchronized void setResult(int result, String errorInfo) {
        this.result = result;
        this.errorInfo = errorInfo;
        done = true;
        notifyAll();
    }
}
