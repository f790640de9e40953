/*
 * Hands one string reply and its result code from a service callback, through setResult, to a
 * thread blocked in waitFor, with the replied flag reset after each wait so each reply serves one
 * call.
 */
package com.letv.android.lcm;

class WaitForString {

    private static final int TIMEOUT = 40 * 1000;
    int result;
    String errorInfo;
    String topics;// 注册时为regID，查询订阅时为topics
    PushLogUtil logUtil = new PushLogUtil("WaitForString");
    private boolean replied;

    String waitFor() throws PushException {
        synchronized (this) {
            try {
                // The result is preset to 2030 "time out"; only a setResult within 40 s replaces
                // it. A reply arriving before the wait starts is kept.
                if (!replied) {
                    setTimeoutInfo();
                    wait(TIMEOUT);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            replied = false;
        }

        logUtil.d("result=" + result);
        if (result != 0) {
            throw new PushException(result, errorInfo);
        }
        // On success the string passed to setResult is returned, which may be null.
        return topics;
    }

    private void setTimeoutInfo() {
        result = PushException.CODE_TIME_OUT;
        errorInfo = PushException.ERROR_TIME_OUT;
    }

    synchronized void setResult(String topics, int result, String errorInfo) {
        logUtil.d("setResult:result=" + result + ",errorInfo=" + errorInfo);
        this.topics = topics;
        this.result = result;
        this.errorInfo = errorInfo;
        replied = true;
        notifyAll();
    }
}
