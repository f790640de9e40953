/*
 * Bitmap memory cache with no size limit, holding every entry only through a soft reference so the
 * garbage collector may reclaim it under memory pressure.
 */
package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftMemoryCache implements IMemoryCache
{
	
	private final HashMap<String, SoftReference<Bitmap>> mMemoryCache = new HashMap<String, SoftReference<Bitmap>>();

	@Override
	public void put(String key, Bitmap bitmap)
	{
		if (!TextUtils.isEmpty(key) && bitmap != null)
		{
			mMemoryCache.put(key, new SoftReference<Bitmap>(bitmap));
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
		
		SoftReference<Bitmap> bmpRef = mMemoryCache.get(key);
		if (bmpRef != null)
		{
			// Null when the bitmap was reclaimed; the emptied map entry stays until remove or
			// clear.
			bmp = bmpRef.get();
		}

		return bmp;
	}

	@Override
	public void remove(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			mMemoryCache.remove(key);
		}
	}

	@Override
	public void clear()
	{
		mMemoryCache.clear();
	}

}
