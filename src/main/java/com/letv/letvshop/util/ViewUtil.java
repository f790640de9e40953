package com.letv.letvshop.util;

import android.widget.TextView;

import java.text.NumberFormat;

/**
 * The older product page's view helpers.
 */
public class ViewUtil {

    /** Empties the texts, before the page's data arrives. */
    public static void initTextViews(TextView[] textViews) {
        for (TextView textView : textViews) {
            textView.setText("");
        }
    }

    /** A share as a whole percent: 0.956 → "96%". */
    public static String formatPercent(double rate) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
        return format.format(rate);
    }
}
