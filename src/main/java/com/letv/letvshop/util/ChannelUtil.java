/*
 * Reads the distribution channel from the installed package file. It scans the archive for the
 * first entry whose name contains META-INF/channel_, strips that prefix and caches the rest in a
 * static field. If no such entry exists, the suffix is empty or reading fails, the getEmptyChannel
 * value is cached instead, so later calls return without rescanning.
 */
package com.letv.letvshop.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道相关方法
 * 
 */
public class ChannelUtil {

	private static String channel = null;

	public static String getChannel(Context context) {
		if (channel != null) {
			return channel;
		}

		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The match uses contains rather than startsWith, so the prefix may sit anywhere
				// in the entry name.
				if (entryName.contains("META-INF/channel_")) {
					ret = entryName;
					channel = ret.replace("META-INF/channel_", "");
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (channel == null || channel.length() <= 0){
				channel = getEmptyChannel();
			}
		}
		return channel;
	}
	
	private static String getEmptyChannel(){
		return "2000";
	}
}
