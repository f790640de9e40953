/*
 * Stores response strings as files in one cache directory, each named by the MD5 of a caller key,
 * and treats each file's last-modified time as its age. A save writes only when no file exists or
 * the existing one has reached mCacheTime. A read returns the text only while the file is younger
 * than that. The whole directory is removed on demand or when its total size passes a fixed limit.
 * Saves, reads and deletes share the object's lock; the size and age checks do not.
 */
package com.letv.httpcoresdk.http.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.letv.httpcoresdk.utils.FileUtils;
import com.letv.httpcoresdk.utils.HttpMD5Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络请求缓存类
 *
 */
@SuppressLint("NewApi")
public class HttpCache {

    /**
     * 60 * 1000 ms is one minute; MUST_LOAD_TIME multiplies it by 60 * 24 * 7, giving 604,800,000
     * ms, one week.
     */
    protected static final long CACHE_TIME = 60 * 1000;// 数据内容缓存时间1分钟
    protected static final long MUST_LOAD_TIME = CACHE_TIME * 60 * 24 * 7;// 必须加载时间
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes; above this, checkCacheSize deletes the whole directory.
     */
    protected static final long DEFAULT_CACHE_AVILABLE_SPACE = 1024 * 1024 * 5;// 缓存上限

    protected final String mCacheDir;
    protected final long mCacheTime;

    public HttpCache(String mCacheDir, long mCacheTime) {
        this.mCacheDir = mCacheDir;
        this.mCacheTime = mCacheTime;
    }

    public synchronized void saveCache(String cache, String onlyName, boolean isUserCover) {

    }

    /**
     * 写入缓存; 有超时缓存会被删除; 默认不会覆盖超时前的文件
     *
     * @param cache 写入的字符串
     * @param onlyName 文件名
     */
    public synchronized void saveCache(String cache, String onlyName) {
        try {
            if (!TextUtils.isEmpty(onlyName) && !TextUtils.isEmpty(cache)) {
                // Hashing turns any key into a usable file name; readCache and the delete methods
                // hash the same way to find the file.
                onlyName = HttpMD5Utils.toMd5(onlyName);
                // 获得缓存根目录.
                File cacheParentFolder = new File(mCacheDir);

                if (!cacheParentFolder.exists()) {
                    cacheParentFolder.mkdir();
                }

                // 构建缓存文件的绝对路径.
                File cacheFile = new File(cacheParentFolder, onlyName);

                long currentCacheTime = System.currentTimeMillis();
                // A fresh file is kept, so repeated saves within mCacheTime leave the first
                // content; with one minute, a save 30 s after the first writes nothing.
                if (!isExistCache(cacheFile) || currentCacheTime - getCacheTime(cacheFile) >= mCacheTime) {
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }

                    // 把流写入到本地缓存;
                    byte[] data = cache.getBytes();
                    FileOutputStream fos = new FileOutputStream(cacheFile);
                    fos.write(data);
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存; 有超时缓存会返回null
     *
     * @param onlyName 文件名
     */
    public synchronized String readCache(String onlyName) {
        if (TextUtils.isEmpty(onlyName)) {
            return null;
        }

        onlyName = HttpMD5Utils.toMd5(onlyName);
        String cache = null;
        // The path is joined by plain string concatenation, so it names the file saveCache wrote
        // only when mCacheDir ends with a separator.
        File file = new File(mCacheDir + onlyName);
        long currentCacheTime = System.currentTimeMillis();
        // Fresh means an age below mCacheTime, the same boundary at which saveCache starts
        // overwriting.
        if (isExistCache(file) && (currentCacheTime - getCacheTime(file) < mCacheTime)) {
            String request = FileUtils.readFile(file);
            if (request != null) {
                cache = request;
            }
        }

        return cache;
    }

    public void checkCacheSize() {
        long cacheSize = 0;
        try {
            // On any failure the size stays 0 and nothing is deleted.
            cacheSize = FileUtils.getFileSize(new File(mCacheDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cacheSize > DEFAULT_CACHE_AVILABLE_SPACE) {
            FileUtils.deleteFile(new File(mCacheDir));
        }
    }

    /**
     * 将文件名在该路径下的缓存，且按缓存时间删除
     *
     * @param onlyName 文件名
     */
    public void deleteFileByCacheTime(String onlyName) {
        if (TextUtils.isEmpty(onlyName)) {
            return;
        }

        onlyName = HttpMD5Utils.toMd5(onlyName);
        File file = new File(mCacheDir + onlyName);
        long currentCacheTime = System.currentTimeMillis();
        // A missing file reports lastModified 0, so its age is the whole current time and a delete
        // is attempted.
        if ((currentCacheTime - getCacheTime(file)) > mCacheTime) {
            file.delete();
        }
    }

    /**
     * 判断缓存文件是否过期
     *
     * @param onlyName 文件名
     */
    public boolean getCacheIsOverdue(String onlyName) {
        if (TextUtils.isEmpty(onlyName)) {
            return true;
        }

        onlyName = HttpMD5Utils.toMd5(onlyName);

        File file = new File(mCacheDir + onlyName);
        long currentCacheTime = System.currentTimeMillis();

        // A missing file reports lastModified 0, so it counts as overdue.
        return ((currentCacheTime - getCacheTime(file)) > mCacheTime);

    }

    /**
     * 删除某个缓存
     *
     * @param onlyName 文件名
     */
    public synchronized void deleteCache(String onlyName) {
        if (TextUtils.isEmpty(onlyName)) {
            return;
        }

        onlyName = HttpMD5Utils.toMd5(onlyName);
        File cacheParentFolder = new File(mCacheDir + onlyName);
        FileUtils.deleteFile(cacheParentFolder);
    }

    /**
     * 删除整个缓存目录
     */
    public synchronized void deleteAllCache() {
        FileUtils.deleteFile(new File(mCacheDir));
    }

    public boolean isExistCache(File file) {
        return file.exists();
    }

    public synchronized long getCacheTime(File file) {
        return file.lastModified();
    }
}
