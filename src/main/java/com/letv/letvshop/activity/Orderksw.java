/*
 * Takes a list of orders and, in the constructor, tries to parse each non-empty SERVER_TIME as
 * "yyyy-MM-dd HH:mm:ss", printing any parse error and moving on. Three private helpers turn
 * millisecond timestamps, given as strings, into a countdown against a supplied Date. They write
 * it to the public result field as "days-hours-minutes-seconds"; one of them also writes a
 * formatted start time to resul. All formatting and parsing use the default time zone and locale,
 * so each round trip stays consistent.
 */
package com.letv.letvshop.activity;

import com.letv.letvshop.bean.response.OrderTo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Orderksw {
	/**
	 * Holds the countdown text written by the helpers; stays "" until one of them runs.
	 */
	public String result = "";
	public String resul = "";
	String text1;
	private List<OrderTo.order> list2;

	public Orderksw(List<OrderTo.order> list) {
		list2 = list;
		// Runs during construction, so the list must be non-null when the object is built.
		orderert();
	}

	private void orderert() {
		for (int i = 0; i < list2.size(); i++) {
			OrderTo.order order = list2.get(i);
			// Null and empty times are skipped; a bad format only prints a stack trace, and the
			// loop continues with the next order.
			if ("".equals(order.SERVER_TIME) || order.SERVER_TIME == null) {
			} else {
				SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					simp.parse(order.SERVER_TIME);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 活动现在开始时间
	private void OrderOk(String AMT_STARTTIME, Date date) {
		// Both instants are formatted to whole seconds and parsed back, which drops the
		// milliseconds, so the difference is a whole number of seconds.
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String nowText = simp.format(date);
		// Read as epoch milliseconds; Long.valueOf throws NumberFormatException for a non-numeric
		// or null string.
		Long startMillis = Long.valueOf(AMT_STARTTIME);
		String startText = simp.format(new Date(startMillis * 1L));
		Date begin = null;
		try {
			begin = simp.parse(nowText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date end = null;
		try {
			end = simp.parse(startText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(begin);
		cal2.setTime(end);

		// Start minus now, positive while the start is ahead. Example: 90061000 ms gives day 1.04,
		// cast to 1. The remainder 3661000 gives hour 1, then 61000 gives minute 1, then 1000
		// gives second 1, so result is "1-1-1-1".
		double dr = cal2.getTimeInMillis() - cal1.getTimeInMillis();
		double day = dr / (1000 * 60 * 60 * 24);
		double dh = dr % (1000 * 60 * 60 * 24);
		double hour = dh / (1000 * 60 * 60);
		double dm = dh % (1000 * 60 * 60);
		double minute = dm / (1000 * 60);
		double ds = dm % (1000 * 60);
		double second = ds / 1000;
		int day1 = (int) day;
		int hour1 = (int) hour;
		int minute1 = (int) minute;
		int second1 = (int) second;
		// A past start gives a negative difference. Java's % keeps the dividend's sign and the int
		// casts truncate toward zero, so -90061000 becomes "-1--1--1--1".
		result = day1 + "-" + hour1 + "-" + minute1 + "-" + second1;
	}

	// 活动快结束
	private void Orderno(String AMT_ENDTIME, String RUSH_STARTTIME, Date date) {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		SimpleDateFormat simp1 = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		String nowText = simp.format(date);
		Long endMillis = Long.valueOf(AMT_ENDTIME);
		String endText = simp.format(new Date(endMillis * 1L));
		Long rushStartMillis = Long.valueOf(RUSH_STARTTIME);
		// resul gets the rush start as "yyyy-MM-dd-HH:mm", to the minute, alongside the countdown.
		resul = simp1.format(new Date(rushStartMillis * 1L));
		Date begin = null;
		try {
			begin = simp.parse(endText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date end = null;
		try {
			end = simp.parse(nowText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(begin);
		cal2.setTime(end);

		// Counts down to the end time: end minus now, split into parts as in OrderOk.
		double dr = cal1.getTimeInMillis() - cal2.getTimeInMillis();
		double day = dr / (1000 * 60 * 60 * 24);
		double dh = dr % (1000 * 60 * 60 * 24);
		double hour = dh / (1000 * 60 * 60);
		double dm = dh % (1000 * 60 * 60);
		double minute = dm / (1000 * 60);
		double ds = dm % (1000 * 60);
		double second = ds / 1000;
		int day1 = (int) day;
		int hour1 = (int) hour;
		int minute1 = (int) minute;
		int second1 = (int) second;
		result = day1 + "-" + hour1 + "-" + minute1 + "-" + second1;
	}

	private void Rushok(String RUSH_STARTTIME, Date date) {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String nowText = simp.format(date);
		Long rushStartMillis = Long.valueOf(RUSH_STARTTIME);
		String rushStartText = simp.format(new Date(rushStartMillis * 1L));
		Date begin = null;
		try {
			begin = simp.parse(rushStartText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date end = null;
		try {
			end = simp.parse(nowText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(begin);
		cal2.setTime(end);

		// Same breakdown, measured from now until the rush start.
		double dr = cal1.getTimeInMillis() - cal2.getTimeInMillis();
		double day = dr / (1000 * 60 * 60 * 24);
		double dh = dr % (1000 * 60 * 60 * 24);
		double hour = dh / (1000 * 60 * 60);
		double dm = dh % (1000 * 60 * 60);
		double minute = dm / (1000 * 60);
		double ds = dm % (1000 * 60);
		double second = ds / 1000;
		int day1 = (int) day;
		int hour1 = (int) hour;
		int minute1 = (int) minute;
		int second1 = (int) second;
		result = day1 + "-" + hour1 + "-" + minute1 + "-" + second1;
	}
}
