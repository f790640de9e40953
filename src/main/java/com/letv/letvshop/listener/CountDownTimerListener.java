/*
 * Single-method callback, invoked with no arguments once the countdown it watches ends.
 */
package com.letv.letvshop.listener;

/**
 * 继续支付倒计时定时监听
 */
public interface CountDownTimerListener {
    void onFinish();
}
