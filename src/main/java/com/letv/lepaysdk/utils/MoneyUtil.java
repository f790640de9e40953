package com.letv.lepaysdk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as the cashier screens show them.
 */
public class MoneyUtil {

    /** An amount with two decimals ("12.5" gives "12.50"); a text that is no number stays as it is. */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }
}
