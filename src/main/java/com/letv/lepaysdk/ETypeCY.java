package com.letv.lepaysdk;

/**
 * The currency a cashier fragment shows its amount in.
 */
public enum ETypeCY {
    CNY, HKD, USD, INR, RUB
}
