package com.letv.lepaysdk.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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

    /**
     * A label followed by a value in the given colour ("c555555": #555555), as styled text.
     */
    public static Spanned formatHighlight(Context context, String label, String value, String color, String extra) {
        String rgb = color != null && color.startsWith("c") ? "#" + color.substring(1) : color;
        return Html.fromHtml(TextUtils.htmlEncode(String.valueOf(label)) + "<font color=\"" + rgb + "\">"
                + TextUtils.htmlEncode(String.valueOf(value)) + "</font>");
    }
}
