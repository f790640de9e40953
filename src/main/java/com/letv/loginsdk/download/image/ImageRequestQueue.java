package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.letv.loginsdk.download.image.ImageDownloader.DownloadRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Two-stage loader: requests go first to cache threads, which check disk, and only cache misses
 * move on to download threads; results are delivered on the main thread.
 */
public class ImageRequestQueue {
	/** Number of cache dispatcher threads to start. */
	private static final int DEFAULT_CACHE_THREAD_POOL_SIZE = 2;
	/** Number of network request dispatcher threads to start. */
	private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 5;

	/**
	 * Used for generating sequence numbers for requests.
	 */
	private AtomicInteger mSequenceGenerator;
	/**
	 * Shared with worker and main threads, so every access goes through synchronized on the set
	 * itself.
	 */
	private final Set<DownloadRequest> mCurrentRequests;
	private final PriorityBlockingQueue<DownloadRequest> mNetworkQueue;
	private final PriorityBlockingQueue<DownloadRequest> mCacheQueue;

	// 请求等待队列
	private final Map<String, Queue<DownloadRequest>> mWaitingRequests;

	/**
	 * The cache implementation for caching bitmap,include memory cache and disk
	 * cache
	 */
	private final BitmapCache mCache;

	/**
	 * For posting request completion to UI thread.
	 */
	private final ExecutorDelivery mDelivery;

	/**
	 * The network dispatchers.
	 */
	private DownloadThread[] mDownloadThreads;

	private CacheThread[] mCacheThreads;
	/**
	 * Used for telling whether queue started successfully or not.
	 */
	private boolean mIsRunning = false;

	/**
	 * Creates the worker pool. Processing will not begin until {@link #start()}
	 * is called.
	 *
	 * @param cache The bitmap cache used for memory, disk and network loading.
	 */
	public ImageRequestQueue(BitmapCache cache) {

		mSequenceGenerator = new AtomicInteger();
		mCurrentRequests = new HashSet<DownloadRequest>();
		mNetworkQueue = new PriorityBlockingQueue<DownloadRequest>();
		mCacheQueue = new PriorityBlockingQueue<DownloadRequest>();
		mWaitingRequests = new HashMap<String, Queue<DownloadRequest>>();

		mCache = cache;
		mDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
		mDownloadThreads = new DownloadThread[DEFAULT_NETWORK_THREAD_POOL_SIZE];
		mCacheThreads = new CacheThread[DEFAULT_CACHE_THREAD_POOL_SIZE];
	}

	/**
	 * Starts the dispatchers in this queue.
	 */
	void start() {
		// Stops any previous workers first so calling start twice does not leave extra threads
		// running.
		stop(); // Make sure we are not running already.

		// Create network dispatchers (and corresponding threads) up to the pool
		// size.
		for (int i = 0; i < mDownloadThreads.length; i++) {
			DownloadThread mNetworkDispatcher = new DownloadThread();
			mDownloadThreads[i] = mNetworkDispatcher;
			mNetworkDispatcher.start();
		}

		for (int i = 0; i < mCacheThreads.length; i++) {
			CacheThread mNetworkDispatcher = new CacheThread();
			mCacheThreads[i] = mNetworkDispatcher;
			mNetworkDispatcher.start();
		}
		mIsRunning = true;
	}

	/**
	 * Stops the cache and network dispatchers.
	 */
	void stop() {
		for (int i = 0; i < mDownloadThreads.length; i++) {
			if (mDownloadThreads[i] != null) {
				mDownloadThreads[i].quit();
			}
		}

		for (int i = 0; i < mCacheThreads.length; i++) {
			if (mCacheThreads[i] != null) {
				mCacheThreads[i].quit();
			}
		}
		mIsRunning = false;
	}

	/**
	 * @Description: Tells whether queue started successfully or not.
	 */
	public boolean isRunning() {
		return mIsRunning;
	}

