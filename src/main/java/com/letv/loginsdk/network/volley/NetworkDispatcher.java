/*
 * Runs a background worker thread that takes requests from the network queue one at a time. Each
 * request goes through an asynchronous NetworkRequestData, so its outcome is delivered rather than
 * returned. Requests of type NETWORK_THEN_CACHE are then placed on the cache queue.
 */
package com.letv.loginsdk.network.volley;

import android.os.Process;

import com.letv.loginsdk.network.volley.VolleyRequest.RequestManner;
import com.letv.loginsdk.network.volley.listener.Network;
import com.letv.loginsdk.network.volley.listener.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

public class NetworkDispatcher extends Thread {

	private final BlockingQueue<VolleyRequest<?>> mNetworkQueue;
	private final BlockingQueue<VolleyRequest<?>> mCacheQueue;
	private final Network mNetwork;
	private final ResponseDelivery mDelivery;
	private volatile boolean mQuit = false;

	public NetworkDispatcher(BlockingQueue<VolleyRequest<?>> networkQueue, BlockingQueue<VolleyRequest<?>> cacheQueue, Network network, ResponseDelivery delivery) {
		mNetworkQueue = networkQueue;
		mCacheQueue = cacheQueue;
		mNetwork = network;
		mDelivery = delivery;
	}

	public void quit() {
		mQuit = true;
		// The interrupt wakes a thread blocked in take(), and the flag tells run() that this
		// interrupt means stop.
		interrupt();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
	    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		while (true) {
			try {
				final VolleyRequest<?> request = mNetworkQueue.take();
				NetworkRequestData data = new NetworkRequestData(mDelivery, mNetwork, false);
				data.start(request);
				if(request.mRequestType == RequestManner.NETWORK_THEN_CACHE){
					mCacheQueue.put(request);
				}

			} catch (InterruptedException e) {
				// An interrupt without quit() is ignored, and the loop goes back to waiting for
				// the next request.
				if (mQuit) {
					return;
				}
			}
		}
	}
}
