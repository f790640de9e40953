/*
 * Loads GIF bytes by URL through a singleton that checks a 10 MB in-memory LRU cache and, on a
 * miss, runs a pooled task on a two-thread executor. Tasks report progress through handleState,
 * which posts messages to a main-looper handler so the listener callbacks run on the UI thread.
 * Finished or failed tasks are recycled into a queue and reused by later downloads, and
 * getLockForUrl hands out one lock per URL for tasks to share.
 */
package com.letv.adlib.model.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.view.View;

import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class LetvGifDownloadManager
{
    private static LetvGifDownloadManager sInstance = new LetvGifDownloadManager();

    /**
     * Weak keys mean that a lock for a URL with no strong key reference can be collected and then
     * recreated. Access to this map is synchronized on the manager instance.
     */
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

    /**
     * Holds recycled tasks for reuse; it grows with each task that finishes or fails and shrinks
     * on each cache miss.
     */
    private final Queue<LetvGifTask> mGifTaskWorkQueue;

    private static final int THREAD_POOL_MAX_SIZE = 2;

    /** 最大缓存： 10M*/
    private static final int GIF_CACHE_SIZE = (1024 * 1024) * 10; // 10M

    private Executor mFixedThreadPoolExecutor;

    private LetvGifDownloadManager()
    {
        // Initializes work queue
        mGifTaskWorkQueue = new LinkedBlockingQueue<LetvGifTask>();

        mFixedThreadPoolExecutor = Executors.newFixedThreadPool(THREAD_POOL_MAX_SIZE);
    }

    public static LetvGifDownloadManager getInstance()
    {
        return sInstance;
    }

    //原始大小单位字节
    public final LruCache<String, byte[]> mGifCache = new LruCache<String, byte[]>(GIF_CACHE_SIZE)
    {
        @Override
        protected int sizeOf(String key, byte[] byteArr)
        {
            return byteArr.length;
        }

    };

    // One lock per URL
    synchronized ReentrantLock getLockForUrl(String key)
    {
        // Synchronized on the instance, so two threads asking for the same URL at once get the
        // same lock object.
        ReentrantLock lock = uriLocks.get(key);
        if (lock == null)
        {
            lock = new ReentrantLock();
            uriLocks.put(key, lock);
        }
        return lock;
    }

    // Define states
    static final int HTTP_STATE_FAILED = -1;
    static final int HTTP_STATE_STARTED = 0;
    static final int HTTP_STATE_COMPLETED = 1;

    // A handler for messages sent from gif tasks
    private Handler mHandler = new Handler(Looper.getMainLooper())
    {

        @Override
        public void handleMessage(Message inputMessage)
        {
            int state = inputMessage.what;

            // Messages whose obj is not a task, or tasks with no listener, are dropped; only
            // failed and completed states recycle the task, and any other value counts as started.
            if (inputMessage.obj instanceof LetvGifTask)
            {
                LetvGifTask gifTask = (LetvGifTask) inputMessage.obj;
                LetvGifTask.GifLoadingListener listener = gifTask.getGifLoadingListener();
                if (listener != null)
                {
                    switch (state)
                    {
                        case HTTP_STATE_FAILED:

                            listener.onLoadingFailed(gifTask.getURL(), gifTask.getView());

                            recycleTask(gifTask);

                            break;

                        case HTTP_STATE_COMPLETED:
                            listener.onLoadingComplete(gifTask.getURL(), gifTask.getView(), gifTask.getByteBuffer());

                            recycleTask(gifTask);
                            break;

                        default:
                            listener.onLoadingStarted(gifTask.getURL(), gifTask.getView());
                            break;
                    }
                }

            }

        }
    };

    // Handle status messages from tasks
    public void handleState(int state, LetvGifTask gifRunnable)
    {
        // Sends a message back to the UI
        Message completeMessage = mHandler.obtainMessage(state, gifRunnable);
        mHandler.sendMessage(completeMessage);
    }

    public void startDownload(String key, View gifView, LetvGifTask.GifLoadingListener gifLoadingListener)
    {
        // On a cache hit the listener is called synchronously on the caller's thread, with no
        // started event and no task.
        byte arr[] = sInstance.mGifCache.get(key);
        if (arr == null)
        {
            LetvGifTask downloaderTask = sInstance.mGifTaskWorkQueue.poll();
            if (downloaderTask == null)
            {
                downloaderTask = new LetvGifTask();
            }
            downloaderTask.initializeDownloaderTask(sInstance, gifView, key, gifLoadingListener);

            sInstance.mFixedThreadPoolExecutor.execute(downloaderTask.getDownloadRunnable());
        }
        else
        {
            gifLoadingListener.onLoadingComplete(key, gifView, arr);
        }

    }

    void recycleTask(LetvGifTask downloaderTask)
    {
        downloaderTask.recycle();
        mGifTaskWorkQueue.offer(downloaderTask);
    }
}
