/*
 * Two-level bitmap memory cache. A size-bounded LruCache holds strong references, and bitmaps it
 * drops are kept as soft references in mSoftCache, where the garbage collector may still free
 * them. get checks the LRU level first, then the soft map; remove and clear act on both levels.
 */
package com.letv.loginsdk.download.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.letv.loginsdk.LetvLoginSdkManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class LruMemoryCache implements IMemoryCache
{

	private final LruCache<String, Bitmap> mLruCache;
	/**被LRU移出的图片的软引用*/
	final HashMap<String, SoftReference<Bitmap>> mSoftCache = new HashMap<String, SoftReference<Bitmap>>();

	public LruMemoryCache()
	{
		int memClass = ((ActivityManager) LetvLoginSdkManager.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The budget is an eighth of the app's memory class in bytes, e.g. a 64 MB class gives
		// 8,388,608 bytes.
		int cacheSize = 1024 * 1024 * memClass / 8;

		mLruCache = new LruCache<String, Bitmap>(cacheSize)
		{

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Returns bytes, the same unit as cacheSize.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// Also runs when an entry is replaced or removed, not only on eviction; recycled
				// bitmaps are not kept.
				if (!TextUtils.isEmpty(key) && oldValue != null && !oldValue.isRecycled())
				{
					mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
				}

			}

		};
	}

	@Override
	public void put(String key, Bitmap bitmap)
	{
		if (!TextUtils.isEmpty(key) && bitmap != null)
		{
			mLruCache.put(key, bitmap);
		}
	}

	@Override
	public Bitmap get(String key)
	{
		Bitmap bmp = null;
		if (TextUtils.isEmpty(key))
		{
			return bmp;
		}
		
		bmp = mLruCache.get(key);
		if (null == bmp)
		{
			SoftReference<Bitmap> bmpRef = mSoftCache.get(key);
			if (bmpRef != null)
			{
				bmp = bmpRef.get();
			}
		}

		return bmp;
	}

	@Override
	public void remove(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			mLruCache.remove(key);
			// Runs after the LRU removal, so the soft entry that entryRemoved just added is
			// dropped too.
			mSoftCache.remove(key);
		}
	}

	@Override
	public void clear()
	{
		mLruCache.evictAll();
		mSoftCache.clear();
		System.gc();
	}

}
