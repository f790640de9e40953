/*
 * Single-method callback that passes one boolean, named check, to the implementer.
 */
package com.letv.letvshop.listener;

/**
 * 抵用券
 */
public interface CouponListener {
    void visibility(boolean check);
}
