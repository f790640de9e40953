package com.letv.loginsdk.network.volley.toolbox;

import android.content.Context;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.listener.VolleyCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps a response's raw text in a file of the app's cache dir, named by the given key.
 */
public class VolleyDiskCache implements VolleyCache<String> {

	private final String mKey;

	public VolleyDiskCache(String key) {
		mKey = key;
	}

	private File file() {
		Context context = LetvLoginSdkManager.getInstance();
		if (context == null) {
			return null;
		}
		File dir = new File(context.getCacheDir(), "loginsdk_volley");
		dir.mkdirs();
		return new File(dir, mKey);
	}

	@Override
	public String get(VolleyRequest<?> request) {
		File f = file();
		if (f == null || !f.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			in.close();
			return new String(data, 0, off, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void add(VolleyRequest<?> request, String data) {
		File f = file();
		if (f == null || data == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
