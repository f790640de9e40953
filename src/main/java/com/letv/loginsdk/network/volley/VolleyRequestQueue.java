package com.letv.loginsdk.network.volley;

import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.network.volley.VolleyRequest.RequestManner;
import com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.ResponseSupplier;
import com.letv.loginsdk.network.volley.listener.Network;
import com.letv.loginsdk.network.volley.listener.ResponseDelivery;
import com.letv.loginsdk.network.volley.listener.VolleyCache;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The shared queue of the SDK's requests: a cache stage on its own thread, the network stage on
 * a {@link NetworkDispatcher}, results delivered on the main thread.
 */
public class VolleyRequestQueue {

	private static VolleyRequestQueue sInstance;

	private final BlockingQueue<VolleyRequest<?>> mNetworkQueue = new LinkedBlockingQueue<VolleyRequest<?>>();
	private final BlockingQueue<VolleyRequest<?>> mCacheQueue = new LinkedBlockingQueue<VolleyRequest<?>>();
	private final Set<VolleyRequest<?>> mCurrentRequests = Collections.newSetFromMap(new ConcurrentHashMap<VolleyRequest<?>, Boolean>());
	private final ResponseDelivery mDelivery;
	private final Network mNetwork;

	private VolleyRequestQueue() {
		mDelivery = new ExecutorDelivery(this);
		mNetwork = new HurlStack();
		new NetworkDispatcher(mNetworkQueue, mCacheQueue, mNetwork, mDelivery).start();
		Thread cacheThread = new Thread("loginsdk-cache") {
			@Override
			public void run() {
				while (true) {
					try {
						readCache(mCacheQueue.take());
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		cacheThread.setDaemon(true);
		cacheThread.start();
	}

	public static synchronized VolleyRequestQueue getInstance() {
		if (sInstance == null) {
			sInstance = new VolleyRequestQueue();
		}
		return sInstance;
	}

	/**
	 * Requests that read the cache first go to the cache stage, the others to the network.
	 */
	public void add(VolleyRequest<?> request) {
		mCurrentRequests.add(request);
		if (request.mRequestType == RequestManner.CACHE_THEN_NETROWK || request.mRequestType == RequestManner.CACHE_ONLY) {
			mCacheQueue.add(request);
		} else {
			mNetworkQueue.add(request);
		}
	}

	/**
	 * Called on the main thread once the cache result is delivered: a cache-then-network request
	 * goes on to the network (its callback may have set the url).
	 */
	void afterCacheDelivered(VolleyRequest<?> request) {
		if (request.mRequestType == RequestManner.CACHE_THEN_NETROWK && !request.isCanceled()) {
			mNetworkQueue.add(request);
		}
	}

	public void finish(VolleyRequest<?> request) {
		mCurrentRequests.remove(request);
	}

	/**
	 * Cancels the unfinished requests of the tag: their answers are not delivered.
	 */
	public void cancelAll(Object tag) {
		for (VolleyRequest<?> request : mCurrentRequests) {
			if (tag.equals(request.getTag())) {
				request.cancel();
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void readCache(VolleyRequest request) {
		VolleyCache cache = request.getVolleyCache();
		if (cache == null) {
			request.setCacheSuccess(false);
			mDelivery.postCacheResponse(request, CacheResponseState.ERROR);
			return;
		}
		Object data = cache == null ? null : cache.get(request);
		CacheResponseState state = CacheResponseState.ERROR;
		if (data instanceof String) {
			try {
				request.parse(new VolleyResponse((String) data, 200, ResponseSupplier.CACHE), ResponseSupplier.CACHE);
				state = request.getCacheEntry() != null ? CacheResponseState.SUCCESS : CacheResponseState.ERROR;
			} catch (Exception e) {
				state = CacheResponseState.ERROR;
			}
		} else if (data instanceof LetvBaseBean) {
			state = CacheResponseState.SUCCESS;
		}
		request.setCacheSuccess(state == CacheResponseState.SUCCESS);
		mDelivery.postCacheResponse(request, state);
	}
}
