package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;

/**
 * 内存缓存
 */
public interface IMemoryCache {

	/**
	 * 添加内存缓存
	 */
	public void put(String key, Bitmap value);

	/**
	 * 读取内存缓存
	 */
	public Bitmap get(String key);

	/**
	 * 清理内存缓存
	 */
	public void clear();

	/**
	 * 删除内存缓存
	 */
	public void remove(String url);

}
