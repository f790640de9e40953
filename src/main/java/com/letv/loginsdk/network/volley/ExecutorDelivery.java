package com.letv.loginsdk.network.volley;

import android.os.Handler;
import android.os.Looper;

import com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.listener.ResponseDelivery;

/**
 * Posts a request's results to its callback on the main thread.
 */
public class ExecutorDelivery implements ResponseDelivery {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final VolleyRequestQueue mQueue;

	public ExecutorDelivery(VolleyRequestQueue queue) {
		mQueue = queue;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void postNetworkResponse(final VolleyRequest request, final NetworkResponseState state) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (request.getCallback() != null && !request.isCanceled()) {
					request.getCallback().onNetworkResponse(request,
							state == NetworkResponseState.SUCCESS ? request.getNetworkEntry() : null, request.mNetWorkDataHull, state);
				}
				request.finish();
			}
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void postCacheResponse(final VolleyRequest request, final CacheResponseState state) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (request.getCallback() != null && !request.isCanceled()) {
					request.getCallback().onCacheResponse(request,
							state == CacheResponseState.SUCCESS ? request.getCacheEntry() : null, request.mCacheDataHull, state);
				}
				mQueue.afterCacheDelivered(request);
			}
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void postErrorReport(final VolleyRequest request, final String errorInfo) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (request.getCallback() != null) {
					request.getCallback().onErrorReport(request, errorInfo);
				}
			}
		});
	}
}
