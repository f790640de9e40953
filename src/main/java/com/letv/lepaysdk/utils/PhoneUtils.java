package com.letv.lepaysdk.utils;

import android.text.TextUtils;

/**
 * Phone numbers as the cashier shows them.
 */
public class PhoneUtils {

    /** Hides the middle of an 11-digit number: 138****5678. Other values are returned as given. */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
