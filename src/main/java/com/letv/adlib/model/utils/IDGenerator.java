/*
 * Builds string IDs from a random UUID or from the current time.
 */
package com.letv.adlib.model.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class IDGenerator {
	public static String generateGUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * 根据时间（精确到秒）生成GUID
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String generateDateGUID() {
		// Local time to the second, so calls within one second return equal values.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(new Date());
	}
}
