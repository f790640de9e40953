/*
 * Receives image load progress; LOADING, LOAD_SUCCESS and LOAD_ERROR name the three states that
 * loading(), loadSuccess() and loadFailed() report.
 */
package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;

public interface ImageDownloadStateListener {
	public static final int LOADING = 0; //0表开始加载
	public static final int LOAD_SUCCESS = 1; //1表加载成功
	public static final int LOAD_ERROR = 2; //2表加载失败

	public void loading();

	public void loadSuccess(Bitmap bitmap);

	public void loadFailed();

}
