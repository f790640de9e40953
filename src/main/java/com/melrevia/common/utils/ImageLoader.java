/*
 * Loads bitmaps for a remote URL or a local path off the main thread and hands them to a listener,
 * keeping recent results in a two-level memory cache. displayImage asks the cache first. On a miss
 * it shows the listener's default image and starts a MyAsyncTask. That task reads a disk copy or
 * downloads one into a temporary file, decodes it, stores the bitmap in the cache and reports it
 * on the main thread. Every started task is kept in a list so that release can cancel them.
 */
package com.melrevia.common.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melrevia.common.http.DownloadRequest;
import com.melrevia.common.http.RequestBase;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 图片异步加载显示
 */

public class ImageLoader {

    /**
     * One load of one URL; the url comes from the constructor, and the params passed to execute
     * are not read.
     */
    class MyAsyncTask extends AsyncTask<String, Integer, Bitmap> {

        private String url;
        /**
         * Kept so that cancleTask can stop a download in progress; it stays null until the worker
         * starts a download.
         */
        private RequestBase fileRequest = null;
        private ImageLoaderListener listener;

        public MyAsyncTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            String filePath;

            if (url.toLowerCase(Locale.ENGLISH).contains("http://") || url.toLowerCase(Locale.ENGLISH).contains("https://")) {
                //网络图片
                filePath = Tools.getRootPath() + "/letv_interact/image/";
                // The disk copy's name is derived from the URL with Tools.getMD5Str. Downloads are
                // written to that name plus ".cache" and renamed only after success, so a file
                // under the final name is a finished download.
                String fileName = Tools.getMD5Str(url);
                String tempFileName = fileName + ".cache";

                if (ToolsFile.isFileExit(filePath, fileName)) {
                    bitmap = Tools.createBitmapFormSdcardOrData(filePath + fileName);
                } else {
                    //强制删除上次失败的数据
                    File tempFile = new File(filePath, tempFileName);
                    // No finished copy exists, so any .cache file is left over from an interrupted
                    // or failed download and is deleted before downloading again.
                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                }

                // Reached on a disk miss, and also when an existing copy fails to decode; in that
                // case the file is fetched again.
                if (bitmap == null) {
                    try {
                        //无法直接显示 网络获取
                        fileRequest = new DownloadRequest();
                        boolean isDownloadSucess = fileRequest.onStartSyncTaskGetFile(url, filePath + tempFileName, null);
                        // A download that completes after cancleTask is discarded here, leaving
                        // its .cache file for the next attempt to delete.
                        if (isDownloadSucess && !isCancelled()) {
                            File file = new File(filePath, tempFileName);
                            if (file != null && file.exists()) {
                                File fileNew = new File(filePath, fileName);

                                // Renaming moves the completed file to its final name before it is
                                // decoded from there.
                                file.renameTo(fileNew);
                                bitmap = Tools.createBitmapFormSdcardOrData(filePath + fileName);
                            }
                        }
                    } catch (Exception e) {
                        // Any download or decode failure leaves bitmap null, so no finish callback
                        // follows.
                        e.printStackTrace();
                    }
                }
            } else {
                //如果是本地文件不讲blob性图片缓存到本地
                bitmap = Tools.createBitmapFormSdcardOrData(url);
            }

