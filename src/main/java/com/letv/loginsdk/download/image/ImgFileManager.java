/*
 * Stores and loads raw image bytes as files in one cache folder. Each file is named from the
 * MD5.MD5Encode form of its key plus ".img". getFolder resolves the folder once and keeps it in a
 * static field, so saveImage, getImage and getBitmapPath always map the same key to the same file.
 * Failures are printed and swallowed: a failed save reports nothing, and a failed load returns
 * null.
 */
package com.letv.loginsdk.download.image;

import android.content.Context;
import android.text.TextUtils;

import com.letv.loginsdk.utils.FileUtils;
import com.letv.loginsdk.utils.MD5;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgFileManager 
{
	/**
	 * Empty until getFolder first runs; afterwards it holds the cache path with a trailing slash,
	 * and later Context arguments are ignored.
	 */
	private static String foldPath = "";

	private static String getFolder(Context context) 
	{
		if (TextUtils.isEmpty(foldPath))
		{
			foldPath = FileUtils.getBitmapCachePath(context);
			// The trailing slash lets callers append the file name directly, e.g. "/cache/img"
			// becomes "/cache/img/".
			if (!foldPath.endsWith("/"))
			{
				foldPath += "/";
			}
		}
		return foldPath;
	}

	public static void saveImage(Context context, String key, byte[] bitmap) 
	{
		BufferedOutputStream bos = null;
		String dir = getFolder(context);
		File fileDir = new File(dir);
		// The folder must exist before the FileOutputStream is opened, or opening the stream
		// throws.
		if(!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		String path = dir + MD5.MD5Encode(key) + ".img";
		File file = new File(path);
		FileOutputStream fs = null;
		try 
		{
			fs = new FileOutputStream(file);
			bos = new BufferedOutputStream(fs);
			bos.write(bitmap);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			try 
			{
				if (bos != null) 
				{
					bos.flush();
					bos.close();
				}
				if (fs != null) 
				{
					fs.close();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}

	public static byte[] getImage(Context context, String key) 
	{
		byte[] temp = null;
		String dir = getFolder(context);
		String path = dir + MD5.MD5Encode(key) + ".img";
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream bos = null;
		try 
		{
			File file = new File(path);
			if(!file.exists()) 
			{
				// A missing file counts as a cache miss and returns null before any stream is
				// opened.
				return null;
			}
			fileInputStream = new FileInputStream(file);
			bos = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks and copies only the n bytes actually read, so a 2500-byte
			// file takes reads of 1024, 1024 and 452.
			byte[] b = new byte[1024];
			int n;

			while ((n = fileInputStream.read(b)) != -1) 
			{
				bos.write(b, 0, n);
			}
			temp = bos.toByteArray();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			if (bos != null) 
			{
				try 
				{
					bos.close();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			if (fileInputStream != null) 
			{
				try 
				{
					fileInputStream.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}

		return temp;
	}
	
	public static String getBitmapPath(Context context, String key) 
	{
		String dir = getFolder(context);
		
		File fileDir = new File(dir);
		if(!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		// Only builds the path and ensures the folder exists; the file itself may not exist yet.
		return dir + MD5.MD5Encode(key) + ".img";
	}
}
