/*
 * Shared storage path constants: a root folder, the log file name, cache subfolders built under
 * that root, and a cache file suffix.
 */
package com.melrevia.common;

public class AppConstant {
	public static final String root = "/letv_interact/";
	public static final String log = "log";

	/** 缓存文件目录 */
	public static final String imageCachePath = root + "image/";
	public static final String recordCachePath = root + "record/";

	/** 缓存文件后缀 */
	public static final String tempFileExtension = ".cache";

}
