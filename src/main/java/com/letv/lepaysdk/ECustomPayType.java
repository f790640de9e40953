package com.letv.lepaysdk;

/**
 * A single channel the merchant asks the cashier to pay through directly.
 */
public enum ECustomPayType {
    Alipay, WX
}
