package com.letv.loginsdk.utils;

import android.content.Context;

import com.letv.loginsdk.LetvLoginSdkManager;

import java.io.File;

/**
 * Where the SDK keeps its cached pictures.
 */
public class FileUtils {

	public static String getBitmapCachePath() {
		Context context = LetvLoginSdkManager.getInstance();
		File dir = new File(context.getCacheDir(), "loginsdk_images");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
