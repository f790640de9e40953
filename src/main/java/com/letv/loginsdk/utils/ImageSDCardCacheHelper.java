package com.letv.loginsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures (flags, head pictures) by url, keeping each in a file of the SDK's picture
 * cache; the bitmap (or null) is handed over on the main thread.
 */
public class ImageSDCardCacheHelper {

    public interface ImageDownloadCallBack {
        void onImageDownload(Bitmap bitmap);
    }

    private static ImageSDCardCacheHelper sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageSDCardCacheHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ImageSDCardCacheHelper();
        }
        return sInstance;
    }

    private static File cacheFile(String url) {
        return new File(FileUtils.getBitmapCachePath() + MD5.MD5Encode(url) + ".img");
    }

    public static void removeFileFromSDCard(String url) {
        if (!TextUtils.isEmpty(url)) {
            cacheFile(url).delete();
        }
    }

    public void loadImage(final String url, final ImageDownloadCallBack callBack) {
        if (!LetvUtils.checkURL(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onImageDownload(bitmap);
                    }
                });
            }
        }).start();
    }

    private Bitmap load(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (cached != null) {
                return cached;
            }
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            byte[] data = bytes.toByteArray();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            LogInfo.log("loadImage " + e);
            return null;
        }
    }
}
