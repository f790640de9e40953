package com.letv.loginsdk.network.volley.listener;

import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;

/**
 * Hands results of a request to its callback.
 */
public interface ResponseDelivery {
	void postNetworkResponse(VolleyRequest<?> request, NetworkResponseState state);

	void postCacheResponse(VolleyRequest<?> request, CacheResponseState state);

	void postErrorReport(VolleyRequest<?> request, String errorInfo);
}