            //加入到容器中
            cache.put(url, bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                // Runs on the main thread. A null result gives no callback, so the listener keeps
                // the default image it set earlier; AsyncTask skips this method for a cancelled
                // task.
                if (result != null) {
                    if (listener != null) {
                        listener.finish(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Acts only on a task whose status is RUNNING. cancel(true) interrupts the worker thread,
         * and the held DownloadRequest is asked to stop.
         */
        public void cancleTask() {
            if (this.getStatus() == Status.RUNNING) {
                cancel(true);

                if (fileRequest != null) {
                    fileRequest.cancleRequest();
                    fileRequest = null;
                }
            }
        }
    }

    /**
     * Number of bitmaps held by strong reference; older ones survive only as weak references.
     */
    private final int cacheMaxNumber = 10;
    private LruCache<String, Bitmap> cache = new LruCache<>(cacheMaxNumber);
    /**
     * Each task started by displayImage, kept until release; the list is created on the first
     * cache miss.
     */
    private List<MyAsyncTask> asyncTasks = null;
    /**
     * The listener of the latest displayImage call; each task keeps the listener it was started
     * with.
     */
    private ImageLoaderListener imageLoaderListener;

    /**
     * 容器中 没有该url对应的图片 会异步加载
     *
     * @param url               图片路径
     * @param imageLoaderListener 图片加载监听方法
     */
    public void displayImage(String url, ImageLoaderListener imageLoaderListener) {
        this.imageLoaderListener = imageLoaderListener;
        // A hit calls finish synchronously on the caller's thread and starts no task.
        Bitmap bitmap = cache.get(url);

        if (bitmap != null) {
            // 图片容器中存在 直接显示
            imageLoaderListener.finish(bitmap);
        } else {
            //图片容器中 不存在 进行异步下载
            imageLoaderListener.setDefaultImage();

            try {
                if (asyncTasks == null) {
                    asyncTasks = new ArrayList<MyAsyncTask>();
                }

                // A null or empty url gets only the default image. execute() uses AsyncTask's
                // default serial executor, so loads run one after another.
                if (url != null && url.length() > 0) {
                    MyAsyncTask task = new MyAsyncTask(url);
                    task.listener = imageLoaderListener;
                    task.execute();

                    asyncTasks.add(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片异步加载接口
     */
    public interface ImageLoaderListener {

        void setDefaultImage();

        void finish(Bitmap bitmap);

    }

    /**
     * 用户退出时 释放资源
     */
    public void release() {
        // Cancels each recorded task, then drops the list; a later displayImage creates a fresh
        // one.
        if (asyncTasks != null && asyncTasks.size() > 0) {
            for (int i = 0; i < asyncTasks.size(); i++) {
                MyAsyncTask myAsyncTask = asyncTasks.get(i);
                myAsyncTask.cancleTask();
            }

            asyncTasks.clear();
            asyncTasks = null;
        }
    }


    /**
     * 实现内存自动回收
     * 内存缓存与容器相结合的方式来缓存图片
     */
    public class LruCache<K, V> {
        /**
         * Access-ordered LinkedHashMap holding strong references. Once size passes capacity,
         * removeEldestEntry drops the entry least recently put or read: with capacity 10, the 11th
         * key evicts the one touched longest ago.
         */
        private final HashMap<K, V> mLruMap;
        /**
         * Weak entry for every key put, so a bitmap evicted from mLruMap can still be returned
         * until the garbage collector clears it.
         */
        private final HashMap<K, Entry<K, V>> mWeakMap = new HashMap<K, Entry<K, V>>();
        /**
         * The collector enqueues each cleared Entry here, which lets cleanUpWeakMap find the keys
         * to drop.
         */
        private ReferenceQueue<V> mQueue = new ReferenceQueue<V>();

        public LruCache(final int capacity) {
            mLruMap = new LinkedHashMap<K, V>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    return size() > capacity;
                }
            };
        }

        // Remove garbage collected weak references
        private void cleanUpWeakMap() {
            @SuppressWarnings("unchecked")
            Entry<K, V> entry = (Entry<K, V>) mQueue.poll();
            // Drains all cleared entries without blocking; poll returns null once the queue is
            // empty.
            while (entry != null) {
                mWeakMap.remove(entry.mKey);
                entry = (Entry<K, V>) mQueue.poll();
            }
        }

        /**
         * Stores the value both strongly and weakly. Returns the previous weakly held value, or
         * null if there was none or it was already collected.
         */
        public synchronized V put(K key, V value) {
            cleanUpWeakMap();      // 清除弱引用引出的垃圾数据
            mLruMap.put(key, value);
            Entry<K, V> entry = mWeakMap.put(key, new Entry<K, V>(key, value, mQueue));
            return entry == null ? null : entry.get();
        }

        /**
         * Checks the strong map first, which also refreshes that key's recency, then falls back to
         * the weak entry. A weak hit is not moved back into the strong map.
         */
        public synchronized V get(K key) {
            cleanUpWeakMap();
            V value = mLruMap.get(key);
            if (value == null) {
                Entry<K, V> entry = mWeakMap.get(key);
                value = entry == null ? null : entry.get();
            }
            return value;
        }

        public synchronized void clear() {
            mLruMap.clear();
            mWeakMap.clear();
            // The new queue means that references cleared later for the discarded entries never
            // reach cleanUpWeakMap.
            mQueue = new ReferenceQueue<V>();
        }
    }

    /**
     * Weak reference to a cached value that also carries its key, because the queue hands back
     * only the reference.
     */
    private static class Entry<K, V> extends WeakReference<V> {
        K mKey;

        public Entry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            mKey = key;
        }
    }

}
