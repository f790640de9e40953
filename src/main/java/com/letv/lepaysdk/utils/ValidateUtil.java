package com.letv.lepaysdk.utils;

/**
 * Checks of what the user types on the card screens.
 */
public class ValidateUtil {

    /** A bank card number: 12 to 19 digits, spaces between groups allowed. */
    public static boolean isValidCardno(String cardNo) {
        return cardNo != null && cardNo.replace(" ", "").matches("\\d{12,19}");
    }
}
