package com.letv.lepaysdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The SDK's file cache of downloaded images.
 */
public class FileUtils {

    /**
     * The cache file of a URL (in the temporary folder, named by the URL's hash), downloaded first
     * when it is not there yet. A URL that cannot be read leaves no file.
     */
    public static File getCacheFile(String url) {
        File file = new File(System.getProperty("java.io.tmpdir"), "lepay_" + HashUtils.hash(String.valueOf(url)));
        if (!file.exists() && url != null && url.length() > 0) {
            File part = new File(file.getPath() + ".part");
            try {
                InputStream in = new URL(url).openStream();
                OutputStream out = new FileOutputStream(part);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                part.renameTo(file);
            } catch (Exception e) {
                part.delete();
                LogUtils.log("cache " + url + ": " + e);
            }
        }
        return file;
    }
}
