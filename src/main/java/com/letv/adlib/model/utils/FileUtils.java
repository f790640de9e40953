/*
 * File-system helpers that log or print exceptions instead of throwing, plus a HEAD-request probe
 * that reports a remote file's size and follows at most one temporary redirect.
 */
package com.letv.adlib.model.utils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.RemoteFileInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {
	public static boolean fileExists(String filepath) {
		boolean result = false;
		try {
			// Any exception, such as a null path, leaves the result false.
			File f = new File(filepath);
			result = f.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static void fileDelete(String filePath) {
		try {
			File f = new File(filePath);
			if (f.exists())
				f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void pathDelete(String path) {
		try {
			File dir = new File(path);
			// Only plain files directly inside the directory are deleted; subdirectories and the
			// directory itself stay.
			if (dir.isDirectory()) {
				ARKDebugManager.showArkDebugInfo("remains files:" + dir.listFiles().length);
				for (File f : dir.listFiles()) {
					if (f.isFile())
						f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void fileMove(String source, String target) {
		try {
			ARKDebugManager.showArkDebugInfo("downloading", "source=" + source + ",target=" + target);

			File s = new File(source);
			File t = new File(target);

			if (s.exists()) {
				// The outcome of renameTo is only logged, so callers cannot tell whether the move
				// worked.
				boolean sucess = s.renameTo(t.getAbsoluteFile());

				ARKDebugManager.setNativeLog("downloading:move file " + sucess + ",new path:" + t.getAbsolutePath());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void createDirs(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String convertStreamToString(InputStream is) {
		if (is == null)
			return null;

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine strips line endings and each line gets a newline back, so non-empty output
			// always ends with one; on a read error the text read so far is returned.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	
	public static RemoteFileInfo getRemoteFileInfo(String urlstr) throws IOException{
		
		String realUrl = urlstr;
		
		RemoteFileInfo info = new RemoteFileInfo();
		info.remoteUrl = urlstr;
		info.realUrl = realUrl;
		
		HttpURLConnection connection = getConnection(urlstr);
		int contentLength = connection.getContentLength();
		info.fileSize = contentLength;
		
		// Only a 302 is followed, and just once, because getConnection turns off automatic
		// redirects; realUrl then holds the Location header.
		if (HttpURLConnection.HTTP_MOVED_TEMP == connection.getResponseCode()) {
            realUrl = connection.getHeaderField("Location");
            info.realUrl = realUrl;
            info.isRedirect = true;
            connection = getConnection(realUrl);
            
            contentLength = connection.getContentLength();
		    info.fileSize = contentLength;
        }		
		
		// A zero length returns null, while -1 (length unknown) still returns the info.
		if(contentLength == 0){
			info = null;
		}
		
		return info;
	}
	
	private static HttpURLConnection getConnection(String urlStr) throws IOException {
		URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5 * 1000);
        // HEAD fetches headers only, so the size comes from Content-Length without downloading the
        // body; the connect timeout is 5 seconds.
        connection.setRequestMethod("HEAD");
        connection.setInstanceFollowRedirects(false);
		return connection;
	}
	
}