	/**
	 * Adds a DownloadRequest to the dispatch queue.
	 *
	 * @param request The request to service
	 */
	public void add(DownloadRequest request) {

		// Tag the request as belonging to this queue and add it to the set of
		// current requests.
		request.setQueue(this);
		synchronized (mCurrentRequests) {
			mCurrentRequests.add(request);
		}

		// Process requests in the order they are added.
		request.setSequence(getSequenceNumber());

		synchronized (mWaitingRequests) {
			String url = request.url;
			// A key present in the map means a request for this URL is already in flight; later
			// ones wait here instead of loading again.
			if (mWaitingRequests.containsKey(url)) {
				// There is already a request in flight. Queue up.
				Queue<DownloadRequest> stagedRequests = mWaitingRequests.get(url);
				// The first duplicate finds the null placeholder, so the list is created lazily
				// and put back under the same key.
				if (stagedRequests == null) {
					stagedRequests = new LinkedList<DownloadRequest>();
				}
				stagedRequests.add(request);
				mWaitingRequests.put(url, stagedRequests);
			} else {
				// Insert 'null' queue for this cacheKey, indicating there is now a
				// request in flight.
				mWaitingRequests.put(url, null);
				// Only the first request for a URL enters the cache queue; duplicates are
				// completed in finish using its bitmap.
				mCacheQueue.add(request);
			}
		}
	}

	/**
	 * Gets a sequence number.
	 */
	private int getSequenceNumber() {
		return mSequenceGenerator.incrementAndGet();
	}

	/**
	 * Called from {@link com.letv.loginsdk.download.image.ImageDownloader.DownloadRequest#finish()},
	 * indicating that processing has completed.
	 *
	 * 若存在等待请求，直接处理下一个请求
	 *
	 */
	public void finish(DownloadRequest request) {
		// Remove from the set of requests currently being processed.
		synchronized (mCurrentRequests) {
			mCurrentRequests.remove(request);
		}

		synchronized (mWaitingRequests) {
			String cacheKey = request.url;
			// Removing the key, even when its value is null, lets the next add for this URL start
			// a fresh load.
			Queue<DownloadRequest> waitingRequests = mWaitingRequests.remove(cacheKey);
			if (waitingRequests != null) {
				// Process all queued up requests.
				for (DownloadRequest waiting : waitingRequests) {
					// 使相同请求的下载结果一致
					waiting.setBitmap(request.getBitmap());
					synchronized (mCurrentRequests) {
						mCurrentRequests.remove(waiting);
					}
					// Waiting requests reuse the first request's bitmap, which may be null, so
					// they report success or failure along with it.
					onPostExecute(waiting);
				}
			}
		}
	}

	/**
	 * @Description: 清除相关的请求
	 */
	void cancel(String url) {
		synchronized (mCurrentRequests) {
			for (DownloadRequest req : mCurrentRequests) {
				// An empty or null url cancels every current request; otherwise only those with an
				// equal url.
				if (TextUtils.isEmpty(url)) {
					req.cancel();
				} else if (TextUtils.equals(url, req.url)) {
					req.cancel();
				}
			}
		}
	}

	private void onPostExecute(DownloadRequest request) {
		Bitmap mBitmap = null;

		if (request != null) {

			// 将获取的bitmap加入到内存缓存
			if (request.getBitmap() != null) {
				mBitmap = request.getBitmap();
				// Every successful result is stored in the memory cache under its URL, including
				// results copied to waiting duplicates.
				mCache.addToMemoryCahce(request.url, mBitmap);
			}

			// State is LOAD_SUCCESS only when a bitmap exists; a null bitmap reports LOAD_ERROR.
			ImageDownloader.callback(request.listener, request.getBitmap(),
					mBitmap == null ? ImageDownloadStateListener.LOAD_ERROR : ImageDownloadStateListener.LOAD_SUCCESS);

			if (mBitmap != null) {
				ImageDownloader.setBitmapForView(request.view, mBitmap, request.url, request.doAnim);
			}

		}
	}

	/**
	 * Looks on disk first and forwards misses to the network queue; values not starting with
	 * "http" are read as local thumbnails.
	 */
	private class CacheThread extends Thread {
		/**
		 * Used for telling the dispatcher to die.
		 */
		private volatile boolean mQuit = false;

