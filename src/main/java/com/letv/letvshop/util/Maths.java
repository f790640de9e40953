package com.letv.letvshop.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zalvozo.toolslibrary.tools.LMUtils;

/**
 * Money sums on decimal strings, number formats, checks of user input, image addresses and a few
 * view helpers.
 */
public class Maths {

    /** Host of the shop's images, put in front of an image path that has none. */
    public static final String IMAGE_HOST = "http://img3.images.example";

    private static BigDecimal decimal(String s) {
        if (TextUtils.isEmpty(s)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static String add(String a, String b) {
        return decimal(a).add(decimal(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return decimal(a).subtract(decimal(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return decimal(a).multiply(decimal(b)).toPlainString();
    }

    /** The product with two decimals kept ("99" x "2" gives "198.00"). */
    public static String multiplyShowZero(String a, String b) {
        return doubleStrFormat(multiply(a, b));
    }

    /** a < b as numbers. */
    public static boolean lessThan(String a, String b) {
        return decimal(a).compareTo(decimal(b)) < 0;
    }

    public static boolean isNotZero(String s) {
        return decimal(s).compareTo(BigDecimal.ZERO) != 0;
    }

    public static boolean isNotZeroAndNotNegative(String s) {
        return !TextUtils.isEmpty(s) && decimal(s).compareTo(BigDecimal.ZERO) > 0;
    }

    /** Two decimals, half up. */
    public static double doubleFormat(double d) {
        return new BigDecimal(Double.toString(d)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** "10" → "10.00". */
    public static String doubleStrFormat(String s) {
        return new DecimalFormat("0.00").format(decimal(s).setScale(2, RoundingMode.HALF_UP));
    }

    public static String double2Str(double d) {
        return new DecimalFormat("0.00").format(doubleFormat(d));
    }

    /** A price for display: two decimals. */
    public static String getFormatMoney(String money) {
        return doubleStrFormat(money);
    }

    /** Each instalment of a price paid in stageNum parts with the customer's rate (a fraction) added. */
    public static String calculateFlower(String price, String stageNum, String customerRate) {
        BigDecimal stages = decimal(stageNum);
        if (stages.compareTo(BigDecimal.ZERO) <= 0) {
            return doubleStrFormat(price);
        }
        BigDecimal total = decimal(price).multiply(BigDecimal.ONE.add(decimal(customerRate)));
        return total.divide(stages, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Orders the amounts from the smallest up, so the first is the lowest. */
    public static void lessThanBig(List<String> amounts) {
        Collections.sort(amounts, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return decimal(a).compareTo(decimal(b));
            }
        });
    }

    public static int string2Int(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "#rrggbb" or "rrggbb" as a colour; dark grey when it does not parse. */
    public static int ColorFormat(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.parseColor("#575757");
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#575757");
        }
    }

    /** A full image address: kept when it has a scheme, else put on the image host. */
    public static String MatchImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("drawable://") || url.startsWith("assets://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return IMAGE_HOST + (url.startsWith("/") ? "" : "/") + url;
    }

    /** The picture address inside the user-info cookie (URL-encoded text holding it). */
    public static String getUserImage(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            return "";
        }
        String text = userInfo;
        try {
            text = URLDecoder.decode(userInfo, "UTF-8");
        } catch (Exception e) {
            // keep the raw text
        }
        Matcher m = Pattern.compile("https?:[^\"'|,\\s]+").matcher(text.replace("\\/", "/"));
        return m.find() ? m.group() : "";
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static boolean checkPostcode(String code) {
        return code != null && code.matches("^\\d{6}$");
    }

    public static boolean isContainsChinese(String s) {
        return LMUtils.isContainsChinese(s);
    }

    /** Emoji and other characters outside the basic plane (surrogates) or in the symbol blocks. */
    public static boolean isEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /** Customer service hours: 9:00 to 21:00. */
    public static boolean getTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 9 && hour < 21;
    }

    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /** Takes each view out of the parent it has, so it can be added elsewhere. */
    public static void removeChild(View... views) {
        for (View view : views) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** Shows or hides all the views. */
    public static void viewStatus(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /** The string resource, formatted with the args, read as HTML. */
    public static void setHtmlText(TextView textView, int resId, Object... args) {
        textView.setText(Html.fromHtml(textView.getContext().getString(resId, args)));
    }

    /** The text with its leading bracketed mark (up to the first '】') in red. */
    public static void setTextParams(TextView textView, String text, Context context) {
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        int end = text.indexOf('】') + 1;
        if (end > 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
