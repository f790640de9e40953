package com.letv.letvshop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Dates of the order and ticket screens, as text "yyyy-MM-dd HH:mm:ss" unless a format is given.
 */
public class DateTimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** A server time in seconds or milliseconds as "yyyy-MM-dd HH:mm:ss"; other text is kept. */
    public static String transformation(String time) {
        if (time == null || !time.trim().matches("\\d+")) {
            return time;
        }
        long value = Long.parseLong(time.trim());
        if (value < 100000000000L) {
            value *= 1000;
        }
        return format(FULL).format(new Date(value));
    }

    /** The time one second later. */
    public static String getDateAddOneSecond(String time) {
        try {
            return format(FULL).format(new Date(format(FULL).parse(time).getTime() + 1000));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** Time from now to end as "dd:HH:mm:ss" (the order list's countdown reads four fields), "0" once end is reached. */
    public static String getRemainTime(String now, String end) {
        try {
            long left = (format(FULL).parse(end).getTime() - format(FULL).parse(now).getTime()) / 1000;
            if (left <= 0) {
                return "0";
            }
            return String.format(Locale.US, "%02d:%02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /** The time read with one pattern, written with another. */
    public static String getFullDateTime(String time, String inPattern, String outPattern) {
        try {
            return format(outPattern).format(format(inPattern).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** First and last day ("yyyy-MM-dd") of the month given as "yyyy-MM": keys "first" and "last". */
    public static Map<String, String> getFirstday_Lastday_Month(String month) {
        Map<String, String> map = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format("yyyy-MM").parse(month));
        } catch (ParseException | NullPointerException e) {
            // this month
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        map.put("first", format("yyyy-MM-dd").format(calendar.getTime()));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        map.put("last", format("yyyy-MM-dd").format(calendar.getTime()));
        return map;
    }

    /** The days "1" to the day of the given last date ("yyyy-MM-dd"). */
    public static ArrayList<String> getDays(String lastDay) {
        ArrayList<String> days = new ArrayList<>();
        int last = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format("yyyy-MM-dd").parse(lastDay));
            last = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException | NullPointerException e) {
            // no days
        }
        for (int i = 1; i <= last; i++) {
            days.add(String.valueOf(i));
        }
        return days;
    }

    /** How many days of the week come before the date ("yyyy-MM-dd") in a week from Sunday. */
    public static int getWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format("yyyy-MM-dd").parse(date));
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