		public CacheThread() {
		}

		/**
		 * Forces this dispatcher to quit immediately. If any requests are still
		 * in the queue, they are not guaranteed to be processed.
		 */
		public void quit() {
			mQuit = true;
			// The interrupt wakes a thread blocked in take() so it can see mQuit and exit.
			interrupt();
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			while (true) {
				try {
					DownloadRequest request = mCacheQueue.take();

					// Canceled requests are dropped without callback or delivery, so finish is
					// never called for them here.
					if (!request.isCanceled()) {
						ImageDownloader.callback(request.listener, null, ImageDownloadStateListener.LOADING);
						// Open the cached entry if possible.
						Bitmap entry ;
						if(request.url.trim().startsWith("http")){
							entry= mCache.getBitmapFromDiscCache(request.url,request.config);
						}else{
							entry= mCache.getThumbnailFromDiscCache(request.url,request.config);
						}

						if (entry != null) {
							request.setBitmap(entry);
							mDelivery.post(request);
						} else {
							// A cache miss is handed on without delivery; the download thread will
							// deliver and finish it.
							mNetworkQueue.add(request);
						}
					}
				} catch (InterruptedException e) {
					// We may have been interrupted because it was time to quit.
					if (mQuit) {
						return;
					}
					continue;
				}
			}
		}
	}

	/**
	 * Loads requests that missed the disk cache; local paths are retried from the thumbnail
	 * source, and any result, including null, is delivered.
	 */
	private class DownloadThread extends Thread {
		/**
		 * Used for telling the dispatcher to die.
		 */
		private volatile boolean mQuit = false;

		public DownloadThread() {

		}

		/**
		 * Forces this dispatcher to quit immediately. If any requests are still
		 * in the queue, they are not guaranteed to be processed.
		 */
		public void quit() {
			mQuit = true;
			interrupt();
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			while (true) {
				try {

					// Get a request from the queue.
					DownloadRequest request = mNetworkQueue.take();

					if (!request.isCanceled()) {
						ImageDownloader.callback(request.listener, null, ImageDownloadStateListener.LOADING);
						// Post the response back.
						request.setBitmap(request.url.trim().startsWith("http") ? mCache.getBitmapFromNetwork(request.url, request.config) : mCache.getThumbnailFromDiscCache(request.url, request.config));
						// Delivery happens even when the bitmap is null so listeners get
						// LOAD_ERROR and waiting duplicates are released.
						mDelivery.post(request);
					}
				} catch (InterruptedException e) {
					// We may have been interrupted because it was time to quit.
					if (mQuit) {
						return;
					}
					continue;
				}
			}
		}
	}

	/**
	 * Delivers finished requests on the handler's thread.
	 *
	 */
	class ExecutorDelivery {
		/**
		 * Used for posting responses, typically to the main thread.
		 */
		private final Executor mResponsePoster;

		/**
		 * Creates a new response delivery interface.
		 *
		 * @param handler {@link Handler} to post responses on
		 */
		public ExecutorDelivery(final Handler handler) {
			// Make an Executor that just wraps the handler.
			mResponsePoster = new Executor() {
				@Override
				public void execute(Runnable command) {
					handler.post(command);
				}
			};
		}

		/**
		 * Runs onPostExecute and then finish on the handler's thread, which the constructor ties
		 * to the main looper.
		 */
		public void post(DownloadRequest request) {
			mResponsePoster.execute(new ResponseDeliveryRunnable(request));
		}

		/**
		 * A Runnable used for delivering network responses to a listener on the
		 * main thread.
		 */
		private class ResponseDeliveryRunnable implements Runnable {
			private final DownloadRequest mRequest;

			public ResponseDeliveryRunnable(DownloadRequest request) {
				mRequest = request;
			}

			@Override
			public void run() {
				if (mRequest != null) {
					onPostExecute(mRequest);
					// finish follows onPostExecute so this request's own result is delivered
					// before waiting duplicates receive theirs.
					mRequest.finish();
				}
			}
		}
	}
}
